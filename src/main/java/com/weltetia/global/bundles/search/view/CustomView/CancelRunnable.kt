/*
 * Runnable that cancels the held SearchDialog each time it runs.
 */
package com.weltetia.global.bundles.search.view.CustomView

class CancelRunnable(private val dialog: SearchDialog): Runnable {

    override fun run() {
        dialog.cancel()
    }
}
