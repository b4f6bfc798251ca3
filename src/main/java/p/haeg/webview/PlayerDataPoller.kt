/*
 * Looks for media player data inside the current ad activity by reflection and posts it on the
 * event bus. Each non-null activity passed to `onActivityChanged` creates a poller built from the
 * dynamic-poller config's delays and timeout. The poller runs its load and success steps on
 * `Dispatchers.Default`. If there is no poller config, nothing is polled.
 */
package p.haeg.webview

import android.app.Activity
import android.view.TextureView
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PlayerDataPoller(
    exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails?,
    exoplayerMD: RefGenericConfigAdNetworksDetails?,
    coroutineScope: CoroutineScope,
    eventBus: EventBus
){
    private var pollerConfig: RefDynamicPollerConfigAdNetworksDetails? = exoplayerDynamicPoller
    private val genericConfig = exoplayerMD
    private val coroutineScope = coroutineScope
    private val eventBus = eventBus

    /**
     * Holds only the most recently created poller, which is the one `stopPoller` stops.
     */
    private var poller: Poller<*>? = null

    fun onActivityChanged(activity: Activity?) {
        activity?.let(::startPoller)
    }

    fun stopPoller() {
        poller?.stop()
        poller = null
    }

    /**
     * The search looks for `TextureView.SurfaceTextureListener` within the activity, guided by the
     * generic config's `md`. Any exception is logged and becomes null, which `onSuccess` then
     * ignores.
     */
    private fun loadPlayerData(activity: Activity): Any? {
        return try {
            val md = genericConfig?.md
            ReflectionUtil.findPlayerData(
                TextureView.SurfaceTextureListener::class.java,
                activity,
                md
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }
    private fun startPoller(activity: Activity) {
        // The poller name embeds the config's hash code.
        pollerConfig?.let { exo ->
            poller = Poller.create(
                params = PollerParams(
                    exo.initialDelayMS,
                    exo.timeoutMS,
                    exo.delayMultiplayer,
                    coroutineScope,
                    Dispatchers.Default,
                    Dispatchers.Default,
                    "G_javaClass_" + exo.hashCode() + "_exoplayer",
                    "Admob_GAM_Exoplayer"
                ),
                loadData = { loadPlayerData(activity) },
                onSuccess = {
                    if (it != null) {
                        // Null results are dropped, so only found player data reaches subscribers.
                        eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, it)
                    }
                }
            )
        }
    }
}
