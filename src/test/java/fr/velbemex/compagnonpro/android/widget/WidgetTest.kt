/*
 * Robolectric tests of the home-screen widget, with the shadow AppWidgetManager acting as the
 * launcher. The shadow creates widgets from TGVPROWidgetProvider and returns their inflated views;
 * texts() reads those views and tap() clicks them to catch the intent each click starts. Trips
 * reach the database when HomeActivity is launched signed in, and each test waits until the trip
 * DAO holds rows. A widget created after that shows the next trip, and one created with no stored
 * trip shows the empty layout. Shortcuts are followed through SplashScreenActivity into
 * HomeActivity, and one test fires the refresh alarm after emptying the database.
 */
package fr.velbemex.compagnonpro.android.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.TripsStart
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip.AddVoyageFragment
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.android.ui.feature.trajet.billet.BilletCollectionFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.stubs.BackendStub
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher is the host: it adds the widget and shows its views; a tap sends its intent. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * These are getters, so each use reads the current application and manager instead of a value
     * captured when the class was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(context))

    /** The texts of the widget's visible views (the launcher's, not attached to a window here). */
    private fun texts(view: View): List<String> = when {
        // Views that are not VISIBLE add nothing, so the result lists what a user would see, in
        // depth-first order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [id] in the widget: the intent it sends, started as the launcher would. */
    private fun tap(widget: View, id: Int): Intent {
        // Earlier starts are cleared so that the intent returned is the one this click started;
        // checkNotNull fails the test when the click started nothing.
        shadowOf(context).clearNextStartedActivities()
        widget.findViewById<View>(id)!!.performClick()
        return checkNotNull(shadowOf(context).nextStartedActivity) { "the tap started nothing" }
    }

    @Test
    fun showsTheNextStoredTrip() {
        // its train delayed
        val data = JSONObject(BackendStub::class.java.getResourceAsStream("/backend-data.json")!!.bufferedReader().readText())
        // Adds a delay disturbance to train 6101 in the bundled backend data, then sends the
        // edited trains array as configuration before sign-in, so the first sync sees the delay.
        val trains = data.getJSONArray("trains")
        (0 until trains.length()).map { trains.getJSONObject(it) }.first { it.getString("number") == "6101" }
            .put("disturbance", JSONObject().put("category", "2").put("type", "DELAY").put("label", "Retard de 20 min").put("delay", 20))
        app.control("config", JSONObject().put("trains", trains).toString())
        Robolectric.buildActivity(HomeActivity::class.java, app.startSignedIn("claire.martin@example.com")).setup()
        // Waits until the sync has stored at least one trip, since the widget created next reads
        // the database.
        check(app.settle(20000) { AppDatabase.getDatabase().trajetDao().trajets?.isNotEmpty() == true })
        val id = widgets.createWidget(TGVPROWidgetProvider::class.java, R.layout.widget)
        // the train's circulation is asked for, then drawn once its answer is in: wait for the drawing
        app.settle(5000) { widgets.getViewFor(id).findViewById<View>(R.id.widget_imageview_perturbations)!!.visibility == View.VISIBLE }
        val widget = widgets.getViewFor(id)
        val shown = texts(widget)
        // the train's platform and disturbance from its circulation
        assertTrue(shown.toString(), shown.containsAll(listOf("Paris Gare de Lyon", "Lyon Part-Dieu", "07h00", "08h56",
            "TGV INOUI 6101", "Voiture 14, place 52", "Dossier QXR4TZ", "K")))
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.widget_imageview_perturbations)!!.visibility)
        // In this delayed case, the departure time is drawn with the strike-through paint flag.
        assertTrue(widget.findViewById<TextView>(R.id.widget_textview_heuredepart)!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // the ticket shortcut, through the splash
        val splash = app.launch<SplashScreenActivity>(tap(widget, R.id.widget_imagebutton_billet))
        // The splash forwards to Home, and nextStarted returns the intent that the splash started.
        val home = app.launch<HomeActivity>(app.nextStarted(splash)!!)
        // Walks up from the shown fragment through its parents, so a nested ticket screen still
        // counts.
        assertTrue(app.settle(5000) { generateSequence(TripsStart.shown(home)) { it.parentFragment }.any { it is BilletCollectionFragment } })

        // its own refresh, 20 minutes before the departure
        val trip = AppDatabase.getDatabase().trajetDao().getTrajetByRef("QXR4TZ-A")!!
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // The alarm time is the departure minus 20 minutes in epoch milliseconds; for example, a
        // 07h00 departure gives a trigger at 06h40.
        assertEquals(trip.trajetEntity.dateDepart!!.minusMinutes(20).toInstant().toEpochMilli(), alarm.triggerAtMs)
        // the trips gone (signed out), the alarm redraws the widget empty
        AppDatabase.getDatabase().trajetDao().removeAll()
        // Sending the alarm's PendingIntent runs the same redraw that the system would trigger.
        alarm.operation!!.send()
        app.settle(500)
        // With the trips gone, only the add-trip and account labels stay visible.
        assertEquals(listOf(context.getString(R.string.bindings_label_ajouter_voyage), context.getString(R.string.bindings_label_mon_compte)),
            texts(widgets.getViewFor(id)))
    }

    @Test
    fun twoWidgetsPlacedBothOpenTheTicket() {
        Robolectric.buildActivity(HomeActivity::class.java, app.startSignedIn("claire.martin@example.com")).setup()
        check(app.settle(20000) { AppDatabase.getDatabase().trajetDao().trajets?.isNotEmpty() == true })
        // Creates two widgets from one provider; tapping either must carry the same LAUNCH_TYPE
        // extra.
        val ids = widgets.createWidgets(TGVPROWidgetProvider::class.java, R.layout.widget, 2)
        ids.forEach { assertEquals("WDGET_QR_CODE", tap(widgets.getViewFor(it), R.id.widget_imagebutton_billet).getStringExtra("LAUNCH_TYPE")) }
    }

    @Test
    fun aLineWithAnUnreadableTextColourKeepsAReadableBadge() {
        Robolectric.buildActivity(HomeActivity::class.java, app.startSignedIn("claire.martin@example.com")).setup()
        check(app.settle(20000) { AppDatabase.getDatabase().trajetDao().trajets?.isNotEmpty() == true })
        // the stored segment on a line whose text colour is no colour
        AppDatabase.getDatabase().openHelper.writableDatabase.execSQL(
            "UPDATE segments SET ligne_libelle = ?, ligne_couleur_texte = ?, ligne_couleur_fond = ?, ligne_libelle_marque = ? WHERE numero_train = ?",
            arrayOf("K", "blanc", "#0088CE", "Lyria", "6101"))
        // The segment of train 6101 was rewritten with raw SQL, bypassing the DAO, so this widget
        // reads a text colour that does not parse next to a valid background.
        val badge = widgets.getViewFor(widgets.createWidget(TGVPROWidgetProvider::class.java, R.layout.widget))
            .findViewById<TextView>(R.id.widget_textview_ligne)!!
        assertEquals("K", badge.text.toString())
        // The unparsable text colour falls back to black, while the background keeps its parsed
        // colour.
        assertEquals(Color.BLACK, badge.currentTextColor)
        assertEquals(Color.parseColor("#0088CE"), (badge.background as ColorDrawable).color)
    }

    @Test
    fun withoutTripShowsTheEmptyWidgetWhoseShortcutsGoThroughTheSplash() {
        // No one has signed in, so no trip is stored when this widget is created.
        val id = widgets.createWidget(TGVPROWidgetProvider::class.java, R.layout.widget)
        val widget = widgets.getViewFor(id)
        assertEquals(listOf(context.getString(R.string.bindings_label_ajouter_voyage), context.getString(R.string.bindings_label_mon_compte)), texts(widget))
        val intent = tap(widget, R.id.widgetAddTrip)
        // The add-trip shortcut targets the splash screen, not Home.
        assertEquals(SplashScreenActivity::class.java.name, intent.component?.className)
        val splash = app.launch<SplashScreenActivity>(intent)
        val home = app.launch<HomeActivity>(app.nextStarted(splash)!!)
        assertTrue(app.settle(5000) { TripsStart.shown(home) is AddVoyageFragment })
    }
}
