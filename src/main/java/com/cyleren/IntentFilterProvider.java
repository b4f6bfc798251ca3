/*
 * Contract for anything that can supply an IntentFilter.
 */
package com.cyleren;

import android.content.IntentFilter;

public interface IntentFilterProvider {
    IntentFilter getIntentFilter();
}
