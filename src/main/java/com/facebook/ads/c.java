/*
 * Runs one of thirty deferred actions on a single stored object, choosing the action from the
 * integer id given at construction. Each case casts the target to the type it expects, so pairing
 * an id with an object of another type fails with a ClassCastException only when run() executes.
 * Cases 7 and 9 loop until their thread is interrupted. Case 11 can post this same instance back
 * to a Handler. Both kinds therefore tie up or reuse the thread they run on. The instance holds no
 * other state, so it can be run again.
 */
package com.facebook.ads;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.O;
import androidx.core.provider.l;
import androidx.core.view.n0;
import androidx.core.view.y;
import androidx.customview.widget.e;
import androidx.media3.exoplayer.drm.v;
import androidx.media3.exoplayer.source.G;
import androidx.media3.extractor.ogg.i;

import com.garlano.ituner.media.service2.queue.PlayQueue;
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.criteo.publisher.csm.s;
import com.criteo.publisher.d;
import com.criteo.publisher.util.q;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.exoplayer2.audio.n;
import com.google.android.exoplayer2.mediacodec.u;
import com.google.android.exoplayer2.upstream.A;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.inappmessaging.display.internal.f;
import com.google.firebase.inappmessaging.display.internal.h;
import com.google.firebase.inappmessaging.display.internal.o;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.network.g;
import com.google.firebase.remoteconfig.internal.k;
import com.iab.omid.library.tappx.Omid;
import com.cyleren.B6;
import com.cyleren.G7;
import com.cyleren.H2;
import com.cyleren.I3;
import com.cyleren.K3;
import com.cyleren.L3;
import com.cyleren.M7;
import com.cyleren.O1;
import com.cyleren.S2;
import com.cyleren.T2;
import com.cyleren.Y2;
import com.cyleren.g5;
import com.cyleren.l6;
import com.cyleren.s5;
import com.cyleren.t1;
import com.tappx.a.O2;
import com.tappx.a.P7;
import com.tappx.a.j;
import com.tappx.a.k4;
import com.tappx.a.q2;
import com.tappx.a.q6;
import com.tappx.a.r;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;

import io.grpc.internal.L;
import io.grpc.internal.P;
import io.grpc.internal.R0;
import io.grpc.internal.T;
import io.grpc.internal.Z0;
import io.grpc.internal.t0;
import io.grpc.l0;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ScheduledExecutorService;

/** Runs one of several deferred tasks on {@code target}, chosen by {@code taskId}. */
public final class c implements Runnable {
    /**
     * Object acted on by the selected case; its runtime type must match the cast in that case, and
     * the default branch expects an R0.
     */
    public final Object target;
    /**
     * Selects the case in run(); ids 0 to 28 have their own branch and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int taskId;

    /**
     * Takes the target first and the id second.
     */
    public c(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Rebuilds the media view in a fixed order: drop children and the old component
                // API, create a new media view API from a loader for the view's context, attach
                // it, then initialize it with the saved constructor parameters and the view
                // itself.
                MediaView mediaView = (MediaView) this.target;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }
            case 1:
                ((A) this.target).onLoaderReleased();
                return;
            case 2: {
                PlayQueue playQueue = (PlayQueue) this.target;
                // The flag is cleared before either branch below runs, so it ends up false on
                // every path, including the one that does nothing.
                playQueue.settlingPosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) playQueue.behavior;
                e dragHelper = bottomSheetBehavior.M;
                // When the drag helper is absent or its f() returns false, the target state is
                // applied through C() only while field L equals 2. When f() returns true, the
                // queue's own settleToState handles it.
                if (dragHelper == null || !dragHelper.f()) {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.C(playQueue.targetState);
                        return;
                    }
                    return;
                }
                playQueue.settleToState(playQueue.targetState);
                return;
            }
            case 3: {
                View endIconView = ((TextInputLayout) this.target).d_3.i_2;
                // The click fires the end icon's handler. jumpDrawablesToCurrentState then snaps
                // its drawables to their current state instead of animating.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            case 4: {
                com.google.firebase.inappmessaging.display.b display = (com.google.firebase.inappmessaging.display.b) this.target;
                f fiamWindowManager = display.j.h;
                d activeBinding = fiamWindowManager.a;
                // Counts as active only when a binding is already recorded and its view is shown;
                // a null record means a new message may be displayed.
                boolean isActive = activeBinding == null ? false : activeBinding.k().isShown();
                d binding = display.g;
                if (isActive) {
                    com.google.firebase.inappmessaging.display.internal.c.d("Fiam already active. Cannot show new Fiam.");
                } else {
                    Activity activity = display.h;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        com.google.firebase.inappmessaging.display.internal.c.d("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                    } else {
                        h config = binding.g();
                        // Width, height, flags and gravity all come from the binding's config;
                        // with insets read before the view is added.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(config.g.intValue(), config.h.intValue(), 1003, config.e.intValue(), -3);
                        Rect insets = f.a(activity);
                        // When the gravity contains all bits of 48, the window is shifted down by
                        // the top inset read above.
                        if ((config.f.intValue() & 48) == 48) {
                            layoutParams.y = insets.top;
                        }
                        layoutParams.dimAmount = 0.3f;
                        layoutParams.gravity = config.f.intValue();
                        layoutParams.windowAnimations = 0;
                        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                        // Insets are read again after the view is attached, and the second reading
                        // is used only for logging.
                        windowManager.addView(binding.k(), layoutParams);
                        Rect updatedInsets = f.a(activity);
                        com.google.firebase.inappmessaging.display.internal.c.c("Inset (top, bottom)", updatedInsets.top, updatedInsets.bottom);
                        com.google.firebase.inappmessaging.display.internal.c.c("Inset (left, right)", updatedInsets.left, updatedInsets.right);
                        // A touch listener is installed only for bindings of class a_2. A width of
                        // -1 gets the simpler o listener; any other width gets e, which also
                        // receives the layout params and window manager.
                        if (binding instanceof com.google.firebase.inappmessaging.display.internal.bindingwrappers.a_2) {
                            q dismissCallback = new q(binding, 10);
                            o touchListener = config.g.intValue() == -1 ? new o(binding.h(), dismissCallback) : new com.google.firebase.inappmessaging.display.internal.e(binding.h(), dismissCallback, layoutParams, windowManager, binding);
                            binding.h().setOnTouchListener(touchListener);
                        }
                        // Recording the binding makes the next run of this case see it as active
                        // and refuse to show another message.
                        fiamWindowManager.a = binding;
                    }
                }
                // This check sits outside the branches above, so it runs even when the message was
                // refused or the activity was finishing.
                if (binding.g().j) {
                    com.google.firebase.inappmessaging.display.d displayController = display.j;
                    View bindingView = binding.k();
                    // The view is made transparent, measured, then moved up by its own measured
                    // height over 1 ms. A height of 120 gives translationY -120. The n0 listener
                    // gets the view and the controller's j field.
                    bindingView.setAlpha(0.0f);
                    bindingView.measure(-2, -2);
                    Point point = new Point(0, bindingView.getMeasuredHeight() * -1);
                    bindingView.animate().translationX((float) point.x).translationY((float) point.y).setDuration(1).setListener(new n0(3, bindingView, displayController.j));
                    return;
                }
                return;
            }
            case 5: {
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // Sets u only when l is still null; once l is set this case does nothing.
                if (appStartTrace.l == null) {
                    appStartTrace.u = true;
                    return;
                }
                return;
            }
            case 6: {
                k remoteConfigClient = (k) this.target;
                // Proceeds only when a() is true. If the current time from n is still before the
                // date in the metadata's field b, it calls h() instead of starting a request.
                if (remoteConfigClient.a()) {
                    com.google.firebase.remoteconfig.internal.h backoffMetadata = remoteConfigClient.o.b();
                    if (new Date(remoteConfigClient.n.currentTimeMillis()).before(backoffMetadata.b)) {
                        remoteConfigClient.h();
                        return;
                    }
                    com.google.firebase.installations.c installations = (com.google.firebase.installations.c) remoteConfigClient.i;
                    Task idTask = installations.d();
                    Task tokenTask = installations.c();
                    // whenAllComplete finishes once both tasks are done, whether they succeed or
                    // fail. The continuation G, built with both tasks, then runs on executor f.
                    Task installationsTask = Tasks.whenAllComplete(idTask, tokenTask);
                    G continuation = new G(remoteConfigClient, idTask, tokenTask, 15);
                    ScheduledExecutorService executor = remoteConfigClient.f;
                    Task requestTask = installationsTask.continueWithTask(executor, continuation);
                    // The final handler also waits on whenAllComplete. It therefore runs on
                    // executor f after the request task succeeds or fails, and receives that task.
                    Tasks.whenAllComplete(requestTask).continueWith(executor, new com.google.android.exoplayer2.analytics.h(26, remoteConfigClient, requestTask));
                    return;
                }
                return;
            }
            case 7: {
                s networkMonitor = (s) this.target;
                // The type read here is the baseline for change detection. It is reported once as
                // NETWORK_DETECTED, with the elapsed value from p(), only if a listener is set at
                // this moment.
                y networkType = ((com.google.android.exoplayer2.source.hls.playlist.d) networkMonitor.d).e();
                n listener = (n) networkMonitor.c_3;
                if (listener != null) {
                    Y2[] parameters = {new Y2("TYPE", networkType.b), new Y2("SUBTYPE", networkType.c)};
                    long elapsed = ((t1) listener.c_3).p();
                    ((com.airbnb.lottie.animation.content.c) listener.b_3).b("NETWORK_DETECTED", parameters, elapsed);
                }
                // Polls until the thread is interrupted, calling g5.j(300L) after each check. A
                // type of 1 and subtype of 13 changing to 1 and 3 counts as a change because
                // either field differing is enough.
                while (!Thread.currentThread().isInterrupted()) {
                    y currentType = ((com.google.android.exoplayer2.source.hls.playlist.d) networkMonitor.d).e();
                    int subtype = currentType.c;
                    int type = currentType.b;
                    if (networkType.b != type || networkType.c != subtype) {
                        n changeListener = (n) networkMonitor.c_3;
                        if (changeListener != null) {
                            Objects.toString(currentType);
                            Y2[] changeParameters = {new Y2("TYPE", type), new Y2("SUBTYPE", subtype)};
                            t1 test = (t1) changeListener.c_3;
                            long elapsed = test.p();
                            ((com.airbnb.lottie.animation.content.c) changeListener.b_3).b("NETWORK_CHANGED", changeParameters, elapsed);
                            // After each reported change, t is set on the listener's test object.
                            test.t = true;
                        }
                        // The baseline moves to the new type, so each transition is reported once
                        // rather than on every poll.
                        networkType = currentType;
                    }
                    g5.j(300L);
                }
                return;
            }
            case 8: {
                // Every event from this worker carries the current thread's name.
                Y2[] threadParameters = {new Y2("THREAD_NAME", Thread.currentThread().getName())};
                H2 downloadTest = (H2) this.target;
                T2 baseTest = downloadTest;
                BufferedInputStream bufferedInputStream = null;
                HttpURLConnection connection = null;
                try {
                    downloadTest.I.l(Thread.currentThread());
                    // No event is sent and no connection is opened until n.await() returns.
                    downloadTest.n.await();
                    downloadTest.d("THREAD_STARTED", threadParameters);
                    connection = downloadTest.D.a();
                    // getAndSet lets only the first worker to reach this point stamp the start
                    // time i; later workers leave it unchanged.
                    if (!baseTest.v.getAndSet(true)) {
                        baseTest.i = SystemClock.elapsedRealtime();
                    }
                    connection.connect();
                    byte[] buffer = new byte[8192];
                    bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    // This first read is not counted. Only reads inside the loop are passed to
                    // H2.j.
                    bufferedInputStream.read(buffer);
                    while (!Thread.currentThread().isInterrupted()) {
                        int read = bufferedInputStream.read(buffer);
                        // Stops on end of stream or when field d is set, without any further
                        // accounting.
                        if (read == -1 || downloadTest.d) {
                            break;
                        }
                        // When h(DOWNLOAD) holds, e() runs and any previous timer in q is
                        // cancelled and replaced. Task s is then scheduled at once. An
                        // IllegalStateException from schedule() is swallowed and the loop ends.
                        if (baseTest.h(S2.DOWNLOAD)) {
                            baseTest.e();
                            Timer timer = baseTest.q;
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            baseTest.q = timer;
                            try {
                                timer.schedule(baseTest.s, 0L);
                            } catch (IllegalStateException ignored) {
                                // timer already cancelled; nothing more to schedule
                            }
                            break;
                        }
                        // Adds this chunk's byte count to the test's totals.
                        H2.j(downloadTest, read);
                        // Reaching the threshold sets the shared flag L, reports it and ends this
                        // worker's loop.
                        if (downloadTest.f(S2.DOWNLOAD)) {
                            downloadTest.L.set(true);
                            downloadTest.d("DOWNLOAD_THRESHOLD_REACHED", threadParameters);
                            break;
                        }
                    }
                } catch (Exception exception) {
                    // Any failure, including an interrupted wait, is handed to c() instead of
                    // propagating, so the cleanup and events below still run.
                    downloadTest.c(exception);
                } finally {
                    downloadTest.I.s(Thread.currentThread());
                    B6.F(bufferedInputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // k() runs after the stream is closed and the connection dropped, on both the
                    // normal and the failing path.
                    downloadTest.k();
                }
                downloadTest.d("THREAD_FINISHED", threadParameters);
                // L may have been set by this or by another worker, so a(DOWNLOAD) can run on a
                // worker that never reached the threshold itself.
                if (downloadTest.L.get()) {
                    downloadTest.a(S2.DOWNLOAD);
                }
                return;
            }
            case 9: {
                // Snapshot taken once. Every later sample is a cumulative delta since this point,
                // not a per-interval amount.
                androidx.media3.exoplayer.video.n initialTraffic = ((androidx.appcompat.app.k) ((g) this.target).c).a();
                while (!Thread.currentThread().isInterrupted()) {
                    androidx.media3.exoplayer.video.n currentTraffic = ((androidx.appcompat.app.k) ((g) this.target).c).a();
                    // Example: a baseline of 1,000,000 bytes and a current count of 3,097,152 give
                    // 2,097,152 downloaded, which is 2.00 MB.
                    long downloaded = currentTraffic.a - initialTraffic.a;
                    long uploaded = currentTraffic.b - initialTraffic.b;
                    androidx.media3.exoplayer.video.n trafficDelta = new androidx.media3.exoplayer.video.n(downloaded, uploaded);
                    String.format(Locale.US, "[DOWNLOAD] %.02f MB - [UPLOAD] %.02f MB", new Object[]{Double.valueOf(downloaded / 1048576.0d), Double.valueOf(uploaded / 1048576.0d)});
                    G7 collector = (G7) ((com.criteo.publisher.h) ((g) this.target).f).b;
                    // The sample time is measured from the collector's t on the uptime clock.
                    long uptimeMillis = SystemClock.uptimeMillis() - collector.t;
                    // Appends while holding the list's own lock, so code that locks m elsewhere
                    // sees whole samples.
                    synchronized (collector.m) {
                        collector.m.add(new K3(trafficDelta, uptimeMillis));
                    }
                    // The pause between samples is the target's field b, passed to g5.j.
                    g5.j(((g) this.target).b);
                }
                return;
            }
            case 10:
                // q() runs only after n.await() returns. An interrupt or broken barrier is
                // reported through c() and the interrupt flag is restored for the thread's owner.
                try {
                    ((L3) this.target).n.await();
                    ((L3) this.target).q();
                    return;
                } catch (InterruptedException | BrokenBarrierException exception) {
                    ((L3) this.target).c(exception);
                    Thread.currentThread().interrupt();
                    return;
                }
            case 11: {
                s5 sampler = (s5) this.target;
                // Throughput is computed from the byte count since g over the time since f.
                long totalBytes = I3.a(sampler.e, sampler.d, false);
                double elapsedSeconds = (SystemClock.elapsedRealtime() - sampler.f) / 1000.0d;
                long startBytes = sampler.g;
                double transferred = (double) (totalBytes - startBytes);
                // Needs positive elapsed time, a positive byte delta and a non-zero starting count
                // g. If any is missing, no sample is recorded but the reposting below still
                // applies.
                if (elapsedSeconds > 0.0d && transferred > 0.0d && startBytes > 0) {
                    // Gives kilobits per second: 500,000 bytes over 2 s is 500 / 2 * 8 = 2000.
                    double throughput = ((transferred / 1000.0d) / elapsedSeconds) * 8.0d;
                    com.google.android.exoplayer2.extractor.mkv.b listener = sampler.c;
                    if (listener != null && throughput > 0.0d) {
                        v estimator = (v) listener.c_3;
                        ((ArrayList) estimator.f).add(Double.valueOf(throughput));
                        // Samples keep accumulating after an estimate is fixed, but once c_3 is
                        // set no further estimation is attempted.
                        if (!estimator.c_3) {
                            ArrayList history = (ArrayList) estimator.f;
                            // Estimation starts at 30 samples. The newest 30 are copied newest
                            // first, so position 0 holds the latest value.
                            if (history.size() >= 30) {
                                ArrayList<Double> samples = new ArrayList<>();
                                for (int position = history.size() - 1; position >= history.size() - 30; position--) {
                                    samples.add((Double) history.get(position));
                                }
                                // Count local peaks among the newest samples and the widest spacing between them
                                int lastPeak = -1;
                                int index = 0;
                                int peakCount = 0;
                                int maxGap = 0;
                                // Each pass looks at three neighbours and then advances by one. A
                                // middle value is a peak when it is strictly above both neighbours
                                // and at least one of the two differences is 5% of it or more.
                                while (true) {
                                    int middle = index + 1;
                                    if (middle >= samples.size() - 1) {
                                        break;
                                    }
                                    double value = samples.get(middle);
                                    double rise = value - samples.get(index);
                                    index += 2;
                                    double fall = value - samples.get(index);
                                    if (!(rise <= 0.0d) && !(fall <= 0.0d)
                                            && (!(rise / value < 0.05d) || !(fall / value < 0.05d))) {
                                        peakCount++;
                                        // The first peak's gap is its distance from the start.
                                        // Later gaps are distances between consecutive peaks, so
                                        // peaks at 3 and 9 give a maxGap of 6.
                                        if (lastPeak == -1) {
                                            index = middle;
                                            maxGap = index;
                                            lastPeak = maxGap;
                                            continue;
                                        }
                                        int gap = middle - lastPeak;
                                        if (gap > maxGap) {
                                            maxGap = gap;
                                        }
                                        index = middle;
                                        lastPeak = index;
                                        continue;
                                    }
                                    index = middle;
                                }
                                // Window size is 10 with no peaks. With 10 or more peaks
                                // ceil(30/peaks) is below 4, and a maxGap under 10 skips averaging
                                // entirely; otherwise the size stays 10. With fewer peaks it is
                                // ceil(30/peaks) capped at 10: 5 peaks give 6 and 2 peaks give 10.
                                double windowSize = 10.0d;
                                average:
                                {
                                    if (peakCount != 0) {
                                        double ceil = Math.ceil(30.0d / peakCount);
                                        if (ceil < 4.0d) {
                                            if (maxGap < 10) {
                                                break average;
                                            }
                                        } else {
                                            if (!(ceil > 10.0d)) {
                                                windowSize = ceil;
                                            }
                                            if (windowSize < 4.0d) {
                                                windowSize = 4.0d;
                                            }
                                        }
                                    }
                                    // Slide a moving average until enough consecutive windows stay stable
                                    int step = (int) windowSize;
                                    int start = 0;
                                    int stableCount = 0;
                                    double baseline = 0.0d;
                                    double previous = 0.0d;
                                    double drift = 0.0d;
                                    double stableSum = 0.0d;
                                    double estimate;
                                    while (true) {
                                        int end = start + step;
                                        if (end >= samples.size()) {
                                            estimate = 0.0d;
                                            break;
                                        }
                                        double total = 0.0d;
                                        for (int position = start; position < end; position++) {
                                            total = samples.get(position) + total;
                                        }
                                        double windowAverage = total / step;
                                        // The first window, or the first after a reset, becomes
                                        // the baseline and counts as one stable window. This also
                                        // keeps a zero baseline out of the division below.
                                        if (baseline == 0.0d) {
                                            start++;
                                            drift = 0.0d;
                                            baseline = windowAverage;
                                            previous = baseline;
                                            stableSum = previous;
                                            stableCount = 1;
                                            continue;
                                        }
                                        if (previous != 0.0d) {
                                            // Drift sums each window's relative change from the
                                            // previous window, for example going from 100 to 104
                                            // adds 0.04.
                                            drift += (windowAverage - previous) / previous;
                                        }
                                        boolean reset;
                                        // A window within 15% of the baseline extends the stable
                                        // run. Otherwise the run resets and the next window
                                        // becomes the new baseline.
                                        if (Math.abs((windowAverage - baseline) / baseline) <= 0.15d) {
                                            stableSum += windowAverage;
                                            stableCount++;
                                            // After 10 stable windows, an accumulated drift within
                                            // about 5% yields the mean of those windows. Larger
                                            // drift starts over.
                                            if (stableCount < 10) {
                                                reset = false;
                                            } else {
                                                if (Math.abs(drift) <= 0.049999999999999996d) {
                                                    estimate = stableSum / stableCount;
                                                    break;
                                                }
                                                reset = true;
                                            }
                                        } else {
                                            reset = true;
                                        }
                                        if (reset) {
                                            baseline = 0.0d;
                                            drift = 0.0d;
                                            stableSum = 0.0d;
                                            stableCount = 0;
                                        }
                                        start++;
                                        previous = windowAverage;
                                    }
                                    // Only a positive estimate with a non-null d_3 is published to
                                    // the static I3.i and closes estimation. A zero result leaves
                                    // it open for the next sample.
                                    if (estimate > 0.0d && (u) estimator.d_3 != null) {
                                        estimator.c_3 = true;
                                        I3.i = estimate;
                                    }
                                }
                            }
                        }
                    }
                }
                // While h stays true, this same runnable is reposted every 50 ms, but only if the
                // handler's looper thread is still alive.
                if (sampler.h) {
                    Handler handler = sampler.b;
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.postDelayed(this, 50);
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                l6 probe = (l6) this.target;
                ((M7) probe.c.c_3).n.o("TIMEOUT_REACHED", null);
                Thread.currentThread().getId();
                Looper.myLooper();
                Looper.getMainLooper();
                // getAndSet ensures the collected results reach D() at most once, even if another
                // path sets h as well.
                if (!probe.h.getAndSet(true)) {
                    ArrayList results = probe.f;
                    probe.c.D(results);
                }
                // shutdownNow on g comes after the results are handed over; a() runs last.
                probe.g.shutdownNow();
                probe.a();
                return;
            }
            case 13: {
                i layoutWaiter = (i) this.target;
                // A view counts as unmeasured only when both height and width are 0 or less. Such
                // views get a pre-draw listener built from this runnable and the view.
                for (View view : (View[]) layoutWaiter.d) {
                    if (view.getHeight() <= 0 && view.getWidth() <= 0) {
                        view.getViewTreeObserver().addOnPreDrawListener(new q6(this, view));
                    } else if (--layoutWaiter.c == 0) {
                        Runnable callback = (Runnable) layoutWaiter.g_3;
                        if (callback != null) {
                            callback.run();
                            layoutWaiter.g_3 = null;
                        }
                    }
                }
                return;
            }
            case 14:
                O2.a((O2) this.target).setCloseEnabled(true);
                return;
            case 15:
                ((InstreamAdUrlCallback) ((l) this.target).d).onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED);
                return;
            case 16: {
                // Keys are gathered first and removed after the scan, because removing entries
                // while iterating the entry set would break the iterator. An entry whose b equals
                // now is kept.
                HashSet expiredKeys = new HashSet();
                long now = com.tappx.a.e.a((com.tappx.a.e) this.target).b();
                synchronized (com.tappx.a.e.b((com.tappx.a.e) this.target)) {
                    Iterator it = com.tappx.a.e.b((com.tappx.a.e) this.target).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (((P7) entry.getValue()).b < now) {
                            expiredKeys.add((String) entry.getKey());
                        }
                    }
                    Iterator it2 = expiredKeys.iterator();
                    while (it2.hasNext()) {
                        com.tappx.a.e.b((com.tappx.a.e) this.target).remove((String) it2.next());
                    }
                }
                // Once nothing is left, the posted runnable c is removed from handler d.
                if (com.tappx.a.e.b((com.tappx.a.e) this.target).isEmpty()) {
                    com.tappx.a.e.d((com.tappx.a.e) this.target).removeCallbacks(com.tappx.a.e.c((com.tappx.a.e) this.target));
                    return;
                }
                return;
            }
            case 17: {
                j controller = (j) this.target;
                // e() runs only when both c() and d() return true.
                if (j.c(controller) && j.d(controller)) {
                    j.e(controller);
                    return;
                }
                return;
            }
            case 18: {
                // a() always runs before b() on the same loader.
                k4 loader = (k4) this.target;
                k4.a(loader);
                k4.b(loader);
                return;
            }
            case 19:
                // Passes the context that q2.a returns to Omid.activate.
                Omid.activate(q2.a((q2) this.target));
                return;
            case 20:
                r.a((r) this.target);
                return;
            case 21:
                ((com.unity3d.scar.adapter.v2000.scarads.c) this.target).b(null);
                return;
            case 22:
                ((com.unity3d.scar.adapter.v2100.scarads.b) this.target).b(null);
                return;
            case 23:
                ((com.unity3d.scar.adapter.v2300.scarads.a_2) this.target).b(null);
                return;
            case 24: {
                io.grpc.internal.a_2 stream = (io.grpc.internal.a_2) this.target;
                // Errors as well as exceptions from request() are caught and handed to c(), which
                // requires the target to also be an io.grpc.okhttp.j.
                try {
                    io.valnetra.b.c();
                    stream.b_3.request();
                } catch (Throwable throwable) {
                    ((io.grpc.okhttp.j) stream).c(throwable);
                }
                return;
            }
            case 25:
                ((L) this.target).d.l();
                return;
            case 26:
                ((io.grpc.internal.y) ((T) this.target).c).m();
                return;
            case 27: {
                t0 subchannel = (t0) ((io.grpc.internal.e) this.target).d;
                Z0 transport = subchannel.s;
                // Both fields are cleared before the old transport is shut down, so they are
                // already null while e() runs. The shutdown status carries the address-change
                // message.
                subchannel.r = null;
                subchannel.s = null;
                transport.e(l0.n.h("InternalSubchannel closed transport due to address change"));
                return;
            }
            case 28:
                ((R0) ((HomeTabsRepository) this.target).context).k();
                return;
            default: {
                R0 channel = (R0) this.target;
                // Acts only when x is set. It calls n(true), passes null to the delayed transport,
                // logs and moves the state to IDLE. After that, k() is called once if C or E is in
                // the in-use set; if only E is present, the second check matches and triggers it.
                if (channel.x != null) {
                    channel.n(true);
                    Object[] objArr = new Object[2];
                    P delayedTransport = channel.E;
                    delayedTransport.j(null);
                    channel.N.f(2, "Entering IDLE state");
                    channel.r.f(io.grpc.l.IDLE);
                    objArr[0] = channel.C;
                    objArr[1] = delayedTransport;
                    O inUseState = channel.Y_2;
                    for (int index = 0; index < 2; index++) {
                        if (((Set) inUseState.c_3).contains(objArr[index])) {
                            channel.k();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
