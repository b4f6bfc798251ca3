package io.bravovia

import android.content.Context
import android.content.SharedPreferences

/**
 * The measurement SDK's entry point: the asset key it runs for, whether it runs, whether it may
 * use the location in the background and the consent the app recorded. All of it is kept in the
 * SDK's own preferences, so it holds across starts.
 */
object Bravovia {

  private const val PREFERENCES = "io.bravovia"
  private const val KEY_ASSET_KEY = "assetKey"
  private const val KEY_STARTED = "started"
  private const val KEY_BACKGROUND_LOCATION = "backgroundLocation"
  private const val KEY_CONSENT = "consent"

  private fun preferences(context: Context): SharedPreferences =
    context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

  /**
   * Keeps the asset key and starts the SDK when [start] is set; [onInitialized] runs once the
   * values are stored.
   */
  fun initialize(context: Context, assetKey: String, start: Boolean, onInitialized: () -> Unit) {
    preferences(context).edit()
      .putString(KEY_ASSET_KEY, assetKey)
      .putBoolean(KEY_STARTED, start)
      .apply()
    onInitialized()
  }

  fun enableBackgroundLocation(context: Context, enabled: Boolean) {
    preferences(context).edit().putBoolean(KEY_BACKGROUND_LOCATION, enabled).apply()
  }

  /** Stops the SDK; it stays stopped until it is initialized again. */
  fun stop(context: Context) {
    preferences(context).edit().putBoolean(KEY_STARTED, false).apply()
  }

  object Consent {

    /** Records whether the user consented to the measurement. */
    fun set(context: Context, consent: Boolean) {
      preferences(context).edit().putBoolean(KEY_CONSENT, consent).apply()
    }
  }
}
