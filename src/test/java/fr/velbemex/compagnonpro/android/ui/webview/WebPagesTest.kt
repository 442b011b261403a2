/*
 * A Robolectric test drives HomeActivity from the drawer's More item to a FAQ answer and then to
 * the survey, checking what WebFragment loads into its WebView. waitFor() polls the fragment
 * container until a resumed fragment of the wanted type is shown, then settles a little longer so
 * its views are ready. The last part plays a page's file request through the WebView's chrome
 * client. It catches the chooser that Home starts for a result and sends back a result that must
 * reach the page's callback.
 */
package fr.velbemex.compagnonpro.android.ui.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.plus.PlusFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @get:Rule
    val app = StubbedApp()
    private lateinit var home: HomeActivity

    /**
     * Gives the fragment in the container, or null when the container is empty.
     */
    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseFragment?

    private fun <T : BaseFragment> waitFor(type: Class<T>): T {
        // Checking isResumed as well as the type avoids catching a fragment that is attached but
        // not yet ready; on a timeout, the message names what was shown instead.
        check(app.settle(5000) { type.isInstance(shown()) && shown()!!.isResumed }) { "${shown()} instead of ${type.simpleName}" }
        app.settle(200)
        return type.cast(shown())
    }

    /** Clicks the first row of the list on screen. */
    private fun firstRow() {
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)!!
        // Waits for at least one row, since getChildAt(0) on an empty list gives nothing to click.
        check(app.settle(3000) { list.childCount > 0 })
        list.getChildAt(0).performClick()
    }

    private fun webView() = home.findViewById<WebView>(R.id.webView)!!

    @Test
    fun plusOpensTheFaqAnswerAndTheSurveyInTheWebScreenWhichGetsItsFile() {
        home = app.launch(app.startSignedIn("claire.martin@example.com"))
        app.settle(500)
        // More, as the drawer opens it
        home.onNavigationItemSelected(home.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)!!.menu.findItem(R.id.nav_plus))
        // Opening More through onNavigationItemSelected skips the drawer animation.
        waitFor(PlusFragment::class.java)

        // FAQ > first category > first question: the answer fetched at start, shown as HTML
        home.findViewById<View>(R.id.plus_faq)!!.performClick()
        app.settle(500)
        firstRow()
        app.settle(500)
        firstRow()
        waitFor(WebFragment::class.java)
        // The expected toolbar title is the first category's label in upper case.
        val category = home.getString(R.string.faq_cat8).uppercase()
        assertEquals(category, home.findViewById<Toolbar>(R.id.toolbar)!!.title)
        // The answer is loaded as data with a base URL rather than by address, so the shadow keeps
        // it in lastLoadDataWithBaseURL.
        val page = shadowOf(webView()).lastLoadDataWithBaseURL
        assertEquals("https://static-content.example", page.baseUrl)
        assertTrue(page.data, page.data.contains("Réponse de la foire aux questions « juxta evolution »"))

        // back to More, then the survey: a page given by its URL
        home.onBackPressed()
        // With the press just above, these three presses unwind the answer, the question list and
        // the category list, back to More.
        home.onBackPressed()
        home.onBackPressed()
        waitFor(PlusFragment::class.java)
        home.findViewById<View>(R.id.plus_avis)!!.performClick()
        waitFor(WebFragment::class.java)
        assertEquals(home.getString(R.string.aide_contact_avis), home.findViewById<Toolbar>(R.id.toolbar)!!.title)
        // The survey is loaded by address, so lastLoadedUrl holds the whole URL, its query
        // included.
        assertEquals("https://survey.example/cgi-bin/survey/Q/satisfaction/satisfaction.pl?os=2", shadowOf(webView()).lastLoadedUrl)

        // the page asks for a file: the chooser starts on Home, whose result reaches the page
        // (as on a device, the public picture folders lie in the external storage)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath())
        // A resolvable ACTION_IMAGE_CAPTURE activity lets the app offer a camera intent next to
        // the chooser.
        shadowOf(home.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        var chosen: Array<Uri>? = null
        // The callback stores the URIs it receives, and the params describe a page that asks for
        // one image, with capture off.
        shadowOf(webView()).webChromeClient!!.onShowFileChooser(webView(), { chosen = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        // Home starts the chooser for a result, so the chooser is taken from Home's shadow
        // together with its request code.
        val chooser = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // the camera app offered beside it writes its photo through a content URI, as Android 7 and later require
        val camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("content", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
        // An OK result with one content URI is routed back through Home's onActivityResult.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos/1")))
        assertEquals(listOf(Uri.parse("content://photos/1")), chosen?.toList())
    }
}
