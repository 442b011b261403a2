/*
 * Checks the Services tab, and the bar menu reached from a trip detail, for two accounts with
 * different settings. Each test signs in through startAs, which launches Home and waits for
 * MesVoyagesFragment; tearDown calls MyMitanix.disconnect after every test. The grid tests compare
 * tile texts for each recycler view and follow the chat and salon entries. The bar tests compare
 * shown bitmaps with images fetched from app.stub, count requests to check that pages are kept,
 * and make app.stub fail one image or the whole menu. GraphicsMode NATIVE gives Robolectric real
 * bitmap decoding, which the size and pixel checks need.
 */
package fr.velbemex.compagnonpro.android.ui.feature.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mitanix.dimelosdk.main.ChatActivity
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.services.mitanix.MyMitanix
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.MesVoyagesFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.testing.HomeScreens
import fr.velbemex.compagnonpro.testing.StubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServicesTest {

    @get:Rule
    val app = StubbedApp()
    /**
     * Set only by startAs, so every test must call it before using screens.
     */
    private lateinit var screens: HomeScreens

    @After
    fun tearDown() {
        MyMitanix.disconnect()
    }

    private fun startAs(login: String) {
        screens = HomeScreens(app, app.launch<HomeActivity>(app.startSignedIn(login)))
        screens.waitFor(MesVoyagesFragment::class.java, 10000)
    }

    /**
     * Collects every text under the view with the given id, heading included, which is why each
     * expected list starts with the section title.
     */
    private fun tiles(services: ServicesFragment, id: Int): List<String> =
        StubbedApp.texts(services.requireView().findViewById<View>(id)!!)

    @Test
    fun servicesGridFollowsLoyaltyStatusAndATileOpensItsDetail() {
        // Claire: loyalty status VG (grand voyageur), toggle OSCAR on for her account
        startAs("claire.martin@example.com")
        val services = screens.pick("Services", ServicesFragment::class.java)
        assertEquals(listOf("Services Business", "Salons Grand Voyageur", "Accès Express", "Boisson et presse à quai", "Espace Pro Première", "Wifi à bord"),
            tiles(services, R.id.services_recyclerview_business))
        // For this account, Espace Grand Voyageur comes second and Le Bar last. The other test's
        // account has Le Bar second and no space.
        assertEquals(listOf("Autres services", "Espace Grand Voyageur", "Wifi à bord", "Mon chauffeur", "Parking en gare", "Le Bar"),
            tiles(services, R.id.services_recyclerview_autres))
        // the chat is set up for the signed-in user from the start: its entry shows
        assertTrue(services.requireView().findViewById<View>(R.id.services_layout_mitanix)!!.isShown)
        services.requireView().findViewById<View>(R.id.services_mitanix)!!.performClick()
        val chat = screens.waitFor(ServiceDetailFragment::class.java)
        chat.requireView().findViewById<View>(R.id.service_pro_card)!!.performClick()
        // Opening the card starts ChatActivity, read as the next intent started from Home.
        assertEquals(ChatActivity::class.java.name, org.robolectric.Shadows.shadowOf(screens.home).nextStartedActivity.component!!.className)
        // Going back returns to the grid, so the next tile is clicked from Services.
        screens.home.onBackPressed()
        screens.waitFor(ServicesFragment::class.java)

        screens.click("Salons Grand Voyageur")
        val detail = screens.waitFor(ServiceDetailFragment::class.java)
        val description = detail.requireView().findViewById<TextView>(R.id.service_pro_description)!!
        // Only the URLSpan targets are compared, so the description may change as long as its only
        // link points to the PDF.
        val links = (description.text as android.text.Spanned).getSpans(0, description.text.length, android.text.style.URLSpan::class.java).map { it.url }
        assertEquals(listOf("https://statics.services.example/service/horaires-salons-gv.pdf"), links)
        assertEquals("Salons Grand Voyageur", screens.home.supportActionBar?.title)
    }

    @Test
    fun withoutOscarTheBarComesFirstAndNoSpace() {
        // Paul: OSCAR off (data file default)
        startAs("paul.durand@example.com")
        val services = screens.pick("Services", ServicesFragment::class.java)
        // Five texts: the heading and four tiles, with Le Bar first and no Espace Grand Voyageur.
        assertEquals(listOf("Autres services", "Le Bar", "Wifi à bord", "Mon chauffeur", "Parking en gare"),
            tiles(services, R.id.services_recyclerview_autres))
    }

    /** The trip detail of Claire's first trip (train 6101, with a bar). */
    private fun openTripDetail(): TripDetailFragment {
        // The trip is found by its visible train label.
        screens.click("TGV INOUI 6101")
        return screens.waitFor(TripDetailFragment::class.java)
    }

    private fun barBlock(detail: TripDetailFragment) =
        detail.requireView().findViewById<View>(R.id.detailBarContainer)!!

    /**
     * Fetches and decodes menu page n from app.stub. Pages are numbered from 1 there, so pager
     * position 0 is compared with 640x960_1.png.
     */
    private fun served(page: Int): Bitmap =
        URL(app.stub.baseUrl() + "/static.example/bar/640x960_$page.png").openStream().use { BitmapFactory.decodeStream(it) }

    @Test
    fun barMenuPagesAreTheImagesServedAndAreKept() {
        startAs("claire.martin@example.com")
        barBlock(openTripDetail()).performClick()
        val menu = screens.waitFor(MenuRestaurantFragment::class.java, 10000)
        assertEquals("Le Bar", screens.home.supportActionBar?.title)
        val pager = menu.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.menurestaurant_viewpager)!!
        assertEquals(3, pager.adapter!!.itemCount)
        for (page in 0 until 3) {
            pager.setCurrentItem(page, false)
            // The Boolean from settle is not asserted. If no page is resumed, first below throws
            // NoSuchElementException.
            app.settle(3000) { menu.childFragmentManager.fragments.any { it.isResumed && it.view != null } }
            val image = menu.childFragmentManager.fragments.filterIsInstance<MenuRestaurantCarteFragment>().first { it.isResumed }
                .requireView().findViewById<ImageView>(R.id.menurestaurantcarte_imageview)!!
            val shown = (image.drawable as BitmapDrawable).bitmap
            val expected = served(page + 1)
            // Width, height and the top-left pixel are compared instead of every pixel. The pixel
            // can tell apart two pages of the same size.
            assertEquals(expected.width, shown.width)
            assertEquals(expected.height, shown.height)
            assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0))
        }

        // a second opening takes the kept pages: no new download
        screens.home.onBackPressed()
        val detail = screens.waitFor(TripDetailFragment::class.java)
        // Counted before reopening, so only requests made by the second opening could change the
        // total.
        val before = app.calls().count { it.contains("static.example/bar/") }
        barBlock(detail).performClick()
        screens.waitFor(MenuRestaurantFragment::class.java)
        assertEquals(before, app.calls().count { it.contains("static.example/bar/") })
    }

    @Test
    fun aBarMenuPageThatDidNotDownloadKeepsTheDefaultImage() {
        startAs("claire.martin@example.com")
        // the second image fails: two pages come, and the second page's entry is not stored
        app.control("fail", """{"path": "static.example/bar/640x960_2.png", "method": "GET", "status": 503, "times": -1}""")
        barBlock(openTripDetail()).performClick()
        val menu = screens.waitFor(MenuRestaurantFragment::class.java, 10000)
        val pager = menu.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.menurestaurant_viewpager)!!
        assertEquals(2, pager.adapter!!.itemCount)
        pager.setCurrentItem(1, false)
        // Picks the resumed page whose ARG_CARTE is 1, the second pager position. Filtering on the
        // argument avoids taking the first page if it is also resumed.
        val page = { menu.childFragmentManager.fragments.filterIsInstance<MenuRestaurantCarteFragment>().firstOrNull { it.isResumed && it.requireArguments().getInt("ARG_CARTE") == 1 } }
        assertTrue(app.settle(3000) { page()?.view != null })
        // The page keeps no drawable at all, which is the default image, instead of a broken or
        // partial bitmap.
        assertEquals(null, page()!!.requireView().findViewById<ImageView>(R.id.menurestaurantcarte_imageview)!!.drawable)
    }

    @Test
    fun barMenuThatCannotBeDownloadedShowsTheFailure() {
        startAs("claire.martin@example.com")
        // This path covers the bar folder as a whole, and the test expects the whole menu to fail.
        app.control("fail", """{"path": "static.example/bar/", "method": "GET", "status": 503, "times": -1}""")
        barBlock(openTripDetail()).performClick()
        // the click returns at once (the download does not hold the main thread); then the
        // screen stays and tells the failure
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
        // getShownDialogs lists every dialog shown so far, so this keeps only an AlertDialog still
        // on screen, the last one if there are several.
        val alert = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        assertTrue(app.settle(10000) { alert() != null })
        // On failure the trip detail stays in place; the menu fragment never replaces it.
        assertTrue(screens.shown() is TripDetailFragment)
        // The message is read from android.R.id.message in the dialog and must equal
        // loading_image_failed.
        assertEquals(screens.home.getString(R.string.loading_image_failed),
            alert()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
