/*
 * Robolectric tests of the past-journeys proofs list. Each test signs an account in through
 * StubbedApp and opens the "PASSÉS" tab with past(), which waits until exactly one proofs sync has
 * run and the refresh spinner has stopped. The helpers then act as a user would: refresh() calls
 * the fragment's onRefresh and waits for the nth sync, tick() scrolls to a row and clicks its
 * checkbox, and banner() reads the bar that a selection brings up. The sync count is kept for the
 * whole test, so refresh numbers add up from 1 after past().
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.justificatif

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity
import fr.velbemex.compagnonpro.testing.HomeScreens
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.apache.commons.lang3.tuple.MutablePair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** My trips, tab "PASSÉS": the proofs of the account's past journeys, downloaded or mailed. */
@RunWith(RobolectricTestRunner::class)
class JustificatifsTest {

    @get:Rule
    val app = StubbedApp()
    private lateinit var screens: HomeScreens

    /**
     * Each item pairs a proof (left) with its selected flag (right), and the `!!` makes a missing
     * list fail at once.
     */
    private fun list(): CustomRecyclerView<MutablePair<JustificatifEntity, Boolean>> =
        screens.home.findViewById(R.id.justificatifs_recyclerview)!!

    /**
     * Counts every recorded call ending with the proofs sync path, so it is 1 after past() and
     * rises by one with each refresh.
     */
    private fun syncs() = app.calls().count { it.endsWith("/synchro/justificatifs") }

    /** Signs [login] in, then taps the past-trips tab of My trips and waits for its first sync. */
    private fun past(login: String = "claire.martin@example.com") {
        // The other helpers all read screens, so this line must run before any of them.
        screens = HomeScreens(app, app.launch<HomeActivity>(app.startSignedIn(login)))
        screens.waitFor(MesVoyagesFragment::class.java, 10000)
        // The first text view reading "PASSÉS" is only the label, so the loop below climbs its
        // parents until it reaches one that takes clicks.
        var tab: View? = screens.views().first { it is TextView && it.text.toString() == "PASSÉS" }
        while (!tab!!.isClickable) tab = tab.parent as View
        tab.performClick()
        // check turns a timeout during setup into an IllegalStateException rather than an
        // assertion failure.
        check(app.settle(10000) { screens.home.findViewById<View>(R.id.justificatifs_recyclerview) != null && syncs() == 1 && !refreshing() })
    }

    private fun refreshing() = screens.home.findViewById<SwipeRefreshLayout>(R.id.justificatifs_swiperefreshlayout)!!.isRefreshing

    /** Pull-to-refresh: waits for the [n]th synchronisation to end. */
    private fun refresh(n: Int) {
        (screens.shown()!!.childFragmentManager.fragments.single() as JustificatifsFragment).onRefresh()
        // n is the total since sign-in, so the first refresh after past() passes 2.
        assertTrue(app.settle(10000) { syncs() == n && !refreshing() })
    }

    /** Taps the box of proof [index], scrolled into view (the header is row 0). */
    private fun tick(index: Int) {
        // Row 0 is the header, so proof index i sits at adapter position i + 1; for example,
        // tick(1) clicks position 2, the second proof.
        list().scrollToPosition(index + 1)
        // The short settle lets the scrolled row be laid out before its view holder is looked up.
        app.settle(100)
        list().findViewHolderForAdapterPosition(index + 1)!!.itemView.findViewById<CheckBox>(R.id.justificatifsitem_checkbox)!!.performClick()
        app.settle(300)
    }

    private fun banner() = screens.home.findViewById<View>(R.id.justificatifs_downloadsharebannerview)!!

    /**
     * Clicks every index once, which selects them all only if none was ticked before.
     */
    private fun selectAll() = list().items.indices.forEach { tick(it) }

    @Test
    fun listsTheProofsOfPastJourneysAfterSynchronisation() {
        past()
        // OLD123: outbound 10 days ago, return 8 days ago; QXR4TZ is still to come
        assertEquals(listOf("OLD123-A", "OLD123-R"), list().items.map { it.left.ref })
        val shown = screens.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Sélectionnez vos trajets", "Paris Gare de Lyon", "Marseille Saint-Charles")))
        // With nothing selected, the download and share banner stays hidden.
        assertFalse(banner().isShown)

        // a selection survives the pull-to-refresh's new synchronisation
        tick(1)
        // The second proof was ticked before this new sync, and the flags checked next show that
        // it is still selected.
        refresh(2)
        assertEquals(listOf(false, true), list().items.map { it.right })
        assertEquals(listOf("1 trajet sélectionné"), StubbedApp.texts(banner()))
    }

    @Test
    fun aFailedSynchronisationKeepsTheStoredProofsAndSaysSo() {
        past()
        // "times": 1 arms the 500 for a single sync only, so the refresh fails and later calls
        // succeed.
        app.control("fail", """{"path": "synchro/justificatifs", "status": 500, "body": {"code": "error.technical", "message": "panne"}, "times": 1}""")
        refresh(2)
        // The message is read from the latest dialog, so no other dialog may open after the
        // refresh.
        val said = StubbedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(said.toString(), said.contains("Vos justificatifs n'ont pas pu être mis à jour. Veuillez réessayer ultérieurement."))
        // The refs stored by the first sync remain in the list.
        assertEquals(listOf("OLD123-A", "OLD123-R"), list().items.map { it.left.ref })
    }

    @Test
    fun anAccountWithoutPastJourneysSeesTheEmptyState() {
        past("paul.durand@example.com")
        assertTrue(list().items.isEmpty())
        val shown = screens.texts()
        assertTrue(shown.toString(), shown.contains("Aucun voyage passé. Les justificatifs de vos voyages apparaîtront ici."))
        // An empty list also drops the selection header.
        assertFalse(shown.contains("Sélectionnez vos trajets"))
    }

    @Test
    fun downloadEnqueuesOneRequestPerSelectedProof() {
        past()
        selectAll()
        assertEquals(listOf("2 trajets sélectionnés"), StubbedApp.texts(banner()))
        banner().findViewById<View>(R.id.telecharger)!!.performClick()
        app.settle(300)

        // The shadow DownloadManager records each enqueued request under an index from 0 to
        // requestCount - 1.
        val downloads = shadowOf(screens.home.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val uris = (0 until downloads.requestCount).map { shadowOf(downloads.getRequest(it.toLong())).uri.toString() }
        // One request for each URL of every selected proof, in list order.
        assertEquals(list().items.flatMap { it.left.urls!! }, uris)
        // both journeys share their file reference: each proof still gets its own file
        val files = (0 until downloads.requestCount).map { shadowOf(downloads.getRequest(it.toLong())).destination }
        // The count of distinct destinations equals the request count only if no two requests
        // write to the same file.
        assertEquals(files.toString(), uris.size, files.toSet().size)
        // each names the stand-in's proof file of its journey
        assertTrue(uris.all { URL(it).openConnection().contentType == "application/pdf" })
    }

    @Test
    fun shareWritesAMailWithTheSelectedLinks() {
        past()
        selectAll()
        // the outbound is unselected again: only the return's link is mailed
        tick(0)
        banner().findViewById<View>(R.id.partager)!!.performClick()
        app.settle(300)

        // Takes the intent that the share click started from the application's shadow.
        val mail = shadowOf(screens.home.application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The destructuring needs exactly two proofs, and single() needs each one to hold exactly
        // one URL.
        val (outbound, back) = list().items.map { it.left.urls!!.single() }
        assertTrue(text, text.startsWith("Justificatifs de voyage de CLAIRE MARTIN") && text.contains("Marseille Saint-Charles > Paris Gare de Lyon du "))
        assertTrue(text, text.contains(back) && !text.contains(outbound))
        // The HTML body carries the same return link as an anchor.
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!.contains("<a href=\"$back\">"))
    }
}
