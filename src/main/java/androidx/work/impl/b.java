/*
 * Callable that stores three objects and a kind number and, on call, casts them for one of
 * thirteen cases: 0 to 11 plus the default. Cases 3 to 8 finish a metrics upload. Each cancels
 * pending callbacks on a handler, clears the sending mark on every metric in a list, hands the
 * list to the worker's m and counts down the worker's k. Case 9 runs an authorization request
 * synchronously and reports to a listener on the main thread. Case 10 saves video serving info,
 * and case 11 submits a wrapped task. The rest forward to one call each.
 */
package androidx.work.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cellrebel.sdk.database.DatabaseClient;
import com.cellrebel.sdk.networking.ApiClient;
import com.cellrebel.sdk.networking.UrlProvider;
import com.cellrebel.sdk.networking.beans.request.AuthRequestModel;
import com.cellrebel.sdk.networking.beans.request.PageLoadMetric;
import com.cellrebel.sdk.networking.beans.request.TimeToInteractionMetric;
import com.cellrebel.sdk.networking.beans.request.TraceRouteMetric;
import com.cellrebel.sdk.networking.beans.request.TrafficProfileMetric;
import com.cellrebel.sdk.networking.beans.request.VideoMetric;
import com.cellrebel.sdk.networking.beans.request.VoiceCallMetric;
import com.cellrebel.sdk.utils.ParallelLatencyNetworkChecker;
import com.cellrebel.sdk.utils.PreferencesManager;
import com.cellrebel.sdk.utils.SettingsManager;
import com.cellrebel.sdk.utils.ThreadPoolProvider;
import com.cellrebel.sdk.workers.SendPageLoadMetricsWorker;
import com.cellrebel.sdk.workers.SendTrafficProfileWorker;
import com.cellrebel.sdk.workers.SendTtiMetricsWorker;
import com.cellrebel.sdk.workers.SendVideoMetricsWorker;
import com.cellrebel.sdk.workers.SendVoiceCallWorker;
import com.cellrebel.sdk.workers.SentTraceRouteWorker;
import com.cellrebel.sdk.workers.TrackingManager;
import com.cellrebel.sdk.workers.x;
import com.cellrebel.sdk.workers.y;
import com.criteo.publisher.csm.s;
import com.criteo.publisher.h;
import com.google.firebase.messaging.n;
import com.inmobi.media.N4;
import com.inmobi.media.kd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public final class b implements Callable {
    public final int b;
    public final Object d_3;
    public final Object c;
    public final Object f;

    /**
     * The names are positional: the second argument goes to f and the third to c. For example, new
     * b(processor, ids, description, 0) gives case 0 f = ids and c = description.
     */
    public b(Object first, Object third, Object second, int kind) {
        this.b = kind;
        this.d_3 = first;
        this.f = third;
        this.c = second;
    }

    /**
     * Keeps the delegate in d_3, the handler in f and the list in c, which are the slots cases 3
     * to 8 read as owner, handler and metric list.
     */
    public b(Callback delegate, Handler handler, Throwable throwable,  List completions, int kind) {
        this.b = kind;
        this.d_3 = delegate;
        this.f = handler;
        this.c = completions;
    }

    /**
     * Fixes kind 12, which no explicit case matches, so it runs the default case.
     */
    public b(kd first, String second, N4 third) {
        this.b = 12;
        this.d_3 = first;
        this.c = second;
        this.f = third;
    }

    /**
     * Fixes kind 1; the first string goes to c and the second to d_3, and case 1 reads them back
     * as c, d_3, f, so g gets the strings in the order given.
     */
    public b(String first, String second, String third) {
        this.b = 1;
        this.c = first;
        this.d_3 = second;
        this.f = third;
    }

    @Override
    public final Object call() {
        // Kinds 0 to 11 are explicit; any other value, such as the 12 set by the kd constructor,
        // runs the default case.
        switch (this.b) {
            case 0:
                ArrayList workSpecIds = (ArrayList) this.f;
                String workDescription = (String) this.c;
                return Processor.a((Processor) this.d_3, workSpecIds, workDescription);
            case 1:
                String firstArg = (String) this.c;
                String secondArg = (String) this.d_3;
                String thirdArg = (String) this.f;
                PreferencesManager.r().g(firstArg, secondArg, thirdArg);
                return null;
            case 2:
                String host = (String) this.c;
                Object checker = this.d_3;
                List results = (List) this.f;
                // The per-host result is added to the caller's list instead of being returned;
                // this call itself always returns null.
                Integer parallelLatencyResult = ((ParallelLatencyNetworkChecker) checker).b(host);
                results.add(parallelLatencyResult);
                return null;
            case 3:
                n thisPage = (n)this.d_3;
                Handler mainThreadHandler = (Handler) this.f;
                List cleanedTtiMetricsList = (List) this.c;
                // getClass() here only forces a NullPointerException when d_3 is null, before the
                // handler is touched.
                thisPage.getClass();
                // A null token removes every pending callback and message on that handler before
                // the results are recorded.
                mainThreadHandler.removeCallbacksAndMessages(null);

                Iterator iterator = cleanedTtiMetricsList.iterator();
                while (iterator.hasNext()) {
                    PageLoadMetric pageLoadMetric = (PageLoadMetric) iterator.next();
                    // Every metric in the list has its sending mark cleared before the list goes
                    // to the worker.
                    pageLoadMetric.isSending(false);
                }

                SendPageLoadMetricsWorker thisWorker = (SendPageLoadMetricsWorker) thisPage.g_3;
                thisWorker.m.a(cleanedTtiMetricsList);
                // Counted down last, after the list has been handed to m.
                thisWorker.k.countDown();
                return null;
            case 4:
                s thisView = (s)this.d_3;
                Handler mainThreadHandler2 = (Handler) this.f;
                List cleanedTtiMetricsList2 = (List) this.c;
                thisView.getClass();
                mainThreadHandler2.removeCallbacksAndMessages(null);

                Iterator iterator2 = cleanedTtiMetricsList2.iterator();
                while (iterator2.hasNext()) {
                    TrafficProfileMetric pageLoadMetric = (TrafficProfileMetric) iterator2.next();
                    // Traffic profile metrics expose isSending as a field, while page load metrics
                    // use a method.
                    pageLoadMetric.isSending = false;
                }

                SendTrafficProfileWorker worker = (SendTrafficProfileWorker) thisView.g_3;
                worker.m.a(cleanedTtiMetricsList2);
                worker.k.countDown();
                return null;
            case 5:
                n thisPage2 = (n)this.d_3;
                thisPage2.getClass();
                Handler mainThreadHandler3 = (Handler) this.f;
                mainThreadHandler3.removeCallbacksAndMessages(null);
                int ignoredTti = SendTtiMetricsWorker.n;

                List cleanedTtiMetricsList3 = (List) this.c;
                Iterator iterator3 = cleanedTtiMetricsList3.iterator();
                while (iterator3.hasNext()) {
                    TimeToInteractionMetric pageLoadMetric2 = (TimeToInteractionMetric) iterator3.next();
                    pageLoadMetric2.isSending = false;
                }

                SendTtiMetricsWorker worker2 = (SendTtiMetricsWorker) thisPage2.g_3;
                worker2.m.a(cleanedTtiMetricsList3);
                worker2.k.countDown();
                return null;
            case 6:
                s thisView3 = (s)this.d_3;
                Handler mainThreadHandler4 = (Handler) this.f;
                List cleanedTtiMetricsList4 = (List) this.c;
                thisView3.getClass();
                mainThreadHandler4.removeCallbacksAndMessages(null);

                // The worker is fetched before the loop here, but the steps match the other upload
                // cases: cancel, clear marks, hand off, count down.
                SendVideoMetricsWorker worker3 = (SendVideoMetricsWorker) thisView3.g_3;
                int ignoredVideo = SendVideoMetricsWorker.n;
                worker3.getClass();

                Iterator iterator4 = cleanedTtiMetricsList4.iterator();
                while (iterator4.hasNext()) {
                    VideoMetric videoMetric = (VideoMetric) iterator4.next();
                    videoMetric.isSending(false);
                }

                worker3.m.a(cleanedTtiMetricsList4);
                ((SendVideoMetricsWorker) thisView3.g_3).k.countDown();
                return null;
            case 7:
                n thisPage3 = (n)this.d_3;
                Handler mainThreadHandler5 = (Handler) this.f;
                List cleanedTtiMetricsList5 = (List) this.c;
                thisPage3.getClass();
                mainThreadHandler5.removeCallbacksAndMessages(null);
                Iterator iterator5 = cleanedTtiMetricsList5.iterator();
                while (iterator5.hasNext()) {
                    VoiceCallMetric pageLoadMetric3 = (VoiceCallMetric) iterator5.next();
                    pageLoadMetric3.isSending(false);
                }

                SendVoiceCallWorker worker4 = (SendVoiceCallWorker) thisPage3.g_3;
                worker4.m.a(cleanedTtiMetricsList5);
                worker4.k.countDown();
                return null;
            case 8:
                n thisPage4 = (n)this.d_3;
                Handler mainThreadHandler6 = (Handler) this.f;
                List cleanedTtiMetricsList6 = (List) this.c;
                thisPage4.getClass();
                mainThreadHandler6.removeCallbacksAndMessages(null);

                Iterator iterator6 = cleanedTtiMetricsList6.iterator();
                while (iterator6.hasNext()) {
                    TraceRouteMetric pageLoadMetric4 = (TraceRouteMetric) iterator6.next();
                    pageLoadMetric4.isSending(false);
                }

                SentTraceRouteWorker worker5 = (SentTraceRouteWorker) thisPage4.g_3;
                worker5.m.a(cleanedTtiMetricsList6);
                worker5.k.countDown();
                return null;
            case 9:
                AuthRequestModel authRequestModel = (AuthRequestModel)this.d_3;
                TrackingManager.OnCompleteListener listener = (TrackingManager.OnCompleteListener) this.f;
                Context context = (Context)this.c;
                Throwable t = null;
                try {
                    // The request runs synchronously on the calling thread, and its URL comes from
                    // the current settings value through UrlProvider.
                    ResponseBody bodyObj = (ResponseBody) ApiClient.a().a(authRequestModel, UrlProvider.b(SettingsManager.d().b()))
                            .execute().body();
                    String body = null;
                            // A null response body leaves body null, so nothing is stored, but the
                            // success listener below still fires.
                            if (bodyObj != null) {
                                body = bodyObj.string();
                            }
                    if (body != null) {
                        Log.d("CellRebelSDK", "Authorization successful");
                        PreferencesManager.r().e(body);
                    }
                    if (listener != null) {
                        // Listener callbacks are posted to the context's main looper, so they run
                        // on the main thread, not the calling one.
                        new Handler(context.getMainLooper()).post(new x(listener));
                    }
                    // The follow-up task is queued only while TrackingManager.g is false, on both
                    // the success and the failure path.
                    if (!TrackingManager.g) {
                        ThreadPoolProvider.c.a(new androidx.work.impl.utils.a_2(context, 2));
                        return null;
                    }
                    return null;
                } catch (OutOfMemoryError e) {
                    t = (Throwable)e;
                } catch (Exception e) {
                    t = (Throwable)e;
                }

                // t is always set here, because the try block returns on every normal path.
                Log.d("CellRebelSDK", "Authorization failed, exception: " + t.toString());
                if (listener != null) {
                    new Handler(context.getMainLooper()).post(new y(listener));
                }
                if (!TrackingManager.g) {
                    ThreadPoolProvider.c.a(new androidx.work.impl.utils.a_2(context, 2));
                }
                return null;

            case 10:
                List servingInfoList = (List) this.d_3;
                VideoMetric videoMetric2 = (VideoMetric) this.f;
                Runnable onCompleteCallback = (Runnable) this.c;
                try {
                    // With no database client, nothing is saved, but the callback still runs.
                    if (DatabaseClient.c != null) {
                        // The copy is taken while holding the list's monitor, so the metric gets a
                        // snapshot that later changes to servingInfoList do not reach.
                        synchronized (servingInfoList) {
                            if (null != videoMetric2) {
                                videoMetric2.videoServingInfo = new ArrayList<>(servingInfoList);
                            } else {
                                timber.log.Timber.w("Attempted to save videoServingInfo but videoMetric, but it is null. Skipping operation.", new Object[0]);
                            }
                        }
                        // The save is attempted only when videoMetric2 is set.
                        if (null != videoMetric2) {
                            DatabaseClient.c.videoDao().a(videoMetric2);
                        }
                    }
                } catch (Exception ex) {
                    // Swallowed; the callback still runs once in finally.
                } finally {
                    if (onCompleteCallback != null) {
                        onCompleteCallback.run();
                    }
                }
                return null;
            case 11:
                com.google.firebase.concurrent.e executor = (com.google.firebase.concurrent.e)this.d_3;
                executor.getClass();
                // Wraps the callable from f and the h from c in a new task and submits it to the
                // executor's b; the returned future is this call's result.
                com.facebook.appevents.iap.e task = new com.facebook.appevents.iap.e(18, (Callable) this.f, (h) this.c);

                return executor.b.submit(task);
            default:
                String value = (String) this.c;
                N4 ad = (N4) this.f;
                // Returns whatever kd.a gives for the stored string and ad.
                return kd.a((kd) this.d_3, value, ad);
        }
    }
}
