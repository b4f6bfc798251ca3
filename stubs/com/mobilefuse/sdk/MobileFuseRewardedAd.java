// Stand-in for com.mobilefuse.sdk.MobileFuseRewardedAd (MobileFuse SDK): a full-screen ad that never fills. d is
// its posted step for a command from the ad's renderer; with no ad loaded, it only keeps the command.
package com.mobilefuse.sdk;

public class MobileFuseRewardedAd {
    private String lastCommand;

    public static void d(MobileFuseRewardedAd ad, String command) {
        ad.lastCommand = command;
    }

    public String getLastCommand() {
        return lastCommand;
    }
}
