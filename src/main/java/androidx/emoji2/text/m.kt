package androidx.emoji2.text

import android.app.Application
import com.garlano.coreprovider.ads.mibefen.MibeFenParams
import com.mibefen.sdk.engine.MibeFen

/**
 * A runnable holder chosen by [kind]: 18 starts the MibeFen SDK for [application] with its app key,
 * posted by AdsConfigurator whenever the MibeFen parameters are new or changed.
 */
class m(
    private val application: Application,
    private val appKey: String,
    private val params: MibeFenParams,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            18 -> {
                timber.log.Timber.d("Initializing MibeFen with $params")
                MibeFen.initialize(application, appKey)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
