/*
 * Binds WareInfoBean items to WareItemViewHolder rows through the shared BaseQuickAdapter, using
 * one row layout and a ProductListLoadMoreView footer for paging. Each holder gets its context
 * once, when createBaseViewHolder builds it from the fields set by whichever constructor was used.
 * convert then only passes the item to bindWare.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.adapter.item.WareItemViewHolder;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.http.ConvergeIntentParams;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.view.CustomView.ProductListLoadMoreView;

import java.util.List;

/**
 * Product list adapter where every holder gets the same search params, entity, type and source.
 */
public class ProductListAdapter extends BaseQuickAdapter<WareInfoBean, WareItemViewHolder> {

    private ConvergeIntentParams searchParams;
    private ProductListEntity listEntity;
    private int type;
    private String source;

    public ProductListAdapter(Context mContext, List<WareInfoBean> wareInfoBeans, String source) {
        super(R.layout.a0, wareInfoBeans);
        // The base class keeps its own mContext, and it is assigned directly here rather than
        // through the super constructor.
        super.mContext = mContext;
        this.source = source;
        setLoadMoreView(new ProductListLoadMoreView());
        // Stable ids tell RecyclerView that each item's id stays fixed, so the ids the base
        // adapter reports must not change for a given ware.
        setHasStableIds(true);
    }

    /**
     * This constructor leaves source null. The other one leaves searchParams and listEntity null
     * and type 0.
     */
    public ProductListAdapter(Context mContext, List<WareInfoBean> wareInfoBeans, ConvergeIntentParams searchParams,
                              ProductListEntity entity, int type) {
        super(R.layout.a0, wareInfoBeans);
        super.mContext = mContext;
        setLoadMoreView(new ProductListLoadMoreView());
        setHasStableIds(true);
        this.searchParams = searchParams;
        this.listEntity = entity;
        this.type = type;
    }

    @Override
    protected WareItemViewHolder createBaseViewHolder(View view) {
        // The fields are written only in the constructors, so every holder created by one adapter
        // receives identical values.
        return new WareItemViewHolder(view, searchParams, listEntity, type, this.source);
    }


    @Override
    protected void convert(WareItemViewHolder holder, WareInfoBean item) {
        holder.bindWare(item);
    }
}
