/*
 * Drives account creation end to end through the real screens under Robolectric, with the app's
 * network served by the StubbedApp rule and the sign-in pages answered by Browser, which setUp
 * installs before each test. Each test reaches the form through creationForm, then fill and
 * validate act on its views. After that, nextDialogTexts reads the dialog that the submission ends
 * with, and accountInStandIn reads back what the stub recorded. The tests cover a created account
 * that is then activated by its link, the form's own refusals made before any request, and the
 * service's refusals with readable and unreadable bodies.
 */
package fr.velbemex.compagnonpro.android.ui.feature.connexion

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.DeeplinkActivity
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.testing.Browser
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.json.JSONObject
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** Account creation, opened by the connection screen for an e-mail the sign-in service does not know. */
@RunWith(RobolectricTestRunner::class)
class CreationCompteTest {

    @get:Rule
    val app = StubbedApp()
    private val browser = Browser(app)

    @Before
    fun setUp() {
        browser.install()
    }

    /** From the start: connection screen, unknown e-mail, the creation form. */
    private fun creationForm(email: String): FragmentActivity {
        // connectionScreen and submitEmail are helpers of this package. The e-mail must be unknown
        // to the sign-in service, otherwise the creation fragment never takes the container and
        // check throws with the message below.
        val activity = connectionScreen(app)
        submitEmail(activity, email)
        check(app.settle(20000) { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is CreationCompteFragment }) {
            "the creation form did not open"
        }
        // A further short settle after the fragment appears, before callers read or fill its
        // views.
        app.settle(300)
        return activity
    }

    private fun fill(activity: FragmentActivity, birth: LocalDate, password: String) {
        // The "mr" radio button; the first test checks that the stub records this account's title
        // as "M".
        activity.findViewById<RadioButton>(R.id.creationcompte_radiobutton_mr)!!.performClick()
        // The names are typed in mixed case with an accent, and the first test checks that they
        // reach the account as LEFEVRE and JEAN.
        field(activity, R.id.creationcompte_textinputlayout_nom).setText("Lefèvre")
        field(activity, R.id.creationcompte_textinputlayout_prenom).setText("Jean")
        // The date is not typed. Clicking the inner edit text opens the form's DatePickerDialog,
        // which ShadowDialog then returns as the latest dialog.
        field(activity, R.id.creationcompte_textinputlayout_datenaissance).findViewById<android.view.View>(R.id.custom_textinputedittext)!!.performClick()
        // The form's own date picker: the user picks the date and confirms.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so a birth in March (monthValue 3) is passed as 2.
        picker.updateDate(birth.year, birth.monthValue - 1, birth.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The same value goes in both password fields, so the confirmation match is never what
        // refuses a submission in these tests.
        field(activity, R.id.creationcompte_textinputlayout_motdepasse).setText(password)
        field(activity, R.id.creationcompte_textinputlayout_confirmationmotdepasse).setText(password)
        app.settle(200)
    }

    /**
     * Non-null asserted lookup: it throws if the id is absent from the activity's current view
     * hierarchy.
     */
    private fun field(activity: FragmentActivity, id: Int) = activity.findViewById<CustomTextInputLayout>(id)!!

    private fun validate(activity: FragmentActivity) {
        activity.findViewById<Button>(R.id.creationcompte_button_validation)!!.performClick()
    }

    /** The texts of the dialog shown last, once one other than [before] is up. */
    private fun nextDialogTexts(before: android.app.Dialog?): List<String> {
        // The loading popup comes and goes first: wait for the dialog that follows it.
        val loading = RuntimeEnvironment.getApplication().getString(R.string.common_chargement_en_cours)
        // The dialog must differ by identity from before, be showing, and not hold the loading
        // text. Callers pass the dialog that was latest before submitting (the date picker, or a
        // dismissed error popup), so a stale dialog is never taken as the answer.
        check(app.settle(20000) {
            ShadowDialog.getLatestDialog().let {
                it != null && it !== before && it.isShowing && loading !in StubbedApp.texts(it.window!!.decorView)
            }
        }) { "no dialog" }
        // Reads the latest dialog again; once the condition held, it is the one the condition saw.
        return StubbedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    private fun accountInStandIn(email: String): JSONObject? {
        // Fetches the stub's whole recorded state over plain HTTP, outside the app.
        val accounts = JSONObject(URL(app.stub.baseUrl() + "/__stub/state").readText()).getJSONArray("accounts")
        // Returns the first account whose login equals the e-mail, or null when none matches;
        // optString keeps an entry without a login from throwing.
        return (0 until accounts.length()).map { accounts.getJSONObject(it) }.firstOrNull { it.optString("login") == email }
    }

    @Test
    fun createAnAccountThenItsEmailLinkActivatesItAndItSignsIn() {
        val activity = creationForm("jean.lefevre@example.com")
        // The e-mail typed on the connection screen is carried into the creation form.
        assertEquals("jean.lefevre@example.com", field(activity, R.id.creationcompte_textinputlayout_email).text)
        // Thirty years old, and a password mixing cases, digits and a symbol, so neither of the
        // form's own checks refuses it.
        fill(activity, LocalDate.now().minusYears(30), "Voyage#2024sur")
        // Kept so that nextDialogTexts ignores the date picker and waits for the answer to the
        // submission.
        val picker = ShadowDialog.getLatestDialog()
        validate(activity)

        val confirmation = nextDialogTexts(picker)
        assertTrue(confirmation.toString(), confirmation.contains(activity.getString(R.string.creationcompte_popup_message)))
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the popup is confirmed, the form is expected to give way to the connection screen,
        // which announces that the e-mail must be validated.
        app.settle(500)

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(screen is ConnexionInscriptionFragment)
        assertTrue(StubbedApp.texts(screen!!.requireView()).contains(activity.getString(R.string.connexion_inscription_email_a_valider)))
        assertEquals("jean.lefevre@example.com", field(activity, R.id.connexioninscription_textinputlayout_email).text)
        // The account as the stub recorded it: names upper-cased and civility M.
        val account = checkNotNull(accountInStandIn("jean.lefevre@example.com"))
        assertEquals("LEFEVRE", account.getString("lastName"))
        assertEquals("JEAN", account.getString("firstName"))
        assertEquals("M", account.getString("title"))
        // The e-mail awaiting activation is kept under email_activation in the tgvpro-prefs
        // preferences.
        assertEquals("jean.lefevre@example.com", activity.getSharedPreferences("tgvpro-prefs", 0).getString("email_activation", null))

        // not activated yet: the sign-in service refuses it, the screen stays
        activity.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.performClick()
        // authorize returns the redirect Uri that the sign-in flow ends on; an account that is not
        // yet activated yields error=access_denied.
        assertEquals("access_denied", browser.authorize(activity).getQueryParameter("error"))
        // The continue button comes back enabled after the refusal, and no user is stored.
        assertTrue(app.settle(5000) { activity.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.isEnabled })
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("non activé"))
        assertNull(AppDatabase.utilisateur())

        // the e-mail's link activates it and comes back to the app's connection link
        val back = checkNotNull(browser.follow(Uri.parse(account.getString("activationLink"))))
        // Sent as a browser sends a link, with the BROWSABLE category; resolution must pick
        // DeeplinkActivity.
        val link = Intent(Intent.ACTION_VIEW, back).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(DeeplinkActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // The link starts DeeplinkActivity, which starts the splash screen, which starts the
        // activity holding the connection screen. Each nextStarted reads the Intent the previous
        // activity started, and launch builds the next activity from it.
        val splash = app.launch<SplashScreenActivity>(checkNotNull(app.nextStarted(Robolectric.buildActivity(DeeplinkActivity::class.java, link).setup().get())))
        val again = app.launch<FragmentActivity>(checkNotNull(app.nextStarted(splash)))
        assertTrue(StubbedApp.texts(again.window.decorView).contains(activity.getString(R.string.connexion_inscription_email_valide)))
        again.findViewById<Button>(R.id.connexioninscription_button_continuation)!!.performClick()
        // This time sign-in succeeds: the redirect host is login, HomeActivity is started, and the
        // user is stored with the recorded name.
        assertEquals("login", browser.authorize(again).host)
        assertEquals(HomeActivity::class.java.name, app.nextStarted(again)?.component?.className)
        assertEquals("LEFEVRE", checkNotNull(AppDatabase.utilisateur()).compteUtilisateurEntity.nom)
    }

    @Test
    fun theFormRefusesTooYoungAndWeakPasswordsWithoutCallingTheService() {
        val activity = creationForm("lea.petit@example.com")
        // Born one day too late to have turned 15 today, with an all-lower-case password, so each
        // field breaks one of the form's own rules.
        fill(activity, LocalDate.now().minusYears(15).plusDays(1), "motdepasse")
        // The complexity hints show once a password is typed.
        assertTrue(activity.findViewById<android.view.View>(R.id.creationcompte_complexitypasswordview)!!.isShown)
        validate(activity)
        app.settle(300)

        assertEquals(activity.getString(R.string.creationcompte_erreur_datenaissance_trop_jeune), errorOf(activity, R.id.creationcompte_textinputlayout_datenaissance))
        assertEquals(activity.getString(R.string.error_tooltip_password_non_valid), errorOf(activity, R.id.creationcompte_textinputlayout_motdepasse))
        // Neither refusal may reach the service: no recorded call ends with the accounts path.
        assertFalse(app.calls().any { it.endsWith("connect.example/api/accounts") })
    }

    @Test
    fun theServiceRefusalsShowTheirMessages() {
        // 400: the service refuses a password holding the login, which the form does not check.
        val activity = creationForm("marc.blanc@example.com")
        // The form accepts this password, but it holds the parts of the login, which the service
        // refuses with the message checked below.
        fill(activity, LocalDate.now().minusYears(40), "Marc.Blanc#2024")
        // The date picker is still the latest dialog here, and serves as the baseline for
        // nextDialogTexts.
        var shown = ShadowDialog.getLatestDialog()
        validate(activity)
        var texts = nextDialogTexts(shown)
        // This error popup is an androidx AlertDialog, unlike the android.app one in the first
        // test, so each test casts to the class it gets.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.sncf_connect_create_account_error_password_login)))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // 409: the account was created meanwhile (on another device).
        val other = URL(app.stub.baseUrl() + "/connect.example/api/accounts").openConnection() as HttpURLConnection
        other.requestMethod = "POST"
        other.doOutput = true
        other.outputStream.use {
            it.write("""{"civility":"M","lastName":"BLANC","firstName":"MARC","birthdate":"1984-01-01","email":"marc.blanc@example.com","password":"Train!Rapide99"}""".toByteArray())
        }
        assertEquals(201, other.responseCode)
        // A password the service accepts, so the only refusal left is the duplicate account (409).
        field(activity, R.id.creationcompte_textinputlayout_motdepasse).setText("Train!Rapide99")
        field(activity, R.id.creationcompte_textinputlayout_confirmationmotdepasse).setText("Train!Rapide99")
        // The dismissed error popup becomes the new baseline.
        shown = ShadowDialog.getLatestDialog()
        validate(activity)
        texts = nextDialogTexts(shown)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.sncf_connect_create_account_error_exist)))
        // After a 409 the form stays open.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is CreationCompteFragment)
    }

    @Test
    fun aRefusalWithAnUnreadableBodyShowsTheGenericMessage() {
        val activity = creationForm("marc.blanc@example.com")
        fill(activity, LocalDate.now().minusYears(40), "Train!Rapide99")
        // Set after fill, so only the submission meets it: the stub answers POSTs to the accounts
        // path with 400 and a body that is not JSON.
        app.control("fail", """{"path": "connect.example/api/accounts", "method": "POST", "status": 400, "body": "Bad Request"}""")
        val shown = ShadowDialog.getLatestDialog()
        validate(activity)
        val texts = nextDialogTexts(shown)
        // A body that cannot be read falls back to the generic creation error.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.sncf_connect_create_account_error)))
    }
}
