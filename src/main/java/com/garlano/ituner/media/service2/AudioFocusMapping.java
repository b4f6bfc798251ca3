package com.garlano.ituner.media.service2;

import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusLoss;

public abstract class AudioFocusMapping {

    // Maps each focus loss ordinal to its switch case number.
    public static final int[] focusLossSwitchMap;

    static {
        // Indexed by AudioFocusLoss ordinal: ordinals 1, 2 and 0 map to cases 1, 2 and 3. Any
        // other ordinal stays 0.
        int[] map = new int[AudioFocusLoss.values().length];
        map[1] = 1;
        map[2] = 2;
        map[0] = 3;
        focusLossSwitchMap = map;
    }
}
