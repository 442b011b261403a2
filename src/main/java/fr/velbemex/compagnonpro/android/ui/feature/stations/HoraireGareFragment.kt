/*
 * Shows one station's departures or arrivals board, for the GareEntity passed in the fragment's
 * arguments. Rows come from two places: a tab change refills the list from the cache in
 * CompagnonProModel, keyed by the station id, and a StationTrainsDeparturesArrivals event for this
 * station refills it on the main thread. A request through StationRepository starts on each resume
 * and on each swipe-to-refresh, and the spinner it turns on is turned off by the matching result
 * or error event. The departTab flag is shared with HoraireGareHelper, so both choose departures
 * or arrivals from the same value.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentHoraireGareBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.train.StationTrain
import fr.velbemex.compagnonpro.data.model.train.StationTrainsDeparturesArrivals
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import fr.velbemex.compagnonpro.repository.StationRepository
import i.d.a.formatDate
import date.format.DateFormatPattern.DD_MM_YYYY_HH_MM
import date.format.DateFormatPattern.EEEE_DD_MMMM_YYYY_HH_MM
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.apache.commons.lang3.mutable.MutableBoolean

class HoraireGareFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once in onCreate from ARG_GARE, and every later method reads it, so it must not be used
     * before onCreate.
     */
    private lateinit var gare: GareEntity
    /**
     * The same list instance is handed to the recycler view as its items; it is only cleared and
     * refilled in place, and each refill is followed by notifyDataSetChanged.
     */
    private var trains: MutableList<StationTrain> = mutableListOf()
    private lateinit var recyclerViewHelper: HoraireGareHelper
    /**
     * True means departures and false means arrivals; the same MutableBoolean object is given to
     * HoraireGareHelper, so flipping it here changes the wording of rows bound afterwards.
     */
    private val departTab: MutableBoolean = MutableBoolean(true)

    private var _binding: FragmentHoraireGareBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the EventBus handlers can use it
     * because registration lasts from onStart to onStop, which falls inside that span.
     */
    private val binding get() = _binding!!

    companion object {
        private const val ARG_GARE = "ARG_GARE"

        //METHODE STATIQUE: Permettant de creer une nouvelle instane du fragment
        //ou de préparer tout type d'argument que le fragment devra avoir
        fun newInstance(gare: GareEntity) = HoraireGareFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_GARE, gare)
            }
        }
    }

    override fun getPageTitle(): String? = null

    //----------------------------------------------------------------------------------------------
    // Life Cycle Methods
    //----------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        // The cast throws if the fragment was built without the ARG_GARE argument, so instances
        // have to come from newInstance.
        gare = bundle?.getParcelable<GareEntity>(ARG_GARE) as GareEntity
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHoraireGareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //----------------------------------------------------------------------------------------------
    // Fragment override
    //----------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //--- X - Tab holder
        binding.horairegareTabholder.setOnTabChangeListener {
            // Tab index 0 is departures; any other index means arrivals.
            departTab.setValue(it == 0)
            trains.clear()
            val trainsInformations = CompagnonProModel.getInstance().listGaresModel.trainsInformations
            // Null when no result has been cached for this station yet, and then the list stays
            // empty.
            val listGareDepartArrivees = trainsInformations[gare.id.toString()]
            if (departTab.isTrue) {
                if (listGareDepartArrivees?.departures?.stationTrains != null) {
                    trains.addAll(listGareDepartArrivees.departures?.stationTrains!!)
                }
                binding.tableauLibelleOd.text = getString(R.string.tableau_horaires_destination)
            } else {
                if (listGareDepartArrivees?.arrivals?.stationTrains != null) {
                    trains.addAll(listGareDepartArrivees.arrivals?.stationTrains!!)
                }
                binding.tableauLibelleOd.text = getString(R.string.tableau_horaires_provenance)
            }
            binding.horairegareRecyclerview.notifyDataSetChanged()
            // Logs an analytics screen event on every tab change, after departTab already holds
            // the new tab.
            trackingGare()
        }
        // Opens the tab that matches departTab: 0 when it is true, 1 otherwise.
        binding.horairegareTabholder.startOnTab(if (!departTab.isTrue) 1 else 0)

        // departTab is read at click time, so the detail screen gets the tab shown when the row
        // was tapped.
        val itemClickListener: ((StationTrain) -> Unit) =
            {
                startFragment(DetailTrainFragment.newInstance(it, gare, departTab.isTrue), true, false, false)
            }
        binding.horairegareRecyclerview.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            it.items = trains
            // The helper receives the departTab object itself rather than its current value, so it
            // always sees the tab that is open now.
            recyclerViewHelper = HoraireGareHelper(it.context, itemClickListener, departTab)
            it.setHelper(recyclerViewHelper)
            it.setIdItemLayout(R.layout.fragment_horaire_gare_item)
            it.setEmpty(LayoutInflater.from(it.context).inflate(R.layout.fragment_horaire_gare_empty, it, false))
        }
        binding.horairegareSwipe.setOnRefreshListener(this)
        binding.horairegareSwipe.setColorSchemeResources(R.color.inoui_frenchberry)

    }

    //----------------------------------------------------------------------------------------------
    // EventBus Methods
    //----------------------------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGareDepartsReceive(stationTrainsDeparturesArrivals: StationTrainsDeparturesArrivals) {
        // Neighbouring pages stay started and registered, so only the result cached for this
        // page's station is taken.
        if (CompagnonProModel.getInstance().listGaresModel.trainsInformations[gare.id.toString()] !== stationTrainsDeparturesArrivals) return
        // The visible label uses the short date pattern, while the content description read by
        // screen readers uses the longer pattern.
        if (stationTrainsDeparturesArrivals.updateDate != null) {
            binding.lastUpdate.text =
                    getString(R.string.trajet_last_synch, stationTrainsDeparturesArrivals.updateDate!!.formatDate(DD_MM_YYYY_HH_MM, false))
            binding.lastUpdate.contentDescription =
                    getString(R.string.trajet_last_synch, stationTrainsDeparturesArrivals.updateDate!!.formatDate(EEEE_DD_MMMM_YYYY_HH_MM, false))
        } else {
            binding.lastUpdate.text =
                    getString(R.string.tableau_horaires_maj)
        }
        // Only the side matching the current tab is kept; a later tab switch rereads the other
        // side from the cache, not from this event.
        trains.clear()
        if (departTab.isTrue) {
            stationTrainsDeparturesArrivals.departures?.stationTrains?.let { trains.addAll(it) }
        } else {
            stationTrainsDeparturesArrivals.arrivals?.stationTrains?.let { trains.addAll(it) }
        }
        binding.horairegareRecyclerview.notifyDataSetChanged()
        binding.horairegareSwipe.isRefreshing = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(event: ThrowableCustomEvent) {
        // Error events from other requests leave the spinner as it is.
        if (event.type == WsThrowableEnum.RECHERCHE_GARE_DEPARTS_ARRIVEES) {
            binding.horairegareSwipe.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the board is requested again each time the page comes back to
        // the foreground.
        startAppelRechercherDepartsArriveeGare()
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart comes before the request sent in onResume, so a subscriber is
        // already in place when the result arrives.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //----------------------------------------------------------------------------------------------
    // Listeners
    //----------------------------------------------------------------------------------------------
    override fun onRefresh() {
        startAppelRechercherDepartsArriveeGare()
    }

    //----------------------------------------------------------------------------------------------
    // Método Privados
    //----------------------------------------------------------------------------------------------
    private fun startAppelRechercherDepartsArriveeGare() {
        // The spinner turns on before the request and stays on until onGareDepartsReceive or a
        // RECHERCHE_GARE_DEPARTS_ARRIVEES error event clears it.
        binding.horairegareSwipe.isRefreshing = true
        StationRepository.rechercherGareDepartsArrivees(gare)
    }

    private fun trackingGare() {
        val bundle = Bundle()
        bundle.putString("ecranRubrique", "mes_gares")
        bundle.putString("ecran", "mes_gares / ${gare.codeRr} / tableau_de_gare")
        bundle.putString("ecranGareNom", gare.nom)
        bundle.putString("ecranGareUIC", gare.codeUic)
        // Records the tab as "depart" or "arrivee", read from departTab when the call is made.
        bundle.putString("tableauGare", if (departTab.isTrue) "depart" else "arrivee")
        CompagnonProApplication.getInstance().firebaseAnalytics.logEvent("screen", bundle)
    }
}
