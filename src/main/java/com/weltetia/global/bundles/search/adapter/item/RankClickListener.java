package com.weltetia.global.bundles.search.adapter.item;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class RankClickListener implements View.OnClickListener{

    final WareItemViewHolder host;

    RankClickListener(WareItemViewHolder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Opens the rank page first, then logs the click; the page is opened and rank_type is
        // added to the logged JSON only when rankInfo is present.
        if(host.ware.rankInfo != null){
            DeepLinkMHelper.startWebActivity(host.context, host.ware.rankInfo.rankJump);
        }
        final JDJSONObject info = new JDJSONObject();
        info.put("sku_id", host.ware.wareId);
        if(host.ware.rankInfo != null){
            info.put("rank_type", host.ware.rankInfo.rankType);
        }
        JDMtaUtils.onClickWithPageId(host.context, "MergeMain_RankPageEntranceClk", "com.weltetia.global.bundles.search.activity.ConvergeListActivity", info.toJSONString(), null, "Merge_Main");
    }
}
