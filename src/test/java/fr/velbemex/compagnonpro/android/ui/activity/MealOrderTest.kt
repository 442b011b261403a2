/*
 * Checks that the meal button of the return trip's row opens the restaurant order page. The test
 * signs in, waits for two trips, scrolls to the row at adapter position 2 and clicks its meal
 * button. It then launches the WebActivity that was started for a result and checks its toolbar
 * title and the order address. That address carries the train 6120, a date four days ahead and the
 * booking reference.
 */
package fr.velbemex.compagnonpro.android.ui.activity

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class MealOrderTest {

    @get:Rule
    val app = StubbedApp()

    @Test
    fun theMealButtonOfATrainWithARestaurantOpensItsOrderPageFullScreen() {
        val home = app.launch<HomeActivity>(app.startSignedIn("claire.martin@example.com"))
        val list = home.findViewById<CustomRecyclerView<Trajet>>(R.id.mes_voyages_en_cours_recyclerview)!!
        // Exactly two trips must load before the row is sought.
        check(app.settle(20000) { list.items.size == 2 })
        app.settle(500)
        // the return trip, train 6120, has a restaurant: its meal button opens the order page
        list.scrollToPosition(2)
        // Adapter positions run past items.size here, so position 2 is sought even with two items;
        // the message prints the adapter's count and the laid-out children.
        check(app.settle(3000) { list.findViewHolderForAdapterPosition(2) != null }) { "rows: " + list.adapter?.itemCount + " " + list.childCount }
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        row.findViewById<View>(R.id.trajet_item_repas)!!.performClick()
        // The order page is started for a result, not with a plain start.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(WebActivity::class.java.name, started.intent.component!!.className)

        val web = app.launch<WebActivity>(started.intent)
        assertEquals(home.getString(R.string.resto_commande_title), web.findViewById<Toolbar>(R.id.toolbar)!!.title)
        // The return trip's date: four days after today in Paris.
        val day = LocalDate.now(ZoneId.of("Europe/Paris")).plusDays(4)
        assertEquals(app.stub.baseUrl() + "/commande-repas.example/commander?train=6120&date=$day&pnr=QXR4TZ",
            shadowOf(web.findViewById<WebView>(R.id.webview)!!).lastLoadedUrl)
    }
}
