/*
 * Cellular network generations, listed from UNKNOWN upward with "P" variants between the major
 * ones.
 */
package com.cyleren;

public enum NetworkGeneration {
    UNKNOWN,
    TWO_G,
    TWO_G_P,
    THREE_G,
    THREE_G_P,
    FOUR_G
}
