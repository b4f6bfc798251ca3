/*
 * Cellular radio service states and access technologies, including IWLAN.
 */
package com.cyleren;

public enum RadioState {
    OUT_OF_SERVICE,
    EMERGENCY_CALLS_ONLY,
    CELL_RADIO_OFF,
    UNKNOWN,
    TWO_G,
    THREE_G,
    FOUR_G,
    THREE_POINT5_G,
    IWLAN
}
