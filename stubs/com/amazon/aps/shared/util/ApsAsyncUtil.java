// Stand-in for com.amazon.aps.shared.util.ApsAsyncUtil (Amazon APS SDK): runs a task off the main thread.
package com.amazon.aps.shared.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ApsAsyncUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ApsAsyncUtil() {
    }

    public static <T> Future<T> execute(ApsReturnRunnable<T> task) {
        return EXECUTOR.submit(task::run);
    }

    public interface ApsReturnRunnable<T> {
        T run();
    }
}
