package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

/**
 * Stand-in for the framework's MvpBaseActivity: onCreate sets the layout from createLayout() and
 * creates the presenter and navigator (the subclass attaches itself to the presenter). The
 * presenter is told when the screen is shown or hidden and is detached when the screen is
 * destroyed. With isRetain() true the presenter is kept over a configuration change.
 */
public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity implements IBaseUI {
    private P presenter;
    private N navigator;

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract N createNavigator();

    public boolean isRetain() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        Object retained = isRetain() ? getLastCustomNonConfigurationInstance() : null;
        if (retained instanceof BasePresenter) {
            presenter = (P) retained;
        } else {
            presenter = (P) createPresenter();
        }
        navigator = createNavigator();
    }

    @Override
    @SuppressWarnings("deprecation")
    public Object onRetainCustomNonConfigurationInstance() {
        return isRetain() ? presenter : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resumeUI();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.suspendUI();
        }
        super.onPause();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /** Sets how far below the top the modal loading state is drawn (no modal loader here). */
    public void setModelYDistance(int distance) {
    }

    /** Hides the modal loading state of the screen. */
    public void hideModel() {
        hideProgress();
    }
}
