package com.airbnb.lottie.network

/**
 * Holds one object for the code it is handed to, chosen by [b]: kind 0 carries the
 * PodcastDetailFragment to its episode rows, kind 2 the RecommendedFragment
 * whose row star toggles a favorite; the equalizer holder of ExoPlayerAdapter keeps the
 * adapter in [c_3] while an effect is attached, and the app-open show callback carries its
 * AppOpenWaterfall.
 */
class c(@JvmField var c_3: Any?, @JvmField val b: Int)
