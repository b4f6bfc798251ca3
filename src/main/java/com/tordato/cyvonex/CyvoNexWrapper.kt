/*
 * Starts the CyvonexLocation geolocation SDK for an Application, either at once through start or
 * deferred until a location permission is granted. observeLocationPermission posts a task to
 * CYVONEX_EXECUTOR that registers a PermissionObserver on the process lifecycle. On a process
 * resume, that observer checks hasLocationPermission. On the first resume where the check passes,
 * it sets the shared started flag, calls start and unregisters itself. start reports any Throwable
 * through the caller's onFailure callback instead of throwing.
 */
package com.tordato.cyvonex

import android.Manifest
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.cyvonex.geolocation.CyvonexLocation
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

object CyvoNexService {

    /**
     * Shared by every PermissionObserver built here; once any of them sets it, all of their later
     * resumes return early, so repeated observeLocationPermission calls do not start the SDK
     * twice.
     */
    @JvmField
    val started = AtomicBoolean(false)

    @JvmStatic
    fun observeLocationPermission(
        application: Application,
        cyvoNexAppID: String,
        onFailure: (error: Throwable) -> Unit
    ) {
        // The observer receives this same lifecycle so it can remove itself after starting.
        val runnable = Runnable {
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            lifecycle.addObserver(
                PermissionObserver(
                    started,
                    application,
                    cyvoNexAppID,
                    onFailure,
                    lifecycle
                )
            )
        }
        CYVONEX_EXECUTOR.execute(runnable)
        return
    }


    @JvmStatic
    fun start(
        application: Application,
        cyvoNexAppID: String,
        onFailure: (error: Throwable) -> Unit
    ) {
        try {
            // A debuggable build gives env "dev", any other build "prod"; env is passed to
            // configure together with the app ID and the fixed value 2.
            val env = if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "dev" else "prod"
            Timber.d("Starting CyvoNex... ($env)")

            val repo = CyvonexLocation
                .configure(application, cyvoNexAppID, 2, env)

            repo.setDebugModeEnabled(false)
            repo.start()
            Timber.d("DONE")
        } catch (throwable: Throwable) {
            onFailure.invoke(throwable)
        }
    }

    @JvmStatic
    fun hasLocationPermission(application: Application): Boolean {
        val requestedPermissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Either permission is enough: a coarse-only grant returns true even when fine location is
        // denied.
        return requestedPermissions.any {
            ContextCompat.checkSelfPermission(
                application,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


    // Starts the SDK once, on the first resume after a location permission has been granted
    @MainThread
    internal class PermissionObserver(
        private val once: AtomicBoolean,
        private val application: Application,
        private val cyvoNexAppID: String,
        private val onFailure: (error: Throwable) -> Unit,
        private val processLifecycle: Lifecycle
    ) : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {

            if (once.get()) return

            val canStart = hasLocationPermission(application)

            // Without a grant the observer stays registered and checks again on the next resume.
            if (canStart) {
                // Set before start, so a start that fails is not retried on later resumes.
                once.set(true)
                start(
                    application = application,
                    cyvoNexAppID = cyvoNexAppID,
                    onFailure = onFailure
                )
                processLifecycle.removeObserver(this)
            }
        }
    }

}
