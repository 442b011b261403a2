/*
 * Shows the detail of one journey passed in the fragment arguments. It rebuilds every view in
 * onViewCreated: a header and a segment view per segment, the file line, the passenger list, the
 * juxtaposition notice and the ticket access. Each segment view gets its meal or bar block, its
 * wifi block and its connection label. Segment views are tagged with their train number, so later
 * updates can find them again. When the PIV toggle is on, per-train LiveData in the view model is
 * registered and observed, and callTrainStop fills it with perturbation data to refresh headers,
 * stop lists and connection labels. Between onStart and onStop the fragment is registered on
 * EventBus, so sync responses reload the journey from the database and redraw the meal blocks.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsResponse
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.TripDetailFragmentBinding
import fr.velbemex.compagnonpro.android.databinding.TripDetailSegmentBinding
import fr.velbemex.compagnonpro.android.services.accessibility.AccessibilityService
import fr.velbemex.compagnonpro.android.services.tgvconnect.TgvConnectService
import fr.velbemex.compagnonpro.android.ui.components.TripWithPaxView
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip.AddVoyageFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.listener.IVoyagesCurrentListener
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tutorial.ConnectionWifiTutorielFragment
import fr.velbemex.compagnonpro.android.ui.feature.plus.FAQQuestionFragment
import fr.velbemex.compagnonpro.android.ui.feature.services.MenuRestaurantFragment
import fr.velbemex.compagnonpro.android.ui.feature.stations.HorairesGareFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPrestationFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation.AnnulationFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.billet.BilletCollectionFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangePropositionFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangeTutorielFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.ui.popup.Popup
import fr.velbemex.compagnonpro.data.model.FeatureToggleLegacy
import fr.velbemex.compagnonpro.data.model.other.WebViewModel
import fr.velbemex.compagnonpro.data.model.train.Mode
import fr.velbemex.compagnonpro.data.model.train.Type
import fr.velbemex.compagnonpro.data.viewmodel.DetailVoyageViewModel
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.Restaurant.StatutEnum
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.OtherRepository
import fr.velbemex.compagnonpro.repository.PivRepository
import fr.velbemex.compagnonpro.repository.TrainRepository
import fr.velbemex.compagnonpro.repository.TravelRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStop
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import date.format.DateFormatPattern
import i.d.a.DateUtils
import i.d.a.firebaseLibelle
import java.util.Locale

/**
 * Also receives station taps from each segment's stop list through openTrainStation, and the
 * cancel and exchange actions through the journey listener interface.
 */
class TripDetailFragment : BaseFragment(), IVoyagesCurrentListener, TripStopsDetailView.RequestTrainStation {

    companion object {

        /**
         * Bundle key under which newInstance stores the journey and onCreate reads it back.
         */
        private const val ARG_TRAJET = "ARG_TRAJET"
        /**
         * Margin in minutes around departure, used both to grey the wifi icon and to choose
         * between the "too early" popup and opening the wifi portal.
         */
        private const val WIFI_DELAY_MIN = 15L

        /**
         * The only shown way to fill ARG_TRAJET; onCreate casts the argument with "as Trajet", so
         * a fragment created without it throws when it is created.
         */
        fun newInstance(trajet: Trajet) =
            TripDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TRAJET, trajet)
                }
            }
    }

    /**
     * Set in onCreate, and replaced by the database copy each time a sync response arrives.
     */
    private lateinit var trajet: Trajet

    /**
     * Sticky flag: once any segment reports an active onboard connection it stays true, and
     * getEventBundle reports it as wifi availability.
     */
    private var hasWifi = false
    /**
     * Set to true when a restaurant web page is opened, and cleared in onActivityResult for
     * request codes 34681 and 34682.
     */
    private var isRestoWebviewOpen = false
    /**
     * Created only when the PIV toggle is on; otherwise it stays null and every use below is
     * skipped through the safe calls.
     */
    private var responseViewModel: DetailVoyageViewModel? = null

    private val TAG = TripDetailFragment::class.java.name

    /**
     * Backing field of the view binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: TripDetailFragmentBinding? = null
    /**
     * Throws if read outside the view lifecycle, so callbacks that may outlive the view must not
     * reach it.
     */
    private val binding get() = _binding!!

    /**
     * Stops of each train, keyed by the train number from the PIV response; filled by the
     * observers and read to compute connection times between consecutive segments.
     */
    var trainStops: MutableMap<String, List<PivTrainStop>> = mutableMapOf()

    /**
     * Does nothing unless the PIV toggle is on and the journey has segments. Perturbations are
     * fetched on the io scheduler and delivered on the main thread. The map keys are used to look
     * up the LiveData entries, and each entry receives its matching response. Errors are only
     * logged, so the views keep their current data.
     */
    private fun callTrainStop(trajet: Trajet) {
        if (FeatureToggleLegacy.PIV.isEnable()) {
            Log.i(TAG, "Synchronisation des informations voyageurs (PIV)")
            trajet.segments?.let {
                TrainRepository.perturbations(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ perturbationsMap ->
                        val list = PivRepository.getDataByTrainIdAndDepartureDate(perturbationsMap.keys.toList())
                        // Runs on the main thread because of observeOn above, which
                        // LiveData.setValue requires; the observers registered in onViewCreated
                        // then react.
                        for (data in list) data.value.setValue(perturbationsMap[data.key])
                    }, { throwable ->
                        Log.d("TrainStops", "Error ${throwable.message}", throwable)
                    })
            }
        }
    }

    /**
     * Puts the delay into the connection string resource and bolds the first time.length
     * characters. For example, a time of "1h05" bolds the first four characters.
     */
    private fun formatConnectionLabel(time: String): SpannableString {
        val connectionText = getString(R.string.trip_detail_connection, time)
        val spannable = SpannableString(connectionText)
        spannable.setSpan(StyleSpan(BOLD), 0, time.length, 0)
        return spannable
    }

    /**
     * Chooses one of three states for the segment's meal block. With an existing order URL it
     * shows the see-order and new-order buttons under an "order done" overlay. With only an order
     * URL it shows a single order button and a status label. Otherwise it hides the block. When
     * the block ends up hidden, the bar container opens the bar menu instead. It runs when
     * segments are built and again after each sync.
     */
    private fun handleCoffeeAndMeal(segmentTgv1: View, segment: SegmentEntity) {
        val bindingTripDetailSegment = TripDetailSegmentBinding.bind(segmentTgv1)
        segment.restaurant?.run {

            bindingTripDetailSegment.commandeRestauDetail.root.isVisible = true
            // A missing banner URL loads an empty string, so Glide shows the placeholder drawable.
            Glide.with(appCompatActivity).load(urlBanniere ?: "")
                .placeholder(R.drawable.newresttgv_menu_holder)
                .into(segmentTgv1.findViewById<ImageView>(R.id.resto_banner_image)!!)

            // An existing order takes priority over the plain order URL handled in the else-if
            // branch below.
            if (urlCommandeExistante.isNullOrEmpty().not()) {
                segmentTgv1.findViewById<TextView>(R.id.resto_commander_btn)!!.isVisible = false
                segmentTgv1.findViewById<View>(R.id.resto_commande_and_commmander)!!.isVisible = true
                segmentTgv1.findViewById<View>(R.id.resto_only_commander)!!.isVisible = true
                segmentTgv1.findViewById<View>(R.id.resto_banner_overlay)!!.isVisible = true

                val overlayText = segmentTgv1.findViewById<TextView>(R.id.resto_banner_overlay_text)!!
                overlayText.text = getString(R.string.restaurant_commande_effectuee_label)
                overlayText.contentDescription = getString(R.string.restaurant_commande_effectuee_label_detail)

                segmentTgv1.findViewById<TextView>(R.id.resto_commande_btn)!!.setOnClickListener {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "acceder_commande_repas", "commande_repas")
                    showNewRestWebsite(urlCommandeExistante, appCompatActivity.getString(R.string.resto_commande_title), false)
                }
                segmentTgv1.findViewById<TextView>(R.id.resto_new_commande_btn)!!.setOnClickListener {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "acceder_commande_repas", "commande_repas")
                    // The new-order button uses the restaurant URL, and falls back to a toast when
                    // that URL is null or empty.
                    if (!this.url.isNullOrEmpty())
                        showNewRestWebsite(this.url, appCompatActivity.getString(R.string.resto_commande_title), true)
                    else
                        Toast.makeText(appCompatActivity, getString(R.string.restaurant_commande_url_vide), Toast.LENGTH_SHORT).show()
                }
            } else if (this.url.isNullOrEmpty().not()) {
                segmentTgv1.findViewById<View>(R.id.resto_commande_and_commmander)!!.isVisible = false
                segmentTgv1.findViewById<View>(R.id.resto_banner_overlay)!!.isVisible = false
                segmentTgv1.findViewById<View>(R.id.resto_only_commander)!!.isVisible = true
                segmentTgv1.findViewById<TextView>(R.id.resto_commander_btn)!!.setOnClickListener {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "acceder_commande_repas", "commande_repas")
                    showNewRestWebsite(this.url, appCompatActivity.getString(R.string.resto_commande_title), true)
                }

                val detailLabel = segmentTgv1.findViewById<TextView>(R.id.resto_detail_text)!!
                // Maps the order status to the visible detail text; any status not listed uses the
                // invalid-status string.
                val stringId = when (this.statut) {
                    StatutEnum.COMMANDE_DISPONIBLE_BAR -> R.string.restaurant_commande_disponible_bar_label_detail
                    StatutEnum.COMMANDE_DISPONIBLE_PLACE -> R.string.restaurant_commande_disponible_place_label_detail
                    StatutEnum.COMMANDE_EFFECTUEE -> R.string.empty
                    StatutEnum.COMMANDE_DISPONIBLE_TOUS -> R.string.restaurant_commande_disponible_tous_label_detail
                    else -> R.string.restaurant_commande_statut_non_valide
                }

                val labelText = getString(stringId)
                // The detail label is shown only when the resolved text is non-empty, and is
                // hidden otherwise.
                if (labelText.isNotEmpty()) {
                    val detailLabelText = SpannableString(labelText)
                    detailLabelText.setSpan(ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)), 0, labelText.length, 0)
                    detailLabelText.setSpan(StyleSpan(BOLD), 0, labelText.length, 0)
                    detailLabel.text = detailLabelText

                    // Accessibility text differs from the visible text for the three available
                    // statuses; every other status falls back to the invalid-status string.
                    val contentDescriptionId = when (this.statut) {
                        StatutEnum.COMMANDE_DISPONIBLE_BAR -> R.string.restaurant_commande_disponible_bar_label_detail_accessibilite
                        StatutEnum.COMMANDE_DISPONIBLE_PLACE -> R.string.restaurant_commande_disponible_place_label_detail_accessibilite
                        StatutEnum.COMMANDE_DISPONIBLE_TOUS -> R.string.restaurant_commande_disponible_tous_label_detail_accessibilite
                        else -> R.string.restaurant_commande_statut_non_valide
                    }
                    detailLabel.contentDescription = getString(contentDescriptionId)
                    detailLabel.isVisible = true
                } else {
                    detailLabel.isVisible = false
                }

            } else {
                bindingTripDetailSegment.commandeRestauDetail.root.isVisible = false
            }

        } ?: run {
            bindingTripDetailSegment.commandeRestauDetail.root.isVisible = false
        }
        // Sans commande de repas affichée, le bloc bar ouvre la carte du bar
        if (!bindingTripDetailSegment.commandeRestauDetail.root.isVisible) {
            // Set only while the meal block is hidden, so a journey that offers meal ordering
            // never opens the bar menu from this container.
            bindingTripDetailSegment.detailBarContainer.setOnClickListener {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "acceder_bar", "bar")
                // No scheduler is set on this call, so the fragment transaction is posted to the
                // UI thread; the isStopped check prevents starting a fragment after onStop.
                OtherRepository.chargementCarteBar().subscribe({
                    if (!it.isNullOrEmpty()) {
                        val menuRestaurantFragment = MenuRestaurantFragment.newInstance(
                            appCompatActivity.getString(R.string.trip_detail_bar),
                            it.size
                        )
                        appCompatActivity.runOnUiThread {
                            if (!isStopped) startFragment(menuRestaurantFragment)
                        }
                    } else {
                        // An empty or null bar menu is treated like a loading failure.
                        startPopupFail(message = appCompatActivity.getString(R.string.loading_image_failed))
                    }
                }, {
                    Log.e(TAG, it.message, it)
                    startPopupFail(message = appCompatActivity.getString(R.string.loading_image_failed))
                })
            }
        }
    }


    /**
     * *********************************************************************************************
     * Callback d'écoute des réponses WS
     * *********************************************************************************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrajetReceive(synchroTrajetsResponse: SynchroTrajetsResponse) {
        // The payload is ignored; the fresh journey is read from the database in
        // receiveSynchroTrajetResponse. Delivered on the main thread, and only while registered
        // between onStart and onStop.
        receiveSynchroTrajetResponse()
    }

    /**
     * *********************************************************************************************
     * Méthodes polymorphiques
     * *********************************************************************************************
     */


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing, because of the non-null cast.
        trajet = arguments?.getParcelable<Trajet>(ARG_TRAJET) as Trajet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TripDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy; binding must not be
        // used after this.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so sync responses are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (FeatureToggleLegacy.PIV.isEnable()) {
            // Scoped to this fragment, so the per-train LiveData survives view recreation while
            // the fragment lives.
            responseViewModel = ViewModelProvider(this).get(DetailVoyageViewModel::class.java)

        }

        val accordeonJuxtString =
            SpannableString(getString(R.string.juxtaposition_accordeon_message))
        val accordeonJuxtStringLink =
            getString(R.string.juxtaposition_accordeon_message_link)
        // Opens the regional fare FAQ. The empty updateDrawState keeps ClickableSpan from
        // recoloring the link; the underline comes from the separate UnderlineSpan.
        val clickFAQJuxt = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startFragment(
                    FAQQuestionFragment.newInstance(WebViewModel.FAQ_CATEGORIES.TARIF_TER_REGION_SUD)
                )
            }

            override fun updateDrawState(ds: TextPaint) {}
        }
        with(accordeonJuxtString) {
            // Both spans cover the first occurrence of the link text, which must appear in the
            // message; otherwise indexOf returns -1 and setSpan gets an invalid range.
            setSpan(
                clickFAQJuxt,
                indexOf(accordeonJuxtStringLink),
                indexOf(accordeonJuxtStringLink) + accordeonJuxtStringLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                UnderlineSpan(),
                indexOf(accordeonJuxtStringLink),
                indexOf(accordeonJuxtStringLink) + accordeonJuxtStringLink.length,
                0
            )
        }
        binding.trajetdetailAccordeonviewJuxtaposition.setMessage(accordeonJuxtString)
        // The accordion is shown only for journeys flagged as eligible for juxtaposition.
        binding.trajetdetailAccordeonviewJuxtaposition.isVisible = trajet.eligibleJuxtaposition

        binding.detailBillet.tripDetailBilletContainer.setOnClickListener {
            // Opens the ticket collection with a copy of the tickets, or shows a toast when there
            // are none.
            if (trajet.billets.isNullOrEmpty().not()) {
                startFragment(
                    BilletCollectionFragment.newInstance(ArrayList(trajet.billets!!))
                )
            } else {
                Toast.makeText(
                    appCompatActivity,
                    getString(R.string.trajet_error_aucun_billet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.tripDetailExchangeButtons.displayExchangeButtons(trajet, this)

        // Dossier
        val nbPassagers = resources.getQuantityString(
            R.plurals.trip_voyageurs,
            trajet.passagers?.size ?: 0,
            trajet.passagers?.size ?: 0
        )
        val dossierString = getString(R.string.trip_dossier, nbPassagers, trajet.trajetEntity.pnr)
        // With more than one passenger, the count part is underlined and bolded and becomes a link
        // that scrolls to the passenger list. That list is visible only in this same case.
        if ((trajet.passagers?.size ?: 0) > 1) {
            val spannableString = SpannableString(dossierString)
            spannableString.setSpan(
                UnderlineSpan(),
                0,
                nbPassagers.length,
                0
            )
            spannableString.setSpan(StyleSpan(BOLD), 0, nbPassagers.length, 0)
            binding.tripDetailDossier.text = spannableString
            binding.tripDetailDossier.setOnClickListener {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "afficher_liste_passager", "liste_passagers")
                binding.tripDetailContainer.smoothScrollTo(0, binding.tripWithContainer.top)
            }
        } else {
            binding.tripDetailDossier.text = dossierString
        }

        // Remove all views
        binding.tripDetailSegments.removeAllViews()
        // Both containers are emptied first, because onViewCreated runs again each time the view
        // is recreated.
        binding.tripDetailHeader.removeAllViews()

        // Segments
        val hasTransfer = (trajet.segments?.size ?: 0) > 1
        // Headers go to index i and segment views are appended in order, so child order matches
        // segment order; the connection code below depends on that.
        trajet.segments?.let { segments ->

            segments.forEachIndexed { index, segment ->

                binding.tripDetailHeader.addView(TripDetailSegmentHeader(requireContext()).apply { setData(trajet, segment) }, index)

                // Inflated without a parent and added to tripDetailSegments at the end of this
                // block.
                val bindingSegment = TripDetailSegmentBinding.inflate(LayoutInflater.from(context))

                with(bindingSegment) {
                    // The train number tag is how the observers and receiveSynchroTrajetResponse
                    // find this view again.
                    root.tag = segment.numeroTrain
                    root.layoutTransition.enableTransitionType(android.animation.LayoutTransition.CHANGING)
                    with(tripDetailDefinition.tripDetailTrainDefinition) { setInformations(segment) }
                    embarquement.isVisible = segment.eligibleAccueilEmbarquement
                    tripDetailStopsDetailView.listener = this@TripDetailFragment
                    tripDetailStopsDetailView.setData(segment)
                    handleCoffeeAndMeal(root, segment)

                    // Uses whatever stops the view model already holds for this segment's key; it
                    // is null when the toggle is off or no data has arrived yet.
                    val stops: PivTrainStopsResponse? =
                        responseViewModel?.dataByTrainMap?.get(TrainRepository.defineKeyMapTrainStops(segment))?.value

                    // connected ORs this result with the sticky flag. If segment 1 reports active
                    // and segment 2 does not, hasWifi stays true, and the screen event is logged
                    // for both segments. The wifi block itself shows only when this segment is
                    // active.
                    TgvConnectService.getTgvConnect(segment, stops).subscribe { activated ->
                        val connected = activated || hasWifi
                        hasWifi = connected

                        if (connected) CompagnonProApplication.instance
                            .firebaseAnalytics
                            .logEvent("screen", getEventBundle())

                        detailWifiContainer.isVisible = activated

                        // For a segment with onboard wifi, the icon is greyed when departure is
                        // more than 15 minutes away or arrival has passed. For example, with
                        // departure at 10:00 and the time now 09:40, 09:45 is after 09:40, so the
                        // icon is grey.
                        if (segment.wifiABord) {
                            if (segment.dateDepart?.minusMinutes(WIFI_DELAY_MIN)
                                    ?.isAfter(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) == true
                                || segment.dateArriveeBeforeCurrentDate
                            ) {
                                detailWifiIcon.setColorFilter(
                                    ContextCompat.getColor(appCompatActivity, R.color.inoui_gris_claire),
                                    PorterDuff.Mode.MULTIPLY
                                )
                            }
                        }

                        detailWifiContainer.setOnClickListener {
                            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "acceder_wifi", "wifi")

                            val detailDepartSegmentLocalDate =
                                segment.dateDepart

                            // More than 15 minutes before departure, a popup is shown. Otherwise
                            // the portal opens if the phone is on the onboard wifi and the file
                            // reference exists; if not, the connection tutorial opens.
                            if (detailDepartSegmentLocalDate != null &&
                                detailDepartSegmentLocalDate.isAfter(
                                    ZonedDateTime.now(ZoneId.of("Europe/Paris"))
                                        .plusMinutes(WIFI_DELAY_MIN)
                                )
                            ) {
                                if (isAdded)
                                    appCompatActivity.runOnUiThread {
                                        val builder = AlertDialog.Builder(appCompatActivity)
                                        builder.run {
                                            setTitle(getString(R.string.tgv_connect_popup_title))
                                            setMessage(getString(R.string.tgv_connect_popup_description))
                                            setPositiveButton(getString(R.string.common_valider), null)
                                        }
                                        builder.show()
                                    }
                            } else {
                                if (TgvConnectService.isWifiConnectedToTGVConnect()) {
                                    trajet.trajetEntity.pnr?.let { pnr ->
                                        TgvConnectService.openTgvConnect(segment, pnr)
                                    }
                                } else if (isAdded && !isStopped)
                                    startFragment(
                                        ConnectionWifiTutorielFragment.newInstance(segment, trajet.trajetEntity.pnr)
                                    )
                            }
                        }
                    }

                    // Banniere d'échange
                    detailVoyageBanniereConditionsEchanges.initData(trajet, segment)

                    // Connection
                    if (hasTransfer) {
                        // Scans the journey for this segment's train number, then takes the
                        // following segment. For example, an arrival at 10:12 and a next departure
                        // at 10:47 give 35 minutes. The last segment has no next segment, so it
                        // gets no label; a repeated train number matches its first occurrence.
                        trajet.segments?.iterator()?.run {
                            while (hasNext()) {
                                val currentSegment = next()
                                if (currentSegment.numeroTrain == segment.numeroTrain && hasNext()) {
                                    tripDetailConnection.isVisible = true
                                    tripDetailConnection.text = formatConnectionLabel(
                                        DateUtils.formatDelay(
                                            ChronoUnit.MINUTES.between(
                                                currentSegment.dateArrivee,
                                                next().dateDepart
                                            )
                                        )
                                    )
                                    break
                                }
                            }
                        }
                    }

                    // Appended in segment order, so a view's child index equals its segment index.
                    binding.tripDetailSegments.addView(root)

                }
            }
        }

        // Passagers
        binding.tripWithPax.removeAllViews()
        // One view per passenger, each given all segments and tickets of the journey.
        trajet.passagers?.forEach { passenger: PassagerEntity ->
            TripWithPaxView(appCompatActivity).apply {
                display(
                    passenger,
                    trajet.segments,
                    trajet.billets
                )
                // Ajout de la vue dans la liste des voyageurs
                this@TripDetailFragment.binding.tripWithPax.addView(this)
            }
        }
        // Matches the dossier link above: the list is shown only for more than one passenger.
        binding.tripWithContainer.isVisible = (trajet.passagers?.size ?: 0) > 1

        // Je charge les arrets de chaque segments du trajet
        callTrainStop(trajet)

        // Affichage des informations voyageurs : clés des trains du trajet
        val knownKeyTrains = trajet.segments?.asSequence()?.map { TrainRepository.defineKeyMapTrainStops(it) }?.toSet()
            ?: mutableSetOf()
        // Each distinct train key is registered before the view model is reset with the same set,
        // and the loop below observes the entries the view model then holds.
        for (knownKeyTrain in knownKeyTrains) PivRepository.addDataByTrain(knownKeyTrain)
        responseViewModel?.resetDataByTrainId(knownKeyTrains)

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and attached again when the view is rebuilt.
        responseViewModel?.dataByTrainMap?.forEach { (key, liveData) ->
            liveData.observe(viewLifecycleOwner, Observer { trainStopsResponse ->
                trainStopsResponse?.let {
                    // The header with the same key is updated first; its segment is then used to
                    // find the segment view by its train number tag.
                    val viewHeaderSegment =
                        binding.tripDetailHeader.children.firstOrNull { child -> (child as? TripDetailSegmentHeader)?.getKey() == key }
                    (viewHeaderSegment as? TripDetailSegmentHeader)?.run {
                        updateTravelInfo(it)
                        segment?.run {
                            val viewSegment = this@TripDetailFragment.view?.findViewWithTag<View>(numeroTrain) as LinearLayout
                            val segmentBinding = TripDetailSegmentBinding.bind(viewSegment)
                            // A total suppression is any stop whose disturbance has the
                            // perturbation category and the SUPPRESSION_TOTALE type; the train
                            // definition block is then hidden.
                            val hasTotalSuppression = it.stops?.map { stop -> stop.disturbance }?.any { disruption ->
                                disruption?.category == Mode.PERTURBATION.category.toString()
                                        && disruption.type == Type.SUPPRESSION_TOTALE.name
                            } ?: false
                            segmentBinding.tripDetailStopsDetailView.setData(it)
                            segmentBinding.tripDetailDefinition.root.isVisible = !hasTotalSuppression
                        }
                    }
                    // Stored only when both the train number and the stops are present.
                    DateUtils.safeLet(it.trainNumber, it.stops) { segmentKey, inStopsSegment ->
                        trainStops[segmentKey] = inStopsSegment
                    }
                    // Recomputes the connection label of every segment view except the one
                    // carrying the last segment's train number. A disturbance on the train's last
                    // stop replaces the delay with a red, bold issue label. Otherwise the delay
                    // runs from this train's last scheduled stop to the first scheduled stop of
                    // the next view's train. For example, 14:20 to 14:55 gives 35 minutes.
                    if (hasTransfer) { // Je doit calculer si le train actuel influence l'un des segments de mon trajet
                        binding.tripDetailSegments.children.forEach segmentForEach@{ segmentLayout ->
                            val segmentBinding = TripDetailSegmentBinding.bind(segmentLayout)
                            // Views without a string tag use "", which matches no stored train.
                            val segmentTrainNumberInView: String = segmentLayout.tag as? String ?: ""
                            val differentSegment =
                                trajet.segments?.map { segment -> segment.numeroTrain }?.lastOrNull() != segmentTrainNumberInView
                            if (differentSegment) {
                                trainStops[segmentTrainNumberInView]?.run {
                                    lastOrNull()?.run {
                                        if (disturbance != null) { // Check Disruption
                                            segmentBinding.tripDetailConnection.isVisible = true
                                            val issueLabel = getString(R.string.trip_detail_issue_title)
                                            val formattedText =
                                                issueLabel.plus(getString(R.string.trip_detail_issue_label))
                                            val disruptionText = SpannableString(formattedText).apply {
                                                setSpan(
                                                    ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_rouge)),
                                                    0,
                                                    issueLabel.length,
                                                    0
                                                )
                                                setSpan(StyleSpan(BOLD), 0, issueLabel.length, 0)
                                            }
                                            segmentBinding.tripDetailConnection.text = disruptionText
                                            // Labeled return: skips the delay computation for this
                                            // segment and moves to the next view.
                                            return@segmentForEach // Continue current forEach
                                        }
                                        var transfertDelay = ""
                                        var previousChildIndex = -1
                                        var targetSegment: List<PivTrainStop>? = null
                                        // Finds this view's index and, from the view right after
                                        // it, that train's stops; if the next train has no stored
                                        // stops, no delay is computed.
                                        binding.tripDetailSegments.children.forEachIndexed { childrenIndex, child ->
                                            if ((child.tag ?: "") == segmentTrainNumberInView) previousChildIndex = childrenIndex
                                            if (previousChildIndex > -1 && childrenIndex == (previousChildIndex + 1)) {
                                                trainStops[child.tag ?: ""]?.let { targetStops -> targetSegment = targetStops }
                                            }
                                        }
                                        if (previousChildIndex > -1 && targetSegment != null) {
                                            DateUtils.safeLet(trainStops[segmentTrainNumberInView]?.lastOrNull()?.scheduledDateTime, targetSegment?.firstOrNull()?.scheduledDateTime) { last, first ->
                                                transfertDelay = DateUtils.formatDelay(
                                                    ChronoUnit.MINUTES.between(last, first)
                                                )
                                            }
                                        }
                                        // When no delay could be computed, the label keeps the
                                        // value set while the segments were built.
                                        if (transfertDelay.isEmpty().not()) {
                                            segmentBinding.tripDetailConnection.isVisible = true
                                            segmentBinding.tripDetailConnection.text = formatConnectionLabel(transfertDelay)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * *********************************************************************************************
     * Méthodes de calcul et d'intéraction avec le trajet
     * *********************************************************************************************
     */
    private fun receiveSynchroTrajetResponse() {
        // Ends the loading indicator that was shown while the sync ran.
        Popup.stopLoading()

        // If the journey reference is no longer in the database, the current journey is kept. Only
        // perturbations and meal blocks are refreshed; the other views keep their first data.
        val trajetBdd = AppDatabase.database.trajetDao().getTrajetByRef(trajet.trajetEntity.ref)
        trajetBdd?.let {
            trajet = it
            callTrainStop(it)
        }

        // The announced count covers every journey stored in the database, not only this one.
        AccessibilityService.getInstance().announceForAccessibility(
            "${getString(R.string.accessibility_synchro_done)}, " +
                    getString(R.string.accessibility_synchro_nombre_dv, AppDatabase.database.trajetDao().trajets?.size.toString()),
            appCompatActivity
        )

        // Matches segments to views by the train number tag and redraws only their meal and bar
        // blocks.
        trajet.segments?.forEach {
            binding.tripDetailSegments.children.forEach { segmentView ->
                if (segmentView.tag == it.numeroTrain) handleCoffeeAndMeal(segmentView, it)
            }
        }

    }

    /**
     * Built on each call, so the wifi flag reflects what the segments have reported so far; origin
     * and destination come from the first and last segments.
     */
    override fun getEventBundle(): Bundle =
        Bundle().apply {
            putString("ecranRubrique", "mes_voyages")
            putString("ecran", "mes_voyages / detail_voyage")
            putString("referenceDossier", trajet.trajetEntity.pnr)
            putString("billetOrigine", trajet.segments?.first()?.origine?.libelle)
            putString("billetDestination", trajet.segments?.last()?.destination?.libelle)
            putString(
                "billetDateHeureDepartOrigine", DateUtils.formatZonedDateTime(trajet.trajetEntity.dateDepart,
                    DateFormatPattern.YYYY_MM_DD_HH_MM_SS)
            )
            putString(
                "billetDateHeureArriveeDestination", DateUtils.formatZonedDateTime(trajet.trajetEntity.dateArrivee,
                    DateFormatPattern.YYYY_MM_DD_HH_MM_SS)
            )
            // Train numbers are joined with commas, and a null train number becomes an empty
            // string.
            putString("billetNumeroTrain", trajet.segments?.joinToString(",") { it.numeroTrain ?: "" })
            putString("billetSegments", trajet.segments?.size.toString())
            putString("billetNombrePassagers", trajet.passagers?.size.toString())
            putString("billetTarif", trajet.billets?.firstOrNull()?.produit?.libelle ?: "")
            putString("billetClasse", trajet.segments?.firstOrNull()?.classe)
            // Meals count as available when any segment has a non-blank restaurant URL.
            putString(
                "billetDispoRepas",
                trajet.segments?.let { segments ->
                    segments.any { !it.restaurant?.url.isNullOrBlank() }.firebaseLibelle()
                }
            )
            putString(
                "billetDispoWifi",
                hasWifi.firebaseLibelle()
            )
        }

    /**
     * Departure date of the whole journey, uppercased in the default locale.
     */
    override fun getPageTitle(): String = DateUtils.formatZonedDateTime(trajet.trajetEntity.dateDepart,
        DateFormatPattern.EEEE_DD_MMMM).uppercase(Locale.getDefault())

    override fun goDetailJourney(view: View, hasWifi: Boolean) {

    }

    /**
     * With no services a toast is shown, with one the cancellation opens directly, and with more a
     * selection screen opens in cancel mode (false).
     */
    override fun goAnnuler(view: View) {
        val nb = trajet.prestations?.size ?: 0
        if (nb == 0) {
            Toast.makeText(
                appCompatActivity,
                getString(R.string.annulation_prestation_erreur),
                Toast.LENGTH_SHORT
            ).show()
        } else if (nb == 1) startFragment(
            AnnulationFragment.newInstance(trajet.prestations!!.first(), trajet)
        )
        else {
            startFragment(
                SelectionPrestationFragment.newInstance(trajet, false)
            )
        }
    }

    /**
     * Same split as goAnnuler. With a single service, the exchange tutorial comes first when it
     * should be shown; with several, the selection screen opens in exchange mode (true).
     */
    override fun goEchanger(view: View) {
        val nbPrestation = trajet.prestations?.size ?: 0
        if (nbPrestation == 0) {
            Toast.makeText(
                appCompatActivity,
                getString(R.string.echange_prestation_erreur),
                Toast.LENGTH_SHORT
            ).show()
        } else if (nbPrestation == 1) {
            val prestation = trajet.prestations!!.first()
            if (EchangeTutorielFragment.shouldShowTutorial())
                startFragment(
                    EchangeTutorielFragment.newInstance(prestation, trajet),
                    animate = true
                )
            else
                startFragment(
                    EchangePropositionFragment.newInstance(prestation, trajet)
                )
        } else
            startFragment(
                SelectionPrestationFragment.newInstance(trajet, true)
            )
    }

    /**
     * When the add-journey screen is in the back stack, pops it and everything above it, and
     * returns true so the default back handling is skipped.
     */
    override fun needCustomBack(): Boolean {
        // Si la page d'ajout de voyage est dans la pile, on la retire pour revenir directement à mes voyages
        val addTripFragment =
            fragmentManager?.findFragmentByTag(AddVoyageFragment::class.java.simpleName)
        return when {
            addTripFragment != null -> {
                fragmentManager?.popBackStack(
                    AddVoyageFragment::class.java.simpleName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                true
            }

            else -> false
        }
    }

    /**
     * *********************************************************************************************
     * Callbacks
     * *********************************************************************************************
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes are handled. After 34681, a real-time sync is started; its
        // response comes back through EventBus to onTrajetReceive while the fragment is started.
        when (requestCode) {
            34681 -> {
                isRestoWebviewOpen = false
                if (isAdded)
                    AccessibilityService.getInstance().announceForAccessibility(
                        getString(R.string.accessibility_synchro),
                        appCompatActivity
                    )
                TravelRepository.synchroniseTrajetEnTempsReels(trajet)
            }
            34682 -> {
                isRestoWebviewOpen = false
            }

        }
    }

    override fun openTrainStation(stationId: String) {
        // Strips the "TGV-" prefix before comparing UIC codes, so "TGV-123" matches station code
        // "123"; an unknown station does nothing.
        AppDatabase.database.gareDao().getItems().find { it.codeUic == stationId.replace("TGV-", "") }
            ?.let { foundStation ->
                startFragment(
                    HorairesGareFragment.newInstance(true, foundStation)
                )
            }
    }

    /**
     * Records that the restaurant page is open before the base class opens it; onActivityResult
     * clears the flag.
     */
    override fun showNewRestWebsite(url: String, title: String, withBackRefresh: Boolean) {
        isRestoWebviewOpen = true
        super.showNewRestWebsite(url, title, withBackRefresh)
    }
}
