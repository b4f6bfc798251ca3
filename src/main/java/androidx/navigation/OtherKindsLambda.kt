package androidx.navigation

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import com.garlano.coreprovider.ads.banners.factory.BannerNetworkFactory
import com.garlano.ituner.AnalyticsProvider
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.screens.splash.ChannelSignalBlock
import com.google.firebase.perf.metrics.Trace
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The kinds of [t] that no native-ad load uses (0: a navigation step, 2: the remote config fetch's
 * end, 3: an image load, 5 and any other: a type check), moved here unchanged so [t] builds
 * without them; kinds 1 and 4 stay [t]'s.
 */
class OtherKindsLambda(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    kind: Int
) : t(first, second, third, fourth, kind) {
    @OptIn(DelicateCoroutinesApi::class)
    override fun invoke(text: Any?): Any {
        when (kind) {
            0 -> {
                // The flag is set first, and the call always gets an empty entry list.
                val entry = text as k
                (first as Ref.BooleanRef).element = true
                (second as H).a(
                    third as C,
                    fourth as Bundle?,
                    entry,
                    emptyList()
                )
                return Unit
            }

            2 -> {
                // The trace is stopped before the isActive check, so it is closed even when that check
                // fails.
                val fetched = text as Boolean?
                (first as Trace).stop()
                if ((second as kotlinx.coroutines.F).isActive) {
                    // Fetched must be non-null when the check passes, because a null argument
                    // throws here.
                    if (fetched!!) {
                        val manager = ((third as BannerNetworkFactory).pager as AnalyticsProvider)
                            .getAnalyticsManager()
                        timber.log.Timber.d("fetchedRemoteConfigParams()")
                        ViewFinder.postEvent(
                            null,
                            "FETCHED_REMOTE_CONFIG_DATA",
                            manager.sinks
                        )
                    }
                    // This launch runs whether or not fetching succeeded, as long as the isActive check
                    // passed.
                    GlobalScope.launch(
                        block = ChannelSignalBlock(fourth as kotlinx.coroutines.channels.h, null)
                    )
                }
                return Unit
            }

            3 -> {
                val resource = text as com.criteo.publisher.concurrent.a_2
                var creator = (first as com.criteo.publisher.advancednative.g).a
                    .load((second as URL).toString())
                // The placeholder is applied only when a drawable was given.
                val placeholder = third as Drawable?
                if (placeholder != null) {
                    creator = creator.placeholder(placeholder)
                }
                val callback = com.criteo.publisher.advancednative.f(resource)
                creator.into(fourth as ImageView?, callback)
                return Unit
            }

            1, 4 -> return super.invoke(text)

            else -> {
                val forkContext = text as kotlin.reflect.jvm.internal.impl.types.H
                // The result builds up in forkContext.a. If the caller already set it to true, no
                // check is invoked for any candidate.
                for (candidate in first as List<kotlin.reflect.jvm.internal.impl.types.model.e>) {
                    val other = fourth as kotlin.reflect.jvm.internal.impl.types.model.e
                    val state = second as kotlin.reflect.jvm.internal.impl.types.K
                    val checker = third as kotlin.reflect.jvm.internal.impl.types.checker.b
                    val check = androidx.fragment.app.n(
                        state,
                        checker,
                        candidate,
                        other,
                        1
                    )
                    // Stops evaluating once a candidate has matched
                    if (!forkContext.a) {
                        forkContext.a = check.invoke() as Boolean
                    }
                }
                return Unit
            }
        }
    }
}
