package com.cyleren.sdk.data.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.cyleren.B6;
import com.cyleren.d1;
import com.cyleren.m5;

/**
 * The measurement SDK's task service: runs the command of each start (SET_CONSENT stores the
 * CONSENT_GIVEN extra, INITIALISE_TASKS marks the tasks initialised) and stops once it is done.
 */
public class TaskSdkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        m5 core = m5.R4;
        core.D(getApplication());
        d1 command = intent == null ? null : B6.F(intent.getExtras());
        if (command == d1.SET_CONSENT) {
            core.preferences().edit().putBoolean(m5.KEY_CONSENT_GIVEN, intent.getBooleanExtra("CONSENT_GIVEN", false)).apply();
        } else if (command == d1.INITIALISE_TASKS) {
            core.preferences().edit().putBoolean(m5.KEY_TASKS_INITIALISED, true).apply();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
