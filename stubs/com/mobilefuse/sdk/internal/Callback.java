// Stand-in for com.mobilefuse.sdk.internal.Callback (MobileFuse SDK).
package com.mobilefuse.sdk.internal;

public interface Callback<T> {
    void call(T value);
}
