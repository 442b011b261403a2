/*
 * Checks the beta programme screen reached from the drawer: its pager has exactly two pages, each
 * with its own title and steps, and the store button on the second page opens the app's store
 * page. HomeScreens wraps Home to wait for, pick and click screens by their text. The pager is
 * moved without animation, and the test waits until the second page's title is among the screen's
 * texts before checking that page's steps and pressing the button.
 */
package fr.velbemex.compagnonpro.android.ui.feature.beta

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.testing.HomeScreens
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BetaTest {

    @get:Rule
    val app = StubbedApp()

    @Test
    fun twoPagesThenTheStore() {
        val screens = HomeScreens(app, app.launch<HomeActivity>(app.startSignedIn("claire.martin@example.com")))
        screens.waitFor(MesVoyagesFragment::class.java, 10000)
        val beta = screens.pick("Programme bêta", BetaFragment::class.java)
        val pager = beta.requireView().findViewById<ViewPager2>(R.id.beta_viewpager)!!
        // Exactly two pages, read from the pager's adapter.
        assertEquals(2, pager.adapter!!.itemCount)
        assertTrue(screens.texts().containsAll(listOf(beta.getString(R.string.beta_fonctionnalite_titre), beta.getString(R.string.beta_fonctionnalite_etape4))))

        // false: jumps without the smooth scroll.
        pager.setCurrentItem(1, false)
        // The result is ignored here; the next line makes the assertion.
        app.settle(2000) { screens.texts().contains(beta.getString(R.string.beta_inscription_titre)) }
        assertTrue(screens.texts().containsAll(listOf(beta.getString(R.string.beta_inscription_titre), beta.getString(R.string.beta_inscription_etape3))))

        screens.click(beta.getString(R.string.beta_playstore_button))
        val store = shadowOf(screens.home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=fr.velbemex.compagnonpro.android", store.dataString)
    }
}
