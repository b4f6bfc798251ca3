// Stand-in for com.mobilefuse.sdk.MobileFuseInterstitialAd (MobileFuse SDK): a full-screen ad that never fills. e is
// its posted step for a command from the ad's renderer; with no ad loaded, it only keeps the command.
package com.mobilefuse.sdk;

public class MobileFuseInterstitialAd {
    private String lastCommand;

    public static void e(MobileFuseInterstitialAd ad, String command) {
        ad.lastCommand = command;
    }

    public String getLastCommand() {
        return lastCommand;
    }
}
