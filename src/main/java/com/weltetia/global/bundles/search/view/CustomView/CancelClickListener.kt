/*
 * Cancels the given SearchDialog on any click; SearchDialog attaches it to its close icon.
 */
package com.weltetia.global.bundles.search.view.CustomView

import android.view.View

class CancelClickListener(val dialog: SearchDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
