package androidx.activity

import com.garlano.coreprovider.ads.appopen.AppOpenWaterfall

/**
 * A runnable holder chosen by [kind]: 26 restarts the app-open waterfall's queue from its first
 * entry (the delayed retry after an exhausted queue).
 */
class m(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            26 -> (target as AppOpenWaterfall).apply {
                queueIndex = 0
                loadCurrentAd()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
