/*
 * Passes each hotword list through unchanged as an Rx mapping step, and ignores the presenter
 * argument it is given.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;

import rx.functions.Func1;

class HotwordIdentityFunc implements Func1<HotwordList, HotwordList> {
    HotwordIdentityFunc(SearchPresenter searchPresenter) {}

    public HotwordList call(HotwordList entity) {
        return entity;
    }
}
