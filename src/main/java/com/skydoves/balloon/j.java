/*
 * Holds only static state: an h built with 27, a volatile j slot and a SharedPreferences.
 */
package com.skydoves.balloon;

import android.content.SharedPreferences;

public final class j {

  public static final com.google.android.exoplayer2.source.h a = new com.google.android.exoplayer2.source.h(27);

  public static volatile j b;

  public static SharedPreferences c;

}
