/*
 * Base for listeners on the default shared preferences, with hooks that subclasses override around
 * registration. An atomic flag marks registration. register returns false if any step throws, and
 * unregister resets the flag so that a later register can succeed again.
 */
package io.bravovia.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import io.bravovia.atomic.AtomicFlag

internal abstract class BasePreferenceListener : SharedPreferences.OnSharedPreferenceChangeListener {

  private val registrationFlag = AtomicFlag()
  protected lateinit var context: Context

  fun register(context: Context): Boolean {
    return context.runCatching {
      registrationFlag.require()
      // Subclasses may read context only after register has reached this step.
      this@BasePreferenceListener.context = context.applicationContext
      PreferenceManager.getDefaultSharedPreferences(context).also {
        it.registerOnSharedPreferenceChangeListener(this@BasePreferenceListener)
        onRegistered(it)
      }
    }.isSuccess
  }

  fun unregister(context: Context) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    if (preferences.runCatching {
        unregisterOnSharedPreferenceChangeListener(this@BasePreferenceListener)
      }.isFailure) {
      // A failed unregistration is ignored.
    }
    // Runs even when unregistering failed or the listener was never registered.
    registrationFlag.reset()
    onUnregistered(preferences)
  }

  open fun onRegistered(sp: SharedPreferences) {}
  open fun onUnregistered(sp: SharedPreferences) {}
}
