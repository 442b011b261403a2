package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.DistanceLocationComparator
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import java.util.Locale
import kotlin.math.min

/**
 * A Fragment to display a plan centered around the given train station
 */
class MapTrainStationFragment : BaseFragment(), OnMapReadyCallback {
    /**
     * The train station to display is passed in the arguments
     */
    private lateinit var gare: GareEntity
    /**
     * Null until onMapReady. Until then initData adds no markers.
     */
    private var map: GoogleMap? = null
    private var garesProchesPlan: List<GareEntity> = ArrayList()

    /**
     * Loads and sorts every station off the main thread. Nothing is loaded when the station has no
     * location, but the loading message is still stopped.
     */
    private fun handleUpdatePlan() {
        Thread {
            startLoadingMessage(appCompatActivity, null)
            gare.location?.let {
                val garesTriees = AppDatabase.getDatabase().gareDao().getItems()
                    .sortedWith(DistanceLocationComparator(it))
                // les gares les plus proches, la gare elle-même comprise
                garesProchesPlan = garesTriees.subList(0, min(MAX_GARES + 1, garesTriees.size))
                updateView(null)
            }
            // Posted like the start above, so the stop cannot run before it.
            appCompatActivity.runOnUiThread { stopLoadingMessage() }
        }.start()
    }

    override fun getPageTitle(): String? {
        return gare.nom?.uppercase(Locale.getDefault())
    }

    /**
     * The argument station itself (same id) is skipped because it gets its own
     * marker in onMapReady. The others get the yellow default hue (60). The lambda's gare shadows
     * the field.
     */
    override fun initData() {
        // on ne place que les gares autour de celle que l'on recoit en arguments pour être sur
        // qu'elle apparaisse
        garesProchesPlan.filter { it.id != gare.id }
            .forEach { gare ->
                // ajout uniquement si on a une latitude et une longitude
                if ((gare.latitude != null) && (gare.longitude != null)) {
                    // l'opération se fait seulement si la map est initialisée
                    map?.let {
                        val markerOptions = MarkerOptions()
                            .title(gare.nom)
                            .position(LatLng(gare.latitude!!, gare.longitude!!))
                            .icon(BitmapDescriptorFactory.defaultMarker(60.0f))

                        it.addMarker(markerOptions)
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if ARG_GARE is missing, so arguments must come from newInstance.
        gare = arguments?.getParcelable<GareEntity>(ARG_GARE) as GareEntity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gare_plan, container, false)
    }

    /**
     * map is stored before initData runs so markers can be added. On this first call
     * garesProchesPlan is still empty until handleUpdatePlan fills it.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        // ajout si possible du marqueur de la gare
        if (googleMap != null) {
            try {
                googleMap.isMyLocationEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            with(gare) {
                // ajout uniquement si on a une latitude et une longitude
                if ((latitude != null) && (longitude != null)) {
                    val latLng = LatLng(latitude!!, longitude!!)
                    // Centres the camera on the station at zoom level 13.
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13.0f)
                    try {
                        googleMap.moveCamera(cameraUpdate)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val markerOptions = MarkerOptions()
                        .title(nom)
                        .position(latLng)
                    googleMap.addMarker(markerOptions)
                }
            }
        }
        initData()
        appCompatActivity.displayLocationSettingsRequest()
        handleUpdatePlan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout holds no map fragment, onMapReady never runs.
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    companion object {
        private const val ARG_GARE = "ARG_GARE"
        /**
         * The number of neighbours shown, not counting the station itself.
         */
        const val MAX_GARES = 50

        /**
         * @param gare Ma gare
         * @return Une nouvelle instance du fragment
         */
        fun newInstance(gare: GareEntity): MapTrainStationFragment {
            val fragment = MapTrainStationFragment()
            val args = Bundle()
            args.putParcelable(ARG_GARE, gare)
            fragment.arguments = args
            return fragment
        }
    }
}
