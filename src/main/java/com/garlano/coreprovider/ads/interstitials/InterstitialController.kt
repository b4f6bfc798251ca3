/*
 * Manages a set of interstitial ad slots built from the factory's configurations: it loads each
 * one while an activity is started, tracks each slot's state and retries, and shows the best
 * loaded ad when a zapping click makes one due. onStart stores the activity and marks the
 * controller active. It then calls refreshFrequencyCaps, which tidies the cap counters and calls
 * tryLoad for each slot; tryLoad applies the per-slot state machine before load checks the caps
 * and network order and asks the factory for an ad. Load and show outcomes come back through
 * InterstitialLoadCallback, which updates the slot, posts delayed retries on the shared handler
 * and passes the event on to interstitialEvents. showInterstitial counts clicks in the cast
 * preferences and decides from the remote parameters whether showLoaded runs, while stop cancels
 * pending retries and resets everything so nothing loads or shows until the next onStart.
 */
package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.edit
import com.garlano.coreprovider.ads.domain.CapPeriod
import com.garlano.coreprovider.ads.domain.FrequencyCapPrefsCounter
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialFactory
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.preferences.AdPreferencesUseCase
import com.garlano.ituner.ad.AdManager
import com.tordato.radios.no.R
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * autoLoad decides whether failures schedule retries; autoShow is read only by onAppOpenDisplayed.
 */
class InterstitialController(
  val autoLoad: Boolean,
  val autoShow: Boolean,
  val factory: InterstitialFactory,
  val dynamicParameters: InterstitialDynamicParameters,
  val adsConsent: AdsConsent,

  val adPreferences: AdPreferencesUseCase,
  val paidEventListener: PaidEventListener,
  val interstitialEvents: InterstitialEvents,
) {
  /**
   * Zeroes the persisted zapping click count whenever a controller is built, so the count that
   * showInterstitial compares starts fresh for each instance; if the cast preferences are null,
   * nothing is written.
   */
  init {
    (adPreferences.d_3 as SharedPreferences?)?.edit {
      putInt(
        (adPreferences.c_3 as Resources).getString(R.string.pref_key_other_zapping_click_count),
        0
      )
    }
  }

  /**
   * One item per factory configuration, in the same order; these are the only slots the controller
   * ever loads, shows or resets.
   */
  val interstitials = factory.configurations
    .map { config ->
      InterstitialItem(
        adUnitId = config.adUnitId,
        nickname = config.nickname,
      )
    }

  var state: InterstitialState = InterstitialState.None

  var active = false
  var activity: Activity? = null
  var sessionJustStarted = true

  /**
   * Bound to the constructing thread's Looper, so constructing on a thread without one throws from
   * the !!. Retries are posted here with the item as token, so they can be cancelled per item.
   */
  val handler: Handler = Handler(Looper.myLooper()!!)

  fun refreshFrequencyCaps(forceReload: Boolean) {
    if (forceReload) {
      // A null token removes every pending retry for all items; each item is then reset and loaded
      // by tryLoad.
      handler.removeCallbacksAndMessages(null)
    }

    val frequencyCaps = AdManager.useCase.interstitialFrequencyCaps
    val areCapsEnabled = frequencyCaps.any { it.isCapEnabled }
    val now = System.currentTimeMillis()

    val capForAllInterstitials = adPreferences.z("all")

    // The counter z returns for "all" goes through w when no remote cap is enabled at all or when
    // its window has passed.
    if (!areCapsEnabled || capForAllInterstitials?.isExpired(now) == true) {
      adPreferences.w("all")
    }

    for (interstitial in interstitials) {
      // Items with no counter from z are skipped here but are still loaded by the loop below.
      val cap = adPreferences.z(interstitial.nickname) ?: continue

      if (cap.isExpired(now)) {
        // Frequency cap expired
        adPreferences.w(interstitial.nickname)
      } else {
        // A live counter still goes through w when no remote cap names this item's ad unit.
        val frequencyCapEnabledForAdUnit = frequencyCaps.any { it.adUnit == interstitial.adUnitId }

        if (!frequencyCapEnabledForAdUnit) {
          adPreferences.w(interstitial.nickname)
        }
      }
    }

    for (interstitial in interstitials) {
      tryLoad(forceReload, interstitial)
    }
  }

  // Trigger an interstitial load if possible
  fun tryLoad(forceLoad: Boolean, interstitial: InterstitialItem) {
    // Without a started activity nothing loads; onStart sets it.
    val activity = this.activity ?: return

    val now = System.currentTimeMillis()

    // Interstitial management state machine
    when {
      // forceLoad bypasses the state machine: the item is reset and loaded whatever its state.
      !forceLoad -> when (interstitial.state) {
        InterstitialItemState.NONE -> {
          interstitial.reset()
        }

        InterstitialItemState.WAITING -> {
          // Do nothing
          return
        }

        InterstitialItemState.SHOWN -> {
          val lastShownMs = interstitial.lastShownMs

          // Check at least one hour between interstitials of the same name
          if (now - lastShownMs!! < 3600000L) {
            return
          }
        }

        InterstitialItemState.LOAD_ERROR -> {
          // With fewer than three attempts the code falls through and loads at once without a
          // reset. From three attempts on, loads are blocked for five whole minutes after
          // loadStartedMs. toMinutes truncates, so 4 min 59 s gives 4 and is still throttled,
          // while 6 min resets the item and loads.
          if (interstitial.loadAttempts >= 3) {
            val timePassed = now - interstitial.loadStartedMs
            val minutesPassed = TimeUnit.MILLISECONDS.toMinutes(timePassed)

            if (minutesPassed < 5) {
              timber.log.Timber.d("Throttled interstitial request (${interstitial.nickname}) from LOAD_ERROR")
              return
            } else {
              interstitial.reset()
            }
          }
        }

        else -> return
      }

      else -> interstitial.reset()
    }

    // Cancels any retry that scheduleRetry posted for this item, so the direct load below isn't
    // followed by a duplicate.
    handler.removeCallbacksAndMessages(interstitial)
    load(
      activity,
      interstitial,
      InterstitialLoadCallback(interstitial = interstitial)
    )
  }

  /**
   * Only items with an ad and LOADED state qualify, and the highest loadPriority wins; maxByOrNull
   * keeps the first of equal ones. Example: network order index 0 gives 100 and beats index 2 at
   * 98.
   */
  fun getBestLoaded(): InterstitialItem? {
    return interstitials
      .filter { it.ad != null && it.state == InterstitialItemState.LOADED }
      .maxByOrNull { it.loadPriority }
  }

  /**
   * When inactive, the listener hears onAdNotShown and state is left as it is; otherwise
   * showLoaded runs and state returns to None even if showLoaded itself did nothing.
   */
  fun showPending(interstitial: InterstitialItem, origin: InterstitialState) {
    if (!active) {
      interstitialEvents.onAdNotShown()
      return
    }

    showLoaded(interstitial, origin)

    state = InterstitialState.None
  }

  fun scheduleRetry(interstitial: InterstitialItem) {
    val activity = this.activity ?: return

    val callback = InterstitialLoadCallback(interstitial = interstitial)

    // Example: loadAttempts of 0 or 1 waits 3000 ms, 2 waits 10000 ms, and 3 or more stops
    // retrying. The runnable keeps the activity captured at scheduling time.
    val delay: Long? = when {
      interstitial.loadAttempts <= 1 -> 3.seconds.inWholeMilliseconds
      interstitial.loadAttempts < 3 -> 10.seconds.inWholeMilliseconds
      else -> null
    }

    if (delay != null) {
      val time = SystemClock.uptimeMillis() + delay
      // The item is the token, so tryLoad and refreshFrequencyCaps(true) can remove this post;
      // uptimeMillis is the clock that postAtTime expects.
      handler.postAtTime(
        {
          load(
            activity,
            interstitial,
            callback
          )
        },
        interstitial,
        time
      )
    } else {
      timber.log.Timber.d("Stopped retrying interstitial \"${interstitial.nickname}\" at loadAttempts=${interstitial.loadAttempts}.")
    }
  }

  fun load(
    activity: Activity,
    item: InterstitialItem,
    callback: InterstitialLoadCallback
  ) {
    // When inactive there is no load and no callback, so the item keeps its current state.
    if (!active) return

    val interstitialCaps =
      AdManager.useCase.interstitialFrequencyCaps
    // The aggregate check is triggered by the first enabled cap of any ad unit, while the per-item
    // check needs a cap whose adUnit matches this item.
    val aggregateFrequencyCap = interstitialCaps.firstOrNull { it.isCapEnabled }

    val adFrequencyCap = interstitialCaps.firstOrNull { it.adUnit == item.adUnitId }

    val now = System.currentTimeMillis()

    // A missing or expired counter from z counts as below the cap; both checks must pass for a
    // load.
    val isBelowCapAll = if (aggregateFrequencyCap == null) {
      true
    } else adPreferences.z("all")?.let { frequencyCap ->
      frequencyCap.isExpired(now) || !frequencyCap.hasReachedCap()
    } ?: true

    val isBelowCapFrequency = if (adFrequencyCap == null) {
      true
    } else adPreferences.z(item.nickname)?.let { frequencyCap ->
      frequencyCap.isExpired(now) || !frequencyCap.hasReachedCap()
    } ?: true

    val isBelowEitherFrequencyCap = isBelowCapAll && isBelowCapFrequency

    if (isBelowEitherFrequencyCap) {
      val nickname = item.nickname
      // Priority is 100 minus the nickname's index in currentNetworksOrder: index 0 gives 100,
      // index 3 gives 97. A nickname missing from the order yields null, and the item is not
      // loaded and no callback fires.
      val priority = factory.currentNetworksOrder
        .indexOf(nickname)
        .takeUnless { it == -1 }
        ?.let { 100 - it }

      if (priority != null) {
        timber.log.Timber.d("Loading interstitial for \"$nickname\" (priority=${priority})")

        try {
          val ad = factory.createInterstitial(nickname)
          ad.loadAd(
            activity,
            adsConsent.consentStatus(),
            callback,
            paidEventListener,
          )
          // The bookkeeping is written only after loadAd returns without throwing; lastShownMs is
          // cleared for the new ad.
          item.state = InterstitialItemState.LOADING
          item.loadAttempts += 1
          item.loadPriority = priority
          item.ad = ad
          item.loadStartedMs = System.currentTimeMillis()
          item.lastShownMs = null
        } catch (e: Exception) {
          timber.log.Timber.e(
            e,
            "Error when loading interstitial for \"$nickname\""
          )
          // A throw from the factory or from loadAd still counts as an attempt, and the callback
          // sets LOAD_ERROR and picks the retry delay from that count.
          item.loadAttempts += 1
          callback.onAdFailedToLoad()
        }
      }
    } else {
      timber.log.Timber.d("Ignoring interstitial request for nickname=${item.nickname} (reached frequency cap)")
    }
  }

  /**
   * Only logs; nothing it computes is stored.
   */
  fun logNextInterstitial(now: Long) {
    val rule = dynamicParameters.clicksNeededForZappingInterstitial
    val time = dynamicParameters.fixedTimeBetweenInterstitialsMillis

    val currentZappingCount = (adPreferences.d_3 as SharedPreferences?)?.getInt(
      (adPreferences.c_3 as Resources).getString(R.string.pref_key_other_zapping_click_count),
      0
    ) ?: 0

    val firstTimeOpenedPref = adPreferences.F()

    // Example: 5 clicks needed with 2 counted gives 3 clicks left, and max keeps the value from
    // going negative.
    fun getNextZappingInterstitialInfo() = max(0, rule - currentZappingCount)

    // Example: time 300000 ms with 120000 ms since F() leaves 180000 ms, logged as 180 seconds;
    // when F() returns -1, Long.MAX_VALUE is logged.
    fun getNextTimelapsedInterstitialInfo() =
      if (firstTimeOpenedPref == -1L)
        Long.MAX_VALUE
      else
        max(
          0L,
          time - (now - firstTimeOpenedPref)
        ) / 1000

    if (sessionJustStarted) {
      timber.log.Timber.d("Next interstitial at: now (session just started)")
    } else {
      val text = buildString {
        append("Next interstitial at: ")
        append("${getNextZappingInterstitialInfo()} clicks left ")
        append(
          when (dynamicParameters.clicksAndTimeCombination) {
            InterstitialsCombinationRule.AND -> "AND"
            InterstitialsCombinationRule.OR -> "OR"
          }
        )
        append(" ${getNextTimelapsedInterstitialInfo()} seconds left")
      }
      timber.log.Timber.d(text)
    }
  }

  fun canShowAfterFirstLaunch(now: Long): Boolean {
    // can show after first launch
    val firstTimeOpenedPref = (adPreferences.d_3 as SharedPreferences?)?.getLong(
      (adPreferences.c_3 as Resources).getString(R.string.pref_key_first_launch_time),
      -1L
    ) ?: -1L

    // A missing stored time, or one later than now, never blocks showing.
    if (firstTimeOpenedPref == -1L || firstTimeOpenedPref > now) {
      return true
    }

    // The remote time_to_first_interstitial, 600 seconds by default: showing may start 600000 ms
    // after first launch.
    return (now - firstTimeOpenedPref) >= dynamicParameters.timeToFirstInterstitialMillis
  }

  fun showLoaded(item: InterstitialItem, origin: InterstitialState) {
    if (!active) {
      return
    }

    val activity = this.activity ?: return

    // Requires item.ad to be set and to be an AdMobInterstitial, otherwise this line throws;
    // getBestLoaded returns only items that have an ad.
    val adController = item.ad!! as AdMobInterstitial
    val ad = adController.loadedAd
    if (ad == null) {
      // With no ready ad behind the controller, a fresh load is forced instead of showing.
      tryLoad(true, item)
    } else {
      ad.show(activity)

      // From here on, showInterstitial applies the click and time rules instead of showing on the
      // first click.
      sessionJustStarted = false

      // Reset the number of clicks on this new ad
      (adPreferences.d_3 as SharedPreferences?)?.edit {
        putInt(
          (adPreferences.c_3 as Resources).getString(R.string.pref_key_other_zapping_click_count),
          0
        )
      }

      val text = buildString {
        append("Showing interstitial!")
        append(" (name=${item.nickname}")
        append(", origin=${origin}")
        append(", priority=${item.loadPriority})")
      }
      timber.log.Timber.d(text)

      // Posted to the main looper, so the log runs after this call returns.
      Handler(Looper.getMainLooper())
        .post { logNextInterstitial(System.currentTimeMillis()) }
    }
  }

  /**
   * Bound to one item; every load creates its own, and it reaches the outer autoLoad,
   * scheduleRetry and listener through inner.
   */
  inner class InterstitialLoadCallback(
    private val interstitial: InterstitialItem
  ) :
    InterstitialEvents {
    override fun onAdLoaded(ad: InterstitialBase) {
      interstitial.state = InterstitialItemState.LOADED
      // Zeroing the attempts means the next failure retries after the shortest delay again.
      interstitial.loadAttempts = 0

      val nickname = interstitial.nickname
      timber.log.Timber.d("Interstitial LOADED (name=${nickname}, priority=${interstitial.loadPriority})")

      interstitialEvents.onAdLoaded(ad)
    }

    override fun onAdFailedToShow() {
      interstitial.state = InterstitialItemState.LOAD_ERROR

      if (autoLoad) {
        // A show failure adds an attempt before scheduling, so it reaches the retry cutoff one
        // step sooner than a load failure.
        interstitial.loadAttempts += 1
        scheduleRetry(interstitial)
      }

      interstitialEvents.onAdFailedToShow()
    }

    override fun onAdFailedToLoad() {
      interstitial.state = InterstitialItemState.LOAD_ERROR

      if (autoLoad) {
        scheduleRetry(interstitial)
      }

      interstitialEvents.onAdFailedToLoad()
    }

    override fun onAdShowed() {
      val nickname = interstitial.nickname
      timber.log.Timber.d("Interstitial SHOWED (name=${nickname}, priority=${interstitial.loadPriority})")

      interstitial.state = InterstitialItemState.SHOWN
      interstitial.loadAttempts = 0

      interstitialEvents.onAdShowed()
    }

    override fun onAdClicked(interstitialActionableOrigin: InterstitialActionableOrigin) {
      val nickname = interstitial.nickname
      timber.log.Timber.d("Interstitial CLICKED (name=${nickname}, priority=${interstitial.loadPriority})")

      // Resetting the item frees the slot for a later tryLoad.
      interstitial.reset()

      interstitialEvents.onAdClicked(interstitialActionableOrigin)
    }

    override fun onAdDismissed(ad: InterstitialBase) {
      val nickname = interstitial.nickname
      timber.log.Timber.d("Interstitial DISMISS (name=${nickname}, priority=${interstitial.loadPriority})")

      interstitial.reset()

      interstitialEvents.onAdDismissed(ad)
    }
  }

  /**
   * Returns the counter to store after one impression. A live current counter is reused; otherwise
   * a new one starts at now with zero impressions. Either way, incrementImpressions is applied to
   * the chosen counter.
   */
  fun computeFrequencyCap(
    current: FrequencyCapPrefsCounter?,
    frequencyCapConfig: RemoteFrequencyCap,
  ): FrequencyCapPrefsCounter? {
    val now = System.currentTimeMillis()

    val startPrefsCounter = current.takeIf { it?.isExpired(now) == false }
      ?: run {
        fun frequencyCapEnd(
          now: Long,
          frequencyCapConfig: RemoteFrequencyCap,
        ): Long? {
          // A disabled config, or one with NO_CAPS, gives no end time and therefore a null result.
          if (!frequencyCapConfig.isCapEnabled) {
            return null
          } else {
            val value = frequencyCapConfig.capPeriodValue
            return when (frequencyCapConfig.capPeriod) {
              CapPeriod.NO_CAPS -> null
              // Example: HOURS with value 2 at now N ends at N + 7200000 ms.
              CapPeriod.MINUTES -> now + value.toLong().minutes.inWholeMilliseconds
              CapPeriod.HOURS -> now + value.toLong().hours.inWholeMilliseconds
              CapPeriod.DAYS -> now + value.toLong().days.inWholeMilliseconds
            }
          }
        }

        frequencyCapEnd(now, frequencyCapConfig)
          ?.let {
            FrequencyCapPrefsCounter(
              maxImpressions = frequencyCapConfig.maxImpressions,
              currentImpressions = 0,
              timeStartMs = now,
              timeExpirationMs = it
            )
          }
      }

    return startPrefsCounter?.incrementImpressions()
  }

  // What AdManager calls on its interstitial manager, handed on to the steps above.

  /**
   * Set false by AppOpenFullScreenCallback when an app open ad shows first, so the session's first
   * interstitial doesn't follow it.
   */
  var showSessionFirstInterstitial = true

  /** Loads the ad units while [activity] is started. */
  @Synchronized
  fun onStart(activity: Activity) {
    this.activity = activity
    active = true
    // A non-forced refresh, so items that are WAITING, were SHOWN within the hour or are throttled
    // keep their state.
    refreshFrequencyCaps(false)
  }

  /**
   * A zapping click: counted, and the best loaded interstitial shown when one is due. None is due
   * before the time to the first interstitial; then the session's first click shows one, and later
   * the clicks since the last one and the time since the last was dismissed, combined as the remote
   * rule says, as logNextInterstitial tells them.
   */
  @Synchronized
  fun showInterstitial() {
    val now = System.currentTimeMillis()
    // Without preferences the click isn't counted and nothing shows.
    val preferences = adPreferences.d_3 as SharedPreferences? ?: return
    val clicksKey = (adPreferences.c_3 as Resources).getString(R.string.pref_key_other_zapping_click_count)
    val clicks = preferences.getInt(clicksKey, 0) + 1
    // The click is saved before any check, so clicks that show nothing still count toward the next
    // interstitial.
    preferences.edit { putInt(clicksKey, clicks) }
    if (!canShowAfterFirstLaunch(now)) return

    // The rule check is skipped only for the session's first click, and only when an app open ad
    // hasn't taken that place.
    if (!sessionJustStarted || !showSessionFirstInterstitial) {
      val lastDismissed = adPreferences.F()
      val enoughClicks = clicks >= dynamicParameters.clicksNeededForZappingInterstitial
      // When F() returns -1, the time condition is false.
      val enoughTime = lastDismissed != -1L &&
        now - lastDismissed >= dynamicParameters.fixedTimeBetweenInterstitialsMillis
      // Example: 5 clicks needed with 3 counted, and enough time passed: under OR the ad is due,
      // under AND it is not.
      val due = when (dynamicParameters.clicksAndTimeCombination) {
        InterstitialsCombinationRule.AND -> enoughClicks && enoughTime
        InterstitialsCombinationRule.OR -> enoughClicks || enoughTime
      }
      if (!due) return
    }
    // If nothing is loaded, the click stays counted and sessionJustStarted stays true.
    getBestLoaded()?.let { showLoaded(it, InterstitialState.Zapping) }
  }

  /** A shown app open ad counts as an interstitial when autoShow: the clicks count from 0 again. */
  fun onAppOpenDisplayed() {
    // Without autoShow, an app open ad leaves the click count as it is.
    if (!autoShow) return
    (adPreferences.d_3 as SharedPreferences?)?.edit {
      putInt((adPreferences.c_3 as Resources).getString(R.string.pref_key_other_zapping_click_count), 0)
    }
  }

  @Synchronized
  fun stop() {
    interstitials.forEach { it.reset() }
    // Cancels every posted retry. Marking the controller inactive makes load and showLoaded return
    // early until the next onStart, and setting sessionJustStarted to true makes the next
    // session's first click eligible again.
    handler.removeCallbacksAndMessages(null)
    state = InterstitialState.None
    active = false
    sessionJustStarted = true
  }

}
