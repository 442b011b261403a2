/*
 * Checks the e-mail entry of the profile and what the app does when it is resumed after the
 * account site opens. editEmailAndComeBack opens the profile, taps the e-mail and checks the
 * started intent's host and id_auth. It then pauses and resumes Home's controller, after which the
 * tests expect a call to api/accounts/search. A 404 on that call must lead to a backend logout,
 * the end-session page and a cleared userConnected flag. Without the failure, the session must
 * stay as it is.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.content.Context
import android.content.Intent
import android.net.Uri
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.DeeplinkActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile: editing the e-mail goes to the account site; back from it, an account the sign-in service no longer knows is signed out. */
@RunWith(RobolectricTestRunner::class)
class ProfileSncfConnectTest {

    @get:Rule
    val app = StubbedApp()

    /** Opens the profile, taps the e-mail (the account site opens), and comes back to the app. */
    private fun editEmailAndComeBack(screens: AccountScreens) {
        screens.click(screens.home.findViewById(R.id.profileLayout)!!)
        assertTrue(screens.shown() is ProfileSncfConnectFragment)
        assertTrue(screens.texts().toString(), "claire.martin@example.com" in screens.texts())
        screens.click(screens.home.findViewById(R.id.bloc_email)!!)
        // nextStartedActivity takes the intent off the shadow's queue, so later reads see only
        // intents started after this click.
        val site = shadowOf(screens.home).nextStartedActivity.data!!
        assertEquals("account-a.example", site.host)
        assertEquals("claire.martin@example.com", site.getQueryParameter("id_auth"))
        // Pausing then resuming the activity is the return from the account site that the account
        // check follows.
        screens.controller.pause().resume()
    }

    @Test
    fun accountNoLongerKnownBySignInServiceIsSignedOut() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        // The failure is limited by times to one call, and the 404 is the case of an account the
        // sign-in service no longer knows.
        app.control("fail", """{"path": "api/accounts/search", "method": "POST", "status": 404, "times": 1}""")
        editEmailAndComeBack(screens)

        // Signed out on the backend, then the sign-in service's end-session page in the browser.
        var endSession: Uri? = null
        // Each check takes the next started intent and keeps it only if its path ends with
        // oauth2/connect/endSession, so earlier intents are consumed along the way. The Boolean
        // from settle is not asserted here.
        app.settle(10000) { shadowOf(screens.home).nextStartedActivity?.data?.takeIf { it.path!!.endsWith("oauth2/connect/endSession") }?.also { endSession = it } != null }
        assertTrue(app.calls().toString(), app.calls().any { it.endsWith("/user/logout") })
        // endSession!! is what fails the test when no end-session intent was seen during the wait
        // above.
        assertEquals("tgvpro://logout", endSession!!.getQueryParameter("post_logout_redirect_uri"))
        assertFalse(screens.home.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE).getBoolean("userConnected", false))

        // The page sends the browser back to the app, which starts again.
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tgvpro://logout"))).setup()
        val next = app.nextStarted(screens.home, 5000)
        assertEquals(SplashScreenActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun accountStillKnownStaysSignedIn() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        editEmailAndComeBack(screens)
        assertTrue(app.settle(5000) { app.calls().any { it.endsWith("api/accounts/search") } })
        // The extra settle gives a late logout request time to arrive before the check that no
        // logout was sent.
        app.settle(1000)
        assertFalse(app.calls().toString(), app.calls().any { it.endsWith("/user/logout") })
        assertTrue(screens.home.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE).getBoolean("userConnected", false))
    }

    @Test
    fun anEmailWithAPlusReachesTheAccountSiteUnchanged() {
        val screens = AccountScreens(app, "claire.martin@example.com")
        // the stored account's e-mail holds a plus sign
        val dao = AppDatabase.getDatabase().compteUtilisateurDao()
        val stored = dao.getCompteUtilisateur()
        // The copy keeps every other field of the stored account; only adresseEmail changes before
        // the profile is opened.
        dao.insert(stored.copy(compteUtilisateurEntity = stored.compteUtilisateurEntity.copy(adresseEmail = "claire.martin+pro@example.com")))
        screens.click(screens.home.findViewById(R.id.profileLayout)!!)
        screens.click(screens.home.findViewById(R.id.bloc_email)!!)
        val site = shadowOf(screens.home).nextStartedActivity.data!!
        // getQueryParameter turns a plus into a space when decoding, so reading back the plus
        // proves it was percent-encoded in the URL.
        assertEquals("claire.martin+pro@example.com", site.getQueryParameter("id_auth"))
    }
}
