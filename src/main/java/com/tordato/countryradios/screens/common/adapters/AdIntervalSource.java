/*
 * Declares a single lookup that reads an integer ad interval from the given Resources.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

public interface AdIntervalSource {
    int getAdInterval(Resources res);
}
