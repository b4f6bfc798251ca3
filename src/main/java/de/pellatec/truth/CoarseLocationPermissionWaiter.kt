package de.pellatec.truth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Suspends until the coarse location permission is granted or the scope is no longer active.
 */
internal suspend fun CoarseLocationPermissionWaiter(context: Context) {
    val permission = Manifest.permission.ACCESS_COARSE_LOCATION
    coroutineScope {
        // Returns at once if already granted; otherwise polls every 100 ms, and cancelling the
        // caller ends the wait through delay.
        while (isActive &&
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        ) {
            delay(100)
        }
    }
}
