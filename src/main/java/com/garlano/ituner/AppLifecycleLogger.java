/*
 * Writes a Crashlytics breadcrumb when the observed lifecycle is created, resumed and paused, so
 * crash reports show whether the app was in the foreground or background; the other lifecycle
 * events keep the interface's empty default methods.
 */
package com.garlano.ituner;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Listens for app lifecycle and stores lifecycle event in Crashlytics.
 */
public final class AppLifecycleLogger implements DefaultLifecycleObserver {

    @Override
    public final void onCreate(LifecycleOwner owner) {
        FirebaseCrashlytics.getInstance().log("Lifecycle app created");
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        FirebaseCrashlytics.getInstance().log("Lifecycle app resumed (foreground)");
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        FirebaseCrashlytics.getInstance().log("Lifecycle app paused (background)");
    }
}
