package com.weltetia.common.unification.router;

/** Stand-in for the framework's router switch: routing through JDRouter is on. */
public class JDRouterUtil {

    public static boolean isRouterJump() {
        return true;
    }
}
