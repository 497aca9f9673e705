/*
 * A click listener that does nothing; it does not keep the CompositeListView passed to it.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(CompositeListView view) {
    }

    @Override
    public void onClick(View view) {

    }
}
