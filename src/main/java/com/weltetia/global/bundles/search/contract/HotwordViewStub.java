/*
 * Answers every HotwordView call with an empty body: hot words and attach info are dropped,
 * progress and toast calls do nothing, and isRetain returns false, so nothing is shown or kept.
 */
package com.weltetia.global.bundles.search.contract;

import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;

import java.util.List;

public class HotwordViewStub implements HotwordView {


    @Override
    public void showAttachInfo(List<AttachInfoList> attachInfoLists, CharSequence version) {

    }

    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showHotwords(HotwordList hotwords) {

    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }
}
