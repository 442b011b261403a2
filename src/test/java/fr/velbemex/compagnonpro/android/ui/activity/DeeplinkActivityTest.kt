package fr.velbemex.compagnonpro.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.ui.webview.WebFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.StubbedApp
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {

    @get:Rule
    val app = StubbedApp()

    /** A link opened from outside: the DeeplinkActivity it reaches. */
    private fun open(link: String): Activity =
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /** The link through the splash screen: the screen the splash opens. */
    private fun throughSplash(link: String): Activity {
        // checkNotNull fails the test when the deep-link screen starts nothing.
        val next = checkNotNull(app.nextStarted(open(link)))
        assertEquals(SplashScreenActivity::class.java.name, next.component!!.className)
        // The splash gets the unchanged link as its data.
        assertEquals(link, next.dataString)
        // Launches the splash, then the screen the splash starts, and returns that one.
        return app.launch(checkNotNull(app.nextStarted(app.launch(next))))
    }

    private fun signedInWithTrips() {
        val home = app.launch<HomeActivity>(app.startSignedIn("claire.martin@example.com"))
        // Waits until the trip is in the local database, where trip links are looked up.
        check(app.settle(20000) { AppDatabase.getDatabase().trajetDao().getTrajetByRef("QXR4TZ-A") != null })
        // The signing-in Home is finished, so the link must open a Home of its own.
        home.finish()
    }

    @Test
    fun billetLinkOpensTheTripDetail() {
        signedInWithTrips()
        // The cast throws ClassCastException if the splash opened anything but Home.
        val home = throughSplash("tgvpro://billet/QXR4TZ-A") as HomeActivity
        assertTrue(app.settle(5000) {
            (home.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TripDetailFragment)?.isResumed == true
        })
        app.settle(300)
        val detail = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as TripDetailFragment
        // The toolbar shows the detail's own page title.
        assertEquals(detail.getPageTitle(), home.findViewById<Toolbar>(R.id.toolbar)!!.title)
        val texts = StubbedApp.texts(home.window.decorView)
        // The texts are passed as the failure message; both the passenger line and the route must
        // appear.
        assertTrue(texts.toString(), texts.containsAll(listOf("1 voyageur - Dossier QXR4TZ", "Paris Gare de Lyon > Lyon Part-Dieu")))

        // a second-level screen: the up arrow instead of the drawer button, and it goes back
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)!!
        // A second-level screen shows a navigation icon that is not the drawer icon; the toolbar's
        // first ImageButton is pressed as that arrow.
        assertTrue(toolbar.navigationIcon != null && toolbar.navigationIcon !is DrawerArrowDrawable)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(app.settle(5000) {
            (home.supportFragmentManager.findFragmentById(R.id.fragment_container) as? MesVoyagesFragment)?.isResumed == true
        })
        app.settle(300)
        // Back on My trips, the drawer icon returns.
        assertTrue(toolbar.navigationIcon is DrawerArrowDrawable)
    }

    @Test
    fun otherLinksGoWhereTheCodeSends() {
        signedInWithTrips()

        // connected: the connection link opens Home
        assertTrue(throughSplash("tgvpro://connection") is HomeActivity)

        // a webview/ link: the page after the prefix in a WebFragment
        val page = app.stub.baseUrl() + "/faq-statics.example/faq/app-qui.htm"
        val home = throughSplash("tgvpro://webview/$page") as HomeActivity
        assertTrue(app.settle(5000) { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is WebFragment })
        app.settle(300)
        // The WebView must have loaded exactly the address that followed the prefix.
        assertEquals(page, shadowOf(home.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)

        // the sign-in redirect goes to AppAuth's receiver with its data
        val login = checkNotNull(app.nextStarted(open("tgvpro://login?code=abc")))
        // The sign-in redirect is passed to AppAuth's receiver unchanged, code included.
        assertEquals(RedirectUriReceiverActivity::class.java.name, login.component!!.className)
        assertEquals("tgvpro://login?code=abc", login.dataString)

        // the logout return starts nothing: it ends the logout tab
        val logout = open("tgvpro://logout")
        // The logout link finishes the deep-link screen itself.
        assertTrue(logout.isFinishing)
        // Waits 500 for a started screen and expects none.
        assertNull(app.nextStarted(logout, 500))
    }
}
