package com.garlano.ituner.media.service2;

import kotlinx.coroutines.z0;

public abstract class CoroutineDispatchers {

    public static final z0 mainDispatcher;
    public static final kotlinx.coroutines.scheduling.d defaultDispatcher;

    static {
        mainDispatcher = kotlinx.coroutines.internal.n.a;
        defaultDispatcher = kotlinx.coroutines.T.b;

        // Assigned after mainDispatcher, so dispatcher holds that same instance.
        dispatcher = mainDispatcher;
    }
    public static final z0 dispatcher;
}
