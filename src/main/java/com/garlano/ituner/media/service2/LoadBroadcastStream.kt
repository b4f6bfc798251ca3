package com.garlano.ituner.media.service2

import com.android.billingclient.api.k

/**
 * Returns whatever presenter.broadcasters.resolve gives for streamInfo.c.
 */
private fun loadBroadcastStream(presenter: PlaybackPresenter, streamInfo: k) = presenter.broadcasters.resolve(streamInfo.c)
