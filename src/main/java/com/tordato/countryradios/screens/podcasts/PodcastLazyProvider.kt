package com.tordato.countryradios.screens.podcasts

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Each shared instance always runs the branch fixed by caseIndex. The sixth instance (index 5)
 * falls to the default branch.
 */
class PodcastLazyProvider private constructor(private val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Indexes 0 and 2 make the same call, and so do 1 and 3. The call runs again on every invoke.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> { androidx.versionedparcelable.a_2.j().analyticsManager }
        1 -> { androidx.versionedparcelable.a_2.j().f() }
        2 -> { androidx.versionedparcelable.a_2.j().analyticsManager }
        3 -> { androidx.versionedparcelable.a_2.j().f() }
        4 -> { androidx.versionedparcelable.a_2.j().h() }
        else -> androidx.loader.app.b()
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
        @JvmField
        val sixth = PodcastLazyProvider(5)
    }
}
