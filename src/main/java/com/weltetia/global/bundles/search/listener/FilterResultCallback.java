/*
 * Receives filter-screen results as Intents, with a flag saying whether the filter changed, and
 * asks for a product-list reload from filter data.
 */
package com.weltetia.global.bundles.search.listener;

import android.content.Intent;

public interface FilterResultCallback {
    void onIntentResult(Intent data, boolean filterHasChanged);

    void onIntentSaved(Intent data, boolean filterHasChanged);

    void refreshProductListByFilterData(Intent filterData);
}
