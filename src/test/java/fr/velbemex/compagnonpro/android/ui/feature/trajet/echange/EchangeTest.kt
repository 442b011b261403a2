/*
 * Exercises the trip exchange flow under Robolectric against a stubbed backend. openProposals
 * reaches the proposals list from a trip's detail or its row, passing through the prestation
 * picker and the tutorial when they apply. pick opens one proposal's quote, and confirm accepts it
 * and waits for the re-synchronised trip. home is assigned only in openProposals, so list, shown,
 * texts and click work only after it has run. The tests cover the proposals for the asked date and
 * time, the quote countdown, seat choice, refusals, backend errors, call counts and the trips
 * stored in the database.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyExchange
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.TripsStart
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.exchange.DisabledTicketExchangeFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.mention.MentionLegacyExchangeFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent.TrajetFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPassagerFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPrestationFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * Exchange of a trip, from the start: signed in, My trips, the trip's detail, Exchange, the
 * tutorial, the proposals of the stand-in (its trains on the route from the asked date), the
 * quote's confirmation, then the trip synchronised again.
 */
@RunWith(RobolectricTestRunner::class)
class EchangeTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Set by openProposals at the start of each test.
     */
    private lateinit var home: HomeActivity
    /**
     * A getter, so each use looks the view up again in the screen currently shown.
     */
    private val list get() = home.findViewById<CustomRecyclerView<Any>>(R.id.echangeproposition_recyclerview)!!

    private fun shown() = TripsStart.shown(home)
    private fun texts() = TripsStart.texts(home)
    private fun click(id: Int) = home.findViewById<View>(id)!!.performClick()
    /**
     * Casts every item, so any item that is not a JourneyExchange throws ClassCastException.
     */
    private fun proposals() = list.items.map { it as JourneyExchange }
    /**
     * The latest dialog created, or null when none has been shown yet.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as Dialog?
    private fun day(offset: Long) = LocalDate.now(ZoneId.of("Europe/Paris")).plusDays(offset).toString()

    /**
     * Signed in, Exchange tapped in the detail of the trip of list row [row] (or on the row itself
     * when [fromRow]), past the tutorial when due: the proposals.
     */
    private fun openProposals(row: Int = 1, login: String = "claire.martin@example.com", fromRow: Boolean = false, prestation: Int? = null) {
        // Signs in, waits for the trip list, opens the exchange from the detail or the row, picks
        // a prestation when asked, closes the tutorial when due, then waits for proposals. Every
        // wait except the last is a check, so a stuck step fails the test at once.
        home = TripsStart.home(app, login)
        // A lambda, so the list view is looked up again after each wait, while the screen may
        // still be inflating.
        val trips = { home.findViewById<CustomRecyclerView<Trajet>>(R.id.mes_voyages_en_cours_recyclerview) }
        check(app.settle(20000) { shown() is TrajetFragment && trips()?.items?.isNotEmpty() == true })
        // Scrolling first lets the row be laid out. findViewHolderForAdapterPosition returns null
        // for rows that are not.
        trips()!!.scrollToPosition(row)
        check(app.settle(3000) { trips()!!.findViewHolderForAdapterPosition(row) != null })
        val item = trips()!!.findViewHolderForAdapterPosition(row)!!.itemView
        // Decided before navigating, since whether the tutorial shows depends on a counter in the
        // shared preferences. This helper never expects the tutorial when a prestation is picked.
        val tutorial = EchangeTutorielFragment.shouldShowTutorial() && prestation == null
        if (fromRow) {
            item.findViewById<View>(R.id.trajet_item_echanger)!!.performClick()
        } else {
            item.performClick()
            check(app.settle(5000) { shown() is TripDetailFragment })
            click(R.id.tripExchangeBlock)
        }
        prestation?.let {
            // several prestations: the one to exchange is picked first
            check(app.settle(3000) { shown() is SelectionPrestationFragment })
            val rows = home.findViewById<CustomRecyclerView<Any>>(R.id.selectionprestation_recyclerview)!!
            // The picker's rows are offset by one, so prestation 0 is at adapter position 1. Its
            // radio button is clicked rather than the row.
            rows.findViewHolderForAdapterPosition(it + 1)!!.itemView.findViewById<View>(R.id.prestationview_radiobutton_selection)!!.performClick()
            app.settle(300)
            click(R.id.selectionprestation_button_valider)
        }
        if (tutorial) {
            check(app.settle(3000) { shown() is EchangeTutorielFragment })
            click(R.id.exchange_tutorial_button_close)
        }
        check(app.settle(3000) { shown() is EchangePropositionFragment })
        // Not wrapped in check: the proposals may stay empty, as the network error test needs.
        app.settle(10000) { list.items.isNotEmpty() }
        app.settle(300)
    }

    /** Taps proposal [index] (the list's header comes first): the quote's confirmation. */
    private fun pick(index: Int): EchangeConfirmationFragment {
        // index + 1 skips the header row. The list is scrolled first so the view holder exists.
        list.scrollToPosition(index + 1)
        app.settle(300)
        list.findViewHolderForAdapterPosition(index + 1)!!.itemView.performClick()
        // On failure, the message lists the screen's texts.
        check(app.settle(10000) { shown() is EchangeConfirmationFragment }) { texts().toString() }
        app.settle(500)
        return shown() as EchangeConfirmationFragment
    }

    /** Confirms the exchange and OKs its popup: the app then re-synchronises the trip, until [synced]. */
    private fun confirm(synced: () -> Boolean) {
        // Setting isChecked to true ticks the box whatever its prior state, unlike a click, which
        // toggles it.
        home.findViewById<CheckBox>(R.id.echangeconfirmation_checkbox_mentions)!!.isChecked = true
        click(R.id.echangeconfirmation_button_confirm)
        check(app.settle(10000) { TripsStart.dialogTexts().contains(home.getString(R.string.echangeconfirmation_popup_valid_title)) }) { TripsStart.dialogTexts().toString() + texts() }
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for at least one real-time synchro call; more than one is accepted.
        check(app.settle(10000) { TripsStart.calls(app, "synchro/trajets/tempsreel") > 0 })
        // the answer is stored and shown after the call: wait for what it changes
        check(app.settle(5000, synced)) { texts().toString() }
    }

    /**
     * The trip's only segment. single throws if the trip has none or several.
     */
    private fun train(ref: String) = AppDatabase.getDatabase().trajetDao().getTrajetByRef(ref)!!.segments!!.single()

    @Test
    fun exchangesTheTripForAProposalOfTheChosenDateAndShowsTheNewTrain() {
        openProposals()
        // the tutorial was shown once
        assertEquals(1, home.getSharedPreferences("tgvpro-prefs", 0).getInt("echangeNbAffichageTuto", 0))
        // from the booked departure (day +3, 07:00): the booked train itself cannot be taken again
        assertEquals(listOf("${day(3)} 07:00:00" to false, "${day(3)} 09:00:00" to true, "${day(4)} 07:00:00" to true),
            proposals().map { it.departureDate to it.journeyAvailable })

        // another date and time: day +4 from 08:00
        click(R.id.echangepropositionheader_constraintlayout_dateheure)
        // Tapping the date and time header opens a date picker, and after its OK a time picker.
        val date = dialog() as DatePickerDialog
        val target = LocalDate.parse(day(4))
        // DatePicker months are zero-based, hence monthValue - 1.
        date.updateDate(target.year, target.monthValue - 1, target.dayOfMonth)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle(300)
        val time = dialog() as TimePickerDialog
        time.updateTime(8, 0)
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Asked from 08:00 on day +4, the proposals skip that day's 07:00 train, so the first one
        // departs at 09:00.
        assertTrue(app.settle(10000) { proposals().firstOrNull()?.departureDate == "${day(4)} 09:00:00" })
        assertTrue(texts().toString(), texts().contains("Départ le ${target.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))} à partir de 08h00"))

        // Proposal 0 of the new list is the 09:00 train of day +4.
        val confirmation = pick(0)
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("TGV INOUI 6105", "Paris Gare de Lyon > Lyon Part-Dieu", "claire.martin@example.com", "09:00", "11:02")))
        // the quote is held five minutes, counted down from a minute after the screen opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(texts().toString(), app.settle(5000) { texts().any { it.startsWith("Il vous reste 0") } })
        assertTrue(confirmation.isVisible)

        confirm { texts().contains("TGV INOUI 6105") }
        // After the sync, the stored outbound has the new train number and a departure on day +4.
        assertEquals("6105", train("QXR4TZ-A").numeroTrain)
        assertEquals(day(4), train("QXR4TZ-A").dateDepart!!.toLocalDate().toString())
        assertTrue(texts().toString(), texts().contains("TGV INOUI 6105"))
    }

    @Test
    fun exchangesTheFirstPrestationForOnePassengerOfTwo() {
        // two passengers, Paris - Lyon then Lyon - Marseille: the first leg, for Marc only
        openProposals(login = "marc.petit@example.com", prestation = 0)
        click(R.id.echangepropositionheader_constraintlayout_passager)
        assertTrue(app.settle(3000) { shown() is SelectionPassagerFragment })
        val passengers = home.findViewById<CustomRecyclerView<Any>>(R.id.selectionpassager_recyclerview)!!
        // Toggles the checkbox of the passenger row at adapter position 1. Afterwards the header
        // says one passenger and three proposals are listed.
        passengers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.selectionpassageritem_checkbox)!!.performClick()
        click(R.id.selectionpassager_button_valider)
        assertTrue(app.settle(10000) { shown() is EchangePropositionFragment && proposals().size == 3 })
        assertTrue(texts().toString(), texts().contains("Pour 1 passager"))
        // Proposal 1 is the second one in the list.
        pick(1)
        assertTrue(texts().toString(), texts().containsAll(listOf("Le billet de JULIE PETIT n'est pas échangé.", "MARC PETIT", "TGV INOUI 6105")))

        // The sync is done once any stored segment of the trip carries the new train number.
        confirm { AppDatabase.getDatabase().trajetDao().getTrajetByRef("FAM2PX-A")?.segments.orEmpty().any { it.numeroTrain == "6105" } }
        val trip = AppDatabase.getDatabase().trajetDao().getTrajetByRef("FAM2PX-A")!!
        // Maps segment ref to train number, so that each ticket below reads as train/passenger.
        val trainOf = trip.segments!!.associate { it.ref to it.numeroTrain }
        // Marc on the new train, Julie on the old one, both on to Marseille
        assertEquals(setOf("6101/2", "6105/1", "6155/1", "6155/2"), trip.billets!!.map { trainOf[it.refSegment] + "/" + it.refPassager }.toSet())
    }

    @Test
    fun abandoningDropsTheQuoteAndStopsTheCountdown() {
        openProposals()
        // The quote is opened and then abandoned with the cancel button.
        val confirmation = pick(1)
        click(R.id.echangeconfirmation_button_cancel)
        // Abandoning sends exactly one cancelExchange call before returning to the trip list.
        assertTrue(app.settle(5000) { TripsStart.calls(app, "travel/cancelExchange") == 1 })
        assertTrue(app.settle(3000) { shown() is TrajetFragment })
        // the countdown that would have started a minute after opening never starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        app.settle(300)
        // Reads the fragment's private timer field by reflection, so isAccessible must be set.
        // Null means no countdown was ever created.
        assertNull(EchangeConfirmationFragment::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(confirmation))
        // the trip keeps its train
        assertEquals("6101", train("QXR4TZ-A").numeroTrain)
        // Without a finalizeExchange call, the trip keeps its original train.
        assertEquals(0, TripsStart.calls(app, "travel/finalizeExchange"))
    }

    @Test
    fun choosesTheSeatOfAFirstClassExchangeOnTheSeatMap() {
        // the return trip, first class, one passenger, from its row in the list: the seat map is offered
        openProposals(row = 2, fromRow = true)
        pick(1)
        // The placement button appears only after the quote, and exactly one seatmap/compute call
        // precedes it. On failure, the message lists every call.
        assertTrue(app.calls().toString(), app.settle(10000) { home.findViewById<View>(R.id.echangeconfirmation_button_placement)!!.isShown })
        assertTrue(TripsStart.calls(app, "seatmap/compute") == 1)
        click(R.id.echangeconfirmation_button_placement)
        assertTrue(app.settle(3000) { shown() is SeatMapWebFragment })
        val map = shown() as SeatMapWebFragment
        // The seat map's JSON, used as the failure message, must contain a coaches list.
        assertTrue(map.json, map.json.contains("\"coaches\""))
        // the header names the quoted seat: its coach, deck and number
        assertTrue(texts().toString(), texts().any { Regex("Place actuelle : voiture \\d+, salle (Haut|Bas), place \\d+").containsMatchIn(it) })
        // the page's choice, from the WebView's bridge thread: coach 2, seat 7
        Thread { map.selectSeats("""{"coach": 2, "selectedSeats": [{"number": 7}]}""") }.apply { start(); join() }
        // The thread was started and joined, so selectSeats has returned before this wait. The
        // choice then leads back to the confirmation after exactly one quote with placement.
        assertTrue(app.settle(10000) { shown() is EchangeConfirmationFragment })
        assertEquals(1, TripsStart.calls(app, "travel/quoteExchangeWithPlacement"))
        // The confirmation now shows the chosen coach and seat from the new quote.
        assertTrue(texts().toString(), app.settle(3000) { texts().contains("Voiture 2 - Place 7, salle basse, couloir duo vis-à-vis") })

        // The sync is done once the return trip's single ticket is stored with coach "2".
        confirm { AppDatabase.getDatabase().trajetDao().getTrajetByRef("QXR4TZ-R")?.billets?.singleOrNull()?.placement?.numeroVoiture == "2" }
        assertTrue(shown() is TrajetFragment)
        val seat = AppDatabase.getDatabase().trajetDao().getTrajetByRef("QXR4TZ-R")!!.billets!!.single().placement!!
        assertEquals("2" to "7", seat.numeroVoiture to seat.numeroSiege)
    }

    @Test
    fun aJourneyThatCannotBeExchangedInTheAppLeadsToTheCallLine() {
        // The row at adapter position 1 is proposal 0, the booked train that is listed as
        // unavailable.
        openProposals()
        list.scrollToPosition(1)
        app.settle(300)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Tapping an unavailable proposal opens the disabled exchange screen and requests no
        // quote.
        assertTrue(app.settle(3000) { shown() is DisabledTicketExchangeFragment })
        assertEquals(0, TripsStart.calls(app, "travel/quoteExchange"))
        // CALL_PHONE is granted before the button, and the intent started afterwards must carry
        // the tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE)
        click(R.id.ligne_direct_button)
        app.settle(300)
        assertEquals("tel:3635", shadowOf(home).nextStartedActivity?.data?.toString())
    }

    @Test
    fun theConfirmationRefusesAnUntickedBoxAndAnEmptyEmailAndShowsTheLegalNotice() {
        openProposals()
        pick(1)
        // Confirming with the box unticked shows the terms error dialog.
        click(R.id.echangeconfirmation_button_confirm)
        app.settle(500)
        assertTrue(TripsStart.dialogTexts().contains(home.getString(R.string.echangeconfirmation_error_CGU)))
        dialog()!!.dismiss()

        home.findViewById<CheckBox>(R.id.echangeconfirmation_checkbox_mentions)!!.isChecked = true
        // With the box ticked but the email empty, the tooltip error shows, no finalizeExchange
        // call is made, and the confirmation stays.
        home.findViewById<CustomTextInputLayout>(R.id.echangeconfirmation_textinputlayout_email)!!.text = ""
        click(R.id.echangeconfirmation_button_confirm)
        app.settle(500)
        assertTrue(texts().toString(), texts().contains(home.getString(R.string.error_tooltip_email)))
        assertEquals(0, TripsStart.calls(app, "travel/finalizeExchange"))
        assertTrue(shown() is EchangeConfirmationFragment)

        // Here the mentions link is its own view, so performClick is enough to open the legal
        // notice.
        click(R.id.echangeconfirmation_textview_mentions)
        assertTrue(app.settle(3000) { shown() is MentionLegacyExchangeFragment })
        assertTrue(texts().contains(home.getString(R.string.echange_mentions_legales_texte)))
    }

    @Test
    fun aDateErrorOpensTheOtherWayWithoutAFailurePopup() {
        // The first proposals answer is a 200 carrying the exchangedate error. Later answers are
        // normal.
        app.control("fail", """{"path": "travel/exchangeProposals", "status": 200, "times": 1,
            "body": {"error": {"errCode": "errors.exchange.exchangedate", "defaultWording": "Date hors du voyage"}, "warnings": []}}""")
        openProposals()
        assertTrue(TripsStart.dialogTexts().toString(), TripsStart.dialogTexts().contains("Date hors du voyage"))
        // Keeps the failing screen's instance so the next proposals screen can be told apart by
        // identity.
        val first = shown()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the return trip has one prestation: its proposals open at once
        assertTrue(app.settle(5000) { shown() is EchangePropositionFragment && shown() !== first })
        app.settle(300)
        // No dialog with that wording may still be showing once the other proposals screen is
        // open.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && StubbedApp.texts(it.window!!.decorView).contains("Date hors du voyage") })
    }

    @Test
    fun afterThreeTutorialsTheProposalsOpenAtOnceAndANetworkErrorStopsTheSpinner() {
        // A counter of 3 preset with commit, which writes synchronously, before the tutorial check
        // reads it, so the tutorial is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("tgvpro-prefs", 0).edit().putInt("echangeNbAffichageTuto", 3).commit()
        // The first proposals call fails with status 503.
        app.control("fail", """{"path": "travel/exchangeProposals", "status": 503, "times": 1}""")
        openProposals()
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.echangeproposition_swipe)!!
        // The spinner must stop after the failure, leaving the list empty and the err_timeout
        // dialog shown.
        assertTrue(app.settle(5000) { !swipe.isRefreshing })
        assertTrue(proposals().isEmpty())
        assertTrue(TripsStart.dialogTexts().toString(), TripsStart.dialogTexts().contains(home.getString(R.string.err_timeout)))
        dialog()!!.dismiss()
        // pulled again: the proposals come
        (shown() as EchangePropositionFragment).onRefresh()
        assertTrue(app.settle(10000) { proposals().size == 3 && !swipe.isRefreshing })
        // The failed call and the refresh add up to at least two proposals calls.
        assertFalse(TripsStart.calls(app, "travel/exchangeProposals") < 2)
    }
}
