// Stand-in for com.mibefen.sdk.engine.adformat.AdFormat (MibeFen ad-verification SDK): the format a
// time limit applies to. The app's code names no format of its own.
package com.mibefen.sdk.engine.adformat;

public enum AdFormat {
}
