/*
 * Acts as an Rx filter predicate that lets a hotword list through only when it is non-null, and
 * ignores the presenter argument.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;

import rx.functions.Func1;

class HotwordNonNullFunc implements Func1<HotwordList, Boolean> {
    HotwordNonNullFunc(SearchPresenter searchPresenter) {}

    public Boolean call(HotwordList entity) {
        return entity != null;
    }
}
