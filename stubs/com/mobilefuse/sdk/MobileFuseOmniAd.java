// Stand-in for com.mobilefuse.sdk.MobileFuseOmniAd (MobileFuse SDK): a full-screen ad that never fills. i is
// its posted step for a command from the ad's renderer; with no ad loaded, it only keeps the command.
package com.mobilefuse.sdk;

public class MobileFuseOmniAd {
    private String lastCommand;

    public static void i(MobileFuseOmniAd ad, String command) {
        ad.lastCommand = command;
    }

    public String getLastCommand() {
        return lastCommand;
    }
}
