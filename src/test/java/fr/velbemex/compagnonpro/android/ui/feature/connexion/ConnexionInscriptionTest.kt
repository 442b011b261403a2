/*
 * Tests the connection screen: e-mail lookup, the sign-in browser flow, then Home.
 * connectionScreen starts the splash as on a first start and launches the connection screen it
 * opens; submitEmail types an address and presses Continue; errorOf reads the error under a field.
 * These helpers are internal, so the module's other tests can reuse them. A Browser installed
 * before each test plays the sign-in service's pages. Besides the full sign-in, the tests cover a
 * malformed address, a code refused by the backend, and leaving the screen during a lookup.
 */
package fr.velbemex.compagnonpro.android.ui.feature.connexion

import android.app.Activity
import android.content.Context
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.Browser
import fr.velbemex.compagnonpro.testing.StubbedApp
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Splash → connection screen, as on a first start. */
internal fun connectionScreen(app: StubbedApp): FragmentActivity {
    // Built with no intent, like a launcher start.
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val next = checkNotNull(app.nextStarted(splash)) { "the splash started nothing" }
    // With no stored account the splash must go to the connection screen.
    assertEquals(ConnexionInscriptionActivity::class.java.name, next.component?.className)
    return app.launch(next)
}

/** Types the e-mail and presses Continue. */
internal fun submitEmail(activity: Activity, email: String) {
    // The text is set through the custom layout, then Continue is pressed.
    activity.findViewById<CustomTextInputLayout>(R.id.connexioninscription_textinputlayout_email)!!.setText(email)
    activity.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.performClick()
}

/** The error a form field shows. */
internal fun errorOf(activity: Activity, field: Int): String? =
    activity.findViewById<CustomTextInputLayout>(field)!!.findViewById<TextInputLayout>(R.id.custom_textinputlayout)!!.error?.toString()

/** The connection screen: e-mail lookup, then the sign-in service's browser flow, then Home. */
@RunWith(RobolectricTestRunner::class)
class ConnexionInscriptionTest {

    @get:Rule
    val app = StubbedApp()
    // Tied to the same stub app and set up again before each test.
    private val browser = Browser(app)

    @Before
    fun setUp() {
        // Installed before anything can open a browser.
        browser.install()
    }

    @Test
    fun signInFromTheStartOpensHomeWithTheAccount() {
        val activity = connectionScreen(app)
        submitEmail(activity, "claire.martin@example.com")

        // authorize returns the redirect, whose host must be "login".
        val redirect = browser.authorize(activity)
        assertEquals("login", redirect.host)

        val home = app.nextStarted(activity)
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        // The stored account must exist; its last name comes from the stub.
        val account = checkNotNull(AppDatabase.utilisateur()) { "no account stored" }.compteUtilisateurEntity
        assertEquals("MARTIN", account.nom)
        assertTrue(activity.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE).getBoolean("userConnected", false))
        val calls = app.calls()
        // The calls the stub should see, in this order.
        val order = listOf("connect.example/api/accounts/search", "connect.example/oauth2/authorize", "user/login",
            "connect/authenticate", "connect/infos", "user/modifyProfile")
        // Each part's first matching call index; sorted equal to itself means ascending, e.g. [0,
        // 2, 5, 6, 8, 9] passes.
        val at = order.map { part -> calls.indexOfFirst { it.contains(part) } }
        assertEquals("calls in order: $calls", at.sorted(), at)
        // A missing call gives -1, which would still pass the sort check if it came first, hence
        // this check.
        assertFalse(at.contains(-1))
    }

    @Test
    fun aMalformedEmailIsRefusedByTheScreenWithoutLookup() {
        val activity = connectionScreen(app)
        // An address without a domain suffix.
        submitEmail(activity, "claire.martin@example")
        app.settle(300)

        assertEquals(activity.getString(R.string.error_tooltip_email_non_valid), errorOf(activity, R.id.connexioninscription_textinputlayout_email))
        // The button stays enabled so the user can correct the address.
        assertTrue(activity.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.isEnabled)
        assertFalse(app.calls().any { it.contains("connect.example") })
        // Drains every started intent until the shadow returns null.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertFalse(started.any { it.component?.className == AuthorizationManagementActivity::class.java.name })
    }

    @Test
    fun aCodeTheBackendRefusesLeavesTheUserOnTheScreenWithTheError() {
        val activity = connectionScreen(app)
        // The stub answers user/login with 400 and that error body.
        app.control("fail", """{"path": "user/login", "status": 400, "body": {"code": "error.login.invalid_grant", "message": "Code refusé"}}""")
        submitEmail(activity, "paul.durand@example.com")
        browser.authorize(activity)

        // The sign-in fails back to the screen as an error on the e-mail field.
        assertTrue(app.settle(20000) { errorOf(activity, R.id.connexioninscription_textinputlayout_email) != null })
        assertNull(AppDatabase.utilisateur())
        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.isEnabled)
        // Nothing past the refused login is called.
        assertFalse(app.calls().any { it.contains("connect/infos") })
    }

    @Test
    fun leavingTheScreenWhileTheEmailIsLookedUpDoesNotCrash() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Kept as a controller, not launched, so the test can drive its lifecycle.
        val screen = Robolectric.buildActivity(ConnexionInscriptionActivity::class.java, app.nextStarted(splash)).setup()
        // an unknown e-mail: the lookup answers "no account" once the user has left
        submitEmail(screen.get(), "nouveau.compte@example.com")
        // The screen is destroyed before the lookup has answered.
        screen.pause().stop().destroy()

        // The lookup still reaches the stub after the screen is gone.
        assertTrue(app.settle(5000) { app.calls().any { it.contains("connect.example/api/accounts/search") } })
        // Lets the late answer be handled; the test passes as long as nothing throws.
        app.settle(500)
    }
}
