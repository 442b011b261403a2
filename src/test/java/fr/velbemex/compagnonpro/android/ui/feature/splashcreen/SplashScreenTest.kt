/*
 * Drives the splash screen under Robolectric through its start-up chain. It checks the backend
 * paths the splash calls, the popups it raises and the activity it opens next. Each test sets any
 * backend behaviour through app.control before startSplash, then waits with app.settle until a
 * condition holds, because the start-up calls finish asynchronously. popup and click share
 * ShadowDialog's latest-dialog slot: click resets it after pressing a button, so the next popup()
 * only finds a dialog shown afterwards. paths reduces the recorded calls to bare backend paths,
 * and assertInOrder and the counts compare those paths with expected sequences.
 */
package fr.velbemex.compagnonpro.android.ui.feature.splashcreen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout
import fr.velbemex.compagnonpro.android.ui.feature.connexion.ConnexionInscriptionActivity
import fr.velbemex.compagnonpro.android.ui.feature.connexion.ConnexionInscriptionFragment
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start: the splash screen's start-up chain against the stand-in, its version and retry
 * popups, then the screen it opens.
 */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    /**
     * JUnit reads rules through a public member, hence the getter target. Every helper below reads
     * recorded calls and waits through this rule.
     */
    @get:Rule
    val app = StubbedApp()

    /**
     * setup() takes the activity through create, start and resume, so the start-up chain has
     * already begun when this returns.
     */
    private fun startSplash(): Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    /**
     * The !! makes a missing progress bar fail at once. The tests expect 100 after the chain ends,
     * and 10 while the update popup holds it.
     */
    private fun progress(splash: Activity) = splash.findViewById<ProgressBar>(R.id.splashscreen_progressbar_loading)!!.progress

    /** The dialog shown since the last reset, waiting for it while the start-up calls run. */
    private fun popup(): AlertDialog {
        // The lambda fills this while app.settle polls; it stays null if no dialog ever shows
        // within the limit.
        var dialog: Dialog? = null
        // Only a dialog that is still showing counts, so one dismissed before the wait is not
        // returned.
        app.settle(10000) { dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }; dialog != null }
        // The failure message lists the recorded calls, which shows how far the chain got when no
        // popup came. The cast fails if the dialog is not an AppCompat AlertDialog.
        return checkNotNull(dialog) { "no popup; calls ${app.calls()}" } as AlertDialog
    }

    private fun assertShows(dialog: Dialog, vararg expected: String) {
        // Title, message and button labels come from the whole window together, so each expected
        // string only has to appear somewhere in it.
        val shown = StubbedApp.texts(dialog.window!!.decorView)
        expected.forEach { assertTrue("'$it' in $shown", it in shown) }
    }

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Clearing the latest dialog means a later popup() waits for a new one instead of finding
        // this one again.
        ShadowDialog.reset()
        // The condition holds at once, so this only lets work queued by the click run before the
        // test goes on.
        app.settle { true }
    }

    /** The backends' paths the stand-in was called on (all POST), without the host prefix. */
    private fun paths() = app.calls().filter { it.contains("backend.example/") }
        .map { it.substringAfter("backend.example/").substringAfter("relay/api2/") }

    private fun assertInOrder(expected: List<String>, calls: List<String>) {
        // indexOf gives the first occurrence. For example, calls [a, c, b] checked against [a, b,
        // c] give [0, 2, 1], which differs from its sorted form and fails.
        val at = expected.map { calls.indexOf(it) }
        // A -1 would sort first and could pass the order check, so absence is tested on its own.
        assertFalse("missing in $calls", at.contains(-1))
        assertEquals("in this order: $calls", at.sorted(), at)
    }

    private fun assertOpens(target: Class<*>, from: Activity): Intent {
        val next = checkNotNull(app.nextStarted(from)) { "nothing opened" }
        // Only the target class name is compared; the intent is returned so the caller can launch
        // it.
        assertEquals(target.name, next.component?.className)
        return next
    }

    @Test
    fun firstStartRunsTheChainThenTheConnectionScreenRefusesAnEmptyEmail() {
        val splash = startSplash()
        val next = assertOpens(ConnexionInscriptionActivity::class.java, splash)
        // The next screen is only opened once the chain is done, so the bar is full and the splash
        // is finishing.
        assertEquals(100, progress(splash))
        assertTrue(splash.isFinishing)
        // train/stations is started without being waited for.
        app.settle(5000) { paths().contains("train/stations") }
        // Only relative order is checked; other calls may come between these paths.
        assertInOrder(listOf("config/versions", "user/createProfile", "user/create", "config/featuretoggles",
            "application/content", "application/modulesState", "train/stations"), paths())
        // No connect/ path at all, since nobody is signed in on a first start.
        assertFalse("not connected: no authentication", paths().any { it.contains("connect/") })

        // The connection screen is started from the intent the splash sent, not built by the test.
        val screen = app.launch<FragmentActivity>(next)
        app.settle(500)
        assertTrue(screen.supportFragmentManager.fragments.any { it is ConnexionInscriptionFragment && it.isVisible })
        assertTrue(StubbedApp.texts(screen.window.decorView).contains("[Adresse e-mail]"))
        // The FAQ pages may still be downloading (the start does not wait for them): not counted.
        fun calls() = app.calls().filterNot { it.contains("faq-statics.example/") }
        // Equality with this snapshot after the click proves that the empty e-mail sent no
        // request.
        val before = calls()
        screen.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.performClick()
        app.settle(500)
        assertTrue(StubbedApp.texts(screen.window.decorView).contains("Veuillez saisir votre adresse e-mail."))
        assertEquals("an empty e-mail is checked by the screen, not the server", before, calls())
        // The button stays enabled after the refused input, so the user can try again.
        assertTrue(screen.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.isEnabled)
    }

    @Test
    fun connectedStartAuthenticatesThenOpensHome() {
        startSplash().also { assertOpens(ConnexionInscriptionActivity::class.java, it) }
        // Signing in after the first start means the second start finds a signed-in user.
        app.signIn("claire.martin@example.com")
        // The push token, kept as the messaging service keeps it (no push service under Robolectric).
        RuntimeEnvironment.getApplication().getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
            .edit().putString("firebase_token", "push-token-1").commit()
        // The second start's calls are those after this index.
        val before = paths().size

        assertOpens(HomeActivity::class.java, startSplash())
        // updateToken is not in the ordered list and may arrive after the home screen opens, so it
        // is waited for separately.
        app.settle(5000) { paths().drop(before).contains("notification/updateToken") }
        val calls = paths().drop(before)
        assertInOrder(listOf("config/versions", "config/featuretoggles", "application/content",
            "application/modulesState", "connect/authenticate", "connect/infos"), calls)
        assertTrue(calls.contains("notification/updateToken"))
        // startsWith also covers user/createProfile.
        assertFalse("the user exists already: $calls", calls.any { it.startsWith("user/create") })
    }

    @Test
    fun failingStartUpCallsShowTheRetryPopupAndRetryGoesOn() {
        // Each failure is set for one call only, so the retry of that call succeeds. The
        // user/create rule includes its host; the content rule gives only the path.
        app.control("fail", """{"path": "ws.backend.example/user/create", "status": 503, "times": 1}""")
        app.control("fail", """{"path": "application/content", "status": 500, "times": 1}""")
        val splash = startSplash()

        // The failures come in chain order, user/create before application/content, and each
        // raises its own popup.
        for (failing in listOf("user/create", "application/content")) {
            val dialog = popup()
            assertShows(dialog, "Erreur", "Le démarrage de l'application a échoué. Voulez-vous réessayer ?",
                "Réessayer", "Annuler", "Contacter le support")
            // peek leaves the intent in place, so the final assertOpens can still see it.
            assertNull("the start waits", shadowOf(splash).peekNextStartedActivity())
            click(dialog, DialogInterface.BUTTON_POSITIVE)
            // Two calls of the failing path are expected: the failed one and its retry.
            app.settle(5000) { paths().count { it == failing } == 2 }
            assertEquals(2, paths().count { it == failing })
        }
        assertOpens(ConnexionInscriptionActivity::class.java, splash)
    }

    @Test
    fun updateAvailableShowsItsPopupAndIgnoreGoesOn() {
        // The latest version given here is expected to be newer than the installed one, which
        // makes the optional update popup appear.
        app.control("config", """{"versions": {"latestAppVersion": "17.6.0"}}""")
        val splash = startSplash()

        val dialog = popup()
        assertShows(dialog, "Mise à jour disponible", "Une nouvelle version de l'application est disponible.",
            "Mettre à jour", "Ignorer")
        // Progress stays at 10 and only config/versions has been called, so the chain has stopped
        // at the version check.
        assertEquals("the start waits on the popup", 10, progress(splash))
        assertEquals(listOf("config/versions"), paths())
        // The negative button is Ignorer; pressing it resumes the chain, which ends on the
        // connection screen.
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertOpens(ConnexionInscriptionActivity::class.java, splash)
    }

    @Test
    fun mandatoryUpdateAndEndOfSupportOnlyLeaveThroughTheirButton() {
        // This minimum version is expected to exceed the installed one, which makes the update
        // mandatory.
        app.control("config", """{"versions": {"minimumAppVersion": "18.0.0"}}""")
        var splash = startSplash()
        var dialog = popup()
        assertShows(dialog, "Mise à jour disponible", "Une mise à jour de l'application est nécessaire pour continuer.", "Mettre à jour")
        // The dialog still has a negative button view, so visibility is what shows that it cannot
        // be ignored.
        assertFalse("no way to ignore it", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        // The positive button opens the store page for the app's package and finishes the splash,
        // with no further call made.
        assertEquals("market://details?id=fr.velbemex.compagnonpro.android", shadowOf(splash).nextStartedActivity.dataString)
        assertTrue(splash.isFinishing)
        assertEquals(listOf("config/versions"), paths())

        // The minimum app version is now met, but a minimum OS version of 99 is above the
        // device's, so the end-of-support popup shows instead.
        app.control("config", """{"versions": {"minimumAppVersion": "17.0.0", "minimumOsVersion": 99}}""")
        splash = startSplash()
        dialog = popup()
        assertShows(dialog, "Important", "Cette application n'est plus prise en charge. Rendez-vous sur notre site.", "Aller sur le site")
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        val site = shadowOf(splash).nextStartedActivity
        // A pair compares action and URL in one assertion.
        assertEquals(Intent.ACTION_VIEW to "https://www.company.example", site.action to site.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun osUpdateAdvisedShowsOncePerAppVersion() {
        // An advised OS version of 99 is above the device's, so the advice popup shows.
        app.control("config", """{"versions": {"advisedOsVersion": 99}}""")
        val splash = startSplash()
        val dialog = popup()
        assertShows(dialog, "Mise à jour du système", "Nous vous conseillons de mettre à jour le système de votre téléphone.",
            "Paramètres", "Ignorer")
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertOpens(ConnexionInscriptionActivity::class.java, splash)

        val again = startSplash()
        assertOpens(HomeActivity::class.java, again)
        // The config is unchanged, yet no dialog shows after the reset done by click, while
        // config/versions is still called on both starts.
        assertNull("shown once for this app version", ShadowDialog.getLatestDialog())
        assertEquals(2, paths().count { it == "config/versions" })
    }
}
