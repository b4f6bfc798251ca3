package com.garlano.ituner.media.service2

import com.android.billingclient.api.k

/**
 * Returns the URL the broadcasters' stream modifiers make of streamInfo.c.
 */
internal fun loadBroadcastStream(presenter: PlaybackPresenter, streamInfo: k) = presenter.broadcasters.modifyStream(streamInfo.c!!)
