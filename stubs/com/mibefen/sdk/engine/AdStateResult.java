// Stand-in for com.mibefen.sdk.engine.AdStateResult (MibeFen ad-verification SDK): the verdict on an ad.
package com.mibefen.sdk.engine;

public enum AdStateResult {
    VERIFIED,
    BLOCKED
}
