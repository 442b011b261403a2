/*
 * Tests the tickets screen reached from a trip row's QR code action, its e-ticket help page, and
 * the photo-module flow behind a ticket's dematerialise button. The tests run under Robolectric
 * with native graphics so the QR bitmap has real pixels to decode. openTickets signs in between
 * two splash screen launches and opens the ticket fragment. visible, text, decode and get then
 * read back what the app displays or what the stub serves over HTTP. dematerialise grants the
 * storage permission and clicks the button, returning the WebView the module opens in; the tests
 * inspect its last loaded URL against the stub's recorded state and calls.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.billet

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.ui.webview.WebFragment
import fr.velbemex.compagnonpro.network.Hosts
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * The tickets of a trip (list quick action) with their QR code, the e-ticket help, and the
 * "dematerialise" button of a ticket: the photo-module chain, its page in the stand-in, and the
 * module's end at tgvpro://callback-module-photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BilletTest {

    /**
     * One stubbed app per test. Its stub also serves the pages and /__stub endpoints fetched by
     * get.
     */
    @get:Rule
    val app = StubbedApp()

    /** From the start, signed in as [login], to the tickets of the first trip of the list. */
    private fun openTickets(login: String): HomeActivity {
        // The splash screen is launched twice: once signed out, then again after signIn. Only the
        // activity started by the second launch is run as HomeActivity.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        app.nextStarted(splash)
        app.signIn(login)
        val again = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val home = app.launch<HomeActivity>(app.nextStarted(again)!!)
        // Waits until a row's QR code action exists, which means the trip list is displayed.
        // findViewById then returns the first such view, which the tests treat as the first
        // trip's.
        assertTrue(app.settle(20000) { home.findViewById<View>(R.id.trajet_item_qrcode) != null })
        home.findViewById<View>(R.id.trajet_item_qrcode)!!.performClick()
        // The passenger line being shown, not just the fragment being visible, means the ticket
        // content has been bound.
        assertTrue(app.settle(5000) { visible<BilletFragment>(home) != null && home.findViewById<View>(R.id.billet_textview_passager)?.isShown == true })
        return home
    }

    /**
     * Searches the top-level fragments plus one level of their children and returns the first
     * visible fragment of type T, or null. A fragment nested deeper would not be found.
     */
    private inline fun <reified T : Fragment> visible(home: HomeActivity): T? =
        home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().firstOrNull { it.isVisible }

    private fun text(home: HomeActivity, id: Int) = home.findViewById<TextView>(id)!!.text.toString()

    /**
     * Copies the bitmap into ARGB ints, builds a luminance source from them and decodes it with
     * ZXing's QR reader. This throws if the drawable is not a BitmapDrawable or if no QR code is
     * found.
     */
    private fun decode(image: ImageView): String {
        val bitmap: Bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /**
     * A blocking HTTP GET that returns the whole response body as text.
     */
    private fun get(url: String) = URL(url).openStream().bufferedReader().readText()

    /** Clicks the ticket's "dematerialise" button, storage permission held, up to the web page. */
    private fun dematerialise(home: HomeActivity): WebView {
        // The permission is granted before the click so that the click is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val button = home.findViewById<TextView>(R.id.billet_textview_dematerialisercompte)!!
        assertTrue(button.isShown)
        button.performClick()
        assertTrue(app.settle(10000) { visible<WebFragment>(home) != null })
        app.settle(300)
        // The WebView is looked up inside the web fragment's own view rather than through the
        // activity.
        return visible<WebFragment>(home)!!.requireView().findViewById(R.id.webView)!!
    }

    @Test
    fun ticketsOfStoredTripShowQrCodeOfTicket() {
        val home = openTickets("claire.martin@example.com")
        // The stored trip of booking QXR4TZ with the earliest departure (the !! throws if any
        // departure date is null). Its single ticket is the one the screen is expected to show.
        val trajet = AppDatabase.getDatabase().trajetDao().getTrajetsByPnr("QXR4TZ")!!.minByOrNull { it.trajetEntity.dateDepart!! }!!
        val billet = trajet.billets!!.single()

        val qr = home.findViewById<ImageView>(R.id.billet_imageview_qrcode)!!
        assertTrue(qr.isShown)
        // The decoded QR text must equal the stored ticket's codeBarres exactly.
        assertEquals(billet.codeBarres, decode(qr))
        assertFalse(home.findViewById<View>(R.id.billet_textview_qrcodeerror)!!.isShown)
        assertEquals("CLAIRE MARTIN, né(e) le 12/04/1985", text(home, R.id.billet_textview_passager))
        assertEquals("Voiture 14 - Place 52, fenêtre duo vis-à-vis", text(home, R.id.billet_textview_placement))
        assertEquals("Paris Gare de Lyon > Lyon Part-Dieu", text(home, R.id.billet_textview_segmenttrajet))
        // While the ticket screen is up, window brightness is 1f, the maximum.
        assertEquals(1f, home.window.attributes.screenBrightness)
        // claire has subscribed to the dematerialised card: no button to do it again
        assertFalse(home.findViewById<View>(R.id.billet_textview_dematerialisercompte)!!.isShown)
    }

    @Test
    fun helpLinkOpensETicketHelpPage() {
        val home = openTickets("claire.martin@example.com")
        home.findViewById<View>(R.id.billet_textview_aide)!!.performClick()
        assertTrue(app.settle(5000) { visible<BilletAideFragment>(home) != null })
        val webView = home.findViewById<WebView>(R.id.billetaide_webview)!!
        // The shadow's lastLoadedUrl is the URL the page was loaded with. The URL is then fetched
        // for real to check the served page.
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals(Hosts.url("https://statics.example/voyage/e-billet.htm"), url)
        assertTrue(get(url).contains("QR code"))
    }

    @Test
    fun photoModuleChainReachesBuiltUrlAndItsEndReloadsTheAccount() {
        // This account's ticket carries a subscription card with included services, and the
        // account has not yet subscribed to the dematerialised card, so the button is shown.
        val home = openTickets("lea.bernard@example.com")
        // the ticket's subscription card and included services
        assertTrue(home.findViewById<View>(R.id.billet_etiquetteview_accesexpress)!!.isShown)
        assertTrue(home.findViewById<View>(R.id.billet_etiquetteview_salon)!!.isShown)
        assertTrue(text(home, R.id.billet_textview_dematerialisercompte).contains(home.getString(R.string.mbillets_liberte_demat)))

        val webView = dematerialise(home)
        val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The base URL is compared without its query string, whose parameters are checked one by
        // one below.
        assertEquals(Hosts.url("https://photo.example/module-photo"), url.toString().substringBefore('?'))
        // The stub's state lists its users by key. single picks the one whose account matches and
        // fails if there are none or several.
        val users = JSONObject(get(app.stub.baseUrl() + "/__stub/state")).getJSONObject("users")
        val user = users.keys().asSequence().map { users.getJSONObject(it) }.single { it.optString("account") == "lea.bernard@example.com" }
        // Both tokens in the query must match the ones the stub holds for this user.
        assertEquals(user.getString("photoModuleToken"), url.getQueryParameter("tokenOpenAm"))
        assertEquals(user.getString("idToken"), url.getQueryParameter("tokenSncfConnect"))
        assertEquals("SUBSCRIBE", url.getQueryParameter("permissions"))
        assertEquals("IUC000789", url.getQueryParameter("iuc"))
        val calls = JSONArray(get(app.stub.baseUrl() + "/__stub/calls"))
        // The last recorded permissions call is used. Its JSON body must carry the account's
        // loyalty number.
        val permissionsCall = (0 until calls.length()).map { calls.getJSONObject(it) }.last { it.getString("path").endsWith("nsd/obtainPhotoModulePermissions") }
        assertEquals("29090109100054321", permissionsCall.getJSONObject("body").getString("loyaltyNumber"))

        // the user picks the module's action, whose page ends at the callback link
        val page = get(url.toString())
        // Extracts the first module-photo/action link from the page HTML and unescapes &amp; so
        // the query string can be requested as is.
        val action = Regex("href=\"(module-photo/action[^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        val end = get(Hosts.url("https://photo.example/") + action)
        assertTrue(end.contains("href=\"tgvpro://callback-module-photo\""))
        // A hand-built request for the callback link, passed straight to the WebView client. A
        // true result from shouldOverrideUrlLoading means the app handles the link itself.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tgvpro://callback-module-photo")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        // Handling the callback closes the web fragment.
        assertTrue(app.settle(10000) { visible<WebFragment>(home) == null })
        // connect/authenticate then connect/infos after the module's end; the account now has the card
        val after = JSONArray(get(app.stub.baseUrl() + "/__stub/calls")).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("path") } }
            .dropWhile { !it.endsWith("module-photo/action") }
        // (the crisis banner's own poll may come in between: it is not part of this chain)
        assertEquals(listOf("connect/authenticate", "connect/infos"), after.drop(1).map { it.substringAfter("api2/") }.filter { it != "fr/ws/crisis" })
        // After the account reload, the stored user is marked as subscribed.
        assertEquals(true, AppDatabase.utilisateur()!!.compteUtilisateurEntity.souscritDemat)
    }

    @Test
    fun refusalWhenPermissionsAnswerHasNone() {
        val home = openTickets("lea.bernard@example.com")
        // The next permissions answer is a 200 whose body holds only an empty warnings array, so
        // no permissions are granted.
        app.control("fail", JSONObject().put("path", "nsd/obtainPhotoModulePermissions").put("status", 200)
            .put("body", JSONObject().put("warnings", JSONArray())).toString())

        val url = shadowOf(dematerialise(home)).lastLoadedUrl
        // Even without permissions, the module page is opened. Its page says no action is possible
        // and still offers the callback link.
        assertEquals("", Uri.parse(url).getQueryParameter("permissions"))
        val page = get(url)
        assertTrue(page.contains("Aucune démarche n'est possible"))
        assertTrue(page.contains("href=\"tgvpro://callback-module-photo\""))
    }

    @Test
    fun noPhotoModuleTokenShowsFailurePopupAndNoModule() {
        val home = openTickets("lea.bernard@example.com")
        // The token call answers 200 with an error body.
        app.control("fail", JSONObject().put("path", "nsd/obtainPhotoModuleToken").put("status", 200)
            .put("body", JSONObject().put("error", JSONObject().put("errCode", "errors.nsd.token").put("defaultWording", "Module indisponible"))).toString())

        // The permission is granted and the button clicked by hand, because dematerialise would
        // wait for a WebView that must not appear here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        home.findViewById<View>(R.id.billet_textview_dematerialisercompte)!!.performClick()
        assertTrue(app.settle(10000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        app.settle(300)
        // The popup shows the app's err_timeout string, not the backend's defaultWording.
        assertTrue(StubbedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.err_timeout)))
        assertTrue(visible<WebFragment>(home) == null)
        val calls = JSONArray(get(app.stub.baseUrl() + "/__stub/calls"))
        // No permissions call is recorded: once the token fails, the chain stops at its first
        // step.
        assertFalse((0 until calls.length()).any { calls.getJSONObject(it).getString("path").endsWith("obtainPhotoModulePermissions") })
    }
}
