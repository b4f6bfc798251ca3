/*
 * Declares a span count lookup from Resources whose result may differ between grid and list
 * layouts.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

public interface SpanCountSource {
    int getSpanCount(Resources res, boolean isGrid);
}
