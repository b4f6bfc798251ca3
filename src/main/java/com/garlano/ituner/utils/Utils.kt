/*
 * Groups stateless helpers: current time values, share and song-purchase intents, duration and
 * clock text formatting, an equalizer preset picker and main-thread toasts. None of them keeps
 * state in the object. The equalizer dialog stores the chosen preset index under the equalizer
 * preference key and then sends a preset-changed event through EventsHelper. The other helpers
 * work only from their arguments, string resources and the store URL from AppSettingsManager.
 */
package com.garlano.ituner.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garlano.ituner.application.AppSettingsManager
import com.garlano.itunerlib.R
import com.garlano.mytuner.dataprovider.helpers.EventsHelper
import com.garlano.mytuner.dataprovider.helpers.PreferencesHelpers
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object Utils {

    @JvmStatic
    fun getCurrentDate(): Date {
        val currentDate = Date()

        // Passing through the calendar hands back the same instant as Date(), so the result is
        // simply the current time.
        val greg: Calendar = GregorianCalendar(Locale.UK)
        //Set the current date to the Java date you created previously
        greg.time = currentDate
        //Obtain the calendar date and return it
        return greg.time
    }

    @JvmStatic
    fun getCurrentTimeInSeconds(): Long {
        // Integer division drops the millisecond remainder, so 1,234,567 ms gives 1,234 s.
        return System.currentTimeMillis() / 1000L
    }

    @JvmStatic
    fun share(context: Context, appName: String, metaSourceTitle: String) {
        val appStoreUrl = AppSettingsManager.getAppStoreUrl()
        // The resource format receives the source title, app name and store URL in that order.
        val shareBody = context.getString(R.string.TRANS_SHARE_TEXT_SOURCE_COUNTRY_RADIOS, metaSourceTitle, appName, appStoreUrl)

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.type = "text/plain"
        context.startActivity(sharingIntent)
    }

    /**
     * Uses the given query when it is non-empty, otherwise "title artist"; either is URL-encoded
     * into the url_buy_song format and opened with ACTION_VIEW. If there is no query and the title
     * or artist is null, nothing is opened.
     */
    fun buySong(context: Context, finalInternalSongQueryToGoogle: String?, title: String?, artist: String?) {
        if (finalInternalSongQueryToGoogle != null && finalInternalSongQueryToGoogle.isNotEmpty()) {
            // Failures while opening the URI are ignored so they don't crash the app

            try {
                val stringFormat =  context.getString(R.string.url_buy_song, Uri.encode(finalInternalSongQueryToGoogle))
                val intent =  Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(stringFormat)
                context.startActivity(intent)
            } catch (e: Throwable){


            }
        } else if(title != null && artist != null){

            val q = "$title $artist"
            val stringFormat = context.getString(R.string.url_buy_song, Uri.encode(q))
            val intent =  Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(stringFormat)
            context.startActivity(intent)
        }
    }

    /**
     * Under one hour it shows total minutes, otherwise hours plus zero-padded leftover minutes,
     * and seconds are truncated: 125 s gives "2m" and 3725 s gives "1h 02m".
     */
    fun makeDurationMinutesString(secs: Long): String {
        return String.format(
                when {
                    secs < 3600L -> "%2\$dm"
                    else -> "%1\$dh %3\$02dm"
                },
                secs / 3600, // 1
                secs / 60, // 2
                (secs / 60) % 60); // 3
    }

    /**
     * Under one hour it gives m:ss, otherwise h:mm:ss, with Locale.ROOT digits: 125 s gives "2:05"
     * and 3725 s gives "1:02:05".
     */
    fun makeTimeString(secs: Long): String {
       return String.format(
               Locale.ROOT, when {
            secs < 3600L -> {
                "%2\$d:%5\$02d"
            }
            else -> {
                "%1\$d:%3\$02d:%5\$02d"
            }
        },
               secs / 3600, // 1
               secs / 60, // 2
               (secs / 60) % 60, // 3
               secs, // 4
               secs % 60); // 5
    }

    /**
     * The list holds an Off entry followed by the device presets, so each list position equals the
     * stored preset index plus one.
     */
    fun showEqualizerDialog(context: Context) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(context.getString(R.string.TRANS_EQUALIZER))

        val equalizerPresetName = ArrayAdapter<String>(context,
                android.R.layout.select_dialog_singlechoice)

        equalizerPresetName.add(context.getString(R.string.TRANS_EQUALIZER_OFF))

        // This instance only supplies preset names and is disabled and released once they are read.
        val eqLocal = Equalizer(0, 1)

        for (i in 0 until eqLocal.numberOfPresets.toInt()) {
            equalizerPresetName.add((eqLocal.getPresetName(i.toShort())))
        }
        eqLocal.enabled = false
        eqLocal.release()

        val cancelClick = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        alertDialog.setNegativeButton(android.R.string.ok, cancelClick)

        val pref = context.applicationContext
        // A stored -1 means Off and maps to position 0, while a stored preset 2 checks position 3.
        val checkedItem = PreferencesHelpers.getStringSetting(pref,R.string.pref_key_eq, "-1").toShort() + 1
        val adapterClick = DialogInterface.OnClickListener { _, which ->
            PreferencesHelpers.setStringSetting(pref,R.string.pref_key_eq, "" + (which - 1))
            EventsHelper.sendEvent(context, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED")
        }

        alertDialog.setSingleChoiceItems(equalizerPresetName, checkedItem, adapterClick).show()
    }

    fun showToast(context: Context, message: String) {

        // An empty message is dropped without posting anything.
        if (message.isEmpty()) {
            return
        } else {

            // Posting to the main looper lets callers on any thread show the toast.
            val mainHandler = Handler(Looper.getMainLooper())
            val myRunnable = Runnable { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }

            mainHandler.post(myRunnable)
        }
    }


}
