package fr.velbemex.compagnonpro.testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment

/**
 * Test helper over a started HomeActivity: the drawer, the screen shown in its container, and
 * clicks on what shows a text. The drawer is opened and closed without animation (Robolectric
 * draws nothing, so an animated drawer never settles).
 */
class HomeScreens(val app: StubbedApp, val home: HomeActivity) {

    val container: View get() = home.findViewById<View>(R.id.fragment_container)!!

    fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseFragment?

    fun views(view: View = container): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the view that shows [text], or its nearest clickable parent. */
    fun click(text: String, root: View = container) {
        var view: View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        checkNotNull(view) { "nothing shows $text among ${StubbedApp.texts(root)}" }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "nothing clickable shows $text" }.performClick()
        app.settle(300)
    }

    /** Picks [item] in the drawer and waits for a screen of [type]. */
    fun <T : BaseFragment> pick(item: String, type: Class<T>): T {
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        drawer.openDrawer(GravityCompat.START, false)
        app.settle(200)
        click(item, home.findViewById<View>(R.id.nav_view)!!)
        drawer.closeDrawer(GravityCompat.START, false)
        return waitFor(type)
    }

    /** Waits for a resumed screen of [type] in the container. */
    fun <T : BaseFragment> waitFor(type: Class<T>, ms: Long = 5000): T {
        check(app.settle(ms) { type.isInstance(shown()) && shown()!!.isResumed }) { "${shown()} instead of ${type.simpleName}" }
        return type.cast(shown())!!
    }

    fun texts(): List<String> = StubbedApp.texts(container)
}
