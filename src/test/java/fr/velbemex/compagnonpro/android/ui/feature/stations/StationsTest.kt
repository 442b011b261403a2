/*
 * Starts the app signed in and drives the station screens inside HomeActivity: the favourite list,
 * adding a favourite, locating the device, the timetable pages and a train's stops. setUp waits
 * until the journeys fragment shows before each test. The helpers find views by their shown text,
 * act on them as a user would, and wait with app.settle, or with await for a given fragment to be
 * resumed. Favourites are set and read straight through the station DAO. clearCalls empties the
 * recorded requests, so later checks only see calls made after it. The qualifiers give a 400 by
 * 1400 dp screen, tall enough for a ListView to lay out many rows at once.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.LocationSettings
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The station screens from the app's start, against the stand-in: its stations (Lyon Part-Dieu
 * id 2, a GL station; Lyon Perrache id 8, a TR station) and its trains (6101 Paris - Lyon Part-Dieu
 * - Avignon - Marseille, 6120 Marseille - Lyon Part-Dieu - Paris, 5110 Lille - Lyon Part-Dieu,
 * TER 17711 Lyon Perrache - Lyon Part-Dieu - Avignon).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp", shadows = [LocationSettings::class])
class StationsTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Set again in setUp, so each test works on a freshly launched activity.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        home = app.launch(app.startSignedIn("claire.martin@example.com"))
        // check fails setUp if the journeys fragment is not shown in time, rather than letting a
        // test start on the wrong screen.
        check(app.settle(10000) { shown() is MesVoyagesFragment })
    }

    /**
     * A getter, so each use asks AppDatabase for the DAO again.
     */
    private val dao get() = AppDatabase.getDatabase().gareDao()
    private val container get() = home.findViewById<View>(R.id.fragment_container)!!
    /**
     * The cast is nullable because the container may hold no fragment yet.
     */
    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseFragment?
    private fun texts() = StubbedApp.texts(container)

    /**
     * Depth-first, each parent before its children. For example, a group with children A and B
     * yields the group, A, A's descendants, then B.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Touches the shown text (or its nearest clickable parent). */
    private fun click(text: String, root: View = container) {
        // first throws if no shown TextView has exactly this text; the match is whole and
        // case-sensitive.
        var view: View? = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs to the nearest ancestor with a click listener, since whole rows take the click.
        // It ends as null if no ancestor has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "nothing clickable shows $text" }.performClick()
    }

    /** Picks an entry of the drawer, as a tap on it does. */
    private fun drawer(item: String) {
        val menu = home.findViewById<NavigationView>(R.id.nav_view)!!.menu
        // performIdentifierAction runs the item's action without opening the drawer. The title
        // must match exactly, or first throws.
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == item }.itemId, 0)
    }

    /** Touches the toolbar's action [id]. */
    private fun action(id: Int) = views(home.findViewById<View>(R.id.toolbar)!!).filterIsInstance<ActionMenuItemView>()
        .first { it.itemData.itemId == id }.performClick()

    private fun <T : BaseFragment> await(type: Class<T>): T {
        // Waits for both the type and the resumed state, because a fragment can sit in the
        // container before it has reached resume.
        check(app.settle(10000) { type.isInstance(shown()) && shown()!!.isResumed }) { "${shown()} instead of ${type.simpleName}" }
        return type.cast(shown())!!
    }

    /**
     * Null names are dropped and the rest sorted, so comparisons do not depend on the DAO's order.
     */
    private fun favourites() = dao.getFavoriteItems().mapNotNull { it.nom }.sorted()

    private fun clearCalls() {
        (URL(app.stub.baseUrl() + "/__stub/calls").openConnection() as HttpURLConnection).run {
            // The calls endpoint takes DELETE as the request that empties the record.
            requestMethod = "DELETE"
            // Reading responseCode is what sends the request, since HttpURLConnection connects
            // lazily.
            responseCode
        }
    }

    private fun openFavourites(): TrainStationsListFragment {
        drawer("Mes gares favorites")
        return await(TrainStationsListFragment::class.java)
    }

    @Test
    fun favouritesAreListedAndALongPressRemovesOne() {
        dao.updateFavorite(true, 2)
        dao.updateFavorite(true, 8)
        openFavourites()
        // Only the station names show, in alphabetical order.
        assertEquals(listOf("Lyon Part-Dieu", "Lyon Perrache"), texts())

        val list = home.findViewById<ListView>(R.id.listGaresFavoris)!!
        // The row is found by its own text rather than by index.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { StubbedApp.texts(it) == listOf("Lyon Part-Dieu") }
        // a finger's long press: down, held past the long-press delay, up; it opens no timetable
        val down = SystemClock.uptimeMillis()
        // Both events share one down time, so they form one gesture; the point lies inside the
        // row.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Idling the main looper for three long-press timeouts lets the pending long-press check
        // fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 3L))
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        app.settle(500)
        // Still on the list: the long press opened no timetable.
        assertTrue(shown().toString(), shown() is TrainStationsListFragment)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation names the station being removed.
        assertTrue(StubbedApp.texts(dialog.window!!.decorView).any { it.contains("Lyon Part-Dieu") })
        // The positive button confirms; both the shown list and the DAO lose the station.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.settle(500)
        assertEquals(listOf("Lyon Perrache"), texts())
        assertEquals(listOf("Lyon Perrache"), favourites())

        // cancelling keeps it; removing the last one shows the empty state
        list.getChildAt(0).performLongClick()
        app.settle(500)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        app.settle(500)
        // The negative button keeps the favourite in the database.
        assertEquals(listOf("Lyon Perrache"), favourites())
        list.getChildAt(0).performLongClick()
        app.settle(500)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.settle(500)
        // With no favourite left, the list shows only its empty-state hint.
        assertEquals(listOf("Aucune gare enregistrée. Ajoutez une gare avec le bouton +."), texts())
        assertEquals(emptyList<String>(), favourites())
    }

    @Test
    fun theButtonRefreshesTheStationsKeepingFavouritesAndASearchIgnoringAccentsAddsOne() {
        dao.updateFavorite(true, 2)
        // the splash loaded the stations already; a day later the list is asked for again
        home.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE).edit()
            .putLong("dateLastUpdateListeGare", System.currentTimeMillis() - 25 * 3600 * 1000L).commit()
        // The update date was set 25 hours back, past one day, so the add screen asks for the
        // stations again.
        openFavourites()
        // Calls are cleared after the list opens, so the stations request checked below can only
        // come from the add screen.
        clearCalls()

        home.findViewById<View>(R.id.fab)!!.performClick()
        await(AjouterGareFavoriteFragment::class.java)
        assertTrue(app.calls().toString(), app.calls().contains("POST /wsl.backend.example/relay/api2/train/stations"))
        // The refresh keeps station 2's favourite flag.
        assertEquals(listOf("Lyon Part-Dieu"), favourites())
        // The table holds 8 stations after the refresh.
        assertEquals(8, dao.getRowCount())

        // An upper-case query with an accent is expected to find Perrache.
        home.findViewById<EditText>(R.id.ajoutergarefavorite_edittext_recherche)!!.setText("PERRÂCHE")
        app.settle(500)
        // The search field's own text comes first, then the single match.
        assertEquals(listOf("PERRÂCHE", "Lyon Perrache"), texts())
        click("Lyon Perrache")

        await(TrainStationsListFragment::class.java)
        assertEquals(listOf("Lyon Part-Dieu", "Lyon Perrache"), texts())
        assertEquals(listOf("Lyon Part-Dieu", "Lyon Perrache"), favourites())
    }

    @Test
    fun theLocateActionSortsTheStationsByDistanceFromTheDevice() {
        shadowOf(home.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openFavourites()
        home.findViewById<View>(R.id.fab)!!.performClick()
        await(AjouterGareFavoriteFragment::class.java)
        app.settle(300)
        // The shadow lets the test switch providers on and off and feed a position.
        val locations = shadowOf(home.getSystemService(LocationManager::class.java))

        // network location off on the device: the failure popup
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // With the network provider off, locating fails and shows the service-failure popup.
        action(AjouterGareFavoriteFragment.MENU_LOCATE_ID)
        check(app.settle(5000) { ShadowDialog.getLatestDialog()?.isShowing == true &&
            StubbedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Le service ne répond pas. Veuillez réessayer plus tard.") })
        // Dismissing it keeps it from being taken for the next dialog.
        ShadowDialog.getLatestDialog().dismiss()

        // on: the settings check passes, the network provider is asked; the device is by Lyon Perrache
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        action(AjouterGareFavoriteFragment.MENU_LOCATE_ID)
        // Waits until the screen has registered a network listener; a position fed before that
        // would reach no one.
        check(app.settle(5000) { locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isNotEmpty() })
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 45.7510; longitude = 4.8285 })
        app.settle(500)
        val rows = StubbedApp.texts(home.findViewById(R.id.ajoutergarefavorite_listview_gares)!!)
        // Each distance row comes before its station name. Distances under a kilometre are shown
        // in metres, the rest in km with one decimal: 317 mètres, 2.6km, 203.3km.
        assertEquals(listOf("317 mètres", "Lyon Perrache", "2.6km", "Lyon Part-Dieu", "203.3km", "Avignon TGV"), rows.take(6))
        // For the rest, only the order of the names is checked; rows ending in km are filtered
        // out.
        assertEquals(listOf("Marseille Saint-Charles", "Paris Gare de Lyon", "Paris Montparnasse", "Bordeaux Saint-Jean", "Lille Europe"),
            rows.drop(6).filter { !it.endsWith("km") })
    }

    @Test
    fun eachTimetablePageShowsItsOwnStationsTrains() {
        dao.updateFavorite(true, 2)
        dao.updateFavorite(true, 8)
        openFavourites()
        click("Lyon Perrache")
        await(HorairesGareFragment::class.java)
        val pager = home.findViewById<ViewPager2>(R.id.horairesgare_viewpager)!!
        // The pager opens on Lyon Perrache at index 1, and index 0 holds Lyon Part-Dieu.
        assertEquals(1, pager.currentItem)

        // A page counts as loaded once its sync line shows; the extra 300 ms lets its rows finish.
        fun page(): List<String> {
            check(app.settle(10000) { views(container).any { it is TextView && it.isShown && it.text.startsWith("Dernière synchronisation") } })
            app.settle(300)
            return texts()
        }
        // Lyon Perrache: only the TER leaves it, at 06:30 (Paris time) from platform E
        val perrache = page()
        // These are the destination, time, train number and platform of the TER's row.
        assertTrue(perrache.toString(), perrache.containsAll(listOf("Avignon TGV", "06:30", "17711", "E")))
        assertFalse(perrache.toString(), perrache.any { it in listOf("6101", "6120", "5110") })

        // a swipe to the other favourite: Lyon Part-Dieu's departures
        pager.currentItem = 0
        app.settle(500)
        // The toolbar title follows the page, in upper case.
        assertEquals("LYON PART-DIEU", home.supportActionBar!!.title)
        val partDieu = page()
        assertTrue(partDieu.toString(), partDieu.containsAll(listOf("6101", "09:00", "H", "Marseille Saint-Charles", "6120", "19:04", "17711", "06:40")))
        // 5110 ends at Lyon Part-Dieu, so it does not appear among the departures.
        assertFalse(partDieu.toString(), partDieu.contains("5110"))

        // its arrivals: the Lille train ends there
        click("Arrivées")
        app.settle(500)
        assertTrue(texts().toString(), texts().containsAll(listOf("Provenance", "5110", "Lille Europe", "09:10")))
    }

    @Test
    fun trainDetailShowsTheStopsFromTheSearchOfTheStationsType() {
        dao.updateFavorite(true, 2)
        openFavourites()
        click("Lyon Part-Dieu")
        await(HorairesGareFragment::class.java)
        // Waiting for the 6101 row before clearing calls leaves only the detail request recorded.
        check(app.settle(10000) { views(container).any { it is TextView && it.isShown && it.text == "6101" } })
        clearCalls()

        // a GL station: train/trainSearchByNumber, the whole run with the stop durations
        click("6101")
        await(DetailTrainFragment::class.java)
        val stops = home.findViewById<ListView>(R.id.detailtrain_listeview_dessertes)!!
        // The stop list fills once the request answers, so the wait is on the adapter count.
        check(app.settle(10000) { stops.adapter.count > 0 })
        app.settle(300)
        assertTrue(app.calls().contains("POST /wsl.backend.example/relay/api2/train/trainSearchByNumber"))
        // Stops between the ends show their stop length; the first and last stops do not.
        assertEquals(listOf("Paris Gare de Lyon", "07h00", "Lyon Part-Dieu (4 min d'arrêt)", "08h56",
            "Avignon TGV (3 min d'arrêt)", "10h05", "Marseille Saint-Charles", "10h40"), StubbedApp.texts(stops))
        assertTrue(texts().containsAll(listOf("6101", "09h00", "H", "LYON PART-DIEU")))

        // a TR station: train/trTrainStops, the stops named from the stations table by TVS code
        home.onBackPressed()
        // The first back leaves the detail and the second leaves the timetable, returning to the
        // list.
        home.onBackPressed()
        await(TrainStationsListFragment::class.java)
        dao.updateFavorite(true, 8)
        // The list is left and opened again so that it reads the newly added favourite.
        home.onBackPressed()
        openFavourites()
        click("Lyon Perrache")
        await(HorairesGareFragment::class.java)
        check(app.settle(10000) { views(container).any { it is TextView && it.isShown && it.text == "17711" } })
        click("17711")
        await(DetailTrainFragment::class.java)
        val trStops = home.findViewById<ListView>(R.id.detailtrain_listeview_dessertes)!!
        check(app.settle(10000) { trStops.adapter.count > 0 })
        app.settle(300)
        // A TR station's train is looked up through a different request than a GL station's.
        assertTrue(app.calls().contains("POST /wsl.backend.example/relay/api2/train/trTrainStops"))
        assertEquals(listOf("Lyon Perrache", "06h30", "Lyon Part-Dieu", "06h40", "Avignon TGV", "09h02"), StubbedApp.texts(trStops))
    }

    @Test
    fun aFailedTrainSearchShowsTheFailurePopup() {
        dao.updateFavorite(true, 2)
        openFavourites()
        click("Lyon Part-Dieu")
        await(HorairesGareFragment::class.java)
        check(app.settle(10000) { views(container).any { it is TextView && it.isShown && it.text == "6120" } })
        // Set after the timetable has loaded, so only the next trainSearchByNumber fails.
        app.control("fail", """{"path": "train/trainSearchByNumber", "status": 503, "times": 1}""")
        click("6120")
        await(DetailTrainFragment::class.java)
        check(app.settle(10000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(StubbedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Le service ne répond pas. Veuillez réessayer plus tard."))
        // After the failure the stop list stays empty.
        assertEquals(0, home.findViewById<ListView>(R.id.detailtrain_listeview_dessertes)!!.adapter.count)
    }

    @Test
    fun theMapOpensFromTheTimetableOnceLocationIsAllowed() {
        shadowOf(home.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        dao.updateFavorite(true, 2)
        openFavourites()
        click("Lyon Part-Dieu")
        await(HorairesGareFragment::class.java)
        app.settle(500)
        action(66441122)
        val map = await(MapTrainStationFragment::class.java)
        // The map keeps the station's title in the toolbar.
        assertEquals("LYON PART-DIEU", home.supportActionBar!!.title)
        // the map service never answers here: the map fragment waits for it
        assertTrue(map.childFragmentManager.findFragmentById(R.id.map) is com.google.android.gms.maps.SupportMapFragment)
    }
}
