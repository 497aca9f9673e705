package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * Stand-in for the framework's MvpBaseFragment: creates the presenter and navigator in onCreate,
 * tells the presenter when the fragment is shown or hidden and detaches it when the fragment is
 * destroyed.
 */
public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment implements IBaseUI {
    protected P presenter;
    protected N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract N createNavigator();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BasePresenter created = createPresenter();
        if (created != null) {
            presenter = (P) created;
        }
        navigator = createNavigator();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resumeUI();
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.suspendUI();
        }
        super.onPause();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }
}
