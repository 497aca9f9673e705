/*
 * Binds product entries into list row layout a9 and leaves the drawing to the ProductListItemView
 * in each row, passing it the currency unit from the constructor. Before each bind, the bean's
 * realPosition is set to its data index: adapter position minus header count. Taps reach the
 * OnListWareClickListener through ListWareClickListener only when a listener was set before the
 * row was bound.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.view.CustomView.SearchLoadMoreView;
import com.weltetia.global.bundles.search.view.item.ProductListItemView;

import java.util.ArrayList;

public class ListWareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    OnListWareClickListener listener;
    private String currencyUnit;

    public ListWareAdapter(Context context, ArrayList<Object> data,String currencyUnit) {
        super(R.layout.a9, data);
        this.currencyUnit = currencyUnit;
        context.getResources();
        setLoadMoreView(new SearchLoadMoreView());
        setHasStableIds(true);
    }

    public void setOnWareClickListener(OnListWareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object itemData) {
        // Any exception while binding, including an entry that is not a WareInfoBean, is printed
        // and the row is left partly bound.
        try{
            final WareInfoBean bean = (WareInfoBean) itemData;
            ProductListItemView listItemView = helper.convertView.findViewById(R.id.cq);
            // The currency unit is passed to the row as its currency symbol.
            listItemView.setCurrencySymbol(currencyUnit);
            // Rewritten on every bind, so the bean holds the index from its latest binding. For
            // example, with two headers, adapter position 5 gives realPosition 3.
            bean.realPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
            listItemView.bind(bean);
            if (listener != null) {
                // With no listener, a recycled row keeps any click handler from its earlier bind.
                helper.convertView.setOnClickListener(new ListWareClickListener(this, bean, helper));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public interface OnListWareClickListener {
        void onWareClick(WareInfoBean wareInfo,int position);
    }

}
