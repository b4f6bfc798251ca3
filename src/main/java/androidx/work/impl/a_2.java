/*
 * Runnable that stores a target object, a payload, a boolean and a kind number. On run it casts
 * the objects to the types that kind expects and dispatches to one static call. The three
 * constructors differ only in parameter order, so callers must match argument positions to the
 * overload they use. Kind 4 is the only case with its own logic: it sets the notification delegate
 * behind a caller-uid check and completes the task source in a finally block.
 */
package androidx.work.impl;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.impl.fc;
import com.applovin.impl.x1;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.snackbar.j;
import com.inmobi.media.L6;
import com.inmobi.media.N4;
import com.inmobi.media.N6;
import com.inmobi.media.h2;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class a_2 implements Runnable {
    public final int b;
    public final Object d_3;
    public final boolean c;
    public final Object f;


    /**
     * Argument order here is target, payload, flag, and the kind comes last in every overload.
     */
    public a_2(Object target, Object payload, boolean flag, int kind) {
        this.b = kind;
        this.d_3 = target;
        this.f = payload;
        this.c = flag;
    }

    public a_2(boolean flag, Object target, Object payload, int kind) {
        this.b = kind;
        this.c = flag;
        this.d_3 = target;
        this.f = payload;
    }

    public a_2(Object target, boolean flag, Object payload, int kind) {
        this.b = kind;
        this.d_3 = target;
        this.c = flag;
        this.f = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 to 6 are explicit; any other value, including negatives, runs the MRAIDView
        // case.
        switch (this.b) {
            case 0:
                WorkGenerationalId id = (WorkGenerationalId) this.f;
                boolean needsReschedule = this.c;
                Processor.b((Processor) this.d_3, id, needsReschedule);
                return;
            case 1:
                MaxAdRevenueListener listener = (MaxAdRevenueListener) this.d_3;
                MaxAd ad = (MaxAd) this.f;
                boolean shouldPay = this.c;
                fc.z(shouldPay, listener, ad);
                return;
            case 2:
                MaxAdRequestListener listener2 = (MaxAdRequestListener) this.d_3;
                String adUnitId = (String) this.f;
                boolean requestFlag = this.c;

                    fc.k(requestFlag, listener2, adUnitId);
                    return;
            case 3:
                boolean reverse = this.c;
                Runnable runnable = (Runnable) this.f;
                x1.a((x1) this.d_3, reverse, runnable);
                return;
            case 4:

                // Both casts happen before the try block, so a wrong type here leaves the task
                // source incomplete.
                Context context = (Context) this.d_3;
                TaskCompletionSource<Void> tcs = (TaskCompletionSource<Void>) this.f;
                boolean result = this.c;
                try {
                    // The preference and delegate are changed only when the current binder caller
                    // has this app's uid; otherwise only an error is logged.
                    boolean isCallerSelf = Binder.getCallingUid() == context.getApplicationInfo().uid;
                    if (!isCallerSelf) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                     } else {
                        SharedPreferences prefs = com.google.common.util.concurrent.d.n(context);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The flag is written before the delegate changes, so it stays set even if
                        // the notification manager call throws.
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();

                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        // With a false flag, j.A runs only when the current delegate equals the
                        // checked package name; with a true flag, j.q runs without that check.
                        if (!result) {
                            String delegate = notificationManager.getNotificationDelegate();
                            if ("com.google.android.gms".equals(delegate)) {
                                j.A(notificationManager);
                            }
                        } else {
                            j.q(notificationManager);
                        }
                     }
                } finally {
                    // The finally block releases any waiter on the task even when the try block
                    // throws, and trySetResult does not fail if the task is already complete.
                    tcs.trySetResult(null);
                }
                return;
            case 5:
                boolean configFlag = this.c;
                N6 config = (N6) this.f;
                L6.a((L6) this.d_3, config, configFlag);
                return;
            case 6:
                boolean shouldReplace = this.c;
                N4 inMobiNative = (N4) this.f;
                String rendererId = (String) this.d_3;

                    h2.c(rendererId, shouldReplace, inMobiNative);
                 return;
            default:
                MRAIDView mraidView = (MRAIDView) d_3;
                String url = (String) this.f;
                boolean mraidFlag = this.c;
                MRAIDView.g(mraidView, mraidFlag, url);
                return;
        }
    }
}
