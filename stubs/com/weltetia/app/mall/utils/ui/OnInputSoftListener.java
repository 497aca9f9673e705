package com.weltetia.app.mall.utils.ui;

/** Stand-in for the framework's OnInputSoftListener: told when the soft keyboard opens or closes. */
public interface OnInputSoftListener {
    void onShow();

    void onHide();
}
