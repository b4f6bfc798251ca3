/*
 * A clickable text span that hands the wrapped URLSpan's url to a callback when tapped.
 */
package com.tordato.countryradios.screens.datacollection

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.datastore.core.DataCollectionLinkLambda as t

class LinkClickSpan(
    private val callback: t?, private val span: URLSpan
) : ClickableSpan() {
    /**
     * With a null callback, a click does nothing.
     */
    override fun onClick(widget: View) {
        callback?.invoke(span.url)
    }
}
