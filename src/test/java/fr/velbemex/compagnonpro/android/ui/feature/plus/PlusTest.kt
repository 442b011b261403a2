/*
 * Goes through each entry of the More screen from a signed-in Home and checks what it opens: a
 * fragment, the URL or data a WebFragment loaded, or an intent started for another app. setUp
 * launches Home signed in and waits for MesVoyagesFragment. plus() selects the More tab again
 * after entries that open a fragment in its place. started() waits briefly, then takes the next
 * started intent off the activity shadow, consuming it; it returns null when nothing was started.
 * The FAQ and alert tests also cover the fallbacks of an answer that was not downloaded and of SMS
 * with no app to take it.
 */
package fr.velbemex.compagnonpro.android.ui.feature.plus

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.ParametersFragment
import fr.velbemex.compagnonpro.android.ui.webview.WebFragment
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.testing.HomeScreens
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PlusTest {

    @get:Rule
    val app = StubbedApp()
    private lateinit var screens: HomeScreens

    @Before
    fun setUp() {
        screens = HomeScreens(app, app.launch<HomeActivity>(app.startSignedIn("claire.martin@example.com")))
        screens.waitFor(MesVoyagesFragment::class.java, 10000)
    }

    private fun plus() = screens.pick("Plus", PlusFragment::class.java)

    private fun started(): Intent? {
        // The short settle comes before the read, so an intent started by the click has been
        // recorded. The null returned when nothing started is what the SMS check relies on.
        app.settle(300)
        return shadowOf(screens.home).nextStartedActivity
    }

    @Test
    fun eachMoreEntryOpensWhatItSays() {
        plus()
        screens.click("Paramètres")
        screens.waitFor(ParametersFragment::class.java)

        plus()
        screens.click("Formulaire de réclamation")
        // dataString is parsed back into a Uri so its host and query names can be read.
        val claim = Uri.parse(started()!!.dataString)
        assertEquals("helpdesk.example", claim.host)
        // the origin and the signed-in account's IUC, both encrypted
        assertEquals(setOf("applicationorigine", "IUC"), claim.queryParameterNames)
        // No value is compared, only that each of the two parameters is present and non-empty.
        assertTrue(claim.queryParameterNames.all { !claim.getQueryParameter(it).isNullOrEmpty() })

        // No plus() here: the claim form started an outside activity, so the More screen is still
        // the one shown.
        screens.click("Votre avis nous intéresse")
        val survey = screens.waitFor(WebFragment::class.java)
        assertEquals("https://survey.example/cgi-bin/survey/Q/satisfaction/satisfaction.pl?os=2",
            shadowOf(survey.requireView().findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)

        plus()
        screens.click("Conditions générales d'utilisation")
        // These two entries start intents rather than fragments, so More stays shown for the next
        // click.
        assertEquals("https://statics.app.example/cgu/cgu-android.htm", started()!!.dataString)
        screens.click("Accessibilité")
        assertEquals("https://statics.app.example/plus/accessibilite-android.htm", started()!!.dataString)

        screens.click("Alerte")
        screens.waitFor(AlerteSncfFragment::class.java)
    }

    @Test
    fun supportMailCarriesDeviceDataBookingsAndTheLogFile() {
        plus()
        screens.click("Contacter le support de l'application")
        val mail = started()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val data = mail.dataString!!
        // The subject is Uri.encode of aide_email_objet, so the expected prefix is built the same
        // way instead of being written out.
        assertTrue(data, data.startsWith("mailto:support@company.example?subject=" + Uri.encode(screens.home.getString(R.string.aide_email_objet)) + "&body="))
        // the account, the device and the booking references of the stored trips
        assertTrue(data, data.contains(Uri.encode("claire.martin@example.com")))
        assertTrue(data, data.contains("QXR4TZ"))
        // Under Robolectric, Build.VERSION.RELEASE follows the emulated SDK, so this check follows
        // the configured SDK.
        assertTrue(data, data.contains(android.os.Build.VERSION.RELEASE))
        val log = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The log is attached as a content URI under the app's provider authority, passed in
        // EXTRA_STREAM.
        assertEquals("content://fr.velbemex.compagnonpro.android.provider/tmp/logs.txt", log.toString())
    }

    @Test
    fun faqCategoryThenQuestionThenAnswerPage() {
        plus()
        screens.click("FAQ")
        screens.waitFor(FAQCategoryFragment::class.java)
        screens.click("L'offre TGV Pro")
        screens.waitFor(FAQQuestionFragment::class.java)
        // The action bar title is the category name in upper case.
        assertEquals("L'OFFRE TGV PRO", screens.home.supportActionBar?.title)
        val question = WebViewModel.FAQ_QUESTION.TGV_PRO_OFFER
        screens.click(question.question)
        val answer = screens.waitFor(WebFragment::class.java)
        // the page the start-up downloaded, the same as the static-content host serves
        val page = URL(app.stub.baseUrl() + "/faq-statics.example/faq/app-offre.htm").readText()
        val web = shadowOf(answer.requireView().findViewById<WebView>(R.id.webView)!!)
        assertEquals(page, web.lastLoadDataWithBaseURL.data)
        // The base URL lets relative links in the page resolve against the static-content host.
        assertEquals("https://static-content.example", web.lastLoadDataWithBaseURL.baseUrl)
    }

    @Test
    fun faqAnswerNotDownloadedLoadsTheQuestionUrl() {
        // Removing the entry from faqContent on the shared CompagnonProModel instance, before
        // navigating, makes this answer count as not downloaded.
        CompagnonProModel.getInstance().webViewModel.faqContent.remove(WebViewModel.FAQ_QUESTION.TGV_PRO_OFFER)
        plus()
        screens.click("FAQ")
        screens.click("L'offre TGV Pro")
        screens.click(WebViewModel.FAQ_QUESTION.TGV_PRO_OFFER.question)
        val answer = screens.waitFor(WebFragment::class.java)
        // With no stored content, the check is on lastLoadedUrl instead of
        // lastLoadDataWithBaseURL: the question's own url must have been loaded.
        assertEquals(WebViewModel.FAQ_QUESTION.TGV_PRO_OFFER.url,
            shadowOf(answer.requireView().findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
    }

    @Test
    fun alertLineCallsAfterThePermissionTextsAndOpensTheStore() {
        plus()
        screens.click("Alerte")
        val alert = screens.waitFor(AlerteSncfFragment::class.java)
        val view = alert.requireView()

        // call: the permission is asked first, the call placed once granted
        view.findViewById<android.view.View>(R.id.alerteSncf_button_appel)!!.performClick()
        // The permission request goes out as an activity intent with the platform's
        // REQUEST_PERMISSIONS action, which started() captures.
        val ask = started()!!
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        // The grant is set on the application shadow before the result arrives, so a permission
        // check made after the result agrees with it.
        shadowOf(screens.home.application).grantPermissions(Manifest.permission.CALL_PHONE)
        // The result extras pass the CALL_PHONE name with 0, which is
        // PackageManager.PERMISSION_GRANTED, under the keys the platform uses.
        shadowOf(screens.home).receiveResult(ask, android.app.Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CALL_PHONE))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(0)))
        val call = started()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:3117", call.dataString)

        // SMS: only when an app takes smsto:, then pre-filled
        view.findViewById<android.view.View>(R.id.alerteSncf_button_sms)!!.performClick()
        // With no activity resolving smsto:, the click starts nothing, so started() returns null.
        assertNull(started())
        // Registering a ResolveInfo for this exact SENDTO intent lets the package manager resolve
        // it on the next click.
        shadowOf(screens.home.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:31177")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "sms.app"; name = "Sms" } })
        view.findViewById<android.view.View>(R.id.alerteSncf_button_sms)!!.performClick()
        val sms = started()!!
        assertEquals("smsto:31177", sms.dataString)
        // The pre-filled text travels in the sms_body extra and must equal
        // alerte_sncf_sms_contenu.
        assertEquals(screens.home.getString(R.string.alerte_sncf_sms_contenu), sms.getStringExtra("sms_body"))

        view.findViewById<android.view.View>(R.id.alerteSncf_button_playstore)!!.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.milky.sncf_3117&hl=fr", started()!!.dataString)
    }
}
