package com.garlano.ituner.media.service2.dependencies.quality

import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.StreamWrapper

/**
 * Records how each play went: the playable, each stream tried, and how it ended.
 */
interface RadioStatisticsRepository {
    fun reportPlayableBegin(playable: Playable, statisticsOpenSource: String?)
    fun reportPlayableEndWithSuccess()
    fun reportPlayableParseError()
    fun reportWrapperBegin(wrapper: StreamWrapper)
    fun reportWrapperError()
    fun reportWrapperPrepared()
    fun reportWrapperHasMetadata()
    fun reportPlayerError(playerTag: String, type: Int, code: Int)
}
