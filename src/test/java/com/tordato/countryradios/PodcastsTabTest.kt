package com.tordato.countryradios

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.stationservice.StationServiceServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.radios.no.R
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The podcasts tab: from the main screen, the tab lists the country's podcasts that the stand-in
 * station service serves; a tap on one opens its detail screen with its episodes, whose favorite
 * item adds the podcast to the favorites.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastsTabTest {

    @Test
    fun podcastsTabListsTheServersPodcastsAndOpensTheirEpisodes() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.garlano.ituner.media.service2.MediaService2"))
        val activity = openMainFromSplash()

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_podcasts
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        val tab = until("podcasts tab shown") { navHost.childFragmentManager.primaryNavigationFragment as? PodcastsFragment }

        // The Norwegian podcasts of stubs/station-service/data.json, not the Swedish one
        val row = until("podcasts listed") { row(tab, "Fjellprat")?.takeIf { row(tab, "Jazz i kjelleren") != null } }
        assertFalse(texts(tab.requireView()).contains("Kustpodden"))

        row.performClick()
        val detail = until("podcast detail shown") { navHost.childFragmentManager.primaryNavigationFragment as? PodcastDetailFragment }
        until("episodes listed") {
            texts(laidOut(detail)).takeIf { it.containsAll(listOf("Over Hardangervidda", "Vinter på Dovre", "Samtaler om turer i norske fjell.")) }
        }
        // The toolbar's favorite item adds the podcast to the favorites
        detail.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_favorite, 0)
        assertTrue(UserDataHelper.isFavorite(SortedUserDataRepository.getDaoSession(), detail.podcast))
        // The detail's settings button opens the settings
        detail.binding.header.btnSettings.performClick()
        until("settings shown") { navHost.childFragmentManager.primaryNavigationFragment?.takeIf { it.javaClass.simpleName == "PreferencesFragment" } }
    }

    /** The fragment's view with its lists laid out on a phone-sized screen. */
    private fun laidOut(fragment: Fragment): View {
        val view = fragment.view ?: return View(fragment.context)
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        return view
    }

    /** The row of the fragment's list that shows [title]. */
    private fun row(fragment: Fragment, title: String): View? {
        val list = laidOut(fragment).findViewById<RecyclerView>(R.id.rv_items) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(title) }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private lateinit var server: StationServiceServer

        @BeforeClass @JvmStatic fun startServer() { server = startStationService() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
