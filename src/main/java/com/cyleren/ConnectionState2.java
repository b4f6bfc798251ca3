/*
 * Three connection states, with a Kotlin entries list built from values().
 */
package com.cyleren;

public enum ConnectionState2 {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
