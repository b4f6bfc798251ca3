/*
 * Connects Google Mobile Ads mediation to the Controller singleton and reports results back
 * through Google's callbacks. initialize reads an appID from the JSON "parameter" server setting,
 * runs one-time Controller setup, and signals success when the stored controller listener fires.
 * Banner and interstitial loads both go through loadDIOAd with exactly one non-null callback.
 * loadDIOAd checks the controller's n flag, parses a placementID, looks up the placement, applies
 * interscroller options and sends an AdRequest through the ServiceClient. Failures are reported
 * through notifyError, and state is shared through Controller fields n, p, f, m, g and placements,
 * so loads fail until n is set.
 */
package com.calsavex.ads.adapters.googleads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.AdRequest$a;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Controller$a;
import com.calsavex.ads.Controller$b;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ServiceClient;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.consent.ConsentIManager;
import com.calsavex.ads.device.DeviceDescriptor;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.iab.omid.library.displayio.Omid;
import com.iab.omid.library.displayio.adsession.Partner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayIOCustomEvent extends Adapter {
    /**
     * Used as the domain of every AdError built in notifyError.
     */
    public static final String DOMAIN = "display.io";
    public static final String TAG = "DIO_SDK";
    /**
     * These three suffixes are appended to TAG to build the logged and reported error messages.
     */
    public static final String NO_PLACEMENT_WITH_ID = ": no placement with ID: ";
    public static final String FAILED_TO_LOAD_AD_FOR_PLACEMENT_ID = ": failed to load ad for placement ID: ";
    public static final String MISSED_CUSTOM_PARAMETER = ": missed custom parameter";

    public static VersionInfo formatVersion() {
        Controller.getInstance();
        // The dot is escaped because split takes a regex, and an unescaped "." would match every
        // character and leave no parts.
        String[] split = "4.7.9.4".split("\\.");
        return new VersionInfo(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
    }

    /**
     * Returns the same version as getVersionInfo, both built by formatVersion.
     */
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return formatVersion();
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return formatVersion();
    }

    /**
     * When n is already set, it succeeds at once. Otherwise it validates the appID, then either
     * runs setup or, if setup is already pending, chains this call's success callback onto the
     * stored listener.
     */
    @Override
    public void initialize(@NonNull final Context context, @NonNull final InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull final List<MediationConfiguration> list) {
        if (Controller.getInstance().n) {
            initializationCompleteCallback.onInitializationSucceeded();
            return;
        }

        // Only the first configuration is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        final Bundle serverParameters = list.get(0).getServerParameters();

        String appID;
        String parameter = serverParameters.getString("parameter");
        // An absent key gives null from Bundle.getString, so absent and empty values both fail
        // initialization here.
        if (parameter == null || parameter.isEmpty()) {
            String errorMessage = TAG + MISSED_CUSTOM_PARAMETER;
            initializationCompleteCallback.onInitializationFailed(errorMessage);
            Log.e(TAG, errorMessage);
            return;
        } else {
            try {
                JSONObject customParams = new JSONObject(parameter);
                // getString throws JSONException when appID is missing, so malformed JSON and a
                // missing key end in the same failure message.
                appID = customParams.getString("appID");
            } catch (JSONException e) {
                String errorMessage = TAG + MISSED_CUSTOM_PARAMETER;
                initializationCompleteCallback.onInitializationFailed(errorMessage);
                Log.e(TAG, errorMessage);
                return;
            }
        }

        // This runs on every call that passes parsing, including calls made while setup is still
        // pending.
        Controller.getInstance().i = 3;
        Controller controller = Controller.getInstance();
        // Reports success only when OnControllerReady is invoked on the stored listener, not when
        // this method returns.
        Controller.ControllerListener controllerListener = new Controller.ControllerListener() {
            @Override
            public void OnControllerReady() {
                initializationCompleteCallback.onInitializationSucceeded();
            }
        };
        // Setup runs only while both n and p are false. Because p is set to true below, a call
        // made while setup is still pending skips this block and its callback is chained onto the
        // stored listener instead.
        if (!controller.n && !controller.p) {
            // Storing the listener in f is what lets the later readiness event reach this call's
            // Google callback.
            controller.f = controllerListener;
            controller.b = new InitProperties();
            Log.i("com.calsavex.ctrl", "Initializing app " + appID);
            Controller.getInstance().logMessage(3, "Initializing SDK...  ", "com.calsavex.ctrl");
            // With n false and p true, setup counts as pending: loads keep failing and any repeat
            // initialize takes the chaining branch.
            controller.n = false;
            controller.p = true;
            OmController omController = OmController.getInstance();
            try {
                // Activation is tried only when Omid is inactive, and isActive is checked again
                // afterwards; the partner and omController.a are set only if activation worked.
                if (!Omid.isActive()) {
                    Omid.activate(context.getApplicationContext());
                    if (!Omid.isActive()) {
                        Log.e("com.calsavex.ads.ads", "Open Measurement SDK failed to activate");
                    } else {
                        omController.partner = Partner.createPartner("Displayio", "4.7.9.4");
                        omController.a = OmController.b();
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The appID stored in m is later sent to serviceClient.a with each ad request.
            controller.m = appID;
            if (context instanceof Activity) {
                new WeakReference<>(context);
            }
            // g becomes the application context, which the consent manager, cache cleanup and
            // permission checks below use.
            int targetSdkVersion = (controller.g = context.getApplicationContext()).getApplicationInfo().targetSdkVersion;
            controller.c = new ConsentIManager(controller.g);

            // Remove cached files older than two days
            String cachePath = Controller.getInstance().g.getCacheDir() + File.separator + "calsavex.ads-cache";
            // listFiles returns null when the directory is missing or not a directory, hence the
            // null check.
            File[] files = new File(cachePath).listFiles();
            if (files != null) {
                long currentTimeMillis = System.currentTimeMillis();
                for (File file : files) {
                    // 8.64E07 is milliseconds per day, so a file last modified 259,200,000 ms ago
                    // gives 3.0 days and is deleted, while one aged 1.5 days is kept.
                    float ageInDays = (currentTimeMillis - file.lastModified()) / 8.64E07F;
                    // Only names containing a dot are removed, and a failed delete is just logged
                    // so cleanup continues.
                    if (file.getName().contains(".") && ageInDays > 2.0F && !file.delete()) {
                        Log.d("com.calsavex.ctrl", "file " + file + " could not be deleted");
                    }
                }
            }

            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous default handler is passed into the replacement, which becomes the
            // process-wide default for all threads.
            Thread.setDefaultUncaughtExceptionHandler(new Controller$a(controller, defaultHandler));
            controller.deviceDescriptor = new DeviceDescriptor(context, new Controller$b(controller));

            boolean hasLocationPermission = false;
            try {
                // checkSelfPermission returns 0 for a granted permission, and either fine or
                // coarse location is enough to request a location.
                if (ContextCompat.checkSelfPermission(controller.g, "android.permission.ACCESS_FINE_LOCATION") == 0
                        || ContextCompat.checkSelfPermission(controller.g,
                        "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    hasLocationPermission = true;
                }
            } catch (NoClassDefFoundError e) {
                // ContextCompat unavailable: treat as no location permission
            }
            if (hasLocationPermission) {
                controller.getLocation();
            }
            // Placements are cleared at the end of setup, so earlier lookups by ID do not carry
            // over.
            controller.placements.clear();
        } else if (controller.p) {
            // The earlier listener is captured before f is replaced. Two calls made during setup
            // therefore get their success callbacks in call order when readiness fires.
            final Controller.ControllerListener previousListener = controller.f;
            controller.f = new Controller.ControllerListener() {
                @Override
                public void OnControllerReady() {
                    if (previousListener != null) {
                        previousListener.OnControllerReady();
                    }
                    initializationCompleteCallback.onInitializationSucceeded();
                }
            };
        }
    }

    /**
     * A banner load passes null for the interstitial callback, so any failure is reported only to
     * the banner callback.
     */
    @Override
    public void loadBannerAd(@NonNull final MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> bannerCallback) {
        loadDIOAd(
                mediationBannerAdConfiguration.getContext(),
                mediationBannerAdConfiguration.getServerParameters(),
                mediationBannerAdConfiguration.getMediationExtras(),
                bannerCallback,
                null
        );
    }

    /**
     * Sends an AdError with code i and DOMAIN to each non-null callback. The loaders use code 1
     * for setup, parameter and lookup problems and code 3 for no ads or failed loads.
     */
    public static void notifyError(
            @Nullable MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> bannerCallback,
            @Nullable MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> interstitialCallback,
            int i, String errorMessage) {
        if (bannerCallback != null) {
            bannerCallback.onFailure(new AdError(i, errorMessage, DOMAIN));
        }
        if (interstitialCallback != null) {
            interstitialCallback.onFailure(new AdError(i, errorMessage, DOMAIN));
        }
    }

    /**
     * Each early return reports exactly one failure and sends no request. Only the path that
     * reaches serviceClient.a leaves the result to the request listener below.
     */
    public final void loadDIOAd(Context context, Bundle serverParameters,
                           Bundle mediationParameters,
                           @Nullable final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> bannerCallback,
                           @Nullable final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> interstitialCallback) {
        // Loads need the n flag, which initialize leaves false while setup is pending.
        if (!Controller.getInstance().n) {
            String errorMessage = TAG + " not initialized";
            notifyError(bannerCallback, interstitialCallback, 1, errorMessage);
            Log.e(TAG, errorMessage);
            return;
        }

        String parameter = serverParameters.getString("parameter");
        String placementID;
        JSONObject jsonParams;
        if (parameter == null || parameter.isEmpty()) {
            String errorMessage = TAG + MISSED_CUSTOM_PARAMETER;
            notifyError(bannerCallback, interstitialCallback, 1, errorMessage);
            Log.e(TAG, errorMessage);
            return;
        } else {
            try {
                jsonParams = new JSONObject(parameter);
                // placementID is required, but the interscroller flags read later from the same
                // jsonParams are optional.
                placementID = jsonParams.getString("placementID");
            } catch (JSONException e) {
                String errorMessage = TAG + MISSED_CUSTOM_PARAMETER;
                notifyError(bannerCallback, interstitialCallback, 1, errorMessage);
                Log.e(TAG, errorMessage);
                return;
            }
        }

        final Placement placement;
        try {
            // Any exception from the lookup, not only a missing ID, is reported as code 1 with the
            // placement ID.
            placement = Controller.getInstance().getPlacement(placementID);
        } catch (Exception e) {
            String errorMessage = TAG + NO_PLACEMENT_WITH_ID + placementID;
            notifyError(bannerCallback, interstitialCallback, 1, errorMessage);
            Log.e(TAG, errorMessage);
            return;
        }


        // Each flag defaults to true and only false is written. For example,
        // {"placementID":"x","showHeader":false} sets only l to false and leaves k and m as they
        // were.
        if (placement instanceof InterscrollerPlacement) {
            InterscrollerPlacement placement1 = (InterscrollerPlacement) placement;
            boolean isReveal = jsonParams.optBoolean("isReveal", true);
            boolean showHeader = jsonParams.optBoolean("showHeader", true);
            boolean showTapHint = jsonParams.optBoolean("showTapHint", true);

            if (!isReveal) {
                placement1.k = false;
            }
            if (!showHeader) {
                placement1.l = false;
            }
            if (!showTapHint) {
                placement1.m = false;
            }
        }

        // The request is built from the placement's id_2 and added to placement.e before its
        // listener is attached.
        AdRequest adRequest = new AdRequest(placement.id_2);
        placement.e.add(adRequest);
        // This listener turns the provider's no-ads and receive events into Google callbacks for
        // whichever of the two callbacks is non-null.
        adRequest.adRequestListener = new AdRequestListener() {
            @Override
            public void onNoAds() {
                String errorMessage = TAG + ": no ads for placement ID: " + placement.id_2;
                DisplayIOCustomEvent.notifyError(
                        bannerCallback,
                        interstitialCallback,
                        3,
                        errorMessage
                );
            }

            @Override
            public void onAdReceived(AdProvider adProvider) {
                AdLoadListener adLoadListener = new AdLoadListener() {
                    @Override
                    public void onFailedToLoad() {
                        String errorMessage = TAG + FAILED_TO_LOAD_AD_FOR_PLACEMENT_ID + placement.id_2;
                        notifyError(
                                bannerCallback,
                                interstitialCallback,
                                3,
                                errorMessage
                        );
                    }
                };
                // The load listener is attached before the provider is loaded, so a failure during
                // a() can reach it.
                adProvider.b = adLoadListener;
                try {
                    // Flag a guards against loading one provider twice. It is set before a() runs,
                    // so a second attempt goes to onFailedToLoad.
                    if (adProvider.a) {
                        new DIOError("Loading an AdProvider more than once is not allowed");
                        adLoadListener.onFailedToLoad();
                        return;
                    }
                    adProvider.a = true;
                    adProvider.a();
                } catch (DioSdkException e) {
                    String errorMessage = TAG + FAILED_TO_LOAD_AD_FOR_PLACEMENT_ID + placement.id_2;
                    notifyError(
                            bannerCallback,
                            interstitialCallback,
                            3,
                            errorMessage
                    );
                }
            }
        };
        // The provider is cleared so a fresh one can only come from this request's response.
        adRequest.adProvider = null;
        Controller controller = Controller.getInstance();
        ServiceClient serviceClient = controller.e;
        try {
            // The request carries the stored appID, the request's a and b fields, and an
            // AdRequest$a built from the request.
            serviceClient.a(controller.m, adRequest.a, adRequest.b, new AdRequest$a(adRequest));
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
            AdRequestListener adRequestListener = adRequest.adRequestListener;
            if (adRequestListener != null) {
                new DIOError("No ads");
                adRequestListener.onNoAds();
            }
        }
    }

    /**
     * An interstitial load passes null for the banner callback, so any failure is reported only to
     * the interstitial callback.
     */
    @Override
    public void loadInterstitialAd(@NonNull final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> interstitialCallback) {
        loadDIOAd(
                mediationInterstitialAdConfiguration.getContext(),
                mediationInterstitialAdConfiguration.getServerParameters(),
                mediationInterstitialAdConfiguration.getMediationExtras(),
                null,
                interstitialCallback
        );
    }

}
