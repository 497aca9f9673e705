package com.weltetia.common.unification.router;

/** Stand-in for the framework router's result callback. */
public interface CallBackListener {
    void onComplete();

    void onError(int errorCode);
}
