package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The account screens as a user reaches them: signed in from the start, then the drawer's "Mon compte". */
class AccountScreens(val app: StubbedApp, login: String) {

    val controller: ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java, app.startSignedIn(login)).setup()
    val home: HomeActivity get() = controller.get()

    init {
        app.settle(1500)
        home.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START)
        app.settle(500)
        click(text(home.findViewById(R.id.nav_view)!!, "Mon compte"))
        check(app.settle(5000) { shown() is AccountFragment }) { "the account screen did not open" }
        // the screen loads the account again (stored when done): wait for its spinner to go, as a user does
        check(app.settle(10000) { home.findViewById<View>(R.id.progressBarContainer)?.visibility == View.GONE }) { "the account did not load" }
    }

    /** The fragment in the container. */
    fun shown(): Fragment? = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun texts(): List<String> = StubbedApp.texts(home.window.decorView)

    /** The account screen's cards, laid out. */
    fun cards(): RecyclerView {
        val rv = home.findViewById<RecyclerView>(R.id.moncompte_recyclerview_cartes)!!
        app.settle(3000) { rv.adapter!!.itemCount > 0 && rv.childCount == rv.adapter!!.itemCount }
        return rv
    }

    /** Taps the card at [position] until it opens its screen (a collapsed card is first deployed). */
    fun openCard(position: Int) {
        repeat(2) {
            if (shown() !is AccountFragment) return
            cards().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            app.settle(500)
        }
    }

    /** Clicks the view, or its nearest clickable parent. */
    fun click(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "nothing clickable" }.performClick()
        app.settle(800)
    }

    companion object {
        /** The first text view under [root] whose text contains [text]. */
        fun text(root: View, text: String): View = find(root, text) ?: error("no view shows \"$text\"")

        private fun find(v: View, text: String): View? = when {
            v is TextView && v.text?.toString()?.contains(text, true) == true -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
            else -> null
        }
    }
}
