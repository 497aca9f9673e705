/*
 * Turns a tip response into the flat list the search UI shows: matching attach entries come first,
 * then ware suggestions as type-6 entries. It also writes the response's version into the
 * presenter's searchStateStore, where TipShowSubscriber reads it.
 */
package com.weltetia.global.bundles.search.presenter;

import android.text.TextUtils;

import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;
import com.weltetia.global.bundles.search.model.entity.Search.Tip;
import com.weltetia.global.bundles.search.model.entity.Search.TipEntity;
import com.weltetia.global.bundles.search.model.entity.Search.TipShowEntity;

import java.util.ArrayList;

import rx.functions.Func1;

class TipMapFunc implements Func1<TipEntity, TipShowEntity> {
    final SearchPresenter presenter;

    TipMapFunc(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }

    public TipShowEntity call(TipEntity tipEntity) {
        TipShowEntity tipShowEntity = new TipShowEntity();
        tipShowEntity.dataList = new ArrayList();
        // The version is stored before any filtering, even if the resulting list ends up empty.
        this.presenter.searchStateStore.version = tipEntity.version;
        // remquery is copied only when it is non-empty; otherwise it keeps its default.
        if (!TextUtils.isEmpty(tipEntity.remquery)) {
            tipShowEntity.remquery = tipEntity.remquery;
        }
        if (tipEntity.attachInfoList != null && !tipEntity.attachInfoList.isEmpty()) {
            ArrayList<AttachInfoList> tempList = new ArrayList();
            for (AttachInfoList attachInfoList : tipEntity.attachInfoList) {
                // Only entries with attachType "3" or "0" whose isAttachInfoListFlag() is true are
                // kept, in their original order.
                if ((TextUtils.equals(attachInfoList.attachType, "3") || TextUtils.equals(attachInfoList.attachType, "0")) && attachInfoList.isAttachInfoListFlag()) {
                    tempList.add(attachInfoList);
                }
            }
            tipShowEntity.dataList.addAll(tempList);
        }
        if (!(tipEntity.wareList == null || tipEntity.wareList.isEmpty())) {
            // reportId counts only the tips that are kept, starting at 1; for example, wares A,
            // then a searchPhone tip, then B, give A id 1 and B id 2.
            int i = 1;
            for (Tip tip : tipEntity.wareList) {
                if (!TextUtils.equals(tip.functionId,"searchPhone")) {
                    AttachInfoList wareInfo = new AttachInfoList();
                    wareInfo.attachType = "6";
                    wareInfo.searchQuery = tip.wname;
                    wareInfo.hotquery = tip.hotquery;
                    wareInfo.tag = tip.tag;
                    wareInfo.reportId = i;
                    tipShowEntity.dataList.add(wareInfo);
                    i++;
                }
            }
        }
        return tipShowEntity;
    }
}
