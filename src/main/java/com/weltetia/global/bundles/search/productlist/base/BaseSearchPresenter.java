/*
 * Base presenter for product list UIs whose lifecycle hooks and event handlers all do nothing.
 * createNullObject delegates to createNullUI, which returns null unless a subclass overrides it.
 */
package com.weltetia.global.bundles.search.productlist.base;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.search.mvp.ProductListUi;

public class BaseSearchPresenter<UI extends ProductListUi> extends BasePresenter<UI> {
    @Override
    protected void onAttach(UI ui) {
    }

    @Override
    protected void onDetach(UI ui) {
    }

    protected UI createNullUI() {
        return null;
    }

    @Override
    protected IBaseUI createNullObject() {
        return createNullUI();
    }

    @Override
    protected void onSuspend() {
    }

    public void onEvent(BaseEvent baseEvent) {

    }

    public void onEventMainThread(BaseEvent baseEvent) {

    }
}
