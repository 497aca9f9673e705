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
    final int loadMode;
    final AddressGlobal currentAddress;

    AddressLoadListener(AddressFilterView addressFilterView, JDAddressSelectView.OnAddressLoadCompletedListener onFullAddressLoadCompletedListener, int i, AddressGlobal addressGlobal) {
        this.owner = addressFilterView;
        listener = onFullAddressLoadCompletedListener;
        loadMode = i;
        this.currentAddress = addressGlobal;
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
        String optString = fastJsonObject.optString("usualAddresses");
        String optString2 = fastJsonObject.optString("isEncrypt","");
        boolean equals = TextUtils.equals(optString2, "1");
        ArrayList arrayList = new ArrayList();
        String usualAddresses2JsonArray = optString;
        try {
            if (!TextUtils.isEmpty(optString)) {
                if (equals) {
                    usualAddresses2JsonArray = DesCommonUtils.decryptThreeDESECB(optString, DesCommonUtils.key);
                }
                JSONArray jSONArray = new JSONArray(usualAddresses2JsonArray);
                for (int i = 0; i < jSONArray.length(); i++) {
                    AddressGlobal addressGlobal = new AddressGlobal();
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        addressGlobal.setId(optJSONObject.optLong("id"));
                        addressGlobal.setIdProvince(optJSONObject.optInt("provinceId"));
                        addressGlobal.setIdCity(optJSONObject.optInt("cityId"));
                        addressGlobal.setIdArea(optJSONObject.optInt("countyId"));
                        addressGlobal.setIdTown(optJSONObject.optInt("townId"));
                        addressGlobal.setWhere(optJSONObject.optString("fullAddress"));
                        addressGlobal.setAddressDetail(optJSONObject.optString("addressDetail"));
                        if (addressGlobal.getId()!=0){
                            arrayList.add(addressGlobal);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        //如果自定义地址列表数据不为空，则回调自定义地址列表
        if (!arrayList.isEmpty()){
            listener.onFullAddressLoadCompleted(true, arrayList);
            //埋点
            SearchTracker.trackProductList(owner.activity, "Searchlist_Searchfilter_ChangeAddress_Manualtwo", null, null);
        }else  if (!fastJsonObject.isNull("addressList")){  //如果三级地址列表的数据不为空，则解析三级地址列表
            ArrayList arrayList2;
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
             arrayList2 = AddressBaseMode.toList(fastJsonObject.optJSONArray("addressList"), 0);
            ArrayList arrayList3 = arrayList2 != null && arrayList2.size() == 1 && TextUtils.equals(((AddressBaseMode) arrayList2.get(0)).getId(), "0") ? null : arrayList2;
            int i2 = this.loadMode;
            if (i2 == 1) {
                i2 = 2;
            }
            listener.onThirdAddressLoadCompleted(true, i2, arrayList3);
            if (arrayList3 == null) {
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
        listener.onThirdAddressLoadCompleted(false, loadMode, null);
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onProgress(int i, int i2) {
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnAllListener
    public void onStart() {
    }
}
