package com.cyleren.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.cyleren.B6;
import com.cyleren.d1;
import com.cyleren.m5;
import com.cyleren.sdk.data.task.TaskSdkService;

/**
 * The measurement SDK's entry points: whether it can run on this device, starting it with its
 * API key, and its data collection consent (b tells it, c gives it).
 */
public final class a_2 {

    /** The SDK runs from Android 5 (API 21) on. */
    public static final boolean a = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private a_2() {
    }

    /** Keeps the API key and has the SDK's tasks initialised. */
    public static void a(Context context, String apiKey) {
        m5 core = core(context);
        core.preferences().edit().putString(m5.KEY_API_KEY, apiKey).apply();
        Bundle extras = new Bundle();
        B6.E(extras, d1.INITIALISE_TASKS);
        start(context, extras);
    }

    /** Whether data collection has consent. */
    public static boolean b(Context context) {
        return core(context).preferences().getBoolean(m5.KEY_CONSENT_GIVEN, false);
    }

    /** Gives data collection its consent. */
    public static void c(Context context) {
        core(context);
        Bundle extras = new Bundle();
        B6.E(extras, d1.SET_CONSENT);
        extras.putBoolean("CONSENT_GIVEN", true);
        start(context, extras);
    }

    private static m5 core(Context context) {
        m5 core = m5.R4;
        core.D((Application) context.getApplicationContext());
        core.N();
        return core;
    }

    /** Sends the command to the SDK's job service when the app has one, else to its task service. */
    private static void start(Context context, Bundle extras) {
        if (m5.R4.w0().f()) {
            org.chromium.support_lib_boundary.util.a_2.a(context, extras);
        } else {
            context.startService(new Intent(context, TaskSdkService.class).putExtras(extras));
        }
    }
}
