/*
 * Drives trip cancellation end to end under Robolectric against a stubbed backend. Each test signs
 * in through TripsStart, reaches a trip from the My trips list and checks the screens, dialogs,
 * backend call counts and stored trips it leads to. The helpers build on each other: detail opens
 * a trip's detail, cancelFromDetail taps its cancel block, and confirm ticks the terms, confirms,
 * accepts the popup and waits for the re-synchronisation. home is assigned by detail, or directly
 * in a test, and list, click and texts all read views from it, so it must be set before any of
 * them is called.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.TripsStart
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.mention.AnnulationMentionsLegalesFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent.TrajetFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPassagerFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPrestationFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnnulationTest {

    @get:Rule
    val app = StubbedApp()
    private lateinit var home: HomeActivity

    private fun list(): CustomRecyclerView<Trajet> = home.findViewById(R.id.mes_voyages_en_cours_recyclerview)!!

    /**
     * Throws a NullPointerException when the id is not in the activity's current view tree, so it
     * only works once the screen holding that view is displayed.
     */
    private fun click(id: Int) = home.findViewById<View>(id)!!.performClick()

    private fun texts() = TripsStart.texts(home)

    /** Signed in as [login]: the detail of the list's first trip. */
    private fun detail(login: String) {
        home = TripsStart.home(app, login)
        // check rather than assertTrue: a trip list that never fills within 20 s is a setup
        // failure, raised as IllegalStateException. Both conditions are needed, since the fragment
        // can be shown before its items arrive.
        check(app.settle(20000) { TripsStart.shown(home) is TrajetFragment && list().items.isNotEmpty() })
        app.settle(500)
        // Adapter position 1 is the row this helper treats as the list's first trip. It is clicked
        // only after the extra 500 ms settle.
        list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        check(app.settle(5000) { TripsStart.shown(home) is TripDetailFragment })
        app.settle(500)
    }

    /** The detail's cancel button. */
    private fun cancelFromDetail(login: String) {
        detail(login)
        click(R.id.tripCancelBlock)
        app.settle(500)
    }

    /** Ticks the terms, confirms, and OKs the confirmation: the app then re-synchronises the trip, until [synced]. */
    private fun confirm(synced: () -> Boolean) {
        // The box is ticked before confirming. If it is not ticked, the terms error dialog appears
        // instead of the confirmation popup, as the refusal test below checks.
        click(R.id.annulation_checkbox_mentions)
        click(R.id.annulation_button_confirmer)
        // Waits for the popup by its title, then casts the latest dialog to the AppCompat
        // AlertDialog so getButton can reach its positive button.
        assertTrue(app.settle(5000) { TripsStart.dialogTexts().contains(home.getString(R.string.annulation_popup_title)) })
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait holds only while the stub has recorded exactly one real-time synchro call for
        // this confirmation.
        assertTrue(app.settle(5000) { TripsStart.calls(app, "synchro/trajets/tempsreel") == 1 })
        // the answer is stored and shown after the call: wait for what it changes
        assertTrue(app.settle(5000, synced))
    }

    @Test
    fun cancelsAWholeTripFromItsDetail() {
        detail("claire.martin@example.com")
        // the segment's exchange and cancellation conditions open on a tap of their banner
        val conditions = home.getString(R.string.detail_trajet_conditions_ea_pro_ng_1)
        // The conditions text is absent before the banner tap, which shows the tap is what reveals
        // it.
        assertFalse(texts().any { it.contains(conditions) })
        home.findViewById<View>(R.id.detailVoyageBanniereConditionsEchanges)!!
            .findViewById<View>(R.id.banniereConditionsEchangesEntete)!!.performClick()
        assertTrue(texts().toString(), texts().any { it.contains(conditions) })
        click(R.id.tripCancelBlock)
        app.settle(500)
        assertTrue(TripsStart.shown(home) is AnnulationFragment)
        assertTrue(texts().toString(), texts().containsAll(listOf("Dossier QXR4TZ", "TGV INOUI 6101", "claire.martin@example.com")))
        // Once the synced answer is displayed, the list shrinks to one trip, so a size of 1 marks
        // the end of the sync.
        confirm { list().items.size == 1 }
        // back on the list, the cancelled outbound is gone
        assertTrue(TripsStart.shown(home) is TrajetFragment)
        // The remaining item is the QXR4TZ-R trip, and no other trip of booking QXR4TZ remains.
        assertEquals(listOf("QXR4TZ-R"), list().items.map { it.trajetEntity.ref })
    }

    @Test
    fun cancelsOnePassengerOfOnePrestation() {
        // This account's trip has two prestations, so the cancel block leads to the prestation
        // picker rather than straight to the cancellation screen.
        cancelFromDetail("marc.petit@example.com")
        // two prestations (Paris > Lyon, Lyon > Marseille): pick the first
        assertTrue(TripsStart.shown(home) is SelectionPrestationFragment)
        // The picker row is looked up by its view tag 0, not by adapter position, and is taken as
        // the first prestation.
        home.findViewById<ViewGroup>(R.id.selectionprestation_recyclerview)!!.findViewWithTag<View>(0)!!.performClick()
        click(R.id.selectionprestation_button_valider)
        app.settle(500)
        // Only the chosen prestation's train appears on the cancellation screen. Its train number
        // must be present and the second prestation's must be absent.
        assertTrue(texts().toString(), TripsStart.shown(home) is AnnulationFragment && texts().contains("TGV INOUI 6101") && !texts().contains("TGV INOUI 6155"))
        click(R.id.annulation_textview_passager)
        app.settle(500)
        assertTrue(TripsStart.shown(home) is SelectionPassagerFragment)
        val passengers = home.findViewById<ViewGroup>(R.id.selectionpassager_recyclerview)!!
        (0 until passengers.childCount).map { passengers.getChildAt(it) }
            .first { StubbedApp.texts(it).contains("MARC PETIT") }
            .findViewById<View>(R.id.selectionpassageritem_checkbox)!!.performClick()
        click(R.id.selectionpassager_button_valider)
        app.settle(500)
        assertTrue(texts().toString(), texts().contains("Le trajet de MARC PETIT ne sera pas annulé."))
        // The trip starts with four tickets (two passengers on two segments). One is cancelled, so
        // reaching three stored tickets marks the end of the sync.
        confirm { AppDatabase.getDatabase().trajetDao().getTrajetByRef("FAM2PX-A")?.billets?.size == 3 }
        // Julie's ticket of the first train is gone; Marc keeps his, both keep the second train
        val tickets = AppDatabase.getDatabase().trajetDao().getTrajetByRef("FAM2PX-A")!!.billets!!
        // Each ticket is keyed segment/passenger. Segment 1 keeps only passenger 1 and segment 2
        // keeps both, so "1/2" is the cancelled ticket.
        assertEquals(listOf("1/1", "2/1", "2/2"), tickets.map { it.refSegment + "/" + it.refPassager }.sorted())
    }

    @Test
    fun refusesAnUntickedBoxOrEmptyEmailAndOpensTheTermsFromTheirLink() {
        cancelFromDetail("claire.martin@example.com")
        val box = home.findViewById<CheckBox>(R.id.annulation_checkbox_mentions)!!
        // Confirming with the box unticked must show the terms error dialog.
        click(R.id.annulation_button_confirmer)
        app.settle(300)
        assertTrue(TripsStart.dialogTexts().contains(home.getString(R.string.annulation_error_CGU)))
        ShadowDialog.getLatestDialog().dismiss()

        box.performClick()
        // The email is cleared after ticking the box. The error then appears as a tooltip in the
        // view tree rather than as a dialog, and no travel/cancel call is made.
        home.findViewById<CustomTextInputLayout>(R.id.annulation_textinputlayout_email)!!.text = ""
        click(R.id.annulation_button_confirmer)
        app.settle(300)
        assertTrue(texts().toString(), texts().contains(home.getString(R.string.error_tooltip_email)))
        assertEquals(0, TripsStart.calls(app, "travel/cancel"))

        // a tap on the terms' link opens the legal notice and leaves the box as it was
        val text = box.text as Spanned
        // Finds the checkbox text's single ClickableSpan (single throws if there are none or
        // several). It takes the offset one past the span's start so the tap lands inside the link
        // rather than on its edge.
        val start = text.getSpanStart(text.getSpans(0, text.length, ClickableSpan::class.java).single()) + 1
        val line = box.layout.getLineForOffset(start)
        // Converts the text offset to view coordinates: x is the layout position plus the total
        // left padding, and y is the middle of the line plus the total top padding.
        val x = box.layout.getPrimaryHorizontal(start) + box.totalPaddingLeft
        val y = (box.layout.getLineTop(line) + box.layout.getLineBottom(line)) / 2f + box.totalPaddingTop
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Dispatches a real down/up touch pair at that point instead of calling performClick,
            // which would toggle the box. The later isChecked check shows that the link took the
            // tap.
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        assertTrue(app.settle(3000) { TripsStart.shown(home) is AnnulationMentionsLegalesFragment })
        assertTrue(texts().contains(home.getString(R.string.annulation_mentions_legales_texte)))
        assertTrue(box.isChecked)
    }

    @Test
    fun showsTheBackendsMessageWhenTheCancellationFails() {
        // The stub answers travel/cancel once with status 200 but an error body. The app must show
        // its defaultWording and stay on the cancellation screen.
        app.control("fail", """{"path": "travel/cancel", "status": 200, "times": 1,
            "body": {"error": {"errCode": "errors.cancel.refused", "defaultWording": "Billet déjà composté"}, "warnings": []}}""")
        cancelFromDetail("claire.martin@example.com")
        click(R.id.annulation_checkbox_mentions)
        click(R.id.annulation_button_confirmer)
        assertTrue(app.settle(5000) { TripsStart.dialogTexts().contains("Billet déjà composté") })
        assertTrue(TripsStart.shown(home) is AnnulationFragment)
        // No call path containing "tempsreel" means no re-synchronisation followed the refused
        // cancellation.
        assertEquals(0, TripsStart.calls(app, "tempsreel"))
    }

    @Test
    fun theRowsQuickActionsOfATripOfTwoPrestationsAskWhichOne() {
        // Stays on the list without opening the detail, because the quick actions being tested sit
        // on the row itself.
        home = TripsStart.home(app, "marc.petit@example.com")
        check(app.settle(20000) { TripsStart.shown(home) is TrajetFragment && list().items.isNotEmpty() })
        app.settle(500)
        // Taps a quick action of the row at adapter position 1, then checks that the prestation
        // picker opens with that action's title, compared in upper case.
        fun tap(id: Int, title: Int) {
            list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(id)!!.performClick()
            assertTrue(app.settle(3000) { TripsStart.shown(home) is SelectionPrestationFragment })
            assertTrue(texts().toString(), texts().contains(home.getString(title).uppercase()))
        }
        tap(R.id.trajet_item_annuler, R.string.annulation_prestation_titre)
        // Back returns to the list, and tap looks the row up again before the second action.
        home.onBackPressed()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is TrajetFragment })
        tap(R.id.trajet_item_echanger, R.string.echange_prestation_titre)
    }
}
