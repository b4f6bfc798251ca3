// Stand-in for the CellRebel SDK's LocationProvider (com.cellrebel.sdk.utils.location, not served by
// any registry): e keeps the last location received.
package com.cellrebel.sdk.utils.location;

import android.location.Location;

public class LocationProvider {
    public volatile Location e;
}
