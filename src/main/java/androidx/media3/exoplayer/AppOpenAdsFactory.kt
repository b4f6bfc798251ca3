package androidx.media3.exoplayer

import com.garlano.coreprovider.ads.appopen.AppOpenManager
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

/**
 * b's role as the app-open ads factory (kind 4), here so it builds without b's other roles: [d] the
 * plain configuration, [f] the fast one and [c_3] whether the fast one is used, as AdsConfigurator
 * sets them and AppOpenWaterfall reads them.
 */
class AppOpenAdsFactory(
    @JvmField var d: SimpleAdsConfiguration,
    @JvmField var f: SimpleAdsConfiguration,
    @JvmField var c_3: Boolean
) {

    fun c(nickname: String): AppOpenManager {
        val configuration = listOf(d, f)
            .firstOrNull { it.nickname == nickname }
            ?: throw IllegalArgumentException("Unknown network '$nickname'")
        val type = configuration.adSdk
        // Only ordinal 0 is built here; ordinal 1 is rejected explicitly.
        when (type.ordinal) {
            0 -> return AppOpenManager(configuration)
            1 -> throw IllegalArgumentException(
                "Network '${configuration.nickname}' with type=$type isn't supported by this factory"
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
