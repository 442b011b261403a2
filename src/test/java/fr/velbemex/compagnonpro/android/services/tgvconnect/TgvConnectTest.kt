/*
 * Robolectric tests of the on-board wifi flow of a trip's detail. outboundLeaving rewrites the
 * stub backend's data so that train 6101 of booking QXR4TZ departs at a chosen Paris time, and
 * must run before wifiBlockOfTheOutboundTrip, which signs in, opens that trip's detail and returns
 * its wifi block. connectTo fakes the phone's current wifi network through the shadow WifiManager.
 * The tests then click the block and check which screen, permission request, announcement, dialog
 * or portal link follows from the departure time and the network.
 */
package fr.velbemex.compagnonpro.android.services.tgvconnect

import android.Manifest
import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.TripsStart
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tutorial.ConnectionWifiTutorielFragment
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.stubs.BackendStub
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class TgvConnectTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Set by wifiBlockOfTheOutboundTrip; the tests read it only after calling that.
     */
    private lateinit var home: HomeActivity

    /**
     * Every time here is Paris wall-clock time, including the "today" that dayOffset is counted
     * from.
     */
    private val PARIS = ZoneId.of("Europe/Paris")

    /** The account's outbound train (6101, wifi on board) leaving at [departure] (Paris time), arriving within the hour. */
    private fun outboundLeaving(departure: LocalDateTime) {
        // Reads the bundled resource afresh on each call, so edits from an earlier call never pile
        // up; the !! fails fast if the resource is missing.
        val data = JSONObject(BackendStub::class.java.getResourceAsStream("/backend-data.json")!!.bufferedReader().readText())
        // The arrival is an hour after departure but is clamped to 23:59 so it stays on the same
        // day: 14:10 gives 15:10, 23:10 gives 23:59, and 22:58 (not after 22:58) gives 23:58.
        val arrival = if (departure.toLocalTime().isAfter(LocalTime.of(22, 58))) LocalTime.of(23, 59) else departure.toLocalTime().plusMinutes(60)
        val trains = data.getJSONArray("trains")
        // first throws NoSuchElementException if the data has no train 6101.
        val stops = (0 until trains.length()).map { trains.getJSONObject(it) }.first { it.getString("number") == "6101" }.getJSONArray("stops")
        // "%tR" formats as HH:mm, e.g. 09:05, the format the stops use.
        stops.getJSONObject(0).put("departure", "%tR".format(departure))
        // The second stop both arrives and leaves at the computed arrival time.
        stops.getJSONObject(1).put("arrival", "%tR".format(arrival)).put("departure", "%tR".format(arrival))
        // Booking QXR4TZ's first journey is shifted by whole days from today to the departure
        // date: 0 for today, 1 when a departure 45 minutes ahead falls after midnight.
        val bookings = data.getJSONArray("bookings")
        (0 until bookings.length()).map { bookings.getJSONObject(it) }.first { it.getString("pnr") == "QXR4TZ" }
            .getJSONArray("journeys").getJSONObject(0).put("dayOffset", ChronoUnit.DAYS.between(LocalDate.now(PARIS), departure.toLocalDate()))
        // Only the edited trains and bookings are sent to the stub through its control channel.
        app.control("config", JSONObject().put("trains", trains).put("bookings", bookings).toString())
    }

    /** Home signed in, the outbound trip's row and detail with their wifi shown: the detail's block. */
    private fun wifiBlockOfTheOutboundTrip(): View {
        home = TripsStart.home(app, "claire.martin@example.com")
        val list = home.findViewById<CustomRecyclerView<Trajet>>(R.id.mes_voyages_en_cours_recyclerview)!!
        // check, not assert: if no trips load, the setup itself fails with IllegalStateException.
        check(app.settle(20000) { list.items.isNotEmpty() })
        // the row's quick action too
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(app.settle(5000) { row.findViewById<View>(R.id.trajet_item_wifi)!!.isShown })
        row.performClick()
        assertTrue(app.settle(5000) { TripsStart.shown(home) is TripDetailFragment })
        assertTrue(app.settle(10000) { home.findViewById<View>(R.id.detailWifiContainer)?.isShown == true })
        // The detail must have asked the backend's travel/wifi endpoint at least once to show the
        // block.
        assertTrue(TripsStart.calls(app, "travel/wifi") > 0)
        // Looked up again once the detail has settled, and returned to the caller for clicking.
        return home.findViewById(R.id.detailWifiContainer)!!
    }

    private fun connectTo(ssid: String) {
        // The application's WifiManager, whose shadow answers the app's questions about the
        // current network.
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(ssid)
            // COMPLETED makes the fake connection look fully associated, not just found.
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
        })
    }

    @Test
    fun aTrainWithWifiShowsTheBlockThenTheTutorialOrThePortal() {
        // left a little ago (before midnight: since midnight)
        val now = LocalDateTime.now(PARIS)
        // maxOf keeps the departure on today's date: at 00:10, twenty minutes back would be 23:50
        // yesterday, so it becomes 00:00 today and dayOffset stays 0.
        outboundLeaving(maxOf(now.minusMinutes(20), now.toLocalDate().atStartOfDay()))
        val block = wifiBlockOfTheOutboundTrip()

        // on another network: the tutorial, whose button asks for the location
        connectTo("Maison")
        block.performClick()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is ConnectionWifiTutorielFragment })
        home.findViewById<View>(R.id.connectionwifitutoriel_button_acces)!!.performClick()
        app.settle(300)
        // The tutorial's button must request exactly one permission, fine location, while it is
        // not yet granted.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(home).lastRequestedPermission?.requestedPermissions?.toList())

        // allowed, still on another network: the tutorial says so, aloud with a screen reader
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A screen reader with touch exploration is faked so that announcements are recorded as
        // sent events.
        val reader = shadowOf(home.getSystemService(AccessibilityManager::class.java))
        reader.setEnabled(true)
        reader.setTouchExplorationEnabled(true)
        home.findViewById<View>(R.id.connectionwifitutoriel_button_acces)!!.performClick()
        app.settle(300)
        val wrongNetwork = home.getString(R.string.connectionwifitutoriel_mauvais_wifi)
        assertTrue(TripsStart.texts(home).contains(wrongNetwork))
        // Exactly one announcement, with the same wrong-network text the screen shows.
        assertEquals(listOf(wrongNetwork), reader.sentAccessibilityEvents
            .filter { it.eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT }.map { it.text.joinToString() })

        // on the train's network: the portal with the booking and the train
        connectTo("_TRAIN_WIFI_ONBOARD")
        // The same button, now on the train's network, opens the portal instead of the message.
        home.findViewById<View>(R.id.connectionwifitutoriel_button_acces)!!.performClick()
        app.settle(300)
        val portal = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data?.toString()
        // The portal link carries the booking reference, the passenger's last name and the train
        // number.
        assertEquals("https://wifi.example/internet/login/form?pnrReference=QXR4TZ&passengerName=MARTIN&trainNumber=6101&referrer=tgvpro", portal)
    }

    @Test
    fun beforeTheQuarterHourBeforeDepartureTheBlockOnlyTellsWhen() {
        // Forty-five minutes ahead is well before the quarter hour; near midnight the trip rolls
        // to tomorrow and dayOffset becomes 1.
        outboundLeaving(LocalDateTime.now(PARIS).plusMinutes(45))
        // Even on the train's own network, the time rule wins over the network.
        connectTo("_TRAIN_WIFI_ONBOARD")
        wifiBlockOfTheOutboundTrip().performClick()
        app.settle(300)
        // The dialog texts are passed as the failure message so a mismatch shows what appeared.
        assertTrue(TripsStart.dialogTexts().toString(), TripsStart.dialogTexts().contains(home.getString(R.string.tgv_connect_popup_description)))
        assertTrue(TripsStart.shown(home) is TripDetailFragment)
        // null: no portal nor any other activity was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
