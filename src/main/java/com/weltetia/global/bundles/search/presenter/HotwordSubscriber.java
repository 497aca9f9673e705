/*
 * Takes the hotword list from an Rx stream and hands it to the presenter's UI, cast to
 * HotwordView. An error and a null list both end in showHotwords(null), so the view gets the same
 * call in either case.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.contract.HotwordView;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;
import com.weltetia.sdk.log.Log;

import rx.Subscriber;

class HotwordSubscriber extends Subscriber<HotwordList> {
    final SearchPresenter presenter;

    HotwordSubscriber(SearchPresenter searchPresenter) {
        super();
        this.presenter = searchPresenter;
    }

    /**
     * Nothing happens on completion, because onNext has already delivered the result.
     */
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        if (Log.D) {
            // In debug builds the error text is logged before the UI is told.
            Log.d("SearchPresenter", new StringBuilder("getWord Error ====>").append(error.toString()).toString());
        }
        ((HotwordView) this.presenter.getUI()).showHotwords(null);
    }

    @Override
    public void onNext(HotwordList list) {
        if (list != null) {
            ((HotwordView) this.presenter.getUI()).showHotwords(list);
        } else {
            ((HotwordView) this.presenter.getUI()).showHotwords(null);
        }
    }
}
