/*
 * Loads the children of a browse node and sends them to the media browser result. Any failure is
 * logged and reported as an error. The node id is then stored on the service in both cases.
 */
package com.garlano.ituner.media.service2

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.garlano.ituner.location.LocationHelper
import timber.log.Timber

internal suspend fun loadChildren(
    dependencies: ChildrenProvider,
    parentId: String,
    service: MediaService2,
    result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
) {
    try {
        val children = dependencies.getChildren(parentId)
        // For the near-me node, a location fetch is started before the children are sent.
        if (parentId == "NAV_NEAR_ME") {
            LocationHelper.fetchLocation(service, 3000)
        }
        result.sendResult(children?.toList())
    } catch (e: Throwable) {
        Timber.e(e, "Unexpected error loading children")
        runCatching {
            result.sendError(null)
            throw NullPointerException()
        }
    }
    // This runs after both the success and the failure path, so onPlayFromMediaId in
    // MediaSessionCallback picks its queue from the node that was browsed last.
    service.currentParentId = parentId
}
