/*
 * Inserts one station straight into the app's database, then launches MainActivity with a deeplink
 * intent naming that station's id. It waits for the favorites dialog, checks its message and
 * presses yes, then polls until the station is a favorite. The row is inserted before the activity
 * is built, so the station is already in the database when MainActivity looks it up.
 */
package com.tordato.countryradios

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A station deeplink (countryradios://radio/<id>, as the recent-content notification sends)
 * opens MainActivity, which finds the station in the app's database and offers it for the
 * favorites; saying yes adds it.
 */
@RunWith(RobolectricTestRunner::class)
class StationDeeplinkTest {

    @Test
    fun aStationDeeplinkOffersTheStationForTheFavorites() {
        val app = RuntimeEnvironment.getApplication()
        // The playback service is not part of this build
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val db = ItunerApplication.instance.getDatabase()
        // The first argument, 901, is the station id. The deeplink's last path segment and the
        // later Radio.get call use the same number, and all three must match for the test to
        // follow one station.
        db.radioDao.insert(GDAORadio(901L, "Fjord FM", 1, 1L, "https://img.example/901.png", false, false, false, null, "fjord-fm", null))

        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("countryradios://radio/901"))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

        // The dialog appears after work posted on the main looper, so until idles it in 100 ms
        // steps, up to 200 tries. It takes the last AlertDialog still showing, which skips any
        // earlier dialogs that were dismissed.
        val prompt = until("favorites prompt") { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        // The message is compared in full, so it depends on the station name inserted above and on
        // the English wording of the prompt.
        assertEquals("Add Fjord FM to your favorites?", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Adding the favorite may finish after the click returns, so this polls. takeIf turns
        // false into null, which keeps until waiting instead of returning.
        until("station added to the favorites") {
            UserDataHelper.isFavorite(SortedUserDataRepository.getDaoSession(), Radio.get(db, 901L)).takeIf { it }
        }
    }

}
