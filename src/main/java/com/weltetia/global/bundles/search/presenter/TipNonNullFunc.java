/*
 * Acts as an Rx filter predicate that passes a tip entity only when it is non-null, and ignores
 * the presenter argument.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.model.entity.Search.TipEntity;

import rx.functions.Func1;

class TipNonNullFunc implements Func1<TipEntity, Boolean> {
    TipNonNullFunc(SearchPresenter searchPresenter) {}

    public Boolean call(TipEntity tipEntity) {
        return tipEntity != null;
    }
}
