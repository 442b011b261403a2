/*
 * Opens the loyalty card at carousel position 0 and checks its QR image, its point balance and its
 * list of advantages. The list titles come from the AvantagesFidelite resources in upper case, and
 * tapping the third title opens that entry's url. The second test rewrites the stored account so
 * that the balance is null, then checks that the points button is hidden.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity

import android.net.Uri
import android.view.View
import android.widget.ImageView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.enums.AvantagesFidelite
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.AccountScreens
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loyalty card from the account's carousel, and its advantages. */
@RunWith(RobolectricTestRunner::class)
class FidelityTest {

    @get:Rule
    val app = StubbedApp()

    @Test
    fun loyaltyCardShowsPointsAndSixAdvantagesOpeningTheirPages() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        screens.openCard(0)
        assertTrue(screens.shown() is FidelityFragment)
        assertNotNull(screens.home.findViewById<ImageView>(R.id.cartefidelite_imageview_qrcode)!!.drawable)
        // No-break and narrow no-break spaces become plain spaces before the comparison, so 1250
        // formatted with either separator reads "1 250".
        assertTrue(screens.texts().toString(), "Mes Points Prime : 1 250" in screens.texts().map { it.replace('\u00a0', ' ').replace('\u202f', ' ') })

        screens.click(AccountScreens.text(screens.home.window.decorView, "Mes avantages"))
        assertTrue(screens.shown() is FidelityAvantagesFragment)
        // Grand Voyageur with OSCAR: its six advantages, in order.
        val expected = listOf(AvantagesFidelite.LIGNE_DEDIEE, AvantagesFidelite.POINTS_PRIME, AvantagesFidelite.ACCES_EXPRESS,
            AvantagesFidelite.MON_CHAUFFEUR, AvantagesFidelite.BAGAGES, AvantagesFidelite.ESPACE_GRAND_VOYAGEUR)
        // The titles are upper-cased to match the list. Filtering the screen texts by them keeps
        // screen order, so the equality also checks the order of the six advantages.
        val titles = expected.map { screens.home.getString(it.titre).uppercase() }
        assertEquals(titles, screens.texts().filter { it in titles })

        // titles[2] is ACCES_EXPRESS, so the started intent must carry that entry's url.
        screens.click(AccountScreens.text(screens.home.window.decorView, titles[2]))
        assertEquals(Uri.parse(AvantagesFidelite.ACCES_EXPRESS.url), shadowOf(screens.home).nextStartedActivity.data)
    }

    @Test
    fun aPointBalanceThatIsNotAWholeNumberHidesThePoints() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        // the balance "3 470 pts" is stored as no points (CarteFidelite takes it with toIntOrNull)
        val dao = AppDatabase.getDatabase().compteUtilisateurDao()
        val stored = dao.getCompteUtilisateur()
        // toIntOrNull returns null as soon as the string holds a non-digit, so the space in "3
        // 470" alone makes pointsMonnaie null.
        val account = stored.compteUtilisateurEntity
        // (the account row only: insert clears the stored commercial cards)
        dao.insert(stored.copy(cartesCommerciales = emptyList(),
            compteUtilisateurEntity = account.copy(carteFidelite = account.carteFidelite!!.copy(pointsMonnaie = "3 470 pts".toIntOrNull()))))
        // The loyalty card stays at position 0 after the commercial cards are emptied, as the next
        // assertion requires.
        screens.openCard(0)
        assertTrue(screens.shown() is FidelityFragment)
        // GONE rather than INVISIBLE: the button takes up no space.
        assertEquals(View.GONE, screens.home.findViewById<View>(R.id.cartefidelite_button_points)!!.visibility)
    }
}
