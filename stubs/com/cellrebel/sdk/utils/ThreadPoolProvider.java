// Stand-in for the CellRebel SDK's ThreadPoolProvider (com.cellrebel.sdk.utils, not served by any
// registry): c.a() runs tasks one after another on one background thread, c.b() runs them at once
// on a pool.
package com.cellrebel.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolProvider {
    public static final ThreadPoolProvider c = new ThreadPoolProvider();

    private final ExecutorService serial = Executors.newSingleThreadExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void a(Runnable task) {
        serial.execute(task);
    }

    public void b(Runnable task) {
        pool.execute(task);
    }
}
