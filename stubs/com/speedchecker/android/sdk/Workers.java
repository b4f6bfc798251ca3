// Stand-in for the Speedchecker SDK's Workers (com.speedchecker.android.sdk, not served by any
// registry): its background jobs. Each needs Speedchecker's servers, which this build has not, so a
// job given a CallbackToFutureAdapter completer completes it as failed; the returned tag names the job.
package com.speedchecker.android.sdk;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

public final class Workers {
    private Workers() {
    }

    @SuppressWarnings("unchecked")
    static Object complete(String name, Object completer) {
        if (completer instanceof CallbackToFutureAdapter.Completer) {
            ((CallbackToFutureAdapter.Completer<Object>) completer).set(ListenableWorker.Result.failure());
        }
        return name;
    }

    public static class AkamaiWorker {
        public static Object a(AkamaiWorker worker, Object completer) {
            return complete("AkamaiWorker", completer);
        }
    }

    public static class BackupWorker {
        public static Object a(BackupWorker worker, Object completer) {
            return complete("BackupWorker", completer);
        }
    }

    public static class ConfigWorker {
        public static Object a(ConfigWorker worker, Object completer) {
            return complete("ConfigWorker", completer);
        }
    }

    public static class PassiveWorker {
        public static Object a(PassiveWorker worker, Object completer) {
            return complete("PassiveWorker", completer);
        }
    }
}
