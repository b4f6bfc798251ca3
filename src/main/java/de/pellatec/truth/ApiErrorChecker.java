/*
 * Decides whether a throwable is a Play services ApiException whose status code is one of five
 * listed codes.
 */
package de.pellatec.truth;

import com.google.android.gms.common.api.ApiException;

import java.util.Arrays;

public final class ApiErrorChecker {

    public static boolean isRetryable(Throwable apiException) {
        // Any other throwable, including null, gives false because the instanceof test fails.
        return apiException instanceof ApiException && Arrays.asList(8, 17, 19, 20, 22).contains(Integer.valueOf(((ApiException) apiException).getStatusCode()));
    }
}
