package com.weltetia.global.bundles.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.global.bundles.search.adapter.AttachInfoAdapter;
import com.weltetia.global.bundles.search.cache.SearchWordState;
import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.sdk.platform.business.puppet.JDPuppetHandler;

import java.util.List;

/**
 * Handles clicks on an attach-info item of the search screen.
 *
 * <ul>
 *   <li>Type "3" opens the item's promotion URL and closes the screen.</li>
 *   <li>Type "6" serialises the item's tag list to JSON and passes it on with the search.</li>
 *   <li>Types "4" and "6" additionally hand the item's query to the presenter.</li>
 * </ul>
 */
class SearchAttachInfoCallback implements AttachInfoAdapter.OnAttachClickListener {

    private final SearchActivity activity;

    SearchAttachInfoCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachClicked(AttachInfoList attachInfoList, int position) {
        // A null item is ignored; nothing is tracked or searched.
        if (attachInfoList == null) {
            return;
        }

        // Once the flag is set, attachType must be non-null, since equals is called on it.
        if (attachInfoList.isAttachInfoListFlag() && attachInfoList.attachType.equals("3")) {
            // Type 3: open http(s) URLs as a web page, anything else as a deep link, then close.
            String promUrl = attachInfoList.promUrl;
            // With an empty URL, type 3 does nothing and the screen stays open.
            if (!TextUtils.isEmpty(promUrl)) {
                if (promUrl.startsWith("http")) {
                    JDPuppetHandler.gotoMWithUrl(activity, "", promUrl.trim());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(promUrl));
                    OpenAppJumpController.dispatchJumpRequest(activity, intent);
                }
                activity.finish();
            }
            return;
        }

        // Serialise the tag list for types that carry structured tag data.
        List tagList = null;
        // Only flagged type 6 items supply tags; for every other item tagJson stays empty.
        if (attachInfoList.isAttachInfoListFlag() && attachInfoList.attachType.equals("6")) {
            tagList = attachInfoList.tag;
        }

        String tagJson = "";
        if (tagList != null && !tagList.isEmpty()) {
            try {
                tagJson = tagJson + JDJSON.toJSON(tagList);
            } catch (Exception ex) {
                // JSON serialisation failure leaves tagJson as an empty string rather than crashing.
                ex.printStackTrace();
            }
        }

        SkuTracker.getInstance().setEnterSource(5);

        // Searches the item with the version stored from the last tip reply.
        activity.searchAndRoute(attachInfoList, tagJson, SearchWordState.getInstance().getVersion());

        // Hand the item's query to the presenter depending on attachType.
        if (attachInfoList.isAttachInfoListFlag() && attachInfoList.attachType.equals("4")) {
            activity.getPresenter().reportToActivity(attachInfoList.searchQuery);
        } else if (attachInfoList.isAttachInfoListFlag() && attachInfoList.attachType.equals("6")) {
            String sentWord = attachInfoList.searchQuery;
            // Type 6 reports nothing when both the item's query and the presenter's realWord are
            // empty.
            if (TextUtils.isEmpty(sentWord)
                    && TextUtils.isEmpty(activity.getPresenter().realWord)) {
                return;
            }
            // isEmpty treats a whitespace-only query as non-empty, so trim catches it; for
            // example, a query of " " reports realWord instead.
            String tracked = (sentWord == null || TextUtils.isEmpty(sentWord.trim()))
                    ? activity.getPresenter().realWord
                    : sentWord;
            activity.getPresenter().reportAssociativeWordClick(tracked, position);
        }
    }
}
