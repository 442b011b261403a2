package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.robolectric.shadows.ShadowDialog

/** The trips screens' tests start from the splash screen, as a user does, then signed in. */
object TripsStart {

    /** Splash (first start), sign-in of [login], splash again: the HomeActivity it opens. */
    fun home(app: StubbedApp, login: String): HomeActivity = app.launch(app.startSignedIn(login))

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
    fun calls(app: StubbedApp, path: String): Int = app.calls().count { it.substringAfter(' ').contains(path) }
}
