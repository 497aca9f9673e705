package com.weltetia.global.plugin.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weltetia.common.entity.AddressGlobal;

/**
 * Stand-in for the framework's address manager (a Kotlin object, hence INSTANCE). It keeps the
 * current delivery address in memory and offers a plain picker over this stand-in's own small
 * list of saved addresses.
 */
public final class AddressManagerProxy {

    public static final AddressManagerProxy INSTANCE = new AddressManagerProxy();

    private final AddressGlobal[] savedAddresses = {
            address(1001L, 1, "Bangkok", 101, "Bang Rak", 10101, "Si Lom", "13.7245", "100.5293"),
            address(1002L, 2, "Chiang Mai", 201, "Mueang Chiang Mai", 20101, "Si Phum", "18.7953", "98.9986"),
            address(1003L, 3, "Phuket", 301, "Mueang Phuket", 30101, "Talat Yai", "7.8804", "98.3923"),
    };

    private AddressGlobal globalAddress = address(0L, 1, "Bangkok", 102, "Pathum Wan", 10201, "Lumphini", "13.7440", "100.5410");

    private AddressManagerProxy() {
    }

    private static AddressGlobal address(long id, int provinceId, String province, int cityId, String city,
                                         int areaId, String area, String lat, String lng) {
        AddressGlobal a = new AddressGlobal();
        a.setId(id);
        a.setIdProvince(provinceId);
        a.setProvinceName(province);
        a.setIdCity(cityId);
        a.setCityName(city);
        a.setIdArea(areaId);
        a.setAreaName(area);
        a.setWhere(province + " " + city + " " + area);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setIsUserAddress(id != 0);
        return a;
    }

    public synchronized AddressGlobal getGlobalAddress() {
        return globalAddress;
    }

    /**
     * Shows the picker; picking an entry makes it the global address and reports
     * SwitchCompleted to the listener. Cancelling reports nothing.
     */
    public void showGlobalAddressSwitchDialog(Activity activity, AddressSwitchParam param, final AddressSwitchEventListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] names = new String[savedAddresses.length];
        for (int i = 0; i < savedAddresses.length; i++) {
            names[i] = savedAddresses[i].getWhere();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddressGlobal picked = savedAddresses[which];
                        synchronized (AddressManagerProxy.this) {
                            globalAddress = picked;
                        }
                        if (listener != null) {
                            listener.onEvent(new AddressSwitchEvent.SwitchCompleted(picked));
                        }
                    }
                })
                .show();
    }
}
