/*
 * Dismisses the JDDialog passed at construction whenever the view it is attached to is clicked.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * Dismisses a {@link JDDialog} when clicked.
 */
class SearchDialogDismissListener implements View.OnClickListener {

    private final JDDialog dialog;

    /**
     * The activity argument is accepted but not stored; only the dialog is kept.
     */
    SearchDialogDismissListener(SearchActivity activity, JDDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
