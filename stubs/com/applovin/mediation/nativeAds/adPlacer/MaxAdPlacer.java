// Stand-in for com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer (AppLovin MAX): places native ads in
// a list. It never has an ad to place; b and c are its posted steps: b records the positions it was
// asked to fill, c clears them.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;
import java.util.TreeSet;

public class MaxAdPlacer {
    private final TreeSet<Integer> pendingPositions = new TreeSet<>();

    public static void b(MaxAdPlacer placer, int position, Collection<?> positions) {
        placer.pendingPositions.add(position);
        for (Object p : positions) {
            if (p instanceof Integer) {
                placer.pendingPositions.add((Integer) p);
            }
        }
    }

    public static void c(MaxAdPlacer placer) {
        placer.pendingPositions.clear();
    }
}
