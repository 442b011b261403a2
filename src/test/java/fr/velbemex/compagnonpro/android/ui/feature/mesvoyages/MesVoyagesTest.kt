package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip.AddVoyageFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent.TrajetFragment
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MesVoyagesTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Reassigned by startAs and again in the rating test, so list always reads the latest
     * HomeActivity.
     */
    private lateinit var home: HomeActivity

    private fun list(): CustomRecyclerView<Trajet> = home.findViewById(R.id.mes_voyages_en_cours_recyclerview)!!

    private fun startAs(login: String) {
        home = TripsStart.home(app, login)
        // && binds tighter than ||, so the wait reads (trips fragment shown && a synchronisation
        // call made && rows listed) || the login starts with "paul". For a paul login the
        // condition is true at once, and callers must then wait for the synchronisation
        // themselves.
        check(app.settle(20000) { TripsStart.shown(home) is TrajetFragment && TripsStart.calls(app, "synchro/trajets") > 0 && list().items.isNotEmpty() || login.startsWith("paul") })
        app.settle(500)
    }

    /**
     * One entry per row, as trajetEntity.ref.
     */
    private fun refs() = list().items.map { it.trajetEntity.ref }

    @Test
    fun synchronisesAndListsTheAccountTrips() {
        startAs("claire.martin@example.com")
        // the account's current booking, outbound and return; the booking of 10 days ago is past
        assertEquals(listOf("QXR4TZ-A", "QXR4TZ-R"), refs())
        val shown = TripsStart.texts(home)
        assertTrue(shown.toString(), shown.contains("Référence QXR4TZ") && shown.contains("TGV INOUI 6101"))
        // Exactly one synchronisation at start.
        assertEquals(1, TripsStart.calls(app, "synchro/trajets"))

        // pull-to-refresh within 5 minutes of the last synchronisation only reloads the store
        val fragment = TripsStart.shown(home) as TrajetFragment
        // A refresh within 5 minutes of the last synchronisation makes no new call, so the count
        // stays at 1.
        fragment.onRefresh()
        app.settle(1000)
        assertEquals(1, TripsStart.calls(app, "synchro/trajets"))
        // older than that: synchronises at once
        home.getSharedPreferences("tgvpro-prefs", 0).edit()
            .putLong("dateLastUpdateListeTrajet", System.currentTimeMillis() - 6 * 60_000).commit()
        fragment.onRefresh()
        assertTrue(app.settle(10000) { TripsStart.calls(app, "synchro/trajets") == 2 })
        app.settle(500)
        // The second synchronisation returns the same two rows, with no duplicates.
        assertEquals(listOf("QXR4TZ-A", "QXR4TZ-R"), refs())
    }

    @Test
    fun showsTheEmptyStateWithoutTrips() {
        startAs("paul.durand@example.com")
        // startAs does not wait for a paul login, so this test waits here for the synchronisation.
        assertTrue(app.settle(10000) { TripsStart.calls(app, "synchro/trajets") > 0 })
        app.settle(1000)
        assertTrue(list().items.isEmpty())
        // The empty-train image is shown in place of rows.
        assertTrue(home.findViewById<View>(R.id.mes_voyages_en_cours_empty_train_imageview)!!.isShown)
    }

    @Test
    fun addsATripByBookingReference() {
        startAs("claire.martin@example.com")
        home.findViewById<View>(R.id.fab)!!.performClick()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is AddVoyageFragment })
        // Typed in lower case; the stored reference below is BDX8KL.
        home.findViewById<CustomTextInputLayout>(R.id.ajoutvoyage_pnr)!!.text = "bdx8kl"
        home.findViewById<CustomTextInputLayout>(R.id.ajoutvoyage_nom)!!.text = "Bernard"
        home.findViewById<View>(R.id.ajoutvoyage_valider)!!.performClick()
        // A known reference opens its trip detail straight away.
        assertTrue(app.settle(10000) { TripsStart.shown(home) is TripDetailFragment })
        val shown = TripsStart.texts(home)
        assertTrue(shown.toString(), shown.any { it.contains("Bordeaux Saint-Jean") })
        val reference = AppDatabase.getDatabase().referenceManuelleDao().getReferences()
        // Stored upper-cased as the manual reference, and its outbound trip is saved under
        // BDX8KL-A.
        assertEquals(listOf("BDX8KL"), reference.map { it.pnr })
        assertTrue(AppDatabase.getDatabase().trajetDao().getTrajetByRef("BDX8KL-A") != null)
    }

    @Test
    fun addingAnUnknownReferenceOrEmptyFieldsGivesTheScreensMessages() {
        startAs("claire.martin@example.com")
        home.findViewById<View>(R.id.fab)!!.performClick()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is AddVoyageFragment })
        val pnr = home.findViewById<CustomTextInputLayout>(R.id.ajoutvoyage_pnr)!!
        val nom = home.findViewById<CustomTextInputLayout>(R.id.ajoutvoyage_nom)!!
        // Both fields empty: each shows its own error and no request is sent.
        pnr.text = ""
        nom.text = ""
        home.findViewById<View>(R.id.ajoutvoyage_valider)!!.performClick()
        app.settle(300)
        val shown = TripsStart.texts(home)
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.error_tooltip_field_reference)))
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.error_tooltip_field_name)))
        // nothing sent: only the start's synchronisation
        assertEquals(1, TripsStart.calls(app, "synchro/trajets"))

        // A reference the stub does not know.
        pnr.text = "ZZZ999"
        nom.text = "MARTIN"
        home.findViewById<View>(R.id.ajoutvoyage_valider)!!.performClick()
        // The lookup's refusal comes as a warning dialog; the add screen stays, and nothing is
        // stored.
        assertTrue(app.settle(10000) { TripsStart.dialogTexts().contains(home.getString(R.string.synchro_unitaire_trajets_warning_default)) })
        assertTrue(TripsStart.shown(home) is AddVoyageFragment)
        assertTrue(AppDatabase.getDatabase().referenceManuelleDao().getReferences().isEmpty())
    }

    @Test
    fun opensATripDetailFromTheListAndFromALink() {
        startAs("claire.martin@example.com")
        // The row at adapter position 1, whose detail is checked below.
        val row = list().findViewHolderForAdapterPosition(1)!!.itemView
        row.performClick()
        assertTrue(app.settle(5000) { TripsStart.shown(home) is TripDetailFragment })
        app.settle(1000)
        val shown = TripsStart.texts(home)
        assertTrue(shown.toString(), shown.contains("Paris Gare de Lyon > Lyon Part-Dieu") && shown.contains("K"))
        // the seat of the booking
        assertTrue(shown.toString(), shown.any { it.contains("14") && it.contains("52") })

        // a billet/ link opens the same detail from the start
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("tgvpro://billet/QXR4TZ-R"))).setup().get()
        // nextStarted returns the Intent that the splash started, and !! fails the test if it
        // started nothing; launch builds HomeActivity from that Intent.
        val next = app.nextStarted(splash)!!
        val linked = app.launch<HomeActivity>(next)
        assertTrue(app.settle(5000) { TripsStart.shown(linked) is TripDetailFragment })
        // The linked detail shows the train numbered 6120 from the data.
        assertTrue(TripsStart.texts(linked).toString(), TripsStart.texts(linked).any { it.contains("6120") })
    }

    @Test
    fun crisisBannerOpensItsDetail() {
        // Set before startAs, so the first configuration load already holds one crisis.
        app.control("config", """{"crisis": [{"date": "2026-01-01", "title": "Grève nationale",
            "description": "Trafic très perturbé.", "phone": "3635",
            "links": [{"title": "Prévisions", "url": "https://www.example.com/previsions"}]}]}""")
        startAs("claire.martin@example.com")
        // The banner appears on the trips screen with the crisis title.
        assertTrue(app.settle(5000) { home.findViewById<View>(R.id.blocCrise)!!.isShown })
        assertTrue(TripsStart.texts(home).contains("Grève nationale"))
        home.findViewById<View>(R.id.blocCrise)!!.performClick()
        assertTrue(app.settle(3000) { TripsStart.shown(home) is CrisisDetailFragment })
        val shown = TripsStart.texts(home)
        assertTrue(shown.toString(), shown.containsAll(listOf("Grève nationale", "Trafic très perturbé.", "Prévisions", "3635")))
        // calls already allowed by the user
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE)
        // With the permission already granted, tapping the number starts a tel: activity at once.
        home.findViewById<View>(R.id.crisis_phone_link)!!.performClick()
        app.settle(500)
        val call = shadowOf(home).nextStartedActivity
        assertEquals("tel:3635", call?.data?.toString())
    }

    @Test
    fun ratingPromptShowsOnceItsDelayIsReachedAndHighStarsLeadToTheStore() {
        val context = RuntimeEnvironment.getApplication()
        // first use 29 days ago: not yet (first prompt after 30 days)
        context.getSharedPreferences("Rating", 0).edit()
            .putLong("firstUse", System.currentTimeMillis() - 29L * 86_400_000).commit()
        // 29 × 86 400 000 ms ago, one day short of the 30-day delay, so no prompt appears.
        startAs("claire.martin@example.com")
        assertFalse(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)

        // 31 days ago, past the delay. The next HomeActivity below is built directly, not through
        // startAs.
        context.getSharedPreferences("Rating", 0).edit()
            .putLong("firstUse", System.currentTimeMillis() - 31L * 86_400_000).commit()
        // the app opened again
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        app.settle(1000)
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt != null && prompt.isShowing)
        val rate = prompt!!.getButton(AlertDialog.BUTTON_POSITIVE)
        // Rating is required: the rate button stays disabled until stars are set.
        assertFalse(rate.isEnabled)
        // The RatingBar is found by its "ratingbar" tag in the dialog's window.
        val bar = prompt.window!!.decorView.findViewWithTag<RatingBar>("ratingbar")
        // Five stars enables the button.
        bar.rating = 5f
        assertTrue(rate.isEnabled)
        rate.performClick()
        app.settle(300)
        // High stars lead to a second dialog, a different instance, whose positive button opens
        // the store page for this package.
        val store = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(store !== prompt && store.isShowing)
        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.settle(300)
        val page = shadowOf(home).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=" + home.packageName, page?.data?.toString())
    }

    @Test
    fun showsTheLiveDisturbanceOnTheTripRow() {
        // the outbound train of the account's booking delayed today, as the data delays 8531 (15 min)
        val data = org.json.JSONObject(fr.velbemex.compagnonpro.stubs.BackendStub::class.java
            .getResourceAsStream("/backend-data.json")!!.bufferedReader().readText())
        // The bundled data's trains are edited, then sent back whole as configuration.
        val trains = data.getJSONArray("trains")
        // Keyed by number; if numbers repeat, the last entry wins.
        val byNumber = (0 until trains.length()).map { trains.getJSONObject(it) }.associateBy { it.getString("number") }
        // The map holds the array's own objects, so putting 8531's disturbance on 6101 changes
        // trains itself.
        byNumber.getValue("6101").put("disturbance", byNumber.getValue("8531").getJSONObject("disturbance"))
        app.control("config", org.json.JSONObject().put("trains", trains).toString())
        startAs("claire.martin@example.com")
        // The delay text appears once the app has read train 6101's circulation.
        assertTrue(app.settle(10000) { TripsStart.texts(home).contains("Retard de 15 min au départ") })
        assertTrue(TripsStart.calls(app, "trains/6101/circulations/") > 0)
        // Looks up a row's traveller-info block by adapter position.
        fun info(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.trajet_item_tripinfovoyageur)!!
        assertTrue(info(1).isShown)
        // at the arrival: the minutes, the scheduled time struck through and the new time
        val row = StubbedApp.texts(list().findViewHolderForAdapterPosition(1)!!.itemView)
        // At arrival, the scheduled 08:56 plus 15 minutes gives the shown 09:11.
        assertTrue(row.toString(), row.containsAll(listOf("Retard de 15 min", "08:56", "09:11")))
        // the return train runs on time
        list().scrollToPosition(2)
        app.settle(300)
        // The return train has no disturbance, so its info block stays hidden.
        assertFalse(info(2).isShown)
    }

    @Test
    fun theRowsQuickActionsShowAsTheTripAllowsAndOpenTheirScreens() {
        startAs("claire.martin@example.com")
        val row = list().findViewHolderForAdapterPosition(1)!!.itemView
        fun shown(id: Int) = row.findViewById<View>(id)!!.isShown
        // exchangeable and cancellable, no restaurant but a bar on board
        assertTrue(shown(R.id.trajet_item_qrcode) && shown(R.id.trajet_item_echanger) && shown(R.id.trajet_item_annuler))
        // The meal action shows for a bar alone, its content description naming the bar.
        assertTrue(shown(R.id.trajet_item_repas))
        assertEquals(home.getString(R.string.trajet_item_bar), row.findViewById<View>(R.id.trajet_item_repas)!!.contentDescription)
        // one prestation: exchanging opens its tutorial first
        row.findViewById<View>(R.id.trajet_item_echanger)!!.performClick()
        // With one prestation, exchanging opens its tutorial before anything else.
        assertTrue(app.settle(3000) { TripsStart.shown(home) is fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangeTutorielFragment })
        home.onBackPressed()
        // After going back, the list is rebuilt; this waits until row 1 has a holder again.
        assertTrue(app.settle(3000) { list().findViewHolderForAdapterPosition(1) != null })
        list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.trajet_item_qrcode)!!.performClick()
        // Walks from the deepest visible fragment up through its parents, since the ticket
        // collection may be a parent of what is shown.
        assertTrue(app.settle(3000) { generateSequence(TripsStart.shown(home)) { it.parentFragment }.any { it is fr.velbemex.compagnonpro.android.ui.feature.trajet.billet.BilletCollectionFragment } })
    }
}
