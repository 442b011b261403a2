/*
 * Shows station schedules in a ViewPager2, either for the single station passed in the arguments
 * or for every favorite station read from the database, with each page built by
 * HorairesPagerAdapter. Arguments are read in onCreate, and the pager and tabs are wired in
 * onViewCreated. currentGare follows the selected page and feeds the title, the visibility of the
 * Locate menu item and the station handed to MapTrainStationFragment. The map opens only once the
 * location permission is held or has just been granted.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentHorairesGareBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import fr.velbemex.compagnonpro.utils.PermissionsUtils
import i.d.a.firebaseLibelle
import java.util.Locale

class HorairesGareFragment : BaseFragment() {
    private var _binding: FragmentHorairesGareBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is non-null only
     * between them.
     */
    private val binding get() = _binding!!

    /**
     * Are we displaying a single or several train stations?
     */
    private var uneSeuleGare = false

    /**
     * The train station passed in the arguments
     */
    private lateinit var gare: GareEntity

    /**
     * The currently selected train station to show its schedule.  This can change if the user
     * has selected several train stations and they swipes them horizontally.
     */
    private lateinit var currentGare: GareEntity
    private var menuItemLocate: MenuItem? = null
    /**
     * Registered while the fragment is being constructed, as the result API requires. A grant
     * records the user property and opens the map; a refusal shows the explanation dialog instead.
     */
    private val requestPermissionLocationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                    "Geolocalisation",
                    true.firebaseLibelle())
                startMapTrainStationFragment(true)
            } else {
                PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
            }
        }

    /**
     * Reads the argument station rather than currentGare; after a swipe, onPageSelected sets the
     * title from currentGare itself.
     */
    override fun getPageTitle(): String? {
        return gare.nom?.uppercase(Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uneSeuleGare = arguments?.getBoolean(SINGLE_STATION) ?: false
        // The cast throws if the arguments lack CURRENT_STATION, so the fragment must be created
        // through newInstance.
        gare = arguments?.getParcelable<GareEntity>(CURRENT_STATION) as GareEntity
        currentGare = gare
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentHorairesGareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onMenuItemSelected(menuItemId: Int) {
        super.onMenuItemSelected(menuItemId)
        // There are three cases. If the permission is held, the map opens at once. If a rationale
        // is due, the explanation dialog is shown. Otherwise the system request is launched and
        // the launcher callback takes over.
        if (menuItemId == MENU_LOCATE_ID) {
            if (PermissionsUtils.hasLocationPermission()) {
                startMapTrainStationFragment(false)
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionsUtils.showPermissionExponationDialog(appCompatActivity)
                } else {
                    requestPermissionLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }
    }

    private fun startMapTrainStationFragment(allowStateLoss: Boolean) {
        startFragment(MapTrainStationFragment.newInstance(currentGare), true,
            allowStateLoss, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In multi-station mode the pages are the favorites in the order the DAO returns them, and
        // the argument station is not added to that list.
        val dao = AppDatabase.getDatabase().gareDao()
        val stations: MutableList<GareEntity> = ArrayList()
        if (uneSeuleGare) {
            stations.add(gare)
        } else {
            stations.addAll(dao.getFavoriteItems())
        }

        binding.horairesgareViewpager.adapter = HorairesPagerAdapter(this, stations)

        binding.horairesgareViewpager.setCurrentItem(stations.indexOf(currentGare),
            false)

        // The favorite entities come from the DAO, so the argument station is found by id here
        // rather than by equals as in the call above. This call uses the default smooth scroll.
        if (!uneSeuleGare) {
            binding.horairesgareViewpager.setCurrentItem(
                stations.indexOfFirst { it.id == gare.id })
        }
        binding.horairesgareViewpager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The position indexes the same list given to the adapter.
                    currentGare = stations[position]
                    setTitle(currentGare.nom?.uppercase(Locale.getDefault()))

                    // put the "Locate" menu item on?
                    homeActivity?.updateMenu()
                }
            })

        // With a single page the tabs are hidden. The mediator's empty lambda leaves every tab
        // without text or icon.
        binding.horairesgareTablayout.visibility = if (stations.size > 1) View.VISIBLE else View.GONE

        TabLayoutMediator(
            binding.horairesgareTablayout,
            binding.horairesgareViewpager
        ) { _: TabLayout.Tab, _: Int -> }.attach()
    }

    override fun setMenu(menu: Menu) {
        super.setMenu(menu)
        // Visible only when the selected station has a location. onPageSelected asks for a menu
        // update so this check can follow the page.
        menuItemLocate = menu.add(0, MENU_LOCATE_ID, 1, R.string.accessibility_locate)
            .setIcon(R.drawable.button_icon_pin_white)
            .setVisible(currentGare.location != null)
            .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
    }

    companion object {
        private const val SINGLE_STATION = "SINGLE_STATION"
        private const val CURRENT_STATION = "CURRENT_STATION"
        /**
         * Id of the Locate item, matched in onMenuItemSelected.
         */
        private const val MENU_LOCATE_ID = 66441122
        fun newInstance(
            singleStation: Boolean,
            currentStation: GareEntity
        ): HorairesGareFragment {
            val fragment = HorairesGareFragment()
            val args = Bundle()
            args.putBoolean(SINGLE_STATION, singleStation)
            args.putParcelable(CURRENT_STATION, currentStation)
            fragment.arguments = args
            return fragment
        }
    }
}
