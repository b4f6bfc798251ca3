package com.garlano.coreprovider.ads.natives

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The rx mapping of a native waterfall: each network nickname goes to that network's ad source,
 * as [block] builds it. Kind 0 is the only one the callers build.
 */
class NativeAdSourceMapper(
    val kind: Int,
    private val block: (Any?) -> Any?,
) : Function<Any?, ObservableSource<NativeAdWrapper>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): ObservableSource<NativeAdWrapper> =
        block(input) as ObservableSource<NativeAdWrapper>
}
