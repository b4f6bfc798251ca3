// Stand-in for com.vungle.ads.VungleError (Vungle/Liftoff SDK): an SDK error with its code.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int AD_NO_FILL = 10001;

    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
