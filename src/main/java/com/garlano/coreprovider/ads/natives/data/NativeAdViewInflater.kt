/*
 * Inflates a native ad layout and collects its child views by resource ID into a
 * NativeAdViewBindings. The IDs default to shared resource names, so a caller only has to pass the
 * layout resource. Any ID that the layout does not contain gives a null binding.
 */
package com.garlano.coreprovider.ads.natives.data

import android.view.LayoutInflater
import android.view.ViewGroup

import com.tordato.radios.no.R

data class NativeAdViewInflater(
    private val layoutRes: Int,
    private val iconFrameId: Int = R.id.ad_icon_container,
    private val iconViewId: Int = R.id.appinstall_app_icon,
    private val mediaViewId: Int = R.id.ad_media_view_container,
    private val headlineViewId: Int = R.id.appinstall_headline,
    private val callToActionViewId: Int = R.id.appinstall_call_to_action,
    private val priceViewId: Int = R.id.appinstall_price,
) {
    fun createBindings(layoutInflater: LayoutInflater, rootView: ViewGroup, attachToRoot: Boolean): NativeAdViewBindings {
        // The cast requires a ViewGroup. When attachToRoot is true, inflate returns rootView
        // instead of the inflated layout, so the lookups below then search the whole of rootView.
        val root = layoutInflater.inflate(layoutRes, rootView, attachToRoot) as ViewGroup
        return NativeAdViewBindings(
            root = root,
            iconFrame = root.findViewById(iconFrameId),
            iconView = root.findViewById(iconViewId),
            mediaViewContainer = root.findViewById(mediaViewId),
            headlineView = root.findViewById(headlineViewId),
            callToActionView = root.findViewById(callToActionViewId),
            priceView = root.findViewById(priceViewId),
        )
    }
}
