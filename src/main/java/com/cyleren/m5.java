package com.cyleren;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The measurement SDK's core: the application it runs in, its stored state (the API key, the
 * collection consent, whether its tasks were initialised) and how its task commands are started.
 */
public final class m5 {

    public static final m5 R4 = new m5();

    /** The SDK's job service; tasks go to the job scheduler only when the app declares it. */
    public static final String JOB_SERVICE = "com.cyleren.sdk.data.task.JobSchedulerTaskExecutorService";

    public static final String KEY_API_KEY = "API_KEY";
    public static final String KEY_CONSENT_GIVEN = "CONSENT_GIVEN";
    public static final String KEY_TASKS_INITIALISED = "TASKS_INITIALISED";

    /** The application, set once by the first caller that has it. */
    public Application a;

    private SharedPreferences preferences;

    private final Scheduling scheduling = new Scheduling();

    private m5() {
    }

    /** Keeps the application unless one is already set. */
    public void D(Application application) {
        if (a == null) {
            a = application;
        }
    }

    /** Opens the SDK's stored state once the application is known. */
    public synchronized void N() {
        if (preferences == null && a != null) {
            preferences = a.getSharedPreferences("cyleren_sdk", Context.MODE_PRIVATE);
        }
    }

    /** How the task commands are started. */
    public Scheduling w0() {
        return scheduling;
    }

    /** The stored state; N() must have run with the application set. */
    public SharedPreferences preferences() {
        N();
        return preferences;
    }

    /** How the SDK's task commands reach its services. */
    public final class Scheduling {

        /** True when the app declares the SDK's job service, so commands run as jobs. */
        public boolean f() {
            try {
                a.getPackageManager().getServiceInfo(new ComponentName(a, JOB_SERVICE), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
