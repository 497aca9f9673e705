/*
 * Handles the reply to an address request for the search filter. It first looks for the user's
 * saved addresses, decrypting them when the reply says they are encrypted, and hands them to the
 * completion listener. Failing that, it passes on the next level of the region list. When neither
 * is present, it may close the address filter. The owner view supplies the activity used for
 * tracking and posting, and in mode 1 its user address is blanked. onError reports a failure for
 * the same mode, while onStart and onProgress do nothing.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.DesCommonUtils;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressLoadListener implements HttpGroup.OnAllListener {
    final JDAddressSelectView.OnAddressLoadCompletedListener listener;
    final AddressFilterView owner;
    /**
     * Selects behaviour in onEnd: mode 1 may blank the owner's user address and is reported as
     * mode 2, mode 2 is tracked as a manual change, and other values pass through.
     */
    final int loadMode;
    /**
     * Address captured when the request was made; it is read only by the posted check that may
     * close the filter.
     */
    final AddressGlobal currentAddress;

    AddressLoadListener(AddressFilterView owner, JDAddressSelectView.OnAddressLoadCompletedListener listener, int loadMode, AddressGlobal currentAddress) {
        this.owner = owner;
        this.listener = listener;
        this.loadMode = loadMode;
        this.currentAddress = currentAddress;
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject response = httpResponse.getFastJsonObject();
        String usualAddresses = response.optString("usualAddresses");
        String isEncrypt = response.optString("isEncrypt","");
        // Only the exact string "1" marks usualAddresses as encrypted; a missing key defaults to
        // "" and the text is parsed as plain JSON.
        boolean encrypted = TextUtils.equals(isEncrypt, "1");
        ArrayList usualAddressList = new ArrayList();
        String usualAddressesJson = usualAddresses;
        // A decryption or JSON error lands in the catch below and leaves usualAddressList empty,
        // so control falls through to the addressList branch.
        try {
            if (!TextUtils.isEmpty(usualAddresses)) {
                if (encrypted) {
                    usualAddressesJson = DesCommonUtils.decryptThreeDESECB(usualAddresses, DesCommonUtils.key);
                }
                JSONArray addressArray = new JSONArray(usualAddressesJson);
                for (int i = 0; i < addressArray.length(); i++) {
                    AddressGlobal addressGlobal = new AddressGlobal();
                    JSONObject addressObject = addressArray.optJSONObject(i);
                    if (addressObject != null) {
                        addressGlobal.setId(addressObject.optLong("id"));
                        addressGlobal.setIdProvince(addressObject.optInt("provinceId"));
                        addressGlobal.setIdCity(addressObject.optInt("cityId"));
                        addressGlobal.setIdArea(addressObject.optInt("countyId"));
                        addressGlobal.setIdTown(addressObject.optInt("townId"));
                        addressGlobal.setWhere(addressObject.optString("fullAddress"));
                        addressGlobal.setAddressDetail(addressObject.optString("addressDetail"));
                        // Entries whose id is missing or 0 are dropped, so an array of only
                        // id-less items behaves like no saved addresses.
                        if (addressGlobal.getId()!=0){
                            usualAddressList.add(addressGlobal);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        //如果自定义地址列表数据不为空，则回调自定义地址列表
        if (!usualAddressList.isEmpty()){
            // Saved addresses take precedence, and any addressList in the same reply is ignored.
            listener.onFullAddressLoadCompleted(true, usualAddressList);
            //埋点
            SearchTracker.trackProductList(owner.activity, "Searchlist_Searchfilter_ChangeAddress_Manualtwo", null, null);
        }else  if (!response.isNull("addressList")){  //如果三级地址列表的数据不为空，则解析三级地址列表
            ArrayList addressList;
            if (this.loadMode == 1 && this.owner.address != null && this.owner.address.getIsUserAddress()) {
                this.owner.address.setId(0L);
                this.owner.address.setWhere("");
                this.owner.address.setAddressDetail("");
                this.owner.address.setIdProvince(0);
                this.owner.address.setIdCity(0);
                this.owner.address.setIdArea(0);
                this.owner.address.setIdTown(0);
            }
            if (this.loadMode == 2) {
                SearchTracker.trackProductList(owner.activity, "Searchlist_Searchfilter_ChangeAddress_Manual", null, null);
            }
             addressList = AddressBaseMode.toList(response.optJSONArray("addressList"), 0);
            // A single entry with id "0" becomes null, which the listener receives and which
            // triggers AddressUtil.onAddressChanged below. For example, [{id:"0"}] gives null,
            // while [{id:"0"},{id:"5"}] is passed on unchanged.
            ArrayList nextLevelList = addressList != null && addressList.size() == 1 && TextUtils.equals(((AddressBaseMode) addressList.get(0)).getId(), "0") ? null : addressList;
            int completedMode = this.loadMode;
            if (completedMode == 1) {
                completedMode = 2;
            }
            listener.onThirdAddressLoadCompleted(true, completedMode, nextLevelList);
            if (nextLevelList == null) {
                AddressUtil.onAddressChanged();
            }
        }

        else {
            //三级地址列表为空的情况
            owner.activity.post(new Runnable() {
                @Override
                public void run() {
                    if(currentAddress != null && TextUtils.equals(currentAddress.getProvinceName(), owner.activity.getString(R.string.i))){
                        AddressFilterView.closeAddress(owner);
                    }
                }
            });
        }


    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onError(HttpError httpError) {
        // A failure keeps the caller's loadMode, unlike success where 1 becomes 2, and sends no
        // list.
        listener.onThirdAddressLoadCompleted(false, loadMode, null);
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onProgress(int i, int i2) {
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onStart() {
    }
}
