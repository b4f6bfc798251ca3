/*
 * Returns, by kind, either analyticsManager or the f() result of a_2.j(); FIRST and SECOND are
 * shared kind 0 and kind 1 instances.
 */
package com.tordato.countryradios.screens.home.tabitem

class UserDataLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> androidx.versionedparcelable.a_2.j().analyticsManager
            else -> androidx.versionedparcelable.a_2.j().f()
        }
    }

    companion object {
        @JvmField
        val FIRST = UserDataLambda(0)

        @JvmField
        val SECOND = UserDataLambda(1)
    }
}
