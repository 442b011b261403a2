/*
 * Checks the terms-of-use bottom sheet across restarts. sheet finds the last shown
 * BottomSheetDialog; restart clears the shadow's dialog record and starts the splash again, so
 * only the new start's dialogs count. setCguVersion rewrites the stub's cgu.version device
 * property. The test accepts version 4, checks that a restart shows nothing, then raises the
 * version to 5 and expects the update sheet once. Each acceptance is stored in the tgvpro-prefs
 * preferences.
 */
package fr.velbemex.compagnonpro.android.ui.activity

import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TermsSheetTest {

    @get:Rule
    val app = StubbedApp()

    /** The terms sheet showing, if any. */
    private fun sheet(): BottomSheetDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().lastOrNull { it.isShowing }

    /** The app started again, signed in: the screen the splash opens, settled. */
    private fun restart(): HomeActivity {
        // Without this reset, sheets from earlier starts would still be listed.
        ShadowDialog.reset()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // A settle of 500 gives the sheet time to appear before sheet() is called.
        return app.launch<HomeActivity>(checkNotNull(app.nextStarted(splash))).also { app.settle(500) }
    }

    private fun setCguVersion(version: String) {
        // Reads the stub's current config so every other device property is sent back unchanged.
        val properties = JSONObject(URL(app.stub.baseUrl() + "/__stub/config").readText()).getJSONArray("deviceProperties")
        val changed = JSONArray()
        for (i in 0 until properties.length()) {
            val p = properties.getJSONObject(i)
            // Only the cgu.version entry changes; a list without it is sent back as it was.
            if (p.getString("name") == "cgu.version") p.put("value", version)
            changed.put(p)
        }
        app.control("config", JSONObject().put("deviceProperties", changed).toString())
    }

    private fun accept(sheet: BottomSheetDialog) {
        // The box first, then Validate; the other order gives the alert tested below.
        sheet.findViewById<CheckBox>(R.id.cgu_checkbox)!!.performClick()
        sheet.findViewById<TextView>(R.id.cgu_valider)!!.performClick()
        app.settle(300)
    }

    @Test
    fun termsShowUntilAcceptedAndAgainWhenTheirVersionChanges() {
        val home = app.launch<HomeActivity>(app.startSignedIn("claire.martin@example.com"))
        // A settle of 500 lets the sheet appear.
        app.settle(500)
        // first acceptance
        var shown = checkNotNull(sheet()) { "no terms sheet on Home" }
        // A first acceptance uses the "new" title, not the update one.
        assertEquals(home.getString(R.string.cgu_title_new), shown.findViewById<TextView>(R.id.cgu_title)!!.text.toString())
        // without the box ticked: an alert, the sheet stays
        shown.findViewById<TextView>(R.id.cgu_valider)!!.performClick()
        app.settle(300)
        // The alert is the latest dialog, laid over the sheet.
        assertTrue(StubbedApp.texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(home.getString(R.string.cgu_error_CGU)))
        assertTrue(shown.isShowing)
        accept(shown)
        assertNull(sheet())
        // Accepting stores the current version, "4", under cgu_version.
        assertEquals("4", home.getSharedPreferences("tgvpro-prefs", 0).getString("cgu_version", null))

        // accepted: the next start shows no sheet
        restart()
        assertNull(sheet())

        // a new version of the terms: the update sheet, once
        setCguVersion("5")
        // Restarts after the version change, so the new version is read.
        val again = restart()
        shown = checkNotNull(sheet()) { "no sheet for the new terms" }
        // A higher version than the stored one gets the update title.
        assertEquals(again.getString(R.string.cgu_title_maj), shown.findViewById<TextView>(R.id.cgu_title)!!.text.toString())
        accept(shown)
        assertEquals("5", again.getSharedPreferences("tgvpro-prefs", 0).getString("cgu_version", null))
        restart()
        // Once 5 is stored, the next start shows no sheet.
        assertNull(sheet())
    }
}
