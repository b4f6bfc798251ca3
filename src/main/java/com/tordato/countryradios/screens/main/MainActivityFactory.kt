package com.tordato.countryradios.screens.main

import com.garlano.ituner.repositories.SortedUserDataRepository

class MainActivityFactory(private val kind: Int) : () -> Any {
    /**
     * Kinds 1 and 2 return Unit for callbacks that do nothing; any other unmatched kind builds a
     * new repository on each call.
     */
    override fun invoke(): Any = when (kind) {
            0 -> androidx.versionedparcelable.a_2.j().settings()
            1, 2 -> Unit
            3 -> _COROUTINE.a_2.f().remoteConfig()
            else -> SortedUserDataRepository()
        }

    companion object {
        val settingsProvider = MainActivityFactory(0)
        val noOpAction = MainActivityFactory(1)
        val noOpAction2 = MainActivityFactory(2)
        val favoritesProvider = MainActivityFactory(3)
        val userDataRepositoryProvider = MainActivityFactory(4)
    }
}
