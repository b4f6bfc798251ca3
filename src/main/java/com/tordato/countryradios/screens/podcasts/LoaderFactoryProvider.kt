package com.tordato.countryradios.screens.podcasts

/**
 * PodcastLazyProvider's sixth shared instance (index 5, its default branch), moved here unchanged
 * so the podcasts screens build without androidx.loader.app.b: each invoke builds a new factory.
 */
class LoaderFactoryProvider private constructor(private val caseIndex: Int) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        else -> androidx.loader.app.b()
    }

    companion object {
        @JvmField
        val sixth = LoaderFactoryProvider(5)
    }
}
