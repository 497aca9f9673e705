package com.weltetia.jdsdk;

import com.weltetia.common.BaseApplication;

/** Stand-in for the framework's JdSdk: gives access to the running application. */
public class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public BaseApplication getApplication() {
        return BaseApplication.getInstance();
    }
}
