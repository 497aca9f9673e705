/*
 * Shows a second-level filter page in the search filter flow, for either a stock-address list or a
 * category list. onActivityCreated reads the source and request code from the arguments, wires the
 * header and close button, and sets the title. prepareFilter, called after that, builds the
 * matching filter view into the content area. Results go back through closeAndRefresh, which tags
 * a bundle with the stored request code and hands it to the FilterFragment set as the result
 * callback. Nothing is wired unless setFilter was called before the activity was created.
 */
package com.weltetia.global.bundles.search.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.FilterResultCallback;
import com.weltetia.global.bundles.search.listener.ViewCallback;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.view.CustomView.AddressFilterView;
import com.weltetia.global.bundles.search.view.CustomView.CategoryFilterView;
import com.weltetia.global.sdk.utils.UnStatusBarTintUtil;

public class ProductFilterSecondPageFragment extends BaseFilterFragment {
    /**
     * Package-visible so FilterBackClickListener can read it. "from_stock" and "from_category"
     * pick the layout and the filter view; any other value makes the filter's name the title.
     */
    String fromSource;
    private Button actionButton;
    private RelativeLayout tipLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout footerLayout;
    private LayoutInflater layoutInflater;
    /**
     * Stays Integer.MIN_VALUE only until the arguments are read; if the "request_code" key is
     * missing, getInt then gives 0.
     */
    private int requestCode = Integer.MIN_VALUE;
    private ImageView closeButton;

    FilterResultCallback host;
    private ViewCallback resultCallback;


    private TextView titleView;

    private SearchFilter filter;

    /**
     * 点击按钮后，关闭总筛选页
     */
    public void closeAndRefresh(Bundle bundle) {
        if (Log.D) Log.d("ProductFilterSecondPageFragment", "closeAndRefresh() -->> bundle = " + bundle);
        // A null bundle, as the back listener sends, still yields a result that carries the
        // request code.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // 设置获取筛选页数据的请求码
        bundle.putInt("request_code", requestCode);
        // The callback is cast to FilterFragment, so setResultCallback must be given that type.
        if (resultCallback != null) {
            ((FilterFragment) resultCallback).onFragmentResult(bundle);
        }
    }

    public void setFilter(SearchFilter filter) {
        this.filter = filter;
    }

    public void setResultCallback(ViewCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * 多筛选弹出前的准备工作
     */
    @Override
    public void prepareFilter() {
        // Needs onActivityCreated to have run first, since fromSource and contentLayout are set
        // there; without a filter nothing is built.
        if (filter != null) {
            if (TextUtils.equals(fromSource, "from_stock")) {
                AddressFilterView filterView = new AddressFilterView(filter, contentLayout, this);
                filterView.setActivity((BaseActivity) getActivity());
                filterView.showAddressView(getArguments());
            } else if (TextUtils.equals(fromSource, "from_category")) {
                CategoryFilterView categoryFilterView = new CategoryFilterView(this, contentLayout, filter);
                categoryFilterView.setActivity((BaseActivity) getActivity());
                categoryFilterView.initList(getArguments());
            }

            // Once a filter is set, the footer is hidden whatever the source; footerLayout stays
            // null if onActivityCreated returned early.
            if (footerLayout != null) {
                if (footerLayout.getVisibility() != View.GONE) {
                    footerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Returns the inflater kept by onCreateView, so it is null before that call.
        return layoutInflater;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a filter, no listener, title or layout field is set.
        if (filter == null) {
            return;
        }
        host = (FilterResultCallback) getActivity();
        final Bundle bundle = getArguments();
        //获取来源
        if (bundle != null) {
            fromSource = bundle.getString("from");
            requestCode = bundle.getInt("request_code");
            bundle.getInt("branch_from");
        }

        View topView = getView().findViewById(R.id.fo);
        // When status-bar tinting is enabled, this top view's height is set to the status bar
        // height so the page content starts below it.
        if (UnStatusBarTintUtil.isEnable(thisActivity)) {
            int statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(thisActivity);
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            topView.setLayoutParams(layoutParams);
        }


        closeButton = getView().findViewById(R.id.fk);
        closeButton.setVisibility(View.VISIBLE);
        //点击按钮后，关闭总筛选页

        closeButton.setOnClickListener(new FilterBackClickListener(this));


        String filterName = filter.filterName;
        //设置筛选页标题
        titleView = getView().findViewById(R.id.fj);


        footerLayout = getView().findViewById(R.id.bs);
        contentLayout = getView().findViewById(R.id.a5);

        actionButton = getView().findViewById(R.id.fi);
        actionButton.setBackgroundColor(getContext().getResources().getColor(R.color.a1));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.a));
        actionButton.setTextColor(getContext().getResources().getColor(R.color.i));

        tipLayout = getView().findViewById(R.id.fl);

        // From stock, the tip and footer are hidden; from category, a fixed string is the title;
        // otherwise the filter's name is the title.
        if (TextUtils.equals(fromSource, "from_stock")) {
            tipLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(fromSource, "from_category")) {
            titleView.setText(getActivity().getResources().getString(R.string.a0));
        } else {
            titleView.setText(filterName);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = LayoutInflater.from(getActivity().getApplicationContext());
        return layoutInflater.inflate(R.layout.b6, container,false);
    }


    @Override
    public void onResume() {
        // Set before super.onResume so the flag is already in place when the base class resumes.
        setIsUseBasePV(false);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }



    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }


    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void post(Runnable runnable) {
        ((BaseActivity)getActivity()).post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
       ((BaseActivity)getActivity()).post(runnable,delayMillis);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
