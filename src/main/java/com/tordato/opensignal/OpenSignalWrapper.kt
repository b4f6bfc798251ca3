/*
 * Turns a user's consent choice into starting or stopping WelneVoSdk data collection, gated by a
 * Firebase Remote Config flag. A refusal stops collection at once. A consent asks
 * remoteShouldInitSdk, then starts collection when the flag is true, stops it when false and does
 * nothing when null. Starting and stopping take the same steps: return after logging when
 * WelneVoSdk.a is false, fill the locator's context if empty, call sdkLocator.m(), build a
 * SET_CONSENT bundle with CONSENT_GIVEN, then dispatch it through JobSchedulerTaskExecutorService
 * or a started TaskSdkService depending on sdkLocator.L().g().
 */
package com.tordato.opensignal

import android.app.Application
import android.os.Bundle
import com.welnevo.eb
import com.welnevo.mv
import com.welnevo.ok
import com.welnevo.sdk.data.task.JobSchedulerTaskExecutorService
import com.welnevo.sdk.data.task.TaskSdkService
import com.welnevo.sdk.domain.WelneVoSdk
import com.welnevo.u8
import com.welnevo.v0
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

object OpenSignalWrapper {

    @JvmField
    val GDPR_PURPOSES = listOf<Int>(1, 8, 10);


    @JvmStatic
    fun onUserConsentChanged(application: Application,
                             hasConsentedToOpenSignalTech: Boolean
    ) {
        if ("9IRw1DZiMhA3RTxGemkw6gFqSNFw1dtfuEN+pfUO5e5cqAwc+/s3dlX/dm14GFt36UFOLm5VqOhcRwU0OOtErs7K2rEl8TLMopvll9aCdsPuQSMK98TYqKg0vJ/KQjy+z3nxOyToOCbcOUjEpZ4f+gc+hR3m6Xz67wcdXNiLcmEMkv8jrL9AnmpWbGyn1TqE7dQy66Mq/zl9IHQIVKwx6ObyCde0sxWbEMZF73poDmqVboOlKikCuUBSMtRGBe50DSZLATZ1RpxVo5/nWFBF52WECe2EkfEGFp61EhAM7ji4SK/i7/a5I5qYeZODlbMY8xMAZjndzoTxU3cjdUV33NmIw9C7ReIr5rDk4iPqqikIkczoz/vLkdUt3JQWPfnfY92ChBZe1KVEClGWDBAm0c5w9QYr6/3OaRbPkeBpI4eybZ5v357v3323VKEl1QZ44DpUmfltyxwNCNqoPOr+QmGkPpPAEUm0Bgm5szNbmUQ2RngyR+71hajzvYZrwJz/lQUndEczylbVwDnx5rrP+qPy1tCSUgW/RiqZNoVFDFlWYNW/0f10Z1Z7nx5NGxvXK5bQKtSifK+qF3bM8iNzVHek1KG35dBn5cIluw51x0Y=".isBlank()) {
            return
        }

        // A refusal skips the remote config lookup entirely.
        if (hasConsentedToOpenSignalTech.not()) {
            stopDataCollection(application)
            return
        }

        // A null result leaves collection in whatever state it already has. It is null when the
        // key is missing or its value did not come from the backend.
        remoteShouldInitSdk()?.let {
            if (it) {
                // Start data collection only if it isn't already enabled
                if (WelneVoSdk.isDataCollectionEnabled(application).not()) {
                    if (!WelneVoSdk.a) {
                        mv.a("WelneVoSdk",
                            arrayOf<Any>("Not starting data collection. This Android API is too low to run SDK."))
                    } else {
                        mv.a("WelneVoSdk", arrayOf<Any>("Starting data collection..."))
                        val sdkLocator: v0 = ok.n5
                        val appContext = application.applicationContext as Application
                        // The context is assigned only when the locator has none, so a context set
                        // earlier is kept.
                        if (sdkLocator.a == null) {
                            sdkLocator.a = appContext
                        }
                        mv.a("WelneVoSdk", arrayOf<Any>("Data Consent hasn't been given. Give consent."))
                        sdkLocator.m()
                        val bundle = Bundle()
                        eb.a(bundle, u8.SET_CONSENT)
                        // This bundle differs from the one built in stopDataCollection only by
                        // CONSENT_GIVEN being true.
                        bundle.putBoolean("CONSENT_GIVEN", true)
                        val taskAppContext = application.applicationContext as Application
                        if (sdkLocator.a == null) {
                            sdkLocator.a = taskAppContext
                        }
                        // When true, the bundle goes to JobSchedulerTaskExecutorService; otherwise
                        // the Intent returned by TaskSdkService.a.a is passed to startService.
                        if (sdkLocator.L().g()) {
                            JobSchedulerTaskExecutorService.a.a(application, bundle)
                        } else {
                            application.startService(TaskSdkService.a.a(application, bundle))
                        }
                    }
                }
            } else {
                // it == false
                stopDataCollection(application)
            }
        }
    }

    /**
     * Checks Firebase remote config for a boolean that indicates whether SDK should be initialized or not.
     * @return true/false if the config value exists and comes from the remote backend, or null otherwise.
     */
    @JvmStatic
    fun remoteShouldInitSdk(): Boolean? {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // getValue returns a fallback value for unknown keys, so the key is also checked in the
        // full map. A value whose source is default or static yields null, for example before any
        // fetched config has been activated.
        val allConfigs: MutableMap<String, FirebaseRemoteConfigValue> = firebaseRemoteConfig.all
        val flag: FirebaseRemoteConfigValue =
            firebaseRemoteConfig.getValue("INIT_OPENSIGNAL_SDK")

        if (allConfigs.containsKey("INIT_OPENSIGNAL_SDK") && flag.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            // asBoolean throws IllegalArgumentException when the remote string is not a recognised
            // boolean. That exception propagates to whoever called onUserConsentChanged.
            return flag.asBoolean()
        }

        return null
    }

    @JvmStatic
    fun stopDataCollection(application: Application) {
        if (!WelneVoSdk.a) {
            mv.a("WelneVoSdk",
                arrayOf<Any>("Not stopping data collection. This Android API is too low to run SDK."))
        } else {
            mv.a("WelneVoSdk", arrayOf<Any>("Stopping data collection..."))
            val sdkLocator: v0 = ok.n5
            val appContext = application.applicationContext as Application
            if (sdkLocator.a == null) {
                sdkLocator.a = appContext
            }
            mv.a("WelneVoSdk", arrayOf<Any>("Data Consent has been given. Withdraw consent."))
            sdkLocator.m()
            val bundle = Bundle()
            eb.a(bundle, u8.SET_CONSENT)
            // false here marks withdrawal; the rest of the bundle matches the start path.
            bundle.putBoolean("CONSENT_GIVEN", false)
            val taskAppContext = application.applicationContext as Application
            if (sdkLocator.a == null) {
                sdkLocator.a = taskAppContext
            }
            if (sdkLocator.L().g()) {
                JobSchedulerTaskExecutorService.a.a(application, bundle)
            } else {
                application.startService(TaskSdkService.a.a(application, bundle))
            }
        }
    }

}
