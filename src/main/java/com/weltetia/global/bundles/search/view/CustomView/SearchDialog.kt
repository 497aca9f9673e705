/*
 * Dialog whose close icon cancels it and which ignores touches outside its content. show() plays
 * an entry animation on the rounded container and reveals the close icon only when that animation
 * ends. onRedirectClick cancels the dialog and then opens the entity's URL, either as a VIEW
 * intent or through JDPuppetHandler, depending on redirectType.
 */
package com.weltetia.global.bundles.search.view.CustomView

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.weltetia.common.jump.OpenAppJumpController
import com.weltetia.global.bundles.search.feature.R
import com.weltetia.global.bundles.search.model.entity.productlist.SearchDialogEntity
import com.weltetia.global.sdk.ui.view.RoundRectLayout
import com.weltetia.sdk.platform.business.puppet.JDPuppetHandler

class SearchDialog(context: Context) : Dialog(context, R.style.g) {

    private val context = context

    init {
        setContentView(R.layout.x)
        findViewById<ImageView>(R.id.dd).setOnClickListener(CancelClickListener(this))
        // Outside touches no longer cancel, leaving the close icon and the back key.
        setCanceledOnTouchOutside(false)
    }

    companion object {
        fun onRedirectClick(dialog: SearchDialog, entity: SearchDialogEntity, view: View) {
            val redirectType = entity.redirectType
            val redirectUrl = entity.redirectUrl
            dialog.handleRedirect(redirectType, redirectUrl)
        }
    }

    /**
     * Cancels before navigating, so the dialog closes on either path. Type 1 sends an ACTION_VIEW
     * intent for the parsed URL through OpenAppJumpController; any other value, such as 0 or 2,
     * opens the trimmed URL through JDPuppetHandler.
     */
    private fun handleRedirect(type: Int, url: String) {
        cancel()
        if (type == 1) {
            val intent = Intent(Intent.ACTION_VIEW)
            val contentUrl = Uri.parse(url)
            intent.data = contentUrl
            OpenAppJumpController.dispatchJumpRequest(context, intent)
        } else {
            JDPuppetHandler.gotoMWithUrl(context, "", url.trim())
        }
    }

    override fun show() {
        super.show()

        val animation = AnimationUtils.loadAnimation(context, R.anim.a)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                // The close icon is made visible only here, once the entry animation has finished.
                findViewById<ImageView>(R.id.dd).visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) { }
        })
        findViewById<RoundRectLayout>(R.id.df).startAnimation(animation)

    }
}
