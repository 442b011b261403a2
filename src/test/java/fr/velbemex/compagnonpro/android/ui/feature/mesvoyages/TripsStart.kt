package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The trips screens' tests start from the splash screen, as a user does, then signed in. */
object TripsStart {

    /** Splash (first start), sign-in of [login], splash again: the HomeActivity it opens. */
    fun home(app: StubbedApp, login: String): HomeActivity {
        // a fresh process: the app's model singleton of an earlier test in this JVM is gone
        CompagnonProModel::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        checkNotNull(app.nextStarted(splash)) { "the first start opened nothing" }
        app.signIn(login)
        val again = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val next = checkNotNull(app.nextStarted(again)) { "the second start opened nothing" }
        return app.launch(next)
    }

    /** The deepest visible fragment of the activity. */
    fun shown(activity: FragmentActivity): Fragment? {
        var fragments = activity.supportFragmentManager.fragments.filter { it.isVisible }
        var last: Fragment? = null
        while (fragments.isNotEmpty()) {
            last = fragments.last()
            fragments = last.childFragmentManager.fragments.filter { it.isVisible }
        }
        return last
    }

    fun texts(activity: FragmentActivity): List<String> = StubbedApp.texts(activity.window.decorView)

    fun dialogTexts(): List<String> =
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }
            ?.let { StubbedApp.texts(it.window!!.decorView) } ?: emptyList()

    /** The stand-in's received calls whose path contains [path]. */
    fun calls(app: StubbedApp, path: String): Int {
        val calls = org.json.JSONArray(java.net.URL(app.stub.baseUrl() + "/__stub/calls").readText())
        return (0 until calls.length()).count { calls.getJSONObject(it).optString("path").contains(path) }
    }
}
