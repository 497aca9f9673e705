/*
 * Shows a coupon screen and a product list below it, with LuckyCouponPresenter doing the loading.
 * onCreate wires the views, gives the intent to the presenter, attaches this UI and asks for the
 * coupon info. The presenter answers through showCoupon, which binds the coupon header, builds the
 * list in one of two modes based on the coupon, and starts the first product load. Later batches
 * arrive in showWareList and are appended to the shared wareList. showProgress, hideProgress and
 * hideCouponView switch between the loading, error and list views.
 */
package com.weltetia.global.bundles.search.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.global.bundles.search.adapter.ProductListAdapter;
import com.weltetia.global.bundles.search.contract.LuckyCouponUi;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.presenter.LuckyCouponPresenter;
import com.weltetia.global.bundles.search.view.CustomView.LuckyCouponView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListErrorView;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运券领取页
 */
public class LuckyCouponActivity extends MvpBaseActivity<LuckyCouponPresenter, BaseNavigator> implements LuckyCouponUi {
    private TempTitle titleBar;
    private LuckyCouponView couponView;
    private ProductListErrorView errorView;
    private FrameLayout loadingContainer;
    private RecyclerView recyclerView;
    private ProductListAdapter adapter;
    /**
     * Every adapter is built over this list, and it is only appended to here, never cleared. An
     * adapter rebuilt by a later initRecyclerView call therefore keeps the earlier items.
     */
    private List<WareInfoBean> wareList = new ArrayList<>();

    @Override
    protected int createLayout() {
        return R.layout.ar;
    }

    @Override
    protected BaseNavigator createNavigator() {
        // This screen has no navigator.
        return null;
    }

    @Override
    protected LuckyCouponPresenter createPresenter() {
        return new LuckyCouponPresenter(this);
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = false;
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.bh);
        titleBar.setOnTitleClickListener(new LuckyCouponTitleClickListener(this));

        // Unlike the other views, couponView is created in code rather than found in the layout,
        // and it becomes a header of each adapter.
        couponView = new LuckyCouponView(this);
        errorView = findViewById(R.id.b7);
        errorView.setListener(new LuckyCouponCallback(this));
        loadingContainer = findViewById(R.id.b_);
        loadingContainer.addView(BaseApplication.getLottieLoadingView());
        recyclerView = findViewById(R.id.ba);

        // The intent is handed over and the UI attached before loadCouponInfo(false), so callbacks
        // from that load have a UI to reach.
        getPresenter().handleIntent(getIntent());
        getPresenter().attachUI(this);
        getPresenter().loadCouponInfo(false);
    }

    @Override
    public void showCoupon(LuckyCouponEntity couponEntity) {
        // A null entity or coupon info leaves the screen unchanged, so no list is built and no
        // product load starts.
        if (couponEntity == null) {
            return;
        }
        if (couponEntity.luckyCouponInfo == null) {
            return;
        }
        if (couponView != null) {
            couponView.bindCoupon(couponEntity.luckyCouponInfo);
            couponView.setCouponClickListener(new LuckyCouponView.CouponClickListener() {
                @Override
                public void onClaimClick() {
                    getPresenter().fetchCpsCoupon();
                }

                @Override
                public void onUseClick() {
                    getPresenter().openCouponTarget();
                }
            });
            // A coupon with state 2 or couponKind "2" gets a list whose load-more callback loads
            // more recommendations instead of requesting pages. Any other coupon reloads from the
            // first page.
            if (couponEntity.luckyCouponInfo.state == 2 || "2".equals(couponEntity.luckyCouponInfo.couponKind)) {
                // Passing false makes later load-more requests call loadMoreRecommendations
                // instead of requestPage.
                initRecyclerView(false);
                getPresenter().loadRecommendations();
            } else {
                initRecyclerView(true);
                getPresenter().reloadFirstPage();
            }
        }
    }

    @Override
    public void showCouponResult(LuckyCouponEntity couponEntity) {
        // Only rebinds the header. Unlike showCoupon, it does not rebuild the list, reset the
        // click listener or start a load.
        if (null != couponView && couponEntity != null && couponEntity.luckyCouponInfo != null) {
            couponView.bindCoupon(couponEntity.luckyCouponInfo);
        }
    }

    @Override
    public void hideCouponView() {
        // The coupon header lives inside the list, so hiding the list hides the coupon too,
        // leaving only the error view.
        errorView.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showWareList(ArrayList<WareInfoBean> wareInfoBeans, boolean hasMore) {
        // Results that arrive before showCoupon has built an adapter are dropped.
        if (adapter == null || wareList == null) {
            return;
        }
        // Any exception while updating the list is swallowed, leaving the adapter in whatever
        // state it had reached.
        try {
            if (null != wareInfoBeans) {
                // The title header is added only for the first non-empty batch. For example, a
                // first batch of 10 items adds it and wareList grows to 10; a second batch sees
                // size 10 and adds no header. An empty batch adds nothing.
                if (wareList.size() == 0 && wareInfoBeans.size() > 0) {
                    TextView tv = new TextView(this);
                    // If styling fails, the error is ignored and the text view is still added as a
                    // header.
                    try {
                        tv.setText(R.string.aa);
                        tv.setTextSize(14);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setPadding(0, DPIUtil.dip2px(18.0f), 0, DPIUtil.dip2px(18.0f));
                        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    } catch (Exception e) {
                    }
                    adapter.addHeaderView(tv);
                }
                wareList.addAll(wareInfoBeans);
                adapter.notifyDataSetChanged();
            }
            // true ends the current load-more so the next scroll can request again; false marks
            // the list as finished.
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each call builds a new adapter over the same wareList. The listsCouponProducts value is
     * captured for every later load-more request.
     */
    private void initRecyclerView(final boolean listsCouponProducts) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(LuckyCouponActivity.this);
        adapter = new ProductListAdapter(LuckyCouponActivity.this, wareList, "LuckyCoupon");
        // Each new adapter gets couponView as a header.
        adapter.addHeaderView(couponView);

        adapter.setEnableLoadMore(true);//开启下滑加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore(listsCouponProducts);
            }
        });
        // If recyclerView is null, the adapter is still built but never shown.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exceptions thrown by the presenter during load-more are ignored.
     */
    public void loadMore(boolean listsCouponProducts) {
        if (listsCouponProducts) {
            try {
                getPresenter().requestPage();
            } catch (Exception e) {
            }
        } else {
            try {
                getPresenter().loadMoreRecommendations();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showProgress() {
        // The list's visibility is not touched here, so a list that is already visible stays
        // visible under the loading view.
        errorView.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The presenter's loader is released after the base teardown, and any failure is
            // ignored.
            getPresenter().releaseLoader();
        } catch (Exception e) {
        }
    }
}
