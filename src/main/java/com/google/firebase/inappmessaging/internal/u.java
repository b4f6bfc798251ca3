/*
 * One class implements many unrelated callback interfaces, and the integer fixed at construction
 * decides which branch runs in the methods that switch on it. The other methods ignore that
 * integer and pass their arguments straight to a static method. The only state is the final mode
 * field, so an instance can be reused. Callers must build each instance with the mode meant for
 * the interface it is handed to, because an unmatched mode falls into a default branch that casts
 * the argument to a different type.
 */
package com.google.firebase.inappmessaging.internal;

import android.telephony.ServiceState;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.inmobi.media.Y9;
import com.pubmatic.sdk.common.network.POBNetworkHandler;
import com.pubmatic.sdk.common.network.POBNetworkResult;
import com.pubmatic.sdk.crashanalytics.POBCrashReporter;
import com.speedchecker.android.sdk.Public.EDebug;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Set;

import net.premiumads.sdk.admob.PremiumUnifiedNativeAd;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Shared callback implementation; the value passed to the constructor selects
 * which behavior each interface method performs.
 */
public final class u implements io.reactivex.functions.c, io.reactivex.functions.d, com.google.android.datatransport.e, com.google.firebase.components.d, Continuation, SuccessContinuation, com.android.billingclient.api.v, HttpLoggingInterceptor.Logger, POBNetworkHandler.POBNetworkResultListener, com.speedchecker.android.sdk.g.a_2.a_3, INativeTokenGeneratorListener, IInvocationCallbackInvoker, com.vungle.ads.internal.util.n, NativeAd.OnNativeAdLoadedListener {
   /**
    * Mode selector, set once by the constructor. The values tested are 0 and 1 in accept, 2, 4 and
    * 8 in apply, 5, 9, 11 and 14 to 18 in c, 6 in then(Task), 12 in then(Object), and 21 and 24 in
    * log; each method sends any other value to its default branch.
    */
   public final int b;

   public u(int mode) {
      this.b = mode;
   }

   @Override
   public void accept(Object x) {
      // Mode 0 casts the argument to o and passes a fixed string to C. Mode 1 and every other mode
      // treat the argument as a Throwable and add its message to different prefixes, so mode 1
      // with an exception whose message is "disk" gives "Cache read error: disk".
      switch (this.b) {
         case 0: {
            com.google.internal.firebase.inappmessaging.v1.sdkserving.o it = (com.google.internal.firebase.inappmessaging.v1.sdkserving.o)x;
            com.facebook.appevents.ml.f.C("Fetched from cache");
            break;
         }
         case 1:
            com.facebook.appevents.ml.f.E("Cache read error: " + ((Throwable)x).getMessage());
            break;
         default:
            com.facebook.appevents.ml.f.E("Impressions store read fail: " + ((Throwable)x).getMessage());
      }
   }

   @Override
   public Object apply(Object x) {
      switch (this.b) {
         case 2: {
            com.google.internal.firebase.inappmessaging.v1.f it = (com.google.internal.firebase.inappmessaging.v1.f)x;
            io.reactivex.h result;
            // The number that d derives from it.h().l() decides whether the message goes through:
            // values 0 to 3 return the message passed through a. Any other value returns the
            // shared static b_3 after passing a string to C.
            switch (androidx.constraintlayout.core.g.d(it.h().l())) {
               case 0:
               case 1:
               case 2:
               case 3:
                  result = io.reactivex.h.a(it);
                  break;
               default:
                  com.facebook.appevents.ml.f.C("Filtering non-displayable message");
                  result = io.reactivex.internal.operators.maybe.e.b_3;
            }

            return result;
         }
         case 4:
            // Mode 4 returns the input unchanged; a non-array argument throws ClassCastException.
            return (byte[])x;
         case 8: {
            com.google.firebase.messaging.reporting.e it = (com.google.firebase.messaging.reporting.e)x;
            com.garlano.ituner.media.service2.dependencies.unavailable.b encoder = com.google.firebase.messaging.k.a;
            // getClass() makes a null encoder fail here with NullPointerException before the
            // stream is created.
            encoder.getClass();
            java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();

            // An IOException is ignored, so the result holds only the bytes written before the
            // failure and may be empty.
            try {
               encoder.G(it, stream);
            } catch (java.io.IOException ignored) {
            }

            return stream.toByteArray();
         }
         default:
            // Any mode not listed above serializes the argument as an F through its toByteArray.
            return ((com.google.firebase.perf.v1.F)x).toByteArray();
      }
   }

   /**
    * This method and the six single-call methods after it ignore b.
    */
   @Override
   public void d(com.android.billingclient.api.l result, List list) {
      Y9.a(result, list);
   }

   @Override
   public void invokeCallback(Invocation invocation) {
      SharedInstances.a(invocation);
   }

   @Override
   public void onReady(String token) {
      InMemoryTokenStorage.a(token);
   }

   @Override
   public void log(String message) {
      // Mode 21 and mode 24 each use their own static log method; any other mode goes to c.b.
      switch (this.b) {
         case 21:
            com.pelmelix.m2sdk.network.d.a(message);
            break;
         case 24:
            EDebug.l(message);
            break;
         default:
            io.bravovia.api.c.b(message);
      }
   }

   @Override
   public void onCall(ServiceState serviceState) {
      com.speedchecker.android.sdk.f.d.b(serviceState);
   }

   @Override
   public void onResult(POBNetworkResult pobNetworkResult) {
      POBCrashReporter.b(pobNetworkResult);
   }

   @Override
   public java.io.ObjectInputStream provideObjectInputStream(java.io.InputStream input) {
      return com.vungle.ads.internal.util.o.a(input);
   }

   @Override
   public void onNativeAdLoaded(NativeAd nativeAd) {
      PremiumUnifiedNativeAd.a(nativeAd);
   }

   @Override
   public java.lang.Object c(androidx.appcompat.widget.w serviceComponent) {
      // Each mode picks one component factory. Mode 11 is built here, and modes 14 to 18 and all
      // others map to different FirebaseSessionsRegistrar methods, with the default using b.
      switch (this.b) {
         case 5:
            return FirebaseInstallationsRegistrar.a(serviceComponent);
         case 9:
            return FirebasePerfRegistrar.a(serviceComponent);
         case 11: {
            Set set = serviceComponent.k(com.google.firebase.components.o.a(com.google.firebase.platforminfo.a_2.class));
            com.google.firebase.platforminfo.c registrar = com.google.firebase.platforminfo.c.d_3;
            // Double-checked creation of the shared c: the unlocked read skips locking once the
            // instance exists. The second read inside the lock stops two racing threads from each
            // creating and storing their own instance.
            if (registrar == null) {
               synchronized (com.google.firebase.platforminfo.c.class) {
                  registrar = com.google.firebase.platforminfo.c.d_3;
                  if (registrar == null) {
                     registrar = new com.google.firebase.platforminfo.c(0);
                     com.google.firebase.platforminfo.c.d_3 = registrar;
                  }
               }
            }
            return new com.google.firebase.platforminfo.b(set, registrar);
         }
         case 14:
            return FirebaseSessionsRegistrar.f(serviceComponent);
         case 15:
            return FirebaseSessionsRegistrar.e(serviceComponent);
         case 16:
            return FirebaseSessionsRegistrar.d(serviceComponent);
         case 17:
            return FirebaseSessionsRegistrar.c(serviceComponent);
         case 18:
            return FirebaseSessionsRegistrar.a(serviceComponent);
         default:
            return FirebaseSessionsRegistrar.b(serviceComponent);
      }
   }

   @Override
   public Object then(Task task) {
      // The task is never inspected: mode 6 always yields the boxed value 403 and every other mode
      // yields -1.
      switch (this.b) {
         case 6:
            return 403;
         default:
            return -1;
      }
   }

   @Override
   public Task then(Object x) {
      // Both branches only cast the input to check its type, then return a task that has already
      // completed with a null result. An input of the other type throws ClassCastException
      // instead.
      switch (this.b) {
         case 12: {
            com.google.firebase.remoteconfig.internal.d result = (com.google.firebase.remoteconfig.internal.d) x;
            Task task = Tasks.forResult(null);

            return task;
         }
         default: {
            com.google.firebase.remoteconfig.internal.e result = (com.google.firebase.remoteconfig.internal.e) x;
            Task task = Tasks.forResult(null);

            return task;
         }
      }
   }
}
