/*
 * Invokable action for MainActivity that is chosen by an integer kind.
 */
package com.tordato.countryradios.screens.main

class MainActivityAction(private val activity: MainActivity, private val kind: Int)
    : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Only 0 runs the primary action. Every other value shows the popup with false.
            0 -> activity.performPrimaryAction()
            else -> androidx.versionedparcelable.a_2.j().popupManager().show(activity, false)
        }
    }
}
