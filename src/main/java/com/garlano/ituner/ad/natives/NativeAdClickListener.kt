package com.garlano.ituner.ad.natives

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar

// Shared click listener; `type` selects which action runs on owner and arg. The screens' types (2 to
// 12) are ScreenClickListener's, those of library and ad SDK views (13 and up) SdkViewClickListener's.
class NativeAdClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    /**
     * owner and arg are cast for each type, so a type paired with the wrong objects throws
     * ClassCastException on click.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val app = owner as PromoApp
                val view = arg as NativeAdView2
                // Any failure to parse or open the promo URL is logged and not rethrown.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(app.url)
                    view.context.startActivity(intent)
                } catch (e: Throwable) {
                    com.criteo.publisher.logging.c.e(e)
                }
            }
            1 -> {
                val snackbar = owner as Snackbar
                val onAction2Clicked = arg as () -> Unit
                // The snackbar is dismissed (a manual dismiss, event 3) before the action callback
                // here, and after the listener in type 14 (SdkViewClickListener).
                snackbar.dismiss()
                onAction2Clicked.invoke()
            }
        }
    }
}
