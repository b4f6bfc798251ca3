// Stand-in for com.amazon.aps.ads.model.ApsInitializationStatus (Amazon APS SDK).
package com.amazon.aps.ads.model;

public class ApsInitializationStatus {
    private final boolean success;
    private final String message;

    public ApsInitializationStatus(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
