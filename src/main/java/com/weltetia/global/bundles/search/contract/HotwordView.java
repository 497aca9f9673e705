package com.weltetia.global.bundles.search.contract;

import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;
import com.weltetia.global.bundles.search.mvp.ProductListUi;

import java.util.List;

/**
 * Hot-word screen contract, built on ProductListUi rather than IBaseUI. HotwordViewStub is its no-op
 * implementation.
 */
public interface HotwordView extends ProductListUi {

    void showHotwords(HotwordList hotwords);

    void showAttachInfo(List<AttachInfoList> attachInfoLists, CharSequence version);
}
