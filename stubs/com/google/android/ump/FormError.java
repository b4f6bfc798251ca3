// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which Maven
// Central does not serve: the device is outside any consent region, so the consent flow runs to its end with no
// form to answer. Only the members the app calls.
package com.google.android.ump;

public class FormError {

    public interface ErrorCode {
        int INTERNAL_ERROR = 1;
        int INTERNET_ERROR = 2;
        int INVALID_OPERATION = 3;
        int TIME_OUT = 4;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
