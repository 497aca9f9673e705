/*
 * Connects RecommendManager's callback interface to the lucky-coupon screen. Content and empty
 * results both hide progress and show a null ware list. Page results are first converted by
 * LuckyCouponPresenter.buildWareInfoList, and then shown.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.common.recommend.entity.RecommendItem;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.recommend.RecommendManager;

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
        presenter.getUI().hideProgress();
        presenter.getUI().showWareList(null, false);
    }

    @Override
    public void showEmpty() {
        presenter.getUI().hideProgress();
        presenter.getUI().showWareList(null, false);
    }

    @Override
    public void appendItems(ArrayList<RecommendItem> items) {
        Log.e("TAG", "showNextPage");
        presenter.getUI().showWareList(LuckyCouponPresenter.buildWareInfoList(presenter, items), true);
    }

    @Override
    public void replaceItems(ArrayList<RecommendItem> items) {
        presenter.getUI().hideProgress();
        Log.e("TAG", "showOnePage");
        presenter.getUI().showWareList(LuckyCouponPresenter.buildWareInfoList(presenter, items), true);
    }
}
