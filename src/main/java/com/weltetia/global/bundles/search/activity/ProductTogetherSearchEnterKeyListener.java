package com.weltetia.global.bundles.search.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Runs the search screen's submit action when the Enter key is pressed on the input.
 */
class ProductTogetherSearchEnterKeyListener implements View.OnKeyListener {

    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchEnterKeyListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only act on the ACTION_DOWN event so the handler fires once per key press.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            ProductTogetherSearchActivity.finishWithResult(activity);
            return true; // consume the event
        }
        // Every other key, including Enter's ACTION_UP, falls through to the view's default
        // handling.
        return false;
    }
}
