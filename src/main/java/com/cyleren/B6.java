package com.cyleren;

import android.os.Bundle;

/**
 * Writes and reads the command (d1) that a start bundle of the SDK's task service carries.
 */
public final class B6 {

    static final String EXECUTION_TYPE = "EXECUTION_TYPE";

    private B6() {
    }

    /** Puts the command into the bundle. */
    public static void E(Bundle bundle, d1 command) {
        bundle.putString(EXECUTION_TYPE, command.name());
    }

    /** The bundle's command, or null when it carries none. */
    public static d1 F(Bundle bundle) {
        String name = bundle == null ? null : bundle.getString(EXECUTION_TYPE);
        return name == null ? null : d1.valueOf(name);
    }
}
