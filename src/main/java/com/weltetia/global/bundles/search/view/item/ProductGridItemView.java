/*
 * Holds one big-image cell and forwards each bind to it with the stored long type and currency
 * unit. The setters must run before bind for their values to apply to that bind.
 */
package com.weltetia.global.bundles.search.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.adapter.GridWareAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;

/**
 * Wraps one big-image item. The long type and currency unit are set separately and read on each
 * bind.
 */
public class ProductGridItemView  extends LinearLayout{

    private ProductGridItemBigImageView bigImageView;
    private String currencyUnit;
    private String longType;
    public ProductGridItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.y, this);
        bigImageView = findViewById(R.id.ci);
    }
    public void bind(final WareInfoBean wareInfo, final GridWareAdapter.OnGridWareClickListener listener, int position) {
        try{
            // Stored in the bean because the click listener reads realPosition when tapped, not
            // the position argument.
            wareInfo.realPosition = position;
            if (bigImageView != null) {
                // Positions 0 and 1 use drawable a7; every later position uses a6.
                if (position == 0 || position == 1) {
                    bigImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.a7));
                } else {
                    bigImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.a6));
                }
                // Runs before bind, so its image load sees the previously bound product; bind then
                // loads the new one.
                bigImageView.setImageRatio(longType);
                bigImageView.bind(wareInfo, currencyUnit);
                // A new listener is set on each bind, replacing the one from the last position.
                bigImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener && null != wareInfo) {
                            listener.onWareClick(wareInfo, wareInfo.realPosition);

                        }
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLongType(String longType) {
        this.longType = longType;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }
}
