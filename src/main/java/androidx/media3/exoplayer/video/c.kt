package androidx.media3.exoplayer.video

/**
 * The ads core's version as AdsCoreManager.createDefaultConfig builds it: major, minor and patch
 * numbers and the version code (1, 0, 7 and 7).
 */
data class c(val major: Int, val minor: Int, val patch: Int, val versionCode: Int)
