/*
 * Static holder of the kotlinx main and default dispatchers, fetched once when the class
 * initializes.
 */
package com.garlano.ituner.media.service2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class CoroutineDispatchers {

    public static final MainCoroutineDispatcher mainDispatcher;
    public static final CoroutineDispatcher defaultDispatcher;

    static {
        mainDispatcher = Dispatchers.getMain();
        defaultDispatcher = Dispatchers.getDefault();

        // Assigning before the declaration is legal for a blank static final; dispatcher is simply
        // the main dispatcher under another name.
        dispatcher = mainDispatcher;
    }
    public static final MainCoroutineDispatcher dispatcher;
}
