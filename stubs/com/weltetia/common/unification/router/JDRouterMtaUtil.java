package com.weltetia.common.unification.router;

import android.content.Context;

/** Stand-in for the framework's router tracking; tracking is not part of this stand-in, so both calls do nothing. */
public class JDRouterMtaUtil {

    public static void routerEnterMta(Context context, String page, String module) {
    }

    public static void routerErrorMta(Context context, String page, String detail) {
    }
}
