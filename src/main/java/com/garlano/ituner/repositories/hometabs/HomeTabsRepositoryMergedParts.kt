package com.garlano.ituner.repositories.hometabs

import io.grpc.I
import io.grpc.K
import io.grpc.internal.R0
import io.grpc.internal.h0
import io.grpc.internal.t1
import io.grpc.internal.z
import io.grpc.l
import java.io.File

// These three functions stood in HomeTabsRepository, merged there with the library code they come
// from (a disk-cache factory of the image loader, a channel's subchannel picker and a
// connectivity-state manager of the RPC library); the app calls none of them through the home tabs
// repository. They are kept here, outside the class, and stay out of the build.

/**
 * Double-checked locking on the volatile cache field builds the disk cache only once.
 */
fun HomeTabsRepository.getDiskCache(): com.bumptech.glide.load.engine.cache.a_2 {
    if (cache == null) {
        synchronized(this) {
            if (cache == null) {
                val dc = (this.context as com.google.firebase.platforminfo.c).c_3 as com.bumptech.glide.load.engine.cache.d
                var directory: File? = dc.b.cacheDir
                if (directory != null) {
                    val name = dc.a
                    if (name != null) {
                        directory = File(directory, name)
                    }
                }
                // The directory is used only if it was just created or already exists as a
                // directory; otherwise the fallback below applies.
                cache = if (directory != null && (directory.mkdirs() || directory.exists() && directory.isDirectory)) {
                    com.bumptech.glide.load.engine.cache.c(directory)
                } else {
                    null
                }
            }
            if (cache == null) {
                cache = com.google.firebase.heartbeatinfo.e(18)
            }
        }
    }
    return cache as com.bumptech.glide.load.engine.cache.a_2
}

/**
 * Falls back to r0.E when r0.G is set, when y is null (after scheduling a task on r0.m_2), or
 * when h0.f returns null.
 */
fun HomeTabsRepository.pickSubchannel(t: t1): z {
    val r0: R0 = this.context as R0
    val y: K? = r0.y
    if (r0.G.get()) {
        return r0.E
    }
    if (y == null) {
        r0.m_2.execute(com.facebook.ads.c(this, 28))
        return r0.E
    }
    val i: I = y.a(t)
    return h0.f(i, t.a.h == true) ?: r0.E
}

fun HomeTabsRepository.updateState(newState: l?) {
    com.google.common.base.b.h(newState, "newState")
    if (this.cache == newState || this.cache == l.SHUTDOWN) {
        return
    }
    this.cache = newState
    val listenersCopy = context as ArrayList<*>

    if (listenersCopy.isEmpty()) {
        return
    }
    context = ArrayList<Any?>()

    // Notifying any pending listener fails with a NullPointerException
    for (listener in listenersCopy) {
        android.support.v4.media.g.x(listener)
        throw NullPointerException()
    }
}

