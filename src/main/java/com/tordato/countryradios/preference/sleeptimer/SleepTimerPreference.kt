/*
 * Settings row that runs a sleep timer. The duration and the start timestamp are read from shared
 * preferences when the row is attached. The timer counts as running whenever the stored timestamp
 * is positive. When the row is bound, it wires its buttons to SleepTimerClickListener. That
 * listener flips the shared fields isRunning and startedAt, then calls the update methods and
 * saveStartedTimestamp in turn. The update methods touch binding, so they can only be called after
 * onBindViewHolder has run. The optional host is told when the timer starts or stops and when the
 * duration dialog should open.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.radios.no.R
import java.text.DateFormat
import java.util.Date

class SleepTimerPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    /**
     * Assigned in onBindViewHolder. Before that, any access throws, which is why
     * isBindingInitialized exists.
     */
    lateinit var binding: PreferenceSleepTimerBinding
    var durationMinutes: Int = 0
    var isRunning: Boolean = false
    /**
     * Wall-clock start time in milliseconds, or 0 while the timer is stopped.
     */
    var startedAt: Long = 0L
    /**
     * True while onBindViewHolder refreshes the views, so that saveStartedTimestamp skips writing
     * back values it has just loaded.
     */
    var bindingInProgress: Boolean = false
    fun localizedString(resId: Int): String = context.getString(resId)
    var host: SleepTimerHost? = null

    val isBindingInitialized: Boolean
        get() = ::binding.isInitialized

    init {
        layoutResource = R.layout.preference_sleep_timer
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)

        val sharedPreferences = sharedPreferences!!
        // Falls back to 15 minutes when no duration has been stored.
        durationMinutes = sharedPreferences.getInt(localizedString(R.string.pref_key_sleep_timer_duration), 15)
        startedAt = sharedPreferences.getLong(localizedString(R.string.pref_key_sleep_timer_started_timestamp), 0L)
        // Running state is not stored separately, so any positive timestamp means the timer is
        // running.
        isRunning = startedAt > 0
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Binds the row views by hand and fails with the missing view's id, like a generated binding
        val itemView = holder.itemView
        // id always holds the lookup currently being tried, so the exception at the end names the
        // first view that was missing.
        var id = R.id.play_pause_button
        val playPauseButton = ViewFinder.findChildViewById(R.id.play_pause_button, itemView) as ImageButton?
        if (playPauseButton != null) {
            id = R.id.sleep_timer_duration
            val durationButton = ViewFinder.findChildViewById(R.id.sleep_timer_duration, itemView) as Button?
            if (durationButton != null) {
                id = R.id.stopping_at
                val stoppingAt = ViewFinder.findChildViewById(R.id.stopping_at, itemView) as TextView?
                if (stoppingAt != null) {
                    id = android.R.id.title
                    // The title view is only checked for presence and is not kept in the binding.
                    if ((ViewFinder.findChildViewById(android.R.id.title, itemView) as TextView?) != null) {
                        itemView as ConstraintLayout
                        binding = PreferenceSleepTimerBinding(playPauseButton, durationButton, stoppingAt)

                        // The update calls below may run the saving path, and this flag keeps that
                        // path from writing during the bind.
                        bindingInProgress = true
                        updateDurationText()
                        updatePlayPauseState()
                        updateStoppingAt()

                        (binding.second as Button).setOnClickListener(SleepTimerClickListener(this, 0))

                        (binding.first as ImageButton).setOnClickListener(SleepTimerClickListener(this, 1))
                        bindingInProgress = false
                        return
                    }
                }
            }
        }
        // Reached whenever any of the four lookups returns null.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    fun updateDurationText() {
        // Minutes are turned into seconds as an Int and only then widened to Long.
        val totalSeconds = (durationMinutes * 60).toLong()
        // For example, 15 minutes is 900 s, which is below 3600, so the format gives "15m". 90
        // minutes is 5400 s, which formats as 1 hour and 5400/60 % 60 = 30 minutes, giving "1h
        // 30m".
        val fmtString = if (totalSeconds < DateUtils.HOUR_IN_MILLIS / 1000) "%2\$dm" else "%1\$dh %3\$02dm"
        val totalDuration = String.format(fmtString, totalSeconds / 3600, totalSeconds / 60, totalSeconds / 60 % 60)
        (binding.second as Button).text = totalDuration
    }

    fun updatePlayPauseState() {
        // The duration button is disabled while the timer runs, so the duration cannot change
        // mid-run.
        val fabDrawableResId = if (isRunning) R.drawable.mytuner_vec_pause else R.drawable.mytuner_vec_play
        (binding.first as ImageButton).setImageResource(fabDrawableResId)
        (binding.second as Button).isEnabled = !isRunning
    }

    fun updateStoppingAt() {
        if (!isRunning) {
            (binding.third as TextView).visibility = View.INVISIBLE
            return
        }

        // Same formula as SleepTimerClickListener uses, so the label matches the time passed to
        // the host.
        val stopAtMillis = startedAt + durationMinutes * 60 * 1000L
        // Formatted as a short time in the default locale.
        val formattedStopAt = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(stopAtMillis))
        (binding.third as TextView).visibility = View.VISIBLE
        (binding.third as TextView).text = "Stopping at $formattedStopAt"
    }

    fun saveStartedTimestamp() {
        if (bindingInProgress) {
            return // Not need to resave when we are loading because nothing has changed
        }
        // Returns quietly when the preference has no shared preferences to write to.
        val sharedPreferences = sharedPreferences ?: return
        with(sharedPreferences.edit()) {
            val key = localizedString(R.string.pref_key_sleep_timer_started_timestamp)
            // A stopped timer is saved as 0, which onAttachedToHierarchy later reads back as not
            // running.
            val value = if (isRunning) startedAt else 0L
            putLong(key, value)
            apply()
        }
    }
}
