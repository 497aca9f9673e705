package com.weltetia.jdsdk.auraSetting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.weltetia.common.BaseApplication;

/**
 * Stand-in for the framework's bundle configuration. Bundles are built into the app here, so a
 * bundle's version code is the app's own versionCode; an unknown bundle gives 0.
 */
public class AuraBundleConfig {

    private static final AuraBundleConfig INSTANCE = new AuraBundleConfig();

    public static AuraBundleConfig getInstance() {
        return INSTANCE;
    }

    public int getBundleVersionCode(String bundleName) {
        if (!AuraBundleInfos.SEARCH_BUNDLE.equals(bundleName)) {
            return 0;
        }
        Context context = BaseApplication.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
