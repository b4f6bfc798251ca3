package com.tordato.countryradios.screens.podcasts


/**
 * Each shared instance always runs the branch fixed by caseIndex. The fifth instance (index 4)
 * falls to the default branch; the sixth (index 5, a view model factory) is LoaderFactoryProvider's.
 */
class PodcastLazyProvider private constructor(private val caseIndex: Int) : () -> Any? {

    /**
     * Indexes 0 and 2 make the same call, and so do 1 and 3. The call runs again on every invoke.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> { androidx.versionedparcelable.a_2.j().analyticsManager }
        1 -> { androidx.versionedparcelable.a_2.j().billingUnlockManager }
        2 -> { androidx.versionedparcelable.a_2.j().analyticsManager }
        3 -> { androidx.versionedparcelable.a_2.j().billingUnlockManager }
        else -> { androidx.versionedparcelable.a_2.j().gamesRepository }
    }

    companion object {
        @JvmField
        val first = PodcastLazyProvider(0)
        @JvmField
        val second = PodcastLazyProvider(1)
        @JvmField
        val third = PodcastLazyProvider(2)
        @JvmField
        val fourth = PodcastLazyProvider(3)
        @JvmField
        val fifth = PodcastLazyProvider(4)
    }
}
