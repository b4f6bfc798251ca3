package com.tordato.countryradios.screens.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.home.HomeFragment
import com.tordato.radios.no.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The main screen comes up on the home tab, with the bottom navigation, and the home tab lists the
 * stations of the local database.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenShowsTheHomeTabWithTheStationsOfTheDatabase() {
        val context = RuntimeEnvironment.getApplication()
        // The content is chosen by this country
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.pref_key_default_country), "no")
            .commit()

        // Stations in the app's own database, through its DAOs
        val session = ItunerApplication.instance.getDatabase()
        session.countryDao.insertOrReplace(GDAOCountry(1L, "Norway", null, "NO", true, true))
        session.radioDao.insertOrReplace(GDAORadio(1L, "Oslo Pop", 2, 1L, "https://img.example/1.png", false, false, false, null, "radio-1", null))
        session.radioDao.insertOrReplace(GDAORadio(2L, "Bergen Jazz", 1, 1L, "https://img.example/2.png", false, false, false, null, "radio-2", null))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The bottom navigation, on the home tab
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertNotNull(bottomNavigation)
        assertEquals(5, bottomNavigation.menu.size())
        assertEquals(R.id.tab_nationals, bottomNavigation.selectedItemId)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        val home = navHost.childFragmentManager.primaryNavigationFragment
        assertTrue("home tab shown: $home", home is HomeFragment)

        // The home tabs load off the main thread; then the list of the shown tab holds the stations
        var titles = emptyList<String>()
        for (attempt in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            titles = stationTitles(home!!.requireView())
            if (titles.containsAll(listOf("Oslo Pop", "Bergen Jazz"))) break
            Thread.sleep(50)
        }
        assertTrue("stations listed: $titles", titles.containsAll(listOf("Oslo Pop", "Bergen Jazz")))
    }

    /** The texts shown in the lists under [view]. */
    private fun stationTitles(view: View): List<String> {
        val titles = mutableListOf<String>()
        fun texts(v: View) {
            if (v is TextView) titles += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
        }
        fun lists(v: View) {
            if (v is RecyclerView) {
                v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, 480, 800)
                texts(v)
            } else if (v is ViewGroup) {
                for (i in 0 until v.childCount) lists(v.getChildAt(i))
            }
        }
        lists(view)
        return titles
    }
}
