/*
 * Runs one of a dozen unrelated background jobs behind a single Callable: the constructor stores
 * an input object and an integer selector, and call() switches on the selector, casts the input to
 * the type that branch expects and runs it. Selectors 0 through 10 each have their own branch and
 * every other value falls to the default branch, so a non-null input of the wrong type fails with
 * a ClassCastException at the cast. Branches 1 and 2 read shared singletons (preferences,
 * settings, storage timestamps) to decide whether to start measurement or data-usage work on
 * executors or the shared thread pool. The other branches return a value computed from their input
 * or complete a task, and most void-style branches return null.
 */
package androidx.work.impl.utils;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.P;

import com.cellrebel.sdk.database.ConnectionType;
import com.cellrebel.sdk.database.DatabaseClient;
import com.cellrebel.sdk.database.Preferences;
import com.cellrebel.sdk.database.SDKRoomDatabase;
import com.cellrebel.sdk.database.Timestamps;
import com.cellrebel.sdk.database.VideoLoadScore;
import com.cellrebel.sdk.database.dao.PreferencesDAO;
import com.cellrebel.sdk.networking.beans.response.Settings;
import com.cellrebel.sdk.utils.FileLoggingTree;
import com.cellrebel.sdk.utils.ForegroundObserver;
import com.cellrebel.sdk.utils.PreferencesManager;
import com.cellrebel.sdk.utils.SettingsManager;
import com.cellrebel.sdk.utils.Storage;
import com.cellrebel.sdk.utils.ThreadPoolProvider;
import com.cellrebel.sdk.utils.TrackingHelper;
import com.cellrebel.sdk.utils.Utils;
import com.cellrebel.sdk.utils.b;
import com.cellrebel.sdk.workers.MetaHelp;
import com.cellrebel.sdk.workers.TrackingManager;
import com.cellrebel.sdk.workers.z;
import com.google.android.datatransport.cct.internal.t;
import com.google.android.exoplayer2.audio.n;
import com.google.android.exoplayer2.mediacodec.u;
import com.google.android.exoplayer2.source.hls.playlist.d;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.k;
import com.google.firebase.crashlytics.internal.common.p_2;
import com.google.firebase.crashlytics.internal.concurrency.e;
import com.google.firebase.inappmessaging.display.internal.injection.modules.f;
import com.google.firebase.remoteconfig.internal.l;
import com.vungle.ads.internal.s0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkTaskCallable implements Callable {
    /**
     * Argument for the selected branch; its runtime type must match the one that branch casts to,
     * for example a Context in branch 2 and a TaskCompletionSource in branch 7.
     */
    public final Object input;
    /**
     * Values 0 through 10 pick a dedicated branch; any other value, negatives included, reaches
     * the default branch.
     */
    public final int taskType; // 0 for IdGenerator, 1 for ForegroundObserver, etc.

    /**
     * Both fields are final, so an instance always runs the same branch each time call() is
     * invoked.
     */
    public SdkTaskCallable(Object input, int taskType) {
        this.taskType = taskType;
        this.input = input;
    }

    /**
     * The throws clause lets an IOException from reading or closing the file in branch 9 escape;
     * branch 5 catches its own request failure and returns null instead.
     */
    @Override
    public final Object call() throws IOException {
        switch (taskType) {
            case 0:
                // Delegates wholly to a static helper and returns its result unchanged.
                return IdGenerator.b((IdGenerator) input);
            case 1: {
                ForegroundObserver observer = (ForegroundObserver) input;
                // Forces a NullPointerException for a null observer before the try block, so that
                // case is not swallowed by the catch below.
                observer.getClass();
                try {
                    long currentTimeMillis;
                    long measurementsPeriodicity;
                    long measurementsWifiPeriodicity;
                    PreferencesManager preferencesManager = PreferencesManager.r();
                    // The three flags choose the path: only when all are false does the auto-start
                    // and periodicity path run, otherwise the foreground-listener path below runs.
                    boolean isValidReachability = preferencesManager.u();
                    boolean isValidReachability2 = PreferencesManager.r().t();
                    boolean isValidReachability3 = PreferencesManager.r().s();
                    ConnectionType wifi = ConnectionType.WIFI;

                    if (!isValidReachability && !isValidReachability2 && !isValidReachability3) {
                        Settings settings = SettingsManager.d().e();
                        if (settings != null) {
                            long foregroundPeriodicity = settings.foregroundMeasurementPeriodicity();
                            // Auto-start takes precedence: when enabled, a run is scheduled after
                            // the configured delay in seconds without looking at any stored
                            // timestamps.
                            if (settings.isMeasurementsAutoStartEnabled()) {
                                long measurementsAutoStartDelay = settings.measurementsAutoStartDelay();
                                // A fresh single-thread scheduler per run; calling shutdown()
                                // right after schedule() still lets the delayed task fire under
                                // the executor's default policy, and lets the thread end
                                // afterwards.
                                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                                scheduler.schedule(new P(observer, 19), measurementsAutoStartDelay, TimeUnit.SECONDS);
                                scheduler.shutdown();
                            } else if (foregroundPeriodicity > 0) {
                                Storage storage = Storage.i();
                                if (storage != null) {
                                    boolean isWifiConnection = TrackingHelper.e().c(observer.b) == wifi;
                                    currentTimeMillis = System.currentTimeMillis();
                                    long measurementWifiTimestamp = storage.D();
                                    long measurementTimestamp = storage.F();
                                    // Periodicity is in minutes, converted to milliseconds; with
                                    // 15 it is 900000 ms, so a timestamp 10 minutes old (600000
                                    // ms) is skipped. Wi-Fi is checked against F() and cellular
                                    // against D().
                                    if (isWifiConnection && currentTimeMillis - measurementTimestamp < foregroundPeriodicity * 60 * 1000L) {
                                        Log.d("CellRebelSDK", "WiFi measurements skipped");
                                    } else if (!isWifiConnection && currentTimeMillis - measurementWifiTimestamp < foregroundPeriodicity * 60 * 1000L) {
                                        Log.d("CellRebelSDK", "Cellular measurements skipped");
                                    } else {
                                        PreferencesManager.r().f++;
                                        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                                        // Unlike the auto-start path, this one uses a fixed 5
                                        // second delay.
                                        scheduler.schedule(new P(observer, 19), 5, TimeUnit.SECONDS);
                                        scheduler.shutdown();
                                    }
                                }
                            }
                        }
                    } else {
                        // Nothing happens on this path unless storage exists and settings enable
                        // the foreground listener.
                        Storage storage2 = Storage.i();
                        if (storage2 != null) {
                            currentTimeMillis = System.currentTimeMillis();
                            Settings foregroundSettings = SettingsManager.d().e();
                            if (foregroundSettings != null && foregroundSettings.isForegroundListenerEnabled()) {
                                boolean isWifi = TrackingHelper.e().c(observer.b) == wifi;
                                long measurementWifiTimestamp2 = storage2.D();
                                long wifiMeasurementTimestamp2 = storage2.F();
                                Timestamps timestamps = storage2.l();
                                // A missing Timestamps record is replaced by a new object so the
                                // field read below cannot throw.
                                if (timestamps == null) {
                                    timestamps = new Timestamps();
                                }

                                long measurementTimestamp2 = timestamps.t;
                                measurementsPeriodicity =
                                        foregroundSettings.foregroundPeriodicity().intValue();
                                measurementsWifiPeriodicity =
                                        foregroundSettings.wifiForegroundTimer().intValue();
                                String str;
                                // Checks run in order and the first match wins; only the two
                                // branches that reach the thread pool skip the final log. Example:
                                // a 30 minute Wi-Fi timer and a last measurement 12.5 minutes ago
                                // give 750000 ms, which integer division turns into 12, so the
                                // message says 18 minutes.
                                if (isWifi &&
                                        currentTimeMillis - wifiMeasurementTimestamp2 < measurementsWifiPeriodicity * 60 * 1000L) {
                                    str = "WiFi measurements skipped, next measurement in " +
                                            (measurementsWifiPeriodicity - (currentTimeMillis - wifiMeasurementTimestamp2) / 60 / 1000) +
                                            " minutes";
                                } else if (!isWifi &&
                                        currentTimeMillis - measurementWifiTimestamp2 < measurementsPeriodicity * 60 * 1000L) {
                                    str = "Measurements skipped, next measurement in " +
                                            (measurementsPeriodicity - (currentTimeMillis - measurementWifiTimestamp2) / 60 / 1000) +
                                            " minutes";
                                } else if (currentTimeMillis - measurementTimestamp2 < 5 * 60 * 1000) {
                                    str = "Measurements skipped, next measurement in 5 minutes";
                                } else if (isWifi && currentTimeMillis - wifiMeasurementTimestamp2 < 60 * 1000L) {
                                    str = "WiFi measurements skipped";
                                } else if (isWifi || currentTimeMillis - measurementWifiTimestamp2 >= 60 * 1000L) {
                                    // Two tasks go to the shared pool; the second is handed the
                                    // same currentTimeMillis reading used for the checks above.
                                    ThreadPoolProvider.c.b(new com.cellrebel.sdk.utils.a_2(observer, isWifi, foregroundSettings));
                                    ThreadPoolProvider.c.b(new b(observer, isWifi, foregroundSettings, storage2, currentTimeMillis));
                                    // Returning here skips the log line, so a started run produces
                                    // no skip message.
                                    return null;
                                } else {
                                    str = "Cellular measurements skipped";
                                }
                                Log.d("CellRebelSDK", str);
                            }
                        }
                    }
                } catch (OutOfMemoryError | Exception ignored) {
                }
                return null;
            }
            case 2: {
                Log.d("CellRebelSDK", "Settings refresh");
                // The fetched settings are kept in the static field, and the rest of this branch
                // works on that same object through the local copy taken below.
                TrackingManager.a = SettingsManager.d().e();
                if (TrackingManager.a != null) {
                    // Store the file transfer timeout in the preferences
                    PreferencesManager preferencesManager = PreferencesManager.r();
                    long fileTransferTimeout = TrackingManager.a.fileTransferTimeoutTimer().intValue();
                    // Writes the timeout into the cached preferences row and persists it only when
                    // both the row and the DAO exist; failures are dropped so the refresh goes on.
                    try {
                        Preferences preferences = preferencesManager.b;
                        if (preferences != null) {
                            preferences.h = fileTransferTimeout;
                            PreferencesDAO preferencesDAO = preferencesManager.a;
                            if (preferencesDAO != null) {
                                preferencesDAO.a(preferences);
                            }
                        }
                    } catch (OutOfMemoryError | Exception ignored) {
                    }
                    Settings settings = TrackingManager.a;
                    // Without a database instance nothing further runs apart from the log.
                    if (DatabaseClient.c == null) {
                        Log.d("CellRebelSDK", "Measurements disabled, DB unavailable");
                    } else {
                        PreferencesManager.r().l(false);
                        if (PreferencesManager.r() == null || PreferencesManager.r().w() == null) {
                            Log.d("CellRebelSDK", "Measurements disabled, preferences unavailable");
                        } else {
                            // The logging tree is created once and reused across refreshes; input
                            // is a Context in this branch.
                            if (MetaHelp.l == null) {
                                MetaHelp.l = new FileLoggingTree((Context) input);
                            }

                            boolean isWifiConnection = false;
                            try {
                                Storage storage3 = Storage.i();
                                long measurementWifiTimestamp3 = storage3.D();
                                long measurementTimestamp3 = storage3.F();
                                Timestamps timestamps2 = storage3.l();
                                if (timestamps2 == null) {
                                    timestamps2 = new Timestamps();
                                }

                                long measurementTimestamp4 = timestamps2.t;
                                isWifiConnection = TrackingHelper.e().c((Context) input) ==
                                        ConnectionType.WIFI;
                                long currentTimeMillis = System.currentTimeMillis();
                                long measurementsPeriodicity2 =
                                        settings.foregroundPeriodicity().intValue();
                                long measurementsWifiPeriodicity2 =
                                        settings.wifiForegroundTimer().intValue();
                                // Same gating order as branch 1's listener path, with empty bodies
                                // for the skip cases; only the final else starts a measurement.
                                if (isWifiConnection &&
                                        currentTimeMillis - measurementTimestamp3 < measurementsWifiPeriodicity2 * 60 * 1000L) {
                                    // Skip WiFi measurements
                                } else if (!isWifiConnection &&
                                        currentTimeMillis - measurementWifiTimestamp3 < measurementsPeriodicity2 * 60 * 1000L) {
                                    // Skip Cellular measurements
                                } else if (currentTimeMillis - measurementTimestamp4 < 5 * 60 * 1000) {
                                    // Skip, last measurement was less than 5 minutes ago
                                } else {
                                    // The helper is created lazily and shared through the static
                                    // field.
                                    if (TrackingManager.d == null) {
                                        TrackingManager.d = new MetaHelp((Context) input);
                                    }

                                    // Work starts only while the helper's c flag is clear, and its
                                    // b flag is cleared before the reachability task is queued.
                                    if (!TrackingManager.d.c) {
                                        TrackingHelper.e().H((Context) input);
                                        TrackingManager.d.b = false;
                                        ThreadPoolProvider.c.b(new com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityTask(6));
                                        // The current time is passed to storage only when
                                        // Utils.m() returns true, with E() used on Wi-Fi and C()
                                        // on cellular.
                                        if (Utils.m()) {
                                            if (isWifiConnection) {
                                                storage3.E(currentTimeMillis);
                                            } else {
                                                storage3.C(currentTimeMillis);
                                            }
                                        }
                                    }
                                }

                                // Data-usage scheduling is gated separately, so it can run even
                                // when the measurement above was skipped. Example: a Wi-Fi
                                // periodicity of 60 minutes needs 3600000 ms since the Q
                                // timestamp.
                                long dataUsageForegroundPeriodicity =
                                        settings.dataUsageForegroundPeriodicity().intValue();
                                long dataUsageWifiPeriodicity =
                                        settings.wifiDataUsageForegroundPeriodicity().intValue();
                                // storage3.l() is read again and each result null-defaulted on its
                                // own, so each field read has an object even if the record is
                                // absent.
                                Timestamps timestamps3 = storage3.l();
                                if (timestamps3 == null) {
                                    timestamps3 = new Timestamps();
                                }

                                long dataUsageForegroundTimestamp = timestamps3.F;
                                Timestamps timestamps4 = storage3.l();
                                if (timestamps4 == null) {
                                    timestamps4 = new Timestamps();
                                }

                                long dataUsageWifiTimestamp = timestamps4.Q;
                                if (settings.dataUsage() && (isWifiConnection && currentTimeMillis - dataUsageWifiTimestamp >= dataUsageWifiPeriodicity * 60 * 1000L || !isWifiConnection && currentTimeMillis - dataUsageForegroundTimestamp >= dataUsageForegroundPeriodicity * 60 * 1000L)) {
                                    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                                    // The data-usage job starts 60 seconds after scheduling, on
                                    // its own single-thread scheduler.
                                    scheduler.schedule(new z((Context) input, 0), 60, TimeUnit.SECONDS);
                                    scheduler.shutdown();
                                    if (Utils.m()) {
                                        if (isWifiConnection) {
                                            storage3.w(currentTimeMillis);
                                        } else {
                                            storage3.v(currentTimeMillis);
                                        }
                                    }
                                }
                                Preferences currentPreferences = PreferencesManager.r().b;
                                // TrackingManager.c() runs only when cached preferences exist and
                                // their z flag is set.
                                if (currentPreferences != null && currentPreferences.z) {
                                    TrackingManager.c();
                                }
                            } catch (OutOfMemoryError | Exception ex) {
                                Log.d("CellRebelSDK", "Measurements not started, exception: " + ex.toString());
                            }
                        }
                    }
                } else {
                    Log.d("CellRebelSDK", "Settings not available");
                }
                return null;
            }
            case 3: {
                // Saves the score through the DAO only when the database instance exists; any
                // exception is dropped and null is returned.
                VideoLoadScore videoLoadScore = (VideoLoadScore) input;
                try {
                    SDKRoomDatabase database = DatabaseClient.c;
                    if (database != null) {
                        database.videoScoreDao().a(videoLoadScore);
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
            case 4: {
                k controller = ((p_2) input).g;
                // Throws a NullPointerException early if the controller is missing.
                controller.getClass();
                e.a();
                n markerHolder = controller.c_3;
                com.google.firebase.crashlytics.internal.persistence.c markerFiles =
                        (com.google.firebase.crashlytics.internal.persistence.c) markerHolder.c_3;
                String markerName = (String) markerHolder.b_3;
                // When a file with that name exists in the directory, it is deleted and true is
                // returned whatever delete() reports, so the file is only found on the first check
                // after it was written.
                if (new File((File) markerFiles.c_3, markerName).exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                    }
                    com.google.firebase.crashlytics.internal.persistence.c markerFiles2 =
                            (com.google.firebase.crashlytics.internal.persistence.c) markerHolder.c_3;
                    new File((File) markerFiles2.c_3, markerName).delete();
                    return true;
                } else {
                    // With no file, the result is true only if an identifier exists and j.c
                    // accepts it; a null identifier gives false.
                    String identifier = controller.e();
                    return identifier != null && controller.j.c(identifier);
                }
            }
            case 5: {
                t requestSource = (t) ((n) input).c_3;
                d settingsClient = (d) requestSource.f;
                com.google.firebase.crashlytics.internal.settings.c requestData =
                        (com.google.firebase.crashlytics.internal.settings.c) requestSource.b;
                String str = (String) settingsClient.c_3;
                e.b();
                JSONObject jSONObject = null;
                try {
                    // Query parameters come from the request data and are kept so they can be
                    // logged below.
                    HashMap queryParamsFor = d.F(requestData);
                    u requestFactory = (u) settingsClient.d;
                    requestFactory.getClass();
                    f request = new f();
                    request.b = str;
                    request.c_3 = queryParamsFor;
                    // Headers go into a new map on the request object before d.o is given the same
                    // request data.
                    request.d_3 = new HashMap();
                    ((HashMap) request.d_3).put("User-Agent", "Crashlytics Android SDK/19.3.0");
                    ((HashMap) request.d_3).put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
                    d.o(request, requestData);
                    String str1 = "Requesting settings from " + str;
                    // Level 3 is DEBUG and level 2 is VERBOSE, so the URL and the parameters are
                    // logged only when those levels are enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", str1, null);
                    }
                    String str2 = "Settings query params were: " + queryParamsFor;
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", str2, null);
                    }
                    jSONObject = settingsClient.I(request.G());
                } catch (IOException ex) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", ex);
                }
                return jSONObject;
            }
            case 6: {
                com.google.firebase.inappmessaging.internal.f messagingSource = (com.google.firebase.inappmessaging.internal.f) input;
                // Returns the source's d field as it stands, without any further work.
                return messagingSource.d;
            }
            case 7: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) input;
                // Completes the task with a null result; calling setResult on a task that is
                // already complete throws IllegalStateException.
                taskCompletionSource.setResult(null);
                return null;
            }
            case 8: {
                com.google.firebase.remoteconfig.f remoteConfig = (com.google.firebase.remoteconfig.f) input;
                // Passes the fixed name "firebase" and returns whatever comes back.
                return remoteConfig.b("firebase");
            }
            case 9: {
                l holder = (l) input;
                // Holding the holder's monitor orders this read against other code that
                // synchronizes on the same holder.
                synchronized (holder) {
                    FileInputStream fileInputStream = null;
                    Object config = null;
                    try {
                        fileInputStream = holder.a.openFileInput(holder.b);
                        // The buffer is sized from available() and the bytes are decoded as UTF-8
                        // before JSON parsing.
                        byte[] buffer = new byte[fileInputStream.available()];
                        fileInputStream.read(buffer, 0, buffer.length);
                        config = com.google.firebase.remoteconfig.internal.d.a(new JSONObject(new String(buffer, "UTF-8")));
                    } catch (JSONException | FileNotFoundException ignored) {
                    } finally {
                        // The stream is closed on every path once opened, and an IOException from
                        // close() also leaves call().
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    }
                    return config;
                }
            }
            case 10: {
                kotlin.f value = (kotlin.f) input;
                // Delegates to a static helper with the cast value and returns its result.
                return s0.b(value);
            }
            default: {
                com.vungle.ads.internal.session.c session =
                        (com.vungle.ads.internal.session.c) input;
                // Every selector outside 0 through 10 ends here, so the input must be a session
                // object.
                return com.vungle.ads.internal.session.c.a(session);
            }
        }
    }
}
