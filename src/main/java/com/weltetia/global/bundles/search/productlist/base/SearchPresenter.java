/*
 * Presenter base for product list UIs that differs from BaseSearchPresenter only by calling
 * onUiReady when a UI attaches. All other hooks are empty, and createNullObject returns whatever
 * createNullUI gives, null by default.
 */
package com.weltetia.global.bundles.search.productlist.base;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.search.mvp.ProductListUi;

public class SearchPresenter<UI extends ProductListUi> extends BasePresenter<UI> {
    @Override
    protected void onAttach(UI baseUI) {
        // Subclasses override onUiReady to start work once the UI is attached.
        onUiReady();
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

    protected void onUiReady(){

    }
}
