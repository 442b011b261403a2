/*
 * Opens commercial cards by their position in the account carousel through AccountScreens and
 * checks which detail fragment appears and which coupon codes and texts it shows. Each test builds
 * its own AccountScreens for the same account from the StubbedApp rule, so no screen state passes
 * from one test to the next. The day helper gives the expected validity dates relative to the day
 * the test runs.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** A commercial card of the account's carousel opens its detail with its coupons. */
@RunWith(RobolectricTestRunner::class)
class CommercialCardsTest {

    @get:Rule
    val app = StubbedApp()

    /**
     * Returns today in the Europe/Paris zone moved by offset days, formatted dd/MM/yyyy. The
     * validity bounds shown on screen move with the run day, so they are computed here rather than
     * written in.
     */
    private fun day(offset: Long) =
        LocalDate.now(ZoneId.of("Europe/Paris")).plusDays(offset).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    @Test
    fun forfaitDetailListsItsCurrentAndFutureCoupons() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        screens.openCard(1)
        assertTrue(screens.shown() is CarteForfaitDetailFragment)
        val texts = screens.texts()
        // The expired coupon is left out; the others come by end of validity.
        assertFalse(texts.toString(), "PFX1AA" in texts)
        // Filtering by prefix keeps the order the texts have on screen, so this equality also
        // checks the sort order, not just which coupons are present.
        assertEquals(listOf("PFX2BB", "PFX3CC"), texts.filter { it.startsWith("PFX") })
        // With day(-5) and day(25), the coupon shown is valid from five days ago until twenty-five
        // days ahead. A validity that ended before today would instead be dropped, as PFX1AA is
        // above.
        assertTrue(texts.toString(), "Valable du ${day(-5)} au ${day(25)}" in texts)
        assertTrue(texts.toString(), "N° 29090101 000099999" in texts)
    }

    @Test
    fun maxActifDetailListsAllItsValidCoupons() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        screens.openCard(2)
        assertTrue(screens.shown() is CarteMaxDetailFragment)
        assertEquals(listOf("MAX1DD", "MAX2EE"), screens.texts().filter { it.startsWith("MAX") })
    }

    @Test
    fun liberteDetailShowsItsCoupon() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        screens.openCard(3)
        assertTrue(screens.shown() is CarteLiberteDetailFragment)
        val texts = screens.texts()
        assertTrue(texts.toString(), "LIB1FF" in texts)
        assertTrue(texts.toString(), "FCE123" in texts)
    }
}
