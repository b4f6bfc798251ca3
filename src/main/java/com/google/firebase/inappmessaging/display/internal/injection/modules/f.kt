package com.google.firebase.inappmessaging.display.internal.injection.modules

/**
 * A holder of three values, read by its users under the names they set: for the search
 * repository's answer, [b] is the search id, [c_3] the station ids and [d_3] the podcasts.
 */
class f(
    @JvmField var b: Any? = null,
    @JvmField var c_3: Any? = null,
    @JvmField var d_3: Any? = null
)
