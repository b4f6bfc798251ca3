package androidx.datastore.core

import com.tordato.countryradios.screens.datacollection.DataCollectionWarningDialog
import com.tordato.countryradios.screens.main.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * Kind 10 of t (the data collection notice's link clicks), moved here so the notice builds
 * without t; the callers import it as t. [receiver] and [classId] work as in t.
 */
class DataCollectionLinkLambda(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (this.classId) {
            10 -> {
                val url = p as String
                if (url == "app://PRIVACY_POLICY") {
                    // Only the privacy policy link acts. It throws if no listener is set or the
                    // listener is not a MainActivity.
                    val listener = (this.receiver as DataCollectionWarningDialog).listener!!
                    com.google.internal.firebase.inappmessaging.v1.sdkserving.q.n0(listener as MainActivity)
                }
                return Unit
            }
            // No other kind is built with this class.
            else -> return Unit
        }
    }
}
