package com.weltetia.global.bundles.search.presenter;

import com.weltetia.common.recommend.entity.RecommendItem;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.recommend.RecommendManager;
import com.weltetia.global.bundles.search.contract.LuckyCouponView2;

import java.util.ArrayList;

/**
 * Forwards recommendation results to the LuckyCouponView2 behind the presenter, looking up the UI
 * again on each call.
 */
class RecommendPageCallback implements RecommendManager.RecommendCallback {
    final LuckyCouponPresenter presenter;

    RecommendPageCallback(LuckyCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContent() {
        ((LuckyCouponView2) presenter.getUI()).hideProgress();
        ((LuckyCouponView2) presenter.getUI()).showWareList(null, false);
    }

    @Override
    public void showEmpty() {
        ((LuckyCouponView2) presenter.getUI()).hideProgress();
        ((LuckyCouponView2) presenter.getUI()).showWareList(null, false);
    }

    @Override
    public void appendItems(ArrayList<RecommendItem> items) {
        Log.e("TAG", "showNextPage");
        ((LuckyCouponView2) presenter.getUI()).showWareList(LuckyCouponPresenter.buildWareInfoList(presenter, items), true);
    }

    @Override
    public void replaceItems(ArrayList<RecommendItem> items) {
        ((LuckyCouponView2) presenter.getUI()).hideProgress();
        Log.e("TAG", "showOnePage");
        ((LuckyCouponView2) presenter.getUI()).showWareList(LuckyCouponPresenter.buildWareInfoList(presenter, items), true);
    }
}
