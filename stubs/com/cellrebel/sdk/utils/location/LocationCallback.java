// Stand-in for the CellRebel SDK's LocationCallback (com.cellrebel.sdk.utils.location, not served by
// any registry): told of each new location.
package com.cellrebel.sdk.utils.location;

import android.location.Location;

public interface LocationCallback {
    void a(Location location);
}
