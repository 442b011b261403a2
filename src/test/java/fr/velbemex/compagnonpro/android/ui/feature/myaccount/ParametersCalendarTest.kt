/*
 * Drives the calendar spinner in Settings from Home and checks, through the calendar provider that
 * CalendarStandIn installs, that stored trips are written as events. The events go to the chosen
 * calendar, move when that choice changes, and hold no literal null text. Each test installs
 * calendars, opens Home signed in and waits for two stored trips before it touches Settings.
 * Calendar permissions are granted on the Robolectric application shadow only where events must be
 * written; the second test leaves them out to check that the stored choice is kept.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.Manifest
import android.provider.CalendarContract
import android.view.View
import android.widget.Spinner
import com.google.android.material.navigation.NavigationView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.TripsStart
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent.TrajetFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.CalendarStandIn
import fr.velbemex.compagnonpro.testing.CalendarStandIn.Companion.events
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParametersCalendarTest {

    @get:Rule
    val app = StubbedApp()

    @Test
    fun theChosenCalendarGetsTheTripsAndTheyMoveWhenItChanges() {
        // The names given to install follow "Aucun" in the spinner, so "Travail" sits at position
        // 1 with calendar id 1 and "Perso" at position 2 with id 2. The later assertions rely on
        // this.
        val calendar = CalendarStandIn.install("Travail", "Perso")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val home = TripsStart.home(app, "claire.martin@example.com")
        // Two stored trips are the precondition for every two-event count that follows.
        assertTrue(app.settle(20000) { TripsStart.shown(home) is TrajetFragment && AppDatabase.getDatabase().trajetDao().trajets?.size == 2 })
        // no calendar chosen yet: nothing written
        assertTrue(calendar.events().isEmpty())

        // More > Settings
        home.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_plus, 0)
        app.settle(500)
        home.findViewById<View>(R.id.plus_settings)!!.performClick()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is ParametersFragment })
        val calendars = home.findViewById<Spinner>(R.id.agendaSpinner)!!
        // The spinner's count and entries are read straight from its adapter positions; position 0
        // is the entry with no calendar.
        assertEquals(listOf("Aucun", "Travail", "Perso"), (0 until calendars.count).map { calendars.getItemAtPosition(it).toString() })

        calendars.setSelection(1)
        // the trips hold their events' ids once the settings' save is over: the next change reads them
        assertTrue(app.settle(5000) { calendar.events().size == 2 && AppDatabase.getDatabase().trajetDao().trajets!!.all { it.trajetEntity.calendrierEvenementId != null } })
        // events() yields triples of calendar id, title and reminder delay. Here 30 is the delay
        // in place before the reminder spinner is touched.
        val expected = listOf(
            Triple(1L, "Train Paris Gare de Lyon → Lyon Part-Dieu", 30),
            Triple(1L, "Train Lyon Part-Dieu → Paris Gare de Lyon", 30))
        assertEquals(expected, calendar.events())
        // The reminder-delay row must be visible once a calendar is chosen, because the delay
        // spinner inside it is used next.
        assertTrue(home.findViewById<View>(R.id.delaiRappelLayout)!!.isShown)

        // another calendar: the events move, none are left behind
        home.findViewById<Spinner>(R.id.delaiRappelSpinner)!!.setSelection(1)
        // one change at a time, as a user makes them: the delay saved first
        assertTrue(app.settle(5000) { home.getSharedPreferences("tgvpro-prefs", 0).getInt("userAgendaAlarmDelay", 0) == 60 })
        calendars.setSelection(2)
        // events() covers every calendar, so a size of 2 with every id equal to 2 means nothing is
        // left in calendar 1.
        assertTrue(app.settle(5000) { calendar.events().all { it.first == 2L } && calendar.events().size == 2 })
        // The moved events carry the delay saved just before, 60, not the 30 they were first
        // written with.
        assertEquals(listOf(60, 60), calendar.events().map { it.third })
        // Each trip must hold an event id again after the move, so a later change can find its
        // events.
        assertTrue(AppDatabase.getDatabase().trajetDao().trajets!!.all { it.trajetEntity.calendrierEvenementId != null })
    }

    /** More > Settings, from [home]: the calendar spinner. */
    private fun openSettings(home: HomeActivity): Spinner {
        // The menu action is performed directly on the NavigationView's menu, without opening the
        // drawer. The settle(500) comes before plus_settings is looked up on the screen that the
        // action opens.
        home.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_plus, 0)
        app.settle(500)
        home.findViewById<View>(R.id.plus_settings)!!.performClick()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is ParametersFragment })
        return home.findViewById(R.id.agendaSpinner)!!
    }

    @Test
    fun openingTheSettingsWithoutCalendarAccessKeepsTheChosenCalendar() {
        CalendarStandIn.install("Travail", "Perso")
        // calendar 2 was chosen earlier; calendar access is not granted (any more)
        val home = TripsStart.home(app, "claire.martin@example.com")
        // commit writes the preference synchronously, so the value is in place before the settings
        // screen reads it.
        home.getSharedPreferences("tgvpro-prefs", 0).edit().putLong("userAgendaId", 2L).commit()
        openSettings(home)
        app.settle(1000)
        // Without calendar permissions, opening Settings must leave userAgendaId at 2. The read
        // default is 0, so a key that was removed would also fail.
        assertEquals(2L, home.getSharedPreferences("tgvpro-prefs", 0).getLong("userAgendaId", 0))
    }

    @Test
    fun aTicketWithoutPlacementWritesNoNullInItsEvent() {
        val calendar = CalendarStandIn.install("Travail")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val home = TripsStart.home(app, "claire.martin@example.com")
        assertTrue(app.settle(20000) { TripsStart.shown(home) is TrajetFragment && AppDatabase.getDatabase().trajetDao().trajets?.size == 2 })
        // the tickets stored without a placement
        AppDatabase.getDatabase().openHelper.writableDatabase.execSQL("UPDATE billets SET placement_numero_voiture = NULL, placement_numero_siege = NULL, " +
            "placement_etage = NULL, placement_espace = NULL, placement_position = NULL, placement_type = NULL, placement_espace_business = NULL")
        openSettings(home).setSelection(1)
        assertTrue(app.settle(5000) { calendar.events().size == 2 })
        // Descriptions are queried from CalendarContract.Events because events() carries only the
        // calendar id, title and delay.
        val descriptions = home.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.DESCRIPTION), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        // Kotlin string templates render a null value as the text null, so any null placement
        // field built into a description would show up here.
        assertTrue(descriptions.toString(), descriptions.none { "null" in it })
    }
}
