package com.garlano.coreprovider.ads.networks.amazon;

/**
 * Shared setting for the Amazon ad network, empty by default.
 */
public abstract class AmazonNetworkConstants {

    /**
     * Not final, so any caller can overwrite it; empty until set.
     */
    public static String value = "";

}
