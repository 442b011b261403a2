/*
 * Shows the user's stored train journeys in a swipe-to-refresh list and lets each row launch
 * ticket, exchange, cancellation, meal, bar, wifi and FAQ screens through callbacks given to
 * TrajetHelper. Data comes from the local trajet DAO: synchronizeData decides from a saved
 * timestamp whether to start a remote sync through TravelRepository or just reload locally. The
 * sync result comes back through EventBus, as a SynchroTrajetsResponse or a ThrowableCustomEvent,
 * and both end in loadData. loadData optionally pulls live train-stop data (PIV) into per-train
 * LiveData, then rebuilds listVoyages on the UI thread. EventBus delivery only happens between
 * onStart and onStop, and binding is only valid between onCreateView and onDestroyView.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsResponse
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentMesVoyagesEnCoursBinding
import fr.velbemex.compagnonpro.android.services.accessibility.AccessibilityService
import fr.velbemex.compagnonpro.android.services.tgvconnect.TgvConnectService
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripDetailFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tutorial.ConnectionWifiTutorielFragment
import fr.velbemex.compagnonpro.android.ui.feature.plus.FAQQuestionFragment
import fr.velbemex.compagnonpro.android.ui.feature.services.MenuRestaurantFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPrestationFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation.AnnulationFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.billet.BilletCollectionFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangePropositionFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangeTutorielFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.ui.popup.Popup
import fr.velbemex.compagnonpro.android.widget.TGVPROWidgetProvider
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.model.FeatureToggleLegacy
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.data.viewmodel.MesVoyagesEnCoursViewModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.OtherRepository
import fr.velbemex.compagnonpro.repository.PivRepository
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.repository.TravelRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrajetFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated, so PIV observers in loadData write into its
     * pivTrainStopsResponseBySegmentTrain map only after the view exists.
     */
    private lateinit var trajetHelper: TrajetHelper

    /**
     * Backing field for binding, set to null in onDestroyView; reading binding outside the view
     * lifecycle throws on the !! in the getter.
     */
    private var _binding: FragmentMesVoyagesEnCoursBinding? = null
    /**
     * Only created when the PIV feature toggle is on; otherwise it stays null and the ?. calls in
     * loadData do nothing.
     */
    private var responseViewModel: MesVoyagesEnCoursViewModel? = null

    private val binding get() = _binding!!

    /**
     * PNR taken from the "param_open_details" argument; onResume opens that journey's detail
     * screen once and then clears it.
     */
    private var pnrReference = ""

    /**
     * Filled from the database when the fragment is constructed, and refilled in place by loadData
     * so the recycler and getEventBundle see the latest order.
     */
    private val listVoyages: MutableList<Trajet> = persistedListTrajets()

    override fun showFAB(): Boolean {
        return true
    }

    override fun showDrawer(): Boolean {
        return true
    }

    override fun isFirstLevelFragment(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMesVoyagesEnCoursBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * isStopped is set true before the binding is released; onViewCreated sets it back to false.
     */
    override fun onDestroyView() {
        isStopped = true
        _binding = null
        super.onDestroyView()
    }

    /**
     * Returns true only when at least one stored trajet is eligibleJuxtaposition and the popup has
     * been shown fewer than 3 times; a null trajet list or a missing context both lead to false.
     * Example: counter at 2 gives true, the popup raises it to 3, and every later call gives
     * false.
     */
    private fun doitAfficherPopupJuxtaposition(): Boolean {
        val dv = AppDatabase.getDatabase().trajetDao().trajets?.any { it.eligibleJuxtaposition }
        return if (dv != true || (context?.getSharedPreferences("tgvpro-prefs", 0)
                ?.getInt("juxtapositionNbAffichagePopup", 0) ?: 0) >= 3
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Runs on the main thread when a SynchroTrajetsResponse event arrives. The isAdded check
     * prevents dialogs and resource lookups on a detached fragment. The popup counter is raised as
     * soon as the dialog is shown, whichever button the user taps. loadData runs whether or not
     * the popup appears.
     */
    private fun receiveSynchroTrajetResponse() {
        if (isAdded) {
            if (doitAfficherPopupJuxtaposition()) {
                val builder = AlertDialog.Builder(getAppCompatActivity())
                builder.setTitle(getString(R.string.juxtaposition_popup_title))
                builder.setIcon(
                    resources.getDrawable(
                        R.drawable.ic_info,
                        null
                    ).mutate().apply {
                        setTint(
                            ContextCompat.getColor(getAppCompatActivity(), R.color.inoui_frenchberry)
                        )
                    })
                builder.setMessage(getString(R.string.juxtaposition_popup_message))
                builder.setPositiveButton(getString(R.string.button_know_more)) { _, _ ->
                    startRubriqueJuxtapositionFAQ()
                }
                builder.setNegativeButton(getString(R.string.label_bouton_fermer), null)
                builder.show()

                val nbAffichagePopup =
                    context?.getSharedPreferences("tgvpro-prefs", 0)
                        ?.getInt("juxtapositionNbAffichagePopup", 0) ?: 0
                context?.getSharedPreferences("tgvpro-prefs", 0)?.edit()
                    ?.putInt("juxtapositionNbAffichagePopup", nbAffichagePopup + 1)?.apply()
            }

            loadData()
        }
    }

    /**
     * Shared by the popup's "know more" button and the TrajetHelper FAQ callback, so both open the
     * same FAQ category.
     */
    private fun startRubriqueJuxtapositionFAQ() {
        startFragment(
            FAQQuestionFragment.newInstance(WebViewModel.FAQ_CATEGORIES.TARIF_TER_REGION_SUD)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "Affichage de la liste des billets")

        // Each lambda handles one row action; the trajet or segment comes from TrajetHelper, and
        // the last two positional arguments are the FAQ callback and a flag computed once from
        // listVoyages at view creation.
        trajetHelper = TrajetHelper(
            context = getAppCompatActivity(),
            onClick = {
                startFragment(TripDetailFragment.newInstance(it))
            },
            onClickBillet = {
                if (!it.billets.isNullOrEmpty()) {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "mes_voyages",
                        "billet_rapide",
                        "billet_rapide"
                    )
                    startFragment(
                        BilletCollectionFragment.newInstance(ArrayList(it.billets!!))
                    )
                } else {
                    Toast.makeText(
                        getAppCompatActivity(),
                        getString(R.string.trajet_error_aucun_billet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            onClickEchanger = {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echanger_rapide",
                    "echanger_rapide", it.dureeEnSecondeEntreDateDepartEtDateCourante.toString()
                )
                when (it.prestations?.size ?: 0) {
                    0 -> Toast.makeText(
                        getAppCompatActivity(),
                        getString(R.string.echange_prestation_erreur),
                        Toast.LENGTH_SHORT
                    ).show()
                    1 -> {
                        val prestation = it.prestations!!.first()
                        if (EchangeTutorielFragment.shouldShowTutorial()) {
                            startFragment(
                                EchangeTutorielFragment.newInstance(
                                    prestation,
                                    it
                                ), animate = true
                            )
                        } else {

                            startFragment(
                                EchangePropositionFragment.newInstance(
                                    prestation,
                                    it
                                )
                            )
                        }
                    }
                    else -> {
                        startFragment(
                            SelectionPrestationFragment.newInstance(it, true)
                        )
                    }
                }

            },
            onClickAnnuler = {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "annuler_rapide",
                    "annuler_rapide", it.dureeEnSecondeEntreDateDepartEtDateCourante.toString()
                )
                when (it.prestations?.size ?: 0) {
                    0 -> Toast.makeText(
                        getAppCompatActivity(),
                        getString(R.string.annulation_prestation_erreur),
                        Toast.LENGTH_SHORT
                    ).show()
                    1 -> {
                        startFragment(
                            AnnulationFragment.newInstance(
                                it.prestations!!.first(),
                                it
                            )
                        )
                    }
                    else -> {
                        startFragment(
                            SelectionPrestationFragment.newInstance(it, false)
                        )
                    }
                }
            },
            onClickRepas = { serviceResto ->

                val urlCommande =
                    if (!serviceResto.urlCommandeExistante.isNullOrBlank()) serviceResto.urlCommandeExistante
                    else serviceResto.url

                if (urlCommande != null) {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                        "mes_voyages",
                        "repas_rapide",
                        "repas_rapide"
                    )
                    showNewRestWebsite(
                        urlCommande,
                        getString(R.string.resto_commande_title),
                        serviceResto.urlCommandeExistante.isNullOrBlank()
                    )
                } else {
                    Toast.makeText(
                        getAppCompatActivity(),
                        getString(R.string.restaurant_commande_url_vide),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            onClickBar = {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "bar_rapide",
                    "bar_rapide"
                )
                OtherRepository.chargementCarteBar().subscribe({ images ->
                    if (images.isNotEmpty()) {
                        getAppCompatActivity().runOnUiThread {
                            if (isVisible) {
                                startFragment(
                                    MenuRestaurantFragment.newInstance(
                                        getAppCompatActivity().getString(R.string.trip_detail_bar),
                                        images.size
                                    )
                                )
                            }
                        }
                    } else {
                        startPopupFail(
                            message = getAppCompatActivity().getString(R.string.loading_image_failed)
                        )
                    }
                }, { Log.e(TAG, it.message, it); startPopupFail(message = getAppCompatActivity().getString(R.string.loading_image_failed)) })
            },
            onClickWifi = { segment, pnr ->
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "wifi_rapide",
                    "wifi_rapide"
                )
                if (segment.dateDepart?.isAfter(
                        ZonedDateTime.now(ZoneId.of("Europe/Paris")).plusMinutes(15L)
                    ) == true
                ) {
                    val builder = AlertDialog.Builder(getAppCompatActivity())
                    builder.setTitle(getString(R.string.tgv_connect_popup_title))
                    builder.setMessage(getString(R.string.tgv_connect_popup_description))
                    builder.setPositiveButton(getString(R.string.common_valider), null)
                    builder.show()
                } else if (TgvConnectService.isWifiConnectedToTGVConnect()) {
                    TgvConnectService.openTgvConnect(segment, pnr)
                } else {
                    startFragment(
                        ConnectionWifiTutorielFragment.newInstance(
                            segment,
                            pnr
                        )
                    )
                }

            },
            { startRubriqueJuxtapositionFAQ() },
            listVoyages.any(Trajet::eligibleJuxtaposition)
        )

        // items, setIdItemLayout, setHelper, setEmpty and setHeader belong to the project's
        // recycler type. The empty layout is what shows when the list has no trajet.
        binding.mesVoyagesEnCoursRecyclerview.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            items = listVoyages
            setIdItemLayout(R.layout.fragment_trajet_item)
            setHelper(trajetHelper)

            setEmpty(
                LayoutInflater.from(context)
                    .inflate(R.layout.fragment_mes_voyages_en_cours_empty, this, false))

            setHeader(
                LayoutInflater.from(context)
                    .inflate(R.layout.fragment_mes_voyages_en_cours_header, this, false))
        }

        binding.mesVoyagesEnCoursSwipe.let {
            it.setOnRefreshListener(this)
            it.setColorSchemeResources(R.color.inoui_frenchberry)
        }

        isStopped = false

        // The ViewModel is obtained only when PIV is on, which matches the PIV block in loadData.
        if (FeatureToggleLegacy.PIV.isEnable()) {
            responseViewModel = ViewModelProvider(this).get(
                MesVoyagesEnCoursViewModel::class.java,
            )
        }
    }

    /**
     * Called after a sync event or when no remote sync is needed. The PIV part is asynchronous and
     * updates rows later through LiveData. The list reload further down always runs and is posted
     * to the UI thread.
     */
    private fun loadData() {

        if (FeatureToggleLegacy.PIV.isEnable()) {
            Log.i(TAG, "Synchronisation des informations voyageurs (PIV)")
            // Collects segments from every stored trajet. Several segments can give the same key,
            // so the keys go into a set and each train is registered and observed once.
            val segments = AppDatabase.getDatabase().trajetDao().trajets?.flatMap { it.segments.orEmpty() }
                ?: arrayListOf()
            val keysIdSegments = segments.map { TrainRepository.defineKeyMapTrainStops(it) }
                .toSet()
            if (keysIdSegments.isNotEmpty()) {
                Log.i(TAG, "Retour de la synchronisation des informations voyageurs")
                keysIdSegments.forEach { PivRepository.addDataByTrain(it) }
                // ViewModel reset and LiveData observation must happen on the main thread. Each
                // update is stored in the helper map and followed by a full list refresh; an
                // exception from that refresh is logged and ignored.
                getAppCompatActivity().runOnUiThread()
                {
                    responseViewModel?.resetDataByTrainId(keysIdSegments)
                    responseViewModel?.dataByTrainMap?.forEach { (key, value) ->
                        value.observe(this, Observer<PivTrainStopsResponse> { trainStops ->
                            trainStops?.let { trainStops ->
                                Log.d("OBSERVE", " $key:$trainStops")
                                binding.mesVoyagesEnCoursRecyclerview.post {
                                    trajetHelper.pivTrainStopsResponseBySegmentTrain[key] =
                                        trainStops
                                    try {
                                        binding.mesVoyagesEnCoursRecyclerview.notifyDataSetChanged()
                                    } catch (e: Exception) {
                                        Log.w( TAG,  e.message, e)
                                    }
                                }
                            }
                        })
                    }
                }
                // Fetches perturbations on the io scheduler and delivers on the main thread. Each
                // result is written into the LiveData that PivRepository returns for its key,
                // which triggers the observers registered above. Errors are only logged.
                TrainRepository.perturbations(segments)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        val mDatabaseInstance =
                            PivRepository.getDataByTrainIdAndDepartureDate(data.keys.toList())
                        mDatabaseInstance.entries.forEach {
                            it.value.value = data[it.key]
                        }
                    }, {
                        Log.d("TrainStops", "Error", it)
                    })
            }
        }

        // Records when loadData last ran and refreshes the home-screen widget. This happens even
        // when PIV is off.
        val lastUpdate = System.currentTimeMillis()
        CompagnonProApplication.instance.applicationContext
            ?.getSharedPreferences("tgvpro-prefs", 0)?.edit()
            ?.putLong("last_update_DV_PIV", lastUpdate)?.apply()
        TGVPROWidgetProvider.update(CompagnonProApplication.instance.applicationContext)

        // Rebuilds the list from the database, announces the number of stored trajets for
        // accessibility, then stops the swipe spinner and the loading popup that a sync may have
        // started.
        getAppCompatActivity().runOnUiThread()
        {
            if (isAdded) {
                listVoyages.run {
                    clear()
                    addAll(persistedListTrajets())
                }
                binding.mesVoyagesEnCoursRecyclerview.notifyDataSetChanged()
                AccessibilityService.getInstance().announceForAccessibility(
                    getString(R.string.accessibility_synchro_done)
                            + ", "
                            + getString(
                            R.string.accessibility_synchro_nombre_dv,
                            AppDatabase.getDatabase().trajetDao().trajets?.size.toString()
                        ), getAppCompatActivity()
                )
                binding.mesVoyagesEnCoursSwipe.isRefreshing = false
                Popup.stopLoading()
            }
        }
    }

    /**
     * Orders journeys with upcoming ones first, sorted by departure, then inserts all past ones,
     * also sorted, at index 1 when the list already has an entry, or at index 0 otherwise.
     * Example: upcoming A 10:00 and B 12:00 with past P 08:00 gives [A, P, B]; with no upcoming
     * journey it gives only the past ones in order.
     */
    private fun persistedListTrajets(): MutableList<Trajet> {

        var allTravels = AppDatabase.getDatabase().trajetDao().trajets
        val beforeTravels =
            allTravels?.filter {
                it.dateArriveeBeforeCurrentDate
            }
        val afterTravels =
            allTravels?.filter {
                it.dateArriveeAfterCurrentDate
            }
        allTravels = mutableListOf<Trajet>().apply {
            if (afterTravels != null) {

                addAll(afterTravels.sortedBy { it.trajetEntity.dateDepart })
            }
            if (beforeTravels != null) {

                addAll(
                    (if (isNotEmpty()) 1 else 0),
                    beforeTravels.sortedBy { it.trajetEntity.dateDepart })
            }
        }
        return allTravels
    }

    /**
     * A pull-to-refresh counts as manual, so the shorter five-minute freshness limit applies.
     */
    override fun onRefresh() {
        CompagnonProApplication.instance.firebaseAnalytics.eventGA(
            "mes_voyages",
            "rafraichissement_page",
            "rafraichissement_page"
        )
        synchronizeData(true)
    }

    /**
     * The stored date defaults to 0 (the epoch), so without a recorded update the check always
     * requests a sync. Example: last update 3 minutes ago is not before the five-minute mark, so a
     * manual refresh only calls loadData; 90 minutes ago is before the one-hour mark, so even an
     * automatic call syncs.
     */
    private fun synchronizeData(manualSynchronization: Boolean) {
        Log.i(TAG, "Synchronisation des données en mode manuel : ${manualSynchronization}")
        val lastUpdate = CompagnonProApplication.instance.applicationContext
            ?.getSharedPreferences("tgvpro-prefs", 0)
            ?.getLong("dateLastUpdateListeTrajet", 0)
        val lastUpdateDate = Date(lastUpdate ?: 0)

        val needUpdate = if (manualSynchronization) {
            val mOneHourAgo = Calendar.getInstance()
            mOneHourAgo.add(Calendar.MINUTE, -5) // Five minutes ago
            lastUpdateDate.before(mOneHourAgo.time)
        } else {
            val mOneHourAgo = Calendar.getInstance()
            mOneHourAgo.add(Calendar.HOUR_OF_DAY, -1) // One hour ago
            lastUpdateDate.before(mOneHourAgo.time)
        }

        // Starts the remote sync but does not call loadData; that happens when the EventBus
        // subscribers below receive the result or the error.
        if (needUpdate) {
            Log.i(TAG, "Synchronisation des DV (retrieveTravel)")
            getAppCompatActivity().runOnUiThread {
                if (isAdded) {
                    binding.mesVoyagesEnCoursSwipe.isRefreshing = true
                    AccessibilityService.getInstance().announceForAccessibility(
                        getString(R.string.accessibility_synchro),
                        getAppCompatActivity()
                    )
                }
            }
            Log.i(TAG, "Lancement de la synchronisation des DV (retrieveTravel)")
            TravelRepository.synchroniseTrajets()
        } else {
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pnrReference = arguments?.getString("param_open_details") ?: ""
    }

    /**
     * Registration is limited to the started state, so sync results posted while the fragment is
     * stopped are not delivered to it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Checks freshness on every resume. If a PNR was passed in arguments, opens the first trajet
     * whose first prestation carries it, then clears pnrReference so later resumes do not reopen
     * it.
     */
    override fun onResume() {
        super.onResume()
        synchronizeData(false)

        if (pnrReference.isNotEmpty() && binding.mesVoyagesEnCoursRecyclerview.items.isNotEmpty()) {
            val count = binding.mesVoyagesEnCoursRecyclerview.items.size
            for (i in 0 until count) {
                val trajet = listVoyages[i]
                if(trajet.prestations?.firstOrNull()?.pnr == pnrReference) {
                    pnrReference = ""
                    startFragment(TripDetailFragment.newInstance(trajet))
                    return
                }
            }
        }
    }

    /**
     * A failed trajet sync still reloads from the database, so the spinner and loading popup are
     * stopped in loadData.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(throwableCustomEvent: ThrowableCustomEvent) {
        if (throwableCustomEvent.type == WsThrowableEnum.SYNCHRONISATION_TRAJETS) {
            if (isAdded) {
                loadData()
            }
        }
    }

    /**
     * Called on the main thread for every successful trajet sync; the payload is not read here,
     * the list is reloaded from the database instead.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrajetReceive(synchroTrajetsResponse: SynchroTrajetsResponse) {
        receiveSynchroTrajetResponse()
    }

    /**
     * Analytics bundle for this screen; the journey count is the current size of listVoyages.
     */
    override fun getEventBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("ecranRubrique", "mes_voyages")
        bundle.putString("ecran", "mes_voyages / mes_voyages_en_cours")
        bundle.putString("nombreVoyageEnCours", listVoyages.size.toString())
        return bundle
    }

    /**
     * Takes the title from the parent fragment, which has to be a BaseFragment for the cast to
     * succeed.
     */
    override fun getPageTitle(): String? {
        return (parentFragment as BaseFragment).getPageTitle()
    }

    /**
     * Counts trajets straight from the database and adds the count only when it is above zero.
     */
    override fun getPageDescription(): String {
        val allTravels = AppDatabase.getDatabase().trajetDao().trajets
        val size = allTravels?.size ?: 0
        var result = getString(R.string.accessibility_titre_mes_voyages)
        if (size > 0) {
            result +=
                " " + getString(R.string.accessibility_titre_mes_voyages_number, size.toString())
        }
        return result
    }

    /**
     * Request code 34681 starts a new trajet sync, whose result comes back through EventBus; 34682
     * only logs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            34681 -> {
                Log.d(TAG, "Retour commande de repas")
                TravelRepository.synchroniseTrajets()
            }
            34682 -> {
                Log.d(TAG, "Retour consultation commande de repas")
            }
        }
    }

    companion object {
        private val TAG: String = TrajetFragment::class.java.name
    }

}
