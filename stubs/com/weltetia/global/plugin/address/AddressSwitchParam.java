package com.weltetia.global.plugin.address;

import java.util.ArrayList;

/**
 * Stand-in for the framework's address-switch request: scene, the caller's selected filter values,
 * whether to show the current address, a page id and the page name.
 */
public class AddressSwitchParam {
    final int scene;
    final ArrayList<String> selectedValues;
    final boolean showCurrent;
    final int pageId;
    final String pageName;

    public AddressSwitchParam(int scene, ArrayList<String> selectedValues, boolean showCurrent, int pageId, String pageName) {
        this.scene = scene;
        this.selectedValues = selectedValues;
        this.showCurrent = showCurrent;
        this.pageId = pageId;
        this.pageName = pageName;
    }
}
