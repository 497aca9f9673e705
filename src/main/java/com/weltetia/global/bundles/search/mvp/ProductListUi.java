/*
 * Declares no members of its own, so it only inherits IBaseUI.
 */
package com.weltetia.global.bundles.search.mvp;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface ProductListUi extends IBaseUI {



}
