/*
 * Binds product entries into grid cell layout a8 and leaves the drawing to the ProductGridItemView
 * inside each cell, passing it the currency unit and longType given at construction. The base
 * adapter supplies the load-more footer and header handling. Positions given to the item view and
 * to GridWareClickListener subtract the header count, so they index the data list rather than the
 * adapter. Taps reach the OnGridWareClickListener only if one was set before the cell was bound.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.view.CustomView.SearchLoadMoreView;
import com.weltetia.global.bundles.search.view.item.ProductGridItemView;

import java.util.ArrayList;

public class GridWareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    OnGridWareClickListener listener;
    private String currencyUnit;
    private String longType;

    public GridWareAdapter(Context context, ArrayList<Object> data, String currencyUnit,String longType) {
        super(R.layout.a8,data);
        this.currencyUnit = currencyUnit;
        this.longType = longType;
        context.getResources();
        setLoadMoreView(new SearchLoadMoreView());
        setHasStableIds(true);
    }

    public void setOnWareClickListener(OnGridWareClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object itemData) {
        // Any failure while binding, such as an entry that is not a WareInfoBean, is printed and
        // the cell is left as far as it got.
        try{
            final WareInfoBean bean = (WareInfoBean) itemData;
            ProductGridItemView itemView = helper.convertView.findViewById(R.id.c1);
            itemView.setLongType(longType);
            itemView.setCurrencyUnit(currencyUnit);
            // Adapter position minus the header count gives the data index. For example, with one
            // header the third adapter row (position 2) is data index 1.
            itemView.bind(bean,listener,helper.getAdapterPosition() - getHeaderLayoutCount());
            //点击事件的处理
            if (listener != null) {
                // When no listener is set, this line is skipped and a recycled view keeps any
                // click handler from its earlier bind.
                helper.convertView.setOnClickListener(new GridWareClickListener(this, bean, helper));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public interface OnGridWareClickListener {
        void onWareClick(WareInfoBean wareInfo,int position);
    }

}
