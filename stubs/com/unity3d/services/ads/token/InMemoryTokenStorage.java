// Stand-in for com.unity3d.services.ads.token.InMemoryTokenStorage (Unity Ads SDK): holds the native
// token; a stores a newly generated one.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    private static volatile String nativeToken;

    private InMemoryTokenStorage() {
    }

    public static void a(String token) {
        nativeToken = token;
    }

    public static String getNativeGeneratedToken() {
        return nativeToken;
    }
}
