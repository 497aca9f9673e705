package com.weltetia.global.bundles.search.filter;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.global.bundles.search.presenter.FilterPresenter;

/**
 * 筛选页基类
 */
public abstract class BaseFilterFragment extends MvpBaseFragment<FilterPresenter, BaseNavigator> {


    /**
     * 多筛选弹出前的准备工作
     */
    public void prepareFilter() {
    }

}
