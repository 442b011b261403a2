/*
 * Runs the whole sign-out starting from a real sign-in. The connection screen and Browser sign the
 * account in, Home opens with trips stored, and then the Déconnexion action in Mon compte's
 * toolbar is confirmed. The success test closes the end-session tab through Browser and follows
 * the splash restart. It checks that the database, the preferences and the account in app.stub's
 * state are cleared. The failure test makes user/logout answer 500 and expects a restart that
 * keeps everything and opens no tab. Browser is installed in setUp, before any sign-in.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity

import android.content.Context
import android.widget.Button
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.connexion.connectionScreen
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.AccountFragment
import fr.velbemex.compagnonpro.android.ui.feature.connexion.submitEmail
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.Browser
import fr.velbemex.compagnonpro.testing.HomeScreens
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** Sign-out: user/logout, the sign-in service's end-session tab, then the app starts again. */
@RunWith(RobolectricTestRunner::class)
class FidelityDeconnectionTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Built from the rule's app when the test instance is created, so it works with the same
     * StubbedApp; its install waits for setUp.
     */
    private val browser = Browser(app)

    @Before
    fun setUp() {
        browser.install()
    }

    /** Signs in from the start through the connection screen; Home shows the account's trips. */
    private fun signedInHome(): HomeActivity {
        val connection = connectionScreen(app)
        submitEmail(connection, "claire.martin@example.com")
        browser.authorize(connection)
        // checkNotNull turns a missing next activity into a clear message instead of passing null
        // to launch.
        val home = app.launch<HomeActivity>(checkNotNull(app.nextStarted(connection)) { "Home did not open" })
        // The same trajetsNonManuel list is asserted empty after sign-out, so it must be non-empty
        // here for that check to mean anything.
        check(app.settle(20000) { AppDatabase.database.trajetDao().trajetsNonManuel.orEmpty().isNotEmpty() }) { "no trips stored" }
        return home
    }

    /** Mon compte → the toolbar's "Déconnexion" → confirm. */
    private fun confirmLogout(home: HomeActivity) {
        val screens = HomeScreens(app, home)
        screens.pick("Mon compte", AccountFragment::class.java)
        screens.click("Déconnexion", home.findViewById(R.id.toolbar)!!)
        screens.waitFor(FidelityDeconnectionFragment::class.java)
        // valider confirms on the FidelityDeconnectionFragment screen, and this starts the
        // sign-out.
        home.findViewById<Button>(R.id.valider)!!.performClick()
    }

    /**
     * Reads the users entry keyed by the stored userId from the JSON that app.stub serves at
     * /__stub/state. userId must still be in the preferences after sign-out, or the !! fails.
     */
    private fun standInUser(): JSONObject {
        val userId = app.launchedPrefs().getString("userId", null)
        return JSONObject(URL(app.stub.baseUrl() + "/__stub/state").readText()).getJSONObject("users").getJSONObject(userId!!)
    }

    /**
     * Reads the preferences from the Robolectric application rather than from an activity, so it
     * still works after Home has finished.
     */
    private fun StubbedApp.launchedPrefs() =
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)

    @Test
    fun signOutClearsTheAccountAndRestartsTheApp() {
        val home = signedInHome()
        confirmLogout(home)

        val page = browser.closeTab(home)
        assertTrue(page.toString(), page.path!!.endsWith("/connect.example/oauth2/connect/endSession"))
        assertFalse(page.getQueryParameter("id_token_hint").isNullOrEmpty())
        assertEquals("tgvpro://logout", page.getQueryParameter("post_logout_redirect_uri"))

        // The restart is read as the next activity started from Home, waiting up to the given
        // time.
        val splash = app.nextStarted(home, 5000)
        assertEquals(SplashScreenActivity::class.java.name, splash?.component?.className)
        assertTrue(home.isFinishing)
        assertNull(AppDatabase.utilisateur())
        assertTrue(AppDatabase.database.trajetDao().trajetsNonManuel.orEmpty().isEmpty())
        // The default of true means a removed key fails this check just as a stored true would.
        assertFalse(app.launchedPrefs().getBoolean("userConnected", true))
        // The account is gone on the server side as well, not only in the app.
        assertFalse(standInUser().has("account"))

        // Not a first start any more: the splash goes on to Home, signed out.
        val restarted = app.launch<SplashScreenActivity>(splash!!)
        assertEquals(HomeActivity::class.java.name, app.nextStarted(restarted)?.component?.className)
        assertNull(AppDatabase.utilisateur())
    }

    @Test
    fun aRefusedLogoutKeepsTheAccountAndRestartsWithoutTab() {
        val home = signedInHome()
        // The failure is set only after sign-in, so only the logout call answers 500.
        app.control("fail", """{"path": "user/logout", "status": 500}""")
        confirmLogout(home)

        val splash = app.nextStarted(home, 5000)
        assertEquals(SplashScreenActivity::class.java.name, splash?.component?.className)
        assertNotNull(AppDatabase.utilisateur())
        assertTrue(app.launchedPrefs().getBoolean("userConnected", false))
        // No request containing endSession reached app.stub, so the end-session page was never
        // loaded.
        assertFalse(app.calls().any { it.contains("endSession") })
    }
}
