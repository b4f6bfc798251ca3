package com.tordato.countryradios.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;

/**
 * Only the header is kept; the RelativeLayout argument is discarded.
 */
public final class DynamicHeaderBinding implements ViewBinding {
    public final MainActivityDynamicHeader dynamicHeader;

    public DynamicHeaderBinding(RelativeLayout relativeLayout, MainActivityDynamicHeader mainActivityDynamicHeader) {
        this.dynamicHeader = mainActivityDynamicHeader;
    }
}
