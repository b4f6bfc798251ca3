/*
 * Launches background work for the application whenever the observed lifecycle starts or stops:
 * each start launches an AppStartTask and each stop an AppStopTask, both as coroutines on
 * GlobalScope.
 */
package com.garlano.ituner;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.GlobalScope;

/**
 * Launches background work when the observed lifecycle starts and stops.
 */
public final class ServiceLifecycleObserver implements DefaultLifecycleObserver {

    public final ItunerApplication app;

    public ServiceLifecycleObserver(ItunerApplication app) {
        this.app = app;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppStartTask(app, null));
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Launched independently: nothing here cancels or waits for the start task, so the two
        // tasks may overlap.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppStopTask(app, null));
    }
}
