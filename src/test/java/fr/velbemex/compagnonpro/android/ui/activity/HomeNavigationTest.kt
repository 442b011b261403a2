/*
 * Walks the navigation drawer through each first-level screen of Home, then checks Back. views
 * flattens a view tree depth-first; click finds a shown TextView by exact text and presses it or
 * its nearest clickable ancestor. frames advances the main looper and draws the window until a
 * condition holds, which the drawer's slide needs; pick uses it to open the drawer, record its
 * header, choose an item and wait for it to close. assertScreen checks the fragment, its title and
 * the drawer icon.
 */
package fr.velbemex.compagnonpro.android.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.feature.beta.BetaFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.AccountFragment
import fr.velbemex.compagnonpro.android.ui.feature.plus.PlusFragment
import fr.velbemex.compagnonpro.android.ui.feature.services.ServicesFragment
import fr.velbemex.compagnonpro.android.ui.feature.stations.TrainStationsListFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.justificatif.JustificatifsFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Set at the start of the test; the getters below need it.
     */
    private lateinit var home: HomeActivity
    /** The drawer header's texts when it was last open. */
    private var header = emptyList<String>()

    /**
     * Looked up on each access rather than kept.
     */
    private val toolbar get() = home.findViewById<Toolbar>(R.id.toolbar)!!
    private val drawer get() = home.findViewById<DrawerLayout>(R.id.drawer_layout)!!
    /**
     * The cast throws if the container holds a fragment that is not a BaseFragment.
     */
    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseFragment?

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The view the user touches to reach the text: the text or its nearest clickable parent. */
    private fun click(root: View, text: String) {
        // Exact, shown text only; first throws if none matches.
        var view: View? = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // hasOnClickListeners also catches a parent with a listener that is not flagged clickable.
        while (view != null && !view.isClickable && !view.hasOnClickListeners()) view = view.parent as? View
        // view is null when the climb passed the root without finding anything clickable.
        checkNotNull(view) { "nothing clickable shows $text" }.performClick()
    }

    /** Runs frames (the clock, then a drawing of the window, as the screen does) until [done]. */
    private fun frames(done: () -> Boolean): Boolean {
        // A 1×1 bitmap is enough: only the drawing pass matters, not its pixels.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // At most 60 rounds of 20 ms, so 1.2 s of looper time; any stops at the first round where
        // done() is true.
        return (1..60).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            home.window.decorView.draw(frame)
            done()
        }
    }

    /** Opens the drawer with the toolbar's drawer button and picks [item]; the drawer slides in and out. */
    private fun pick(item: String) {
        // The toolbar's first ImageButton is taken as the drawer button.
        views(toolbar).first { it is ImageButton }.performClick()
        check(frames { drawer.isDrawerOpen(GravityCompat.START) }) { "the drawer did not open" }
        // Read while the drawer is open, for the test to check afterwards.
        header = StubbedApp.texts(home.findViewById<View>(R.id.text_account)!!)
        click(home.findViewById<View>(R.id.nav_view)!!, item)
        check(frames { !drawer.isDrawerOpen(GravityCompat.START) }) { "the drawer did not close" }
    }

    /** The screen shown, resumed, with its title in the toolbar and the drawer button. */
    private fun assertScreen(type: Class<out BaseFragment>, title: String) {
        // The failure message names the fragment actually shown.
        assertTrue("${shown()} instead of ${type.simpleName}", app.settle(5000) { type.isInstance(shown()) && shown()!!.isResumed })
        app.settle(200)
        assertEquals(title, toolbar.title)
        // The message says "up arrow" since a failure means the drawer icon is missing.
        assertTrue("up arrow on ${type.simpleName}", toolbar.navigationIcon is DrawerArrowDrawable)
    }

    @Test
    fun drawerOpensEachFirstLevelScreenAndBackReturnsToMyTrips() {
        home = app.launch(app.startSignedIn("claire.martin@example.com"))

        assertScreen(MesVoyagesFragment::class.java, "MES VOYAGES")
        // the proofs are the past tab of My trips
        click(home.findViewById<View>(R.id.fragment_container)!!, "PASSÉS")
        assertTrue(app.settle(5000) { shown()!!.childFragmentManager.fragments.any { it is JustificatifsFragment && it.isResumed } })
        // Switching tabs leaves the toolbar title alone.
        assertEquals("MES VOYAGES", toolbar.title)

        pick("Mes gares favorites")
        // The drawer header shows the account name in capitals.
        assertEquals(listOf("CLAIRE MARTIN"), header)
        assertScreen(TrainStationsListFragment::class.java, "MES GARES")
        pick("Services")
        assertScreen(ServicesFragment::class.java, "Services")
        pick("Mon compte")
        assertScreen(AccountFragment::class.java, "MON COMPTE")
        pick("Programme bêta")
        assertScreen(BetaFragment::class.java, "Bêta")
        pick("Plus")
        assertScreen(PlusFragment::class.java, "Plus")

        // back: a first-level screen goes back to My trips, which closes the app
        home.onBackPressed()
        // From a first-level screen, Back goes to My trips.
        assertScreen(MesVoyagesFragment::class.java, "MES VOYAGES")
        home.onBackPressed()
        // From My trips, Back finishes Home.
        assertTrue(home.isFinishing)
    }
}
