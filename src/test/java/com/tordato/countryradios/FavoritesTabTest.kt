/*
 * Robolectric test of the favorites tab and its reorder screen. Two radios are seeded and made
 * favorites through one shared FavoritesUseCase. MainActivity then opens on the favorites tab, and
 * the test waits for the rows, read by texts() from laid-out lists. A user-data broadcast must
 * post a new player state. The test then goes through the edit button to ReorderFavoritesFragment,
 * moves a row, saves, and waits for the stored order and the return to the tab.
 */
package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.reorderfavorites.FavoritesTouchCallback
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesFragment
import com.tordato.radios.no.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The favorites tab: a station made a favorite through the app's FavoritesUseCase is listed when
 * the tab is selected in MainActivity; its edit button opens the reorder screen, where a move and
 * save store the new order of the favorites.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesTabTest {

    private val app = ItunerApplication.instance
    private val session = app.getDatabase()
    /**
     * One use case for every favorite() call in this class.
     */
    private val favorites = FavoritesUseCase(SortedUserDataRepository(), app.analyticsManager)

    private fun favorite(id: Long, name: String) {
        // Inserted straight into the DAO; Radio.get reads it back, and the !! fails the test if
        // the row is not there.
        session.radioDao.insert(GDAORadio(id, name, 1, 1L, "", false, false, false, null, "radio-$id", null))
        favorites.setFavorite(Radio.get(session, id)!!, true)
    }

    /**
     * Reads the stored favorites in their stored order, by title; every entry is cast to
     * RecentItem.
     */
    private fun titles() = SortedUserDataRepository().getFavorites().map { (it as RecentItem).playable.title }

    @Test
    fun favoritesTabListsTheFavoritesAndReorderSavesAMove() {
        favorite(901L, "Fjord FM")
        // Added second, so by the rule checked below it is listed first: [Nordlys Radio, Fjord
        // FM].
        favorite(902L, "Nordlys Radio")
        // The latest favorite comes first
        assertEquals(listOf("Nordlys Radio", "Fjord FM"), titles())

        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_favorites
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        val tab = until("favorites tab") { navHost.childFragmentManager.primaryNavigationFragment as? FavoritesRecentsFragment }
        // A cast, not as?: the test fails at once if the favorites slot holds another fragment.
        val list = tab.childFragmentManager.findFragmentById(R.id.fragment_favorites) as FavoritesFragment
        until("favorites listed") { texts(list).takeIf { it.containsAll(listOf("Fjord FM", "Nordlys Radio")) } }
        // A change of the user's lists redraws the rows with the player's state: nothing plays
        val shown = list.viewModel.tertiaryState.value
        BroadcastHelper.sendBroadcast(app, UserDataHelper.ACTION_USER_SELECTED_UPDATE)
        // Compared by identity, so a newly posted state counts even if it equals the old one.
        val redrawn = until("player state posted") { (list.viewModel.tertiaryState.value as? UiPlayerState)?.takeIf { it !== shown } }
        assertFalse(redrawn.isPlaying)

        // Edit opens the reorder screen, listing the favorites
        list.editFavorites.performClick()
        val reorder = until("reorder screen") { navHost.childFragmentManager.primaryNavigationFragment as? ReorderFavoritesFragment }
        val rows = reorder.binding!!.recyclerView
        // The reorder rows are laid out and read on each poll until both titles are there.
        until("reorder rows") { rows.takeIf { texts(reorder).containsAll(listOf("Fjord FM", "Nordlys Radio")) } }
        // Drag the first row below the second, then save
        FavoritesTouchCallback().onMove(rows, rows.findViewHolderForAdapterPosition(0)!!, rows.findViewHolderForAdapterPosition(1)!!)
        val toolbar = reorder.binding!!.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is Button }.performClick()
        // The stored order must now match the moved order.
        until("order saved") { titles().takeIf { it == listOf("Fjord FM", "Nordlys Radio") } }
        until("back on the favorites tab") { navHost.childFragmentManager.primaryNavigationFragment as? FavoritesRecentsFragment }
    }

    /** The texts the fragment's lists show, laid out on a phone-sized screen. */
    private fun texts(fragment: Fragment): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View, inList: Boolean) {
            // A hidden view is skipped with its whole subtree, so hidden rows add no texts.
            if (v.visibility != View.VISIBLE) return
            if (v is RecyclerView) {
                // Each RecyclerView gets a layout pass at 480×800 before its children are read, or
                // it would have no rows to walk.
                v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, 480, 800)
            }
            // Only texts inside a list count; titles and buttons outside any RecyclerView are left
            // out.
            if (v is TextView && inList) out += v.text.toString()
            // inList stays true for everything below the first RecyclerView met on the way down.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), inList || v is RecyclerView)
        }
        walk(fragment.requireView(), false)
        return out
    }
}
