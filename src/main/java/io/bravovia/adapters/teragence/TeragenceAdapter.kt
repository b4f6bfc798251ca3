/*
 * Runs a Teragence SDK measurement whenever an activity comes to the foreground while the adapter
 * is started. onInitialize reads the measure-once flag and the trigger name from extras. onStart
 * registers the lifecycle listener and onStop removes it. Measurements run under this object's
 * lock, and the success callback sets measured, so a measure-once adapter stops measuring after
 * its first success.
 */
package io.bravovia.adapters.teragence

import android.app.Activity
import android.content.Context
import com.teragence.client.TgSdkLocationTrigger
import com.teragence.client.TgSdkMeasurementManager
import io.bravovia.BravoviaLog
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.models.Extras
import io.bravovia.partners.ConsentPartnerAdapter

class TeragenceAdapter :
  ConsentPartnerAdapter("teragence", "Teragence", "3.0.1.1756.1") {

  override val consentConfig = TeragenceConsent

  private val activityListener = object : ActivityLifecycle.Listener {

    override fun onForeground(activity: Activity) {
      executeMeasurement(activity)
    }
  }

  private var measureOnce: Boolean? = null
  private var trigger: TgSdkLocationTrigger? = null
  private var measured: Boolean = false

  companion object {

    private const val EXTRA_MEASURE_ONCE = "measureOnce"
    private const val EXTRA_TRIGGER = "trigger"
  }

  override suspend fun onInitialize(context: Context, extras: Extras) {
    measureOnce = extras.getBoolean(EXTRA_MEASURE_ONCE)
    trigger = extras.getString(EXTRA_TRIGGER)?.getTrigger()
  }

  override suspend fun onStart(context: Context) {
    ActivityLifecycle.addListener(activityListener, true)
  }

  override suspend fun onStop(context: Context) {
    ActivityLifecycle.removeListener(activityListener)
  }

  @Synchronized private fun executeMeasurement(activity: Activity) {
    // Errors never set measured, so a measure-once adapter tries again on the next foreground; a
    // null measureOnce counts as false.
    if (measured && measureOnce == true) return

    val t = trigger ?: TgSdkLocationTrigger.CURRENT_LOCATION
    BravoviaLog.v("Teragence SDK is making a measurement with trigger: $t")
    TgSdkMeasurementManager(activity).executeMeasurement(
      t.ordinal, ::onMeasurementSuccess, ::onMeasurementError
    )
  }

  /**
   * valueOf throws on a name with no matching constant, and runCatching turns that into null,
   * which then selects CURRENT_LOCATION.
   */
  private fun String.getTrigger() = runCatching { TgSdkLocationTrigger.valueOf(this) }.getOrNull()

  private fun onMeasurementSuccess(data: String): Unit = synchronized(this) {
    measured = true
    BravoviaLog.v("Teragence SDK made a measurement: $data")
  }

  private fun onMeasurementError(error: Exception) {
    BravoviaLog.v("Teragence SDK failed to make a measurement", error)
  }
}
