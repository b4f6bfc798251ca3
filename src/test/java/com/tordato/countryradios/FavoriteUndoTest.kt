/*
 * Robolectric tests of the star button on favorites and recents rows. Each test seeds a radio in
 * the app's database, either as a favorite through FavoritesUseCase or as a recent item through
 * UserDataHelper. It then opens MainActivity on the favorites tab through firstStar and clicks the
 * first row's star. Every check polls the stored favorites, read back by title through titles(),
 * until the expected change shows.
 */
package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.no.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The favorites row's star: a tap removes the station from the favorites and offers an undo in a
 * snackbar; the undo makes it a favorite again. A recents row's star makes its station a favorite.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteUndoTest {

    /**
     * The application singleton; the seeded rows, the use case and the screens under test all work
     * on this one database.
     */
    private val app = ItunerApplication.instance
    private val session = app.getDatabase()

    /**
     * A new repository on each call, so each poll reads the stored state; every favorite is cast
     * to RecentItem, and any other entry would throw ClassCastException.
     */
    private fun titles() = SortedUserDataRepository().getFavorites().map { (it as RecentItem).playable.title }

    /** Opens the favorites tab in the list layout (the grid has no star); the star of the first row of [list]. */
    private fun firstStar(list: Int): Pair<MainActivity, View> {
        // Stored with commit, which writes synchronously, so the layout choice is in place before
        // the activity below is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_best_list_is_grid), false).commit()
        // Binding to the playback service fails, so the main screen starts without playback.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_favorites
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        // The tab opens through navigation; as? gives null until the nav host's primary fragment
        // is the favorites tab, which keeps the wait going.
        val tab = until("favorites tab") { navHost.childFragmentManager.primaryNavigationFragment as? FavoritesRecentsFragment }
        // [list] is the id of one of the tab's child fragments; both lists show their rows in
        // resultsShortList.
        val rows = tab.childFragmentManager.findFragmentById(list)!!.requireView().findViewById<RecyclerView>(R.id.resultsShortList)
        return activity to until("row listed") {
            // An explicit 480×800 measure and layout on each poll makes the RecyclerView bind its
            // visible rows; without it there is no view holder at position 0.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 480, 800)
            // Null until the first row is bound, so the wait goes on until it is.
            rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.ib_icon_fav)
        }
    }

    @Test
    fun starRemovesTheFavoriteAndUndoBringsItBack() {
        session.radioDao.insert(GDAORadio(911L, "Fjord FM", 1, 1L, "", false, false, false, null, "radio-911", null))
        // Made a favorite before the activity exists, so the tab's first load lists it as the only
        // row.
        FavoritesUseCase(SortedUserDataRepository(), app.analyticsManager).setFavorite(Radio.get(session, 911L)!!, true)
        val (activity, star) = firstStar(R.id.fragment_favorites)

        star.performClick()
        until("favorite removed") { titles().takeIf { "Fjord FM" !in it } }
        // The snackbar is attached to the window, so its action button is searched for from the
        // decor view.
        val undo = until("undo offered") { activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action) }
        undo.performClick()
        until("favorite back") { titles().takeIf { "Fjord FM" in it } }
    }

    @Test
    fun recentsStarMakesTheStationAFavorite() {
        session.radioDao.insert(GDAORadio(912L, "Kyst FM", 1, 1L, "", false, false, false, null, "radio-912", null))
        // The recent item's time is in seconds: milliseconds divided by 1000.
        UserDataHelper.addItem(app, session, Radio.get(session, 912L)!!, UserDataCategory.RECENT, System.currentTimeMillis() / 1000L, 0)

        firstStar(R.id.fragment_recents).second.performClick()
        until("made a favorite") { titles().takeIf { "Kyst FM" in it } }
    }
}
