package com.weltetia.common.utils;

import java.util.UUID;

/** Stand-in for the framework's statistics helper: a device id made once per process. */
public class StatisticsReportUtil {
    private static final String DEVICE_UUID = UUID.randomUUID().toString().replace("-", "");

    public static String readDeviceUUID() {
        return DEVICE_UUID;
    }
}
