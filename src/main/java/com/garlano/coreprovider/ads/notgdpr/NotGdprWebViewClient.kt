/*
 * Hides the progress bar of the given PreferenceSleepTimerBinding when the WebView reports that a
 * page has finished loading, whatever the value of parentClass.
 */
package com.garlano.coreprovider.ads.notgdpr

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding

class NotGdprWebViewClient(val binding: PreferenceSleepTimerBinding, val parentClass: Int) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        when (parentClass) {
            0 -> binding.progressBar.visibility = View.GONE
            else -> binding.progressBar.visibility = View.GONE
        }
    }
}
