/*
 * Error panel built from a shared common state layout whose button, image and two texts are filled
 * with this module's resources; tapping the button calls the ResultCallback given to setListener.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.ResultCallback;

public class ProductListErrorView extends RelativeLayout implements View.OnClickListener{

    private TextView tagTv, tipTv;
    private Button tipBt;
    private ImageView tipIv;
    public ProductListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(),com.weltetia.common.R.layout.jd_common_state_page_01, this);
        tipBt = findViewById(com.weltetia.common.R.id.jd_tip_button);
        tipBt.setText(R.string.ap);
        tipIv = findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipIv.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
        tagTv = findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tagTv.setText(R.string.ao);
        tipTv = findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipTv.setText(R.string.ae);
        tipBt.setOnClickListener(this);
    }

    /**
     * Null until setListener is called, and clicks before then do nothing.
     */
    private ResultCallback listener;

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the button is given this listener, so the id check just confirms the source before
        // the callback runs.
        if (viewId == com.weltetia.common.R.id.jd_tip_button) {
            if (listener != null){
                listener.onResult();
            }
        }
    }


}
