/*
 * Checks the account screen reached through AccountScreens, which signs in, opens the drawer's
 * "Mon compte" item and waits for the load, for two accounts of the stub's data. The first test
 * decodes the header's QR code with ZXing and compares the cards' view types in adapter order. The
 * second checks the reduced header, the two-card set, and that tapping the dematerialise offer
 * ends in a WebFragment loading the photo module. The last calls the cards' item decoration while
 * the rows have no adapter position.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.Companion.VIEW_TYPE_DEMATERIALISERCOMPTE
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.Companion.VIEW_TYPE_FIDELITE
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.Companion.VIEW_TYPE_FORFAIT
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.Companion.VIEW_TYPE_LIBERTE
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.Companion.VIEW_TYPE_MAX_ACTIF
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.Companion.VIEW_TYPE_OLD_FIDELITE
import fr.velbemex.compagnonpro.android.ui.webview.WebFragment
import fr.velbemex.compagnonpro.network.Hosts
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "Mon compte" from the drawer, signed in: profile header, barcode, and the carousel of cards. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @get:Rule
    val app = StubbedApp()

    @Test
    fun showsTheStoredAccountsNameBarcodeAndCards() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        val texts = screens.texts()
        assertTrue(texts.toString(), "CLAIRE MARTIN" in texts && "Grand Voyageur" in texts)

        // The barcode is the account's number, as a QR code.
        val barcode = screens.home.findViewById<ImageView>(R.id.barcodeImg)!!
        assertTrue(barcode.isShown)
        // The decoded QR text must equal this account's number exactly.
        assertEquals("2909010910001234500", decode((barcode.drawable as BitmapDrawable).bitmap))

        // Loyalty card first, then the commercial cards holding valid coupons, by type.
        val cards = screens.cards()
        // View types in adapter order, position 0 first.
        assertEquals(listOf(VIEW_TYPE_FIDELITE, VIEW_TYPE_FORFAIT, VIEW_TYPE_MAX_ACTIF, VIEW_TYPE_LIBERTE),
            (0 until cards.adapter!!.itemCount).map { cards.adapter!!.getItemViewType(it) })
    }

    @Test
    fun accountWithoutBarcodeNorDematGetsTheOldCardAndTheDematOffer() {
        val screens = AccountScreens(app, "paul.durand@example.com")
        assertTrue(screens.texts().toString(), "PAUL DURAND" in screens.texts())
        // No barcode value: no barcode block; OSCAR off: no status label.
        assertFalse(screens.home.findViewById<android.view.View>(R.id.barcodeLayout)!!.isShown)
        assertFalse(screens.home.findViewById<android.view.View>(R.id.accountMenuProfileStatutFid)!!.isShown)
        // Not subscribed but holding an active fare right: the dematerialise card instead of the commercial ones.
        val cards = screens.cards()
        assertEquals(listOf(VIEW_TYPE_OLD_FIDELITE, VIEW_TYPE_DEMATERIALISERCOMPTE),
            (0 until cards.adapter!!.itemCount).map { cards.adapter!!.getItemViewType(it) })

        // Tapping the offer (a first tap deploys it) runs the photo module's chain up to its page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // At most two taps: the first deploys the collapsed card and the second opens it. Once the
        // screen is no longer AccountFragment, the loop does nothing more.
        repeat(2) {
            if (screens.shown() is AccountFragment) screens.click(AccountScreens.text(cards, screens.home.getString(R.string.billet_dematerialisation_titre)))
        }
        assertTrue(app.settle(10000) { screens.shown() is WebFragment })
        app.settle(300)
        // The WebView shadow records the last URL loaded; its query string is dropped before
        // comparing with the host that Hosts.url maps to.
        val url = shadowOf(screens.home.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl
        assertEquals(Hosts.url("https://photo.example/module-photo"), url.substringBefore('?'))
    }

    private fun decode(bitmap: Bitmap): String {
        // Copies the bitmap's ARGB pixels row by row, with a stride equal to the width, as
        // RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // HybridBinarizer turns luminance into black and white. QRCodeReader throws if it finds no
        // code, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun cardOffsetsRightAfterADataChangeDoNotReadBeforeTheList() {
        val cards = AccountScreens(app, "claire.martin@example.com").cards()
        // A laid-out row: cards() waits until every item has a child view.
        val row = cards.getChildAt(1)
        // until the next layout, the rows answer NO_POSITION
        cards.adapter!!.notifyDataSetChanged()
        // There is no assertion; the test passes as long as computing the offsets returns without
        // throwing.
        cards.getItemDecorationAt(0).getItemOffsets(Rect(), row, cards, RecyclerView.State())
    }
}
