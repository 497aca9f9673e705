/*
 * Delivers the mapped tip list to the presenter's UI as attach info, together with the version
 * that TipMapFunc stored in searchStateStore.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.contract.HotwordView;
import com.weltetia.global.bundles.search.model.entity.Search.TipShowEntity;

import rx.Subscriber;

class TipShowSubscriber extends Subscriber<TipShowEntity> {
    final SearchPresenter presenter;

    TipShowSubscriber(SearchPresenter searchPresenter) {
        super();
        this.presenter = searchPresenter;
    }

    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        // On error, the stored version is reset to an empty string, so a version from an earlier
        // response is not kept.
        this.presenter.searchStateStore.setVersion("");
    }

    @Override
    public void onNext(TipShowEntity tipShowEntity) {
        // A null or empty list is reported as showAttachInfo(null, null), which drops the version
        // as well.
        if (tipShowEntity.dataList == null || tipShowEntity.dataList.isEmpty()) {
            ((HotwordView) this.presenter.getUI()).showAttachInfo(null, null);
        } else {
            ((HotwordView) this.presenter.getUI()).showAttachInfo(tipShowEntity.dataList, this.presenter.searchStateStore.getVersion());
        }
    }
}
