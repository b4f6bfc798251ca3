/*
 * Decides whether to show the rater screen and, if so, launches it on the main thread. It reads
 * the last rater session, successful play count and dismissed/error flags from preferences, checks
 * them against the region detail's thresholds, stores the current session as the new last session
 * and reports true; otherwise it returns false.
 */
package com.tordato.countryradios.common

import android.app.Activity
import androidx.preference.PreferenceManager
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.rater.RaterActivity
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.JavaClassMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The rater check as its callers run it (`ShowRaterCoroutine(activity).run()`): the check below in
 * a scope of its own, which ends once the rater is launched.
 */
class ShowRaterCoroutine(private val activity: Activity) {
    suspend fun run(): Boolean = coroutineScope { showRaterCoroutine(activity) }
}

suspend fun CoroutineScope.showRaterCoroutine(activity:Activity): Boolean {
    val countryRadioDetailLazy = RegionDetailHolder.regionDetail
    val appUsageTracker = CountryRadiosApplication.instance.appUsageTracker
    // Session count compared below with the stored last rater session.
    val currentSession = appUsageTracker.getOtherSessionsCount()
    var finalValue: Boolean = false
    appUsageTracker.application.let {
        val previousSession: Int =
            PreferenceManager.getDefaultSharedPreferences(it)
                .getInt(it.getString(R.string.pref_key_other_rater_last_session), 0)
        val zappingCount: Int = PreferenceManager.getDefaultSharedPreferences(it)
            .getInt(it.getString(
                R.string.pref_key_other_rater_successfull_plays
            ), 0)
        val isDismissed = JavaClassMapper.getBoolean(it,R.string.pref_key_other_rater_dismissed,false)
        val hasRaterErrors = JavaClassMapper.getBoolean(it,R.string.pref_key_other_rater_errors,false)
        // Stops here if the scope was cancelled while the preferences were read.
        ensureActive()

        // Needs enough plays, no dismissal or errors, and a gap of more than fromSession sessions:
        // with previousSession 3 and fromSession 5, session 8 fails and session 9 passes (3 + 5 +
        // 1 <= 9).
        if (countryRadioDetailLazy.value.enabled
            && (zappingCount >= countryRadioDetailLazy.value.zappingCount)
            && !isDismissed&& !hasRaterErrors &&
            (previousSession != currentSession) && (previousSession + countryRadioDetailLazy.value.fromSession + 1 <= currentSession)
        ) {
            // Recorded before launching, so the next gap is counted from this session.
            JavaClassMapper.putInt(it,R.string.pref_key_other_rater_last_session, currentSession)
            // If cancelled here, the session is already stored but the rater is not launched.
            coroutineContext.ensureActive()
            launch(Dispatchers.Main) {
                RaterActivity.show(activity)
            }
            // Set before the launched job runs; the result reports the decision, not that the
            // screen opened.
            finalValue= true
        }

    }
    return finalValue
}
