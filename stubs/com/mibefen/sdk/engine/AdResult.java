// Stand-in for the result MibeFen.getInterstitialResult gives (MibeFen ad-verification SDK): the verdict
// and the reasons an ad was blocked.
package com.mibefen.sdk.engine;

import java.util.Collections;
import java.util.List;

public final class AdResult {
    private final AdStateResult adStateResult;
    private final List<String> blockReasons;

    AdResult(AdStateResult adStateResult, List<String> blockReasons) {
        this.adStateResult = adStateResult;
        this.blockReasons = blockReasons;
    }

    public AdStateResult getAdStateResult() {
        return adStateResult;
    }

    public List<String> getBlockReasons() {
        return Collections.unmodifiableList(blockReasons);
    }
}
