package com.garlano.mytunercustomplayer

/**
 * A player the playback controller drives as a PlayerAdapter, as the cast player is: the source
 * goes to setDataSource and the start to prepare; it shows no stream title and has no equalizer.
 */
abstract class CustomPlayer : PlayerAdapter {
    abstract val urlPrefix: String
    abstract val isLoading: Boolean

    abstract fun prepare(position: Long, isAutoPlay: Boolean)

    abstract fun setStreamType(s: Short)

    abstract fun setDataSource(
        streamUrl: String,
        metadataTitle: String?,
        metadataSubtitle: String?,
        metadataImageUrl: String?
    )

    override fun getTitle(): String = ""

    override fun setSource(streamUrl: String, firstExtra: String, secondExtra: String, thirdExtra: String) =
        setDataSource(streamUrl, firstExtra, secondExtra, thirdExtra)

    override fun startPlayback(position: Long, playWhenReady: Boolean) = prepare(position, playWhenReady)

    override fun isBuffering(): Boolean = isLoading

    override fun setEqualizerPreset(preset: Short) {}
}
