package com.criteo.publisher.util

import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.P
import com.criteo.publisher.adview.AdViewHolder
import com.criteo.publisher.concurrent.UiThreadExecutor
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Watches the global layout passes of the observed [view] and, for each of them, schedules the
 * layout runnable on the UI thread, dropping any run still pending.
 */
class GlobalLayoutWatcher(
  view: WeakReference<View>,
  @JvmField val runOnUiThreadExecutor: UiThreadExecutor,
  @JvmField val deviceUtil: DeviceUtil,
) : ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Volatile, so a holder set on one thread is seen by others without locking.
   */
  @Volatile
  @JvmField
  var adView: AdViewHolder? = null

  @JvmField
  var pendingLayout: PendingLayout? = null

  @JvmField
  val view: Reference<View> = view

  @JvmField
  val layoutRunnable = P(this, 27)

  init {
    val observedView = view.get()
    // Registers only while the view is still referenced and its observer alive; otherwise no run
    // is ever scheduled.
    if (observedView != null && observedView.viewTreeObserver.isAlive) {
      view.get()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
      runOnUiThreadExecutor.handler.removeCallbacks(layoutRunnable)
      runOnUiThreadExecutor.execute(layoutRunnable)
    }
  }

  override fun onGlobalLayout() {
    // Removing the queued runnable first keeps at most one pending run, so a burst of layout
    // passes collapses into one.
    runOnUiThreadExecutor.handler.removeCallbacks(layoutRunnable)
    runOnUiThreadExecutor.execute(layoutRunnable)
  }
}
