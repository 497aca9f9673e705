/*
 * Shows an address picker on the filter's second page and supplies its data. showAddressView takes
 * the stored address from the bundle, or starts from an empty one. It then builds a
 * JDAddressSelectView wired to addressHelper and jmaHelper, puts it in the container in place of
 * any earlier content, and shows the address. The picker calls back into addressHelper:
 * loadAddress turns each level request into an asynchronous "addressFilter" request through
 * requestAddress, onAddressSelected reports the chosen level to SearchTracker, and close asks the
 * host to close and refresh. requestAddress reaches the request pool through activity, so
 * setActivity must run before any address is loaded.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.RelativeLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.global.bundles.search.filter.ProductFilterSecondPageFragment;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class AddressFilterView extends BaseFilterView {
    /**
     * Holds the address shown in the picker: the bundle's key_stock_global entry, or a new
     * AddressGlobal when that entry is absent, so it is non-null once showAddressView has run.
     */
    AddressGlobal address;
    BaseActivity activity;
    private JDAddressSelectView.AddressHelper addressHelper = new JDAddressSelectView.AddressHelper() {
        @Override
        public void close() {
            // Without a host, close does nothing.
            if (AddressFilterView.this.host != null) {
                AddressFilterView.this.host.closeAndRefresh(null);
            }
        }

        public boolean onThirdAddressSelected(int type, AddressBaseMode mode) {
            // Returns false only for type 5 and true for every other type.
            return type != 5;
        }

        public boolean onThirdAddressHasNext(int type, AddressBaseMode mode) {
            return true;
        }

        public void onAddressSelected(int type, AddressGlobal selected) {
            // Type 1 logs the change-address list event with no params. Types 2, 3 and 4 log the
            // province, city or area name as one stage, or pass null params when selected is null.
            // Any other type logs nothing.
            if (type == 1) {
                SearchTracker.trackProductList(AddressFilterView.this.activity, "Searchlist_Searchfilter_ChangeAddress_List", null, null);
            } else if (type == 2) {
                ChainedParamBuilder params;
                if (selected == null) {
                    params = null;
                } else {
                    params = new ChainedParamBuilder();
                    params.addStage(selected.getProvinceName());
                }

                SearchTracker.trackProductList(AddressFilterView.this.activity, "Searchlist_Searchfilter_ChangeAddres_Province", params, null);
            } else if (type == 3) {
                ChainedParamBuilder params;
                if (selected == null) {
                    params = null;
                } else {
                    params = new ChainedParamBuilder();
                    params.addStage(selected.getCityName());
                }

                SearchTracker.trackProductList(AddressFilterView.this.activity, "Searchlist_Searchfilter_ChangeAddres_City", params, null);
            } else if (type == 4) {
                ChainedParamBuilder params;
                if (selected == null) {
                    params = null;
                } else {
                    params = new ChainedParamBuilder();
                    params.addStage(selected.getAreaName());
                }

                SearchTracker.trackProductList(AddressFilterView.this.activity, "Searchlist_Searchfilter_ChangeAddres_Area", params, null);
            }

        }

        public void loadAddress(int type, String actionType, AddressGlobal address, JDAddressSelectView.OnAddressLoadCompletedListener onAddressLoadCompletedListener) {
            String action;
            // Types 1 and 2 always ask for "getProvinces" and ignore actionType. For example, type
            // 3 with actionType "x" sends "x" unchanged.
            if (type == 1 || type == 2) {
                action = "getProvinces";
            } else {
                action = actionType;
            }
            AddressFilterView.requestAddress(AddressFilterView.this, action, type, address, onAddressLoadCompletedListener);
        }
    };
    private JDAddressSelectView addressSelectView;
    /**
     * Only onSelectedOtherClick records an event; the show, close and back hooks do nothing.
     */
    private JDAddressSelectView.JMAHelper jmaHelper = new JDAddressSelectView.JMAHelper() {
        public void onShowSelector(int type) {
        }

        public void onCloseClick() {
        }

        public void onBackClick() {
        }

        public void onSelectedOtherClick() {
            SearchTracker.trackProductList(AddressFilterView.this.activity, "Searchlist_Searchfilter_ChangeAddress_Other", null, null);
        }
    };

    public AddressFilterView(SearchFilter filter, RelativeLayout container, ProductFilterSecondPageFragment host) {
        super(host, container, filter);
    }

    public void showAddressView(Bundle bundle) {
        address = (AddressGlobal) bundle.getSerializable("key_stock_global");
        bundle.getString("deviceIDStr");
        if (address == null) {
            address = new AddressGlobal();
        }
        // Each call builds a new picker. The container is cleared first so that only this picker
        // stays in it, even after repeated calls.
        addressSelectView = new JDAddressSelectView(activity);
        addressSelectView.initData(1, addressHelper);
        addressSelectView.addJMAHelper(jmaHelper);
        if (addressSelectView != null) {
            if (this.container.getChildCount() > 0) {
                this.container.removeAllViews();
            }

            this.container.addView(addressSelectView);
        }

        // The address is shown only after the picker is attached to the container.
        addressSelectView.showAddress(address);
    }


    /**
     * The response goes to an AddressLoadListener that holds this view, the picker's listener, the
     * type and the address. address must be non-null because all four ids are read from it.
     */
    static void requestAddress(AddressFilterView view, String actionType, int type, AddressGlobal address, JDAddressSelectView.OnAddressLoadCompletedListener listener) {
        AddressLoadListener loader = new AddressLoadListener(view, listener, type, address);
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("addressFilter");
        setting.putJsonParam("action", actionType);
        // Ids are sent as strings through concatenation with "", so a province id of 12 becomes
        // "12".
        setting.putJsonParam("provinceId", address.getIdProvince() + "");
        setting.putJsonParam("cityId", address.getIdCity() + "");
        setting.putJsonParam("countyId", address.getIdArea() + "");
        setting.putJsonParam("townId", address.getIdTown() + "");
        setting.putJsonParam("getUsualAddress", type == 1 ? "true" : "false");
        // Only the usual-address request bypasses the one-day local cache
        if (type != 1) {
            setting.setLocalFileCache(true);
            setting.setLocalFileCacheTime(DateUtils.DAY_IN_MILLIS);
        }

        setting.setListener(loader);
        setting.setHost(Configuration.getSearchHost());
        setting.setNotifyUser(true);
        setting.setEffect(0);
        // The request is queued on the activity's async pool, so the result comes back later
        // through the listener and not from this method.
        view.activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Delegates to addressHelper.close, which closes the host with a null bundle.
     */
    static void closeAddress(AddressFilterView view) {
        JDAddressSelectView.AddressHelper helper = view.addressHelper;
        if (helper != null) {
            helper.close();
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
