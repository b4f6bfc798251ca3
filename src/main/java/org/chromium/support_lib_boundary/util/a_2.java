package org.chromium.support_lib_boundary.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

/**
 * Shared helpers: running a measurement SDK command as a job.
 */
public final class a_2 {

    private a_2() {
    }

    /** Runs the measurement SDK's command (its extras) as a job of the SDK's job service, at once. */
    public static void a(Context context, Bundle extras) {
        JobInfo job = new JobInfo.Builder(extras.getString("EXECUTION_TYPE", "").hashCode(),
                new ComponentName(context, com.cyleren.m5.JOB_SERVICE))
                .setTransientExtras(extras)
                .setOverrideDeadline(0)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
