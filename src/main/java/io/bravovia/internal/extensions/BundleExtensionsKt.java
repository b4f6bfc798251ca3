/*
 * Reads a Serializable from a Bundle, using the typed getSerializable overload on Android 13
 * (TIRAMISU) and later and the untyped one on earlier versions.
 */
package io.bravovia.internal.extensions;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

public abstract class BundleExtensionsKt {
    public static Serializable getSerializableCompat(Bundle bundle, String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getSerializable(key, Serializable.class);
        }
        return bundle.getSerializable(key);
    }
}
