package com.weltetia.global.bundles.search.presenter;

import com.weltetia.common.recommend.entity.RecommendItem;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.recommend.RecommendManager;
import com.weltetia.global.bundles.search.contract.LuckyCouponUi;

import java.util.ArrayList;

/**
 * Forwards recommendation results to the LuckyCouponUi behind the presenter, looking up the UI
 * again on each call.
 */
class RecommendPageCallback implements RecommendManager.RecommendCallback {
    final LuckyCouponPresenter presenter;

    RecommendPageCallback(LuckyCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContent() {
        ((LuckyCouponUi) presenter.getUI()).hideProgress();
        ((LuckyCouponUi) presenter.getUI()).showWareList(null, false);
    }

    @Override
    public void showEmpty() {
        ((LuckyCouponUi) presenter.getUI()).hideProgress();
        ((LuckyCouponUi) presenter.getUI()).showWareList(null, false);
    }

    @Override
    public void appendItems(ArrayList<RecommendItem> items) {
        Log.e("TAG", "showNextPage");
        ((LuckyCouponUi) presenter.getUI()).showWareList(LuckyCouponPresenter.buildWareInfoList(presenter, items), true);
    }

    @Override
    public void replaceItems(ArrayList<RecommendItem> items) {
        ((LuckyCouponUi) presenter.getUI()).hideProgress();
        Log.e("TAG", "showOnePage");
        ((LuckyCouponUi) presenter.getUI()).showWareList(LuckyCouponPresenter.buildWareInfoList(presenter, items), true);
    }
}
