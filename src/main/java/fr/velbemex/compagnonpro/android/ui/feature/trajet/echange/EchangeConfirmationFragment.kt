/*
 * Shows the quote for exchanging a ticket, lets the user confirm it with an email address and an
 * accepted-conditions checkbox or abandon it, and releases the quote's server conversation
 * whenever the screen goes away without finalising. newInstance packs the prestation, old trajet,
 * new quote and passenger lists into arguments, which onCreate reads back. onViewCreated sets
 * fixed texts and calls initData, which fills every quote-dependent view and may request a seat
 * map. Replies arrive as EventBus events (seat-map JSON, finalisation response, web-service
 * errors) only between onStart and onStop. The needCancel flag is shared by onDestroy, the
 * countdown, the buttons and the error handler, so that annulationEchange is only sent while no
 * finalisation or earlier cancellation has cleared it.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.FinalizeExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.QuoteExchangeResponse
import com.google.android.material.snackbar.Snackbar
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangeconfirmationBinding
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.mention.MentionLegacyExchangeFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.ErrorData
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.forms.Rules
import fr.velbemex.compagnonpro.data.model.FeatureToggleLegacy
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TravelRepository
import i.d.a.parseDate
import i.d.a.parseZonedDateTime
import i.d.a.firebaseLibelle
import i.d.a.scrollToBottom
import i.d.a.formatDate
import i.d.a.formatDate as u
import date.format.DateFormatPattern as a
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * The fragment is its own click listener for every button, so onClick dispatches on the clicked
 * view. It is also the SeatMapWebFragment callback, so a seat choice comes back through
 * onPlacementChange or onPlacementFail.
 */
class EchangeConfirmationFragment : BaseFragment(), View.OnClickListener,
    SeatMapWebFragment.Callback {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentEchangeconfirmationBinding? = null
    /**
     * Throws outside that window; checkCountDown catches the exception when a timer tick lands
     * there.
     */
    private val binding get() = _binding!!

    /** Prestation à échanger.  */
    private lateinit var prestationAEchanger: PrestationEntity

    /** Ancien trajet.  */
    private lateinit var ancienTrajet: Trajet

    /** Nouveau trajet.  */
    private lateinit var nouveauTrajet: QuoteExchangeResponse

    /** Passagers sélectionnés.  */
    private lateinit var passagersSelectionnes: List<PassagerEntity>

    /** Passagers non sélectionnés.  */
    private lateinit var passagersNonSelectionnes: List<PassagerEntity>

    /** Timer.  */
    private var timer: Timer? = null

    /** Date fin de validité de l'échange.  */
    private var dateFinValiditeEchange: Calendar? = null

    /** Seat Map json.  */
    private var seatMapJson: String? = null

    /** Seat Map use.  */
    private var seatMapUse: Boolean = false

    /** Need cancel.  */
    private var needCancel: Boolean = true

    /** Handler of the countdown's delayed start.  */
    private val countDownHandler = Handler()

    /**
     * The ARG_ keys link newInstance to onCreate, so a key renamed in one place must be renamed in
     * the other.
     */
    companion object {
        // Used only as the log tag for exceptions caught in checkCountDown.
        private val TAG: String = EchangeConfirmationFragment::class.java.name

        /** Prestation à échanger.  */
        const val ARG_PRESTATION_A_ECHANGER = "ARG_PRESTATION_A_ECHANGER"

        /** Ancien trajet.  */
        const val ARG_ANCIEN_TRAJET = "ARG_ANCIEN_TRAJET"

        /** Nouveau trajet.  */
        const val ARG_NOUVEAU_TRAJET = "ARG_NOUVEAU_TRAJET"

        /** Passagers sélectionnés.  */
        const val ARG_PASSAGERS_SELECTIONNE = "ARG_PASSAGERS_SELECTIONNE"

        /** Passagers non sélectionnés.  */
        const val ARG_PASSAGERS_NON_SELECTIONNE = "ARG_PASSAGERS_NON_SELECTIONNE"

        /**
         * Méthode pour créer le fragment.
         *
         * @return fragment
         */
        fun newInstance(
            prestationAEchanger: PrestationEntity,
            ancienTrajet: Trajet,
            nouveauTrajet: QuoteExchangeResponse,
            passagersSelectionnes: List<PassagerEntity>,
            passagersNonSelectionnes: List<PassagerEntity>
        ): EchangeConfirmationFragment {
            // Build the fragment through this factory, because onCreate casts each argument to a
            // non-null type and fails if one is absent.
            val fragment = EchangeConfirmationFragment()
            // The bundle is kept by the fragment manager, so the same values are read again when
            // the fragment is recreated.
            fragment.arguments = Bundle().apply {
                // Both entities must be Parcelable, and the quote response must be Serializable.
                putParcelable(ARG_PRESTATION_A_ECHANGER, prestationAEchanger)
                putParcelable(ARG_ANCIEN_TRAJET, ancienTrajet)
                putSerializable(ARG_NOUVEAU_TRAJET, nouveauTrajet)
                // The lists are copied into ArrayLists because the bundle API only takes that
                // type.
                putParcelableArrayList(
                    ARG_PASSAGERS_SELECTIONNE,
                    ArrayList(passagersSelectionnes)
                )
                // An empty list is valid here and hides the unselected-passengers card later.
                putParcelableArrayList(
                    ARG_PASSAGERS_NON_SELECTIONNE,
                    ArrayList(passagersNonSelectionnes)
                )
            }
            // Arguments are only read in onCreate, so nothing else must run before the fragment is
            // attached.
            return fragment
        }
    }

    /**
     * Restores the arguments and schedules the expiry countdown, which runs before any view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `as` casts throw if the arguments or the entry are missing, so newInstance is the
        // required entry point.
        prestationAEchanger =
            arguments?.getParcelable<PrestationEntity>(ARG_PRESTATION_A_ECHANGER) as PrestationEntity
        // The old trajet supplies the passengers and segments of the prestation used later in the
        // screen.
        ancienTrajet = arguments?.getParcelable<Trajet>(ARG_ANCIEN_TRAJET) as Trajet
        // Replaced later by onPlacementChange, which is why the property is a var.
        nouveauTrajet = arguments?.getSerializable(ARG_NOUVEAU_TRAJET) as QuoteExchangeResponse
        // Reads the list stored by putParcelableArrayList in newInstance.
        passagersSelectionnes = arguments?.getSerializable(
            ARG_PASSAGERS_SELECTIONNE
        ) as List<PassagerEntity>
        // Drives the unselected-passengers card: its visibility, its plural text and its bold
        // names.
        passagersNonSelectionnes =
            arguments?.getSerializable(
                ARG_PASSAGERS_NON_SELECTIONNE
            ) as List<PassagerEntity>
        // Après une minute, l'échange expire 5 minutes plus tard ; le compte à rebours est vérifié chaque seconde.
        countDownHandler.postDelayed({
            // The deadline is taken when this runnable runs, 60 seconds after onCreate, so it
            // falls about six minutes after onCreate.
            val calendar = Calendar.getInstance()
            // Until this runs, dateFinValiditeEchange stays null and checkCountDown does nothing.
            calendar.add(Calendar.MINUTE, 5)
            // Set before the timer starts, so the first tick already has a deadline to compare
            // with.
            dateFinValiditeEchange = calendar
            // The false argument makes the timer thread non-daemon; it only stops when onDestroy
            // calls cancel().
            timer = Timer(false)
            // Delay 0 and period 1000 ms: the first check runs at once, then one runs every
            // second.
            timer?.schedule(object : TimerTask() {
                // Runs on the timer's thread, so checkCountDown must switch to the UI thread
                // before touching views.
                override fun run() {
                    // Does nothing while the fragment is hidden or the application is in the
                    // background.
                    checkCountDown()
                }
            }, 0, 1000)
        }, 60000)
    }

    /**
     * Inflates the layout and stores the binding that every view access below relies on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the root view itself.
        _binding = FragmentEchangeconfirmationBinding.inflate(inflater, container, false)
        // Goes through the getter, which cannot fail because _binding was set on the line before.
        return binding.root
    }

    /**
     * Subscribers receive events only while the fragment is started; events posted while it is
     * stopped are not delivered to them.
     */
    override fun onStart() {
        super.onStart()
        // Registration requires at least one @Subscribe method; this class declares three.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here keeps the bus from holding the fragment after it stops.
     */
    override fun onStop() {
        // Pairs with the register call in onStart, so the two must stay in matching lifecycle
        // callbacks.
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removes the pending delayed start, then stops the timer, then releases the quote. Any exit
     * that has not finalised or already cancelled therefore frees the server conversation.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Arrêt du timer.
        countDownHandler.removeCallbacksAndMessages(null)
        // Nothing is scheduled after this, so the countdown cannot fire once the fragment is
        // destroyed.
        timer?.cancel()
        if (needCancel) cancelExchange()
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not kept while the fragment instance
     * lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Any later binding access throws, which checkCountDown's try block absorbs.
        _binding = null
    }

    /** {@inheritDoc}  */
    override fun getPageTitle(): String = getString(R.string.echangeconfirmation_title)

    /** {@inheritDoc}  */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets up the fixed texts and listeners, then calls initData for the parts that depend on
        // nouveauTrajet.
        super.onViewCreated(view, savedInstanceState)

        // Cartes.
        binding.echangeconfirmationTextviewPlacements.setText(
            resources.getQuantityString(R.plurals.echangeconfirmation_placements, passagersSelectionnes.size)
        )
        // Both sub-strings must occur in this text; otherwise indexOf returns -1 and setSpan
        // rejects the range.
        val serviceText = getString(R.string.echangeconfirmation_card_service)
        // Only the first occurrence of each sub-string is made bold.
        val serviceSpannableString = SpannableString(serviceText)
        // The two sub-strings are looked up in the service text, which is built from resources.
        listOf(
            getString(R.string.echangeconfirmation_card_service_sub1),
            getString(R.string.echangeconfirmation_card_service_sub2)
        ).forEach {
            // Flags 0 is passed as the span behaviour.
            serviceSpannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                serviceSpannableString.indexOf(it),
                serviceSpannableString.indexOf(it) + it.length,
                0
            )
        }
        // setText receives the spanned string, so the bold parts are kept.
        binding.echangeconfirmationCardinfoviewService.setText(serviceSpannableString)
        // False when the prestation has no segments (the list is null) or when none of its
        // segments is marked surclassement.
        val surclassement =
            ancienTrajet.segmentsDeLaPrestation(prestationAEchanger)?.any { it.surclassement } == true
        // Shown only when at least one segment of the exchanged prestation has surclassement.
        binding.echangeconfirmationTextviewSurclassement.isVisible = surclassement
        // Each name is made bold at its first occurrence in the joined text, e.g. "A B, C D" bolds
        // "A B", then "C D".
        val passagersName = passagersNonSelectionnes.map { it.nomComplet }
        // Hidden when every passenger of the prestation is selected.
        binding.echangeconfirmationCardinfoviewPassagerUnselected.isVisible =
            passagersNonSelectionnes.isNotEmpty()
        // The plural is chosen from the number of unselected passengers, and the joined names are
        // passed as the format argument.
        binding.echangeconfirmationCardinfoviewPassagerUnselected.setText(SpannableString(
            resources.getQuantityString(
                R.plurals.echangeconfirmation_card_info_passagers,
                passagersNonSelectionnes.size,
                passagersName.joinToString(", ")
            )
        ).apply {
            // Two passengers with the same name would both bold the same first occurrence.
            passagersName.forEach {
                // Each passenger name is made bold.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexOf(it),
                    indexOf(it) + it.length,
                    0
                )
            }
        })
        // The validator runs when the confirm button calls validate().
        with(binding.echangeconfirmationTextinputlayoutEmail) {
            // The validator checks the field's current text.
            setValidator {
                // Rules.valideEmail receives the field text and the two values "mes_voyages" and
                // "echange_billet".
                Rules.valideEmail(
                    binding.echangeconfirmationTextinputlayoutEmail.text,
                    "mes_voyages",
                    "echange_billet"
                );
            }
            // Pre-fills the field with the email of the stored user account, or leaves it empty
            // when there is none.
            setText(AppDatabase.getUtilisateur()?.compteUtilisateurEntity?.adresseEmail ?: "")
        }
        // Mentions.
        binding.echangeconfirmationTextviewMentions.text = SpannableString(getString(R.string.echangeconfirmation_card_info_passagers_CGU)).apply {
            // The sub-string is both bolded and coloured.
            setSpan(
                StyleSpan(Typeface.BOLD),
                indexOf(getString(R.string.echangeconfirmation_card_info_passagers_CGU_sub)),
                indexOf(getString(R.string.echangeconfirmation_card_info_passagers_CGU_sub)) + getString(R.string.echangeconfirmation_card_info_passagers_CGU_sub).length,
                0
            )
            // Both spans cover the first occurrence of the same sub-string.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(getAppCompatActivity(), R.color.inoui_frenchberry)), indexOf(getString(
                    R.string.echangeconfirmation_card_info_passagers_CGU_sub
                )
            ), indexOf(getString(R.string.echangeconfirmation_card_info_passagers_CGU_sub)) + getString(
                    R.string.echangeconfirmation_card_info_passagers_CGU_sub).length,
                0
            )
        }
        // Lets the text view react to touches on its spans.
        binding.echangeconfirmationTextviewMentions.movementMethod = LinkMovementMethod.getInstance()
        // Boutons.
        binding.echangeconfirmationTextviewMentions.setOnClickListener(this)
        // The placement button gets its listener only in onSeatMapCompute, once seat-map JSON
        // exists.
        binding.echangeconfirmationButtonCancel.setOnClickListener(this)
        // Handled in onClick.
        binding.echangeconfirmationButtonConfirm.setOnClickListener(this)
        // Affichage des données.
        initData();
    }

    /** {@inheritDoc}  */
    override fun onResume() {
        // Refreshes the countdown as soon as the screen returns, instead of waiting up to one
        // second for the next tick.
        super.onResume()
        // Does nothing before the first minute, while dateFinValiditeEchange is still null.
        checkCountDown()
    }

    /** {@inheritDoc}  */
    override fun initData() {
        // Runs from onViewCreated and again from onPlacementChange, rewriting every
        // quote-dependent view from nouveauTrajet; the warning popup can therefore appear again
        // after a seat change.
        super.initData()
        // Vérification
        nouveauTrajet.journey?.let { journey ->
            val isFullTrainWarning: Boolean? = journey.segments?.any { it.fullTrainIndicator == "O" }
            // True when a placement has a coach number above 0 but a place number at or below 0,
            // e.g. coach 12 and place 0.
            val isSurresaWarning: Boolean? = journey.segments?.any {
                it.placements?.any { placement ->
                    placement.coachNumber != null && placement.placeNumber != null && placement.coachNumber!! > 0 && placement.placeNumber!! <= 0
                } == true
            }
            // Either warning opens the popup; when both apply, the surresa title and message are
            // used.
            if ((isFullTrainWarning == true || isSurresaWarning == true)) {
                // Built from the activity.
                val popup = AlertDialog.Builder(getAppCompatActivity())
                popup.setTitle(getString(if (isSurresaWarning == true) R.string.echangeconfirmation_popup_surresa_title else R.string.echangeconfirmation_popup_full_title))
                popup.setMessage(getString(if (isSurresaWarning == true) R.string.echangeconfirmation_popup_surresa_message else R.string.echangeconfirmation_popup_full_message))
                // The positive button has no listener: the dialog just closes and the exchange
                // continues.
                popup.setPositiveButton(getString(R.string.echangeconfirmation_popup_full_ok), null)
                // Refusing releases the quote and leaves the screen.
                popup.setNegativeButton(getString(R.string.echangeconfirmation_popup_full_no)) { _, _ ->
                    cancelExchange()
                    back()
                }
                // Shown without further checks.
                popup.show()
            }
            // Access Pro.
            binding.echangeconfirmationLayoutAccespro.isGone = journey.accessProEligible != true
            // Itinéraire.
            binding.echangeconfirmationTextviewOrigineDestination.text =
                getString(
                    R.string.echangeconfirmation_origin_destination,
                    journey.segments?.firstOrNull()?.departureStation,
                    journey.segments?.last()?.arrivalStation
                )
            // The screen reader reads "vers" in place of the ">" of the origin-destination text.
            binding.echangeconfirmationTextviewOrigineDestination.contentDescription =
                binding.echangeconfirmationTextviewOrigineDestination.text.toString().replace(">", "vers")
            // Date.
            val date = journey.departureDate?.let {
                // An empty string is used when the journey has no departure date.
                it.parseDate(a.YYYY_MM_DD_HH_MM_SS, true).formatDate(a.D_MMMM)
            } ?: ""
            // The date is inserted into the resource text, then coloured at its first occurrence.
            val spannableString = SpannableString(
                getString(R.string.echangeconfirmation_date, date)
            )
            // Colours the date.
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(getAppCompatActivity(), R.color.inoui_frenchberry)
                ),
                spannableString.indexOf(date),
                spannableString.indexOf(date) + date.length,
                0
            )
            // Assigned together with its accessibility text below.
            binding.echangeconfirmationTextviewDate.text = spannableString
            // Line breaks become spaces so the date is read as one phrase.
            binding.echangeconfirmationTextviewDate.contentDescription =
                binding.echangeconfirmationTextviewDate.text.toString().replace("\n", " ")
            // Référence.
            prestationAEchanger.pnr.let { pnr ->
                val ref = pnr ?: ""
                // An empty string stands in when the prestation has no pnr.
                val spannableStringRef = SpannableString(getString(R.string.echangeconfirmation_ref, ref))
                // Colours the reference.
                spannableStringRef.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(getAppCompatActivity(), R.color.inoui_frenchberry)
                    ),
                    spannableStringRef.indexOf(ref),
                    spannableStringRef.indexOf(ref) + ref.length,
                    0
                )
                // Assigned with an accessibility text built separately.
                binding.echangeconfirmationTextviewRef.text = spannableStringRef
                // The reference is split into single characters, one per line, so "AB12" is
                // spelled A, B, 1, 2.
                binding.echangeconfirmationTextviewRef.contentDescription =
                    getString(R.string.echangeconfirmation_ref, ref.chunked(1).joinToString("\n"))
            }
            // Seat Map.
            binding.echangeconfirmationButtonPlacement.isGone = true
            // Only the first segment is checked, and the condition also requires exactly one
            // segment.
            val seatMapSegment = journey.segments?.firstOrNull()
            // Every clause must hold: feature toggle on, seat-map eligible, not Access Pro, one
            // selected passenger, one segment, class 1, departure later than now in Europe/Paris,
            // and departure date, station IDs and train number all present.
            if (FeatureToggleLegacy.SEATMAP.isEnable() &&
                journey.seatmapEligible == true &&
                journey.accessProEligible != true &&
                passagersSelectionnes.size == 1 &&
                journey.segments?.size == 1 &&
                seatMapSegment != null &&
                seatMapSegment.travelClass == 1 &&
                seatMapSegment.departureDate?.isAfter(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) == true &&
                seatMapSegment.departureDate != null &&
                seatMapSegment.departureStationID != null &&
                seatMapSegment.arrivalStationID != null &&
                seatMapSegment.trainNumber != null
            ) {
                // Sends no JSON back directly; onSeatMapCompute, subscribed to String events,
                // shows the placement button when JSON arrives.
                TravelRepository.compute(
                    seatMapSegment.departureDate!!,
                    seatMapSegment.departureStationID!!,
                    seatMapSegment.arrivalStationID!!,
                    seatMapSegment.trainNumber!!
                )
            }
            // Trajet.
            binding.echangeconfirmationRecyclerviewSegment.let {
                // Sets the item layout used for each segment row.
                it.setIdItemLayout(R.layout.fragment_echangeconfirmation_item_segment)
                // The helper also receives the old prestation and trajet along with the quoted
                // segments.
                it.setHelper(EchangeConfirmationSegmentHelper(getAppCompatActivity(), prestationAEchanger, ancienTrajet))
                // An empty list is shown when the journey has no segments.
                it.items = journey.segments.orEmpty()
            }
            // Passagers
            binding.echangeconfirmationRecyclerviewPassagersegment.let {
                // Sets the item layout used for each passenger row.
                it.setIdItemLayout(R.layout.fragment_echangeconfirmation_item_passenger)
                // The helper receives the old trajet's dejaEchangeAccesPro flag.
                it.setHelper(EchangeConfirmationPassagerSegmentHelper(it.context, journey, ancienTrajet.trajetEntity.dejaEchangeAccesPro))
                // Each selected passenger is paired with the full list of quoted segments.
                it.items =
                    passagersSelectionnes.map { passager ->
                        EchangeConfirmationPassagerSegmentHelper.PassagerSegments(
                            passager,
                            journey.segments ?: ArrayList()
                        )
                    }
            }
        }
    }

    /** {@inheritDoc}  */
    override fun getEventBundle(): Bundle {
        // Screen analytics for this step.
        val bundle: Bundle = bundleOf(
            "ecranRubrique" to "mes_voyages",
            "ecran" to "mes_voyages / propositions_echange / detail_proposition"
        )
        // Stays null when accessProEligible is null, so the key is put with a null value.
        var echangeAccesPro: String? = null
        nouveauTrajet.journey?.accessProEligible?.let {
            echangeAccesPro = it.firebaseLibelle()
        }
        // Holds the value firebaseLibelle returns for the eligibility flag.
        bundle.putString("echangeAccesPro", echangeAccesPro)
        return bundle
    }

    /** {@inheritDoc}  */
    override fun onClick(view: View?) {
        // Rebuilt on every click from the same full-train and surresa tests as initData.
        val listExchangeType = arrayListOf<String>()
        if (nouveauTrajet.journey?.segments?.any { it.fullTrainIndicator == "O" || it.placements?.any { placement -> placement.coachNumber != null && placement.placeNumber != null && placement.coachNumber!! > 0 && placement.placeNumber!! <= 0 } == true } == true) {
            // Recorded when either the full-train warning or the surresa warning holds.
            listExchangeType.add("train complet")
        }
        if (nouveauTrajet.journey?.accessProEligible == true) {
            // With both entries the joined label is "train complet et acces pro".
            listExchangeType.add("acces pro")
        }
        // Compares view references to find which control was clicked.
        when (view) {
            // Does nothing until seatMapJson has arrived.
            binding.echangeconfirmationButtonPlacement -> {
                // On contrôle l'exécution.
                seatMapJson?.let { json ->
                    hideKeyboard()
                    // The seat-map fragment needs the quoted journey.
                    nouveauTrajet.journey?.let { journey ->
                        startFragment(
                            SeatMapWebFragment.newInstance(
                                prestationAEchanger,
                                journey,
                                passagersSelectionnes
                            ).apply {
                                // The received JSON is handed to the seat-map screen.
                                this.json = json
                                // The result comes back through onPlacementChange or
                                // onPlacementFail.
                                callback = this@EchangeConfirmationFragment
                            }
                        )
                    }
                }
            }
            // Opens the exchange conditions.
            binding.echangeconfirmationTextviewMentions -> {
                // Hides the keyboard before navigating.
                hideKeyboard()
                // Records a conditions event.
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echange_billet",
                    "conditions_generales_utilisation"
                )
                // Navigates to the mentions fragment.
                this.startFragment(MentionLegacyExchangeFragment())
            }
            // Abandon path: analytics, then the quote is released, then the user returns to the
            // first level.
            binding.echangeconfirmationButtonCancel -> {
                // Hides the keyboard before navigating.
                hideKeyboard()
                // The fourth value is the number of seconds from the new departure to the old one,
                // e.g. 10:00 new and 12:00 old gives "7200".
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echange_billet",
                    "abandon",
                    nouveauTrajet.journey?.departureDate?.let {
                        // The pattern passed here must match the format of departureDate.
                        it.parseZonedDateTime(a.YYYY_MM_DD_HH_MM_SS)
                    }!!.until(
                        prestationAEchanger.dateDepart!!, ChronoUnit.SECONDS
                    ).toString(), "email", listExchangeType.joinToString(" et ")
                )
                // Runs before navigation, while nouveauTrajet still holds the conversation ID.
                cancelExchange()
                // Leaves the exchange flow entirely.
                backToFirstLevel()
            }
            // Confirm path: the checkbox is checked before the email, and finalisation starts only
            // if both pass.
            binding.echangeconfirmationButtonConfirm -> {
                // Scrolls to the bottom of the screen before checking.
                binding.echangeconfirmationScrollview.scrollToBottom(130)
                when {
                    // An unchecked box shows an error popup and stops here.
                    binding.echangeconfirmationCheckboxMentions.isChecked.not() -> {
                        // Records a mandatory-input error.
                        CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                            "mes_voyages",
                            "echange_billet",
                            "erreur",
                            "saisie_obligatoire"
                        )
                        // The popup shows the conditions error message.
                        startPopupFail(
                            ErrorData().apply { addErrorMessage(getString(R.string.echangeconfirmation_error_CGU)) }
                        )
                    }
                    // When validation fails this branch is skipped and nothing else happens.
                    binding.echangeconfirmationTextinputlayoutEmail.validate() -> {
                        // The loading message stays until a result or an error comes back.
                        startLoadingMessage()
                        // Carries the same seconds value and exchange-type label as the abandon
                        // event.
                        CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                            "mes_voyages",
                            "echange_billet",
                            "confirmation",
                            nouveauTrajet.journey?.departureDate?.let {
                                // Parsed with the same pattern as in the abandon branch.
                                it.parseZonedDateTime(a.YYYY_MM_DD_HH_MM_SS)
                            }!!.until(
                                prestationAEchanger.dateDepart!!, ChronoUnit.SECONDS
                            ).toString(), "email", listExchangeType.joinToString(" et ")
                        )
                        // Calcul des arguments de l'appel du WS de finalisation de l'échange.
                        val originNumber = ancienTrajet.passagersDeLaPrestation(prestationAEchanger)
                            ?.find { it.isConnectedUser }
                            ?: ancienTrajet.passagers?.firstOrNull()
                        // Finalisation de l'échange.
                        needCancel = false
                        // Passenger refs are null when every passenger of the prestation is
                        // selected, e.g. 3 of 3 gives null and 2 of 3 gives the two refs. The name
                        // and first name come from the connected passenger, otherwise the old
                        // trajet's first passenger, otherwise empty strings; needCancel was
                        // cleared before so onDestroy sends no cancellation.
                        TravelRepository.finalisationEchange(
                            prestationAEchanger,
                            nouveauTrajet,
                            if (prestationAEchanger.passagers?.size == passagersSelectionnes.size) null
                            else passagersSelectionnes.mapNotNull { it.ref },
                            nouveauTrajet.journey?.accessProEligible == true,
                            binding.echangeconfirmationTextinputlayoutEmail.text,
                            originNumber?.nom ?: "",
                            originNumber?.prenom ?: "",
                            seatMapUse
                        )
                    }
                }
            }
        }
    }

    /** {@inheritDoc}  */
    override fun onPlacementChange(quoteExchangeResponse: QuoteExchangeResponse) {
        // From now on, both the cancellation and the finalisation are told that a seat map was
        // used.
        seatMapUse = true
        // The new quote replaces the old one, so later finalisation and cancellation use its data.
        nouveauTrajet = quoteExchangeResponse
        // UI work is posted to the main thread, whichever thread calls this method.
        this.getAppCompatActivity().runOnUiThread {
            // Tells the user the placement changed.
            Snackbar
                .make(
                    getAppCompatActivity().findViewById<View>(android.R.id.content)!!,
                    getString(R.string.echangeconfirmation_snackbar_change),
                    Snackbar.LENGTH_LONG
                )
                .show()
            // Redraws every quote-dependent view from the new quote.
            initData()
        }

    }

    /** {@inheritDoc}  */
    override fun onPlacementFail() {
        // The quote is left unchanged; only a message is shown.
        this.getAppCompatActivity().runOnUiThread {
            // Tells the user the placement did not change.
            Snackbar
                .make(
                    getAppCompatActivity().findViewById<View>(android.R.id.content)!!,
                    getString(R.string.echangeconfirmation_snackbar_not_change),
                    Snackbar.LENGTH_LONG
                )
                .show()
        }
    }

    /** Vérification du temps restant.  */
    internal fun checkCountDown() {
        // Acts only once the deadline exists, while the fragment is visible and the application is
        // in the foreground.
        if (dateFinValiditeEchange != null &&
            this@EchangeConfirmationFragment.isVisible &&
            CompagnonProApplication.getInstance().isForeground
        ) {
            // Called from the timer thread, so view work is posted to the UI thread.
            this@EchangeConfirmationFragment.getAppCompatActivity().runOnUiThread {
                // Catches failures such as binding access after the view was destroyed.
                try {
                    // Reads the deadline again inside the posted block.
                    dateFinValiditeEchange?.let {
                        // Remaining milliseconds until the deadline; negative once it has passed.
                        val result: kotlin.Long = it.time.time - Date().time;
                        // The countdown text is only made visible once the first minute has
                        // passed.
                        binding.echangeconfirmationTextviewCountdown.isVisible = true;
                        // The remaining time is formatted with pattern MM_SS.
                        binding.echangeconfirmationTextviewCountdown.text = getString(
                            R.string.warning_exchange_expiration, Date(result).u(a.MM_SS)
                        )
                        // At zero or below, the quote is released and the user is sent back.
                        if (result <= 0) {
                            // Sends nothing if the quote was already finalised or cancelled.
                            cancelExchange()
                            // Navigates back.
                            back()
                        }
                    }
                } catch (e: Exception) {
                    // The exception is logged and the next tick tries again.
                    Log.w(TAG, e.message, e)
                }
            }
        }
    }

    /** Annulation de la conversation. */
    private fun cancelExchange() {
        // Sends the cancellation only while needCancel is true and the quote has a conversationID,
        // then clears the flag so later calls (timeout, onDestroy) send nothing. With no
        // conversationID, nothing is sent and the flag stays true.
        if (needCancel) {
            // Without a conversation ID there is nothing to cancel.
            nouveauTrajet.conversationID?.let {
                // Cleared before the call, so the same conversation is never cancelled twice from
                // here.
                needCancel = false;
                // seatMapUse is passed along with the conversation ID.
                TravelRepository.annulationEchange(it, seatMapUse)
            }
        }
    }

    /**
     * Réception des informations du trajet échangé d'en webservice;
     *
     * @param finalizeExchangeResponse finalizeExchangeResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalisationEchangeReceive(finalizeExchangeResponse: FinalizeExchangeResponse) {
        // On annule le flag.
        needCancel = false
        // On récupére les informations nécessaires.
        val isFullTrainWarning: Boolean = nouveauTrajet.journey?.segments?.any { it.fullTrainIndicator == "O" } == true
        // On envoi la vue au tag manager.
        CompagnonProApplication.getInstance().firebaseAnalytics.logEvent(
            "screen", bundleOf(
                "ecranRubrique" to "mes_voyages",
                "ecran" to "mes_voyages / propositions_echange / detail_proposition / echange_confirmation"
            )
        )
        // Chosen from remainingNumberOfExchanges: null gives the generic text, 0 and 1 have their
        // own strings, any other count is formatted into the last one. When a segment is full, the
        // full-train note is added after a blank line.
        val message: String =
            when (finalizeExchangeResponse.journey?.remainingNumberOfExchanges) {
                // No count is available.
                null -> getString(R.string.echangeconfirmation_popup_valid_message)
                // No exchange left.
                0 -> getString(R.string.echangeconfirmation_popup_valid_message_h30_0)
                // One exchange left.
                1 -> getString(R.string.echangeconfirmation_popup_valid_message_h30_1)
                else -> getString(
                    R.string.echangeconfirmation_popup_valid_message_h30_n,
                    finalizeExchangeResponse.journey?.remainingNumberOfExchanges
                )
            } + if (isFullTrainWarning) "\n\n" + this.getAppCompatActivity()
                .getString(R.string.echangeconfirmation_popup_valid_full) else ""

        // On stop la saisie clavier.
        hideKeyboard()
        // On revient au premier niveau.
        backToFirstLevel()
        // Built from the activity after backToFirstLevel has run.
        val popup = AlertDialog.Builder(getAppCompatActivity())
        // Sets the confirmation title.
        popup.setTitle(R.string.echangeconfirmation_popup_valid_title)
        // Uses the message chosen above.
        popup.setMessage(message)
        // Not cancelable: it closes only through OK.
        popup.setCancelable(false)
        // OK starts a real-time synchronisation of the old trajet.
        popup.setPositiveButton(R.string.common_ok) { _, _ ->
            TravelRepository.synchroniseTrajetEnTempsReels(ancienTrajet)
        }
        // Shown after navigation.
        popup.show()
    }

    /**
     * Réception d'une erreur.
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(event: ThrowableCustomEvent) {
        // Only the two exchange error types are handled; other types are ignored.
        when (event.type) {
            // Finalisation failed: records a technical error and leaves the screen.
            WsThrowableEnum.FINALISER_ECHANGER -> {
                // Records a technical error.
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echange_billet",
                    "erreur",
                    "erreur_technique"
                )
                // needCancel is already false after a confirm, so no cancellation is sent from
                // here in that case.
                cancelExchange()
                // Navigates back.
                back()
            }
            // A failed cancellation is only recorded; the screen stays as it is.
            WsThrowableEnum.ANNULER_ECHANGER -> {
                // Records a technical error.
                CompagnonProApplication.getInstance().firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echange_billet",
                    "erreur",
                    "erreur_technique"
                )
            }
            else -> Unit
        }
    }

    /**
     * Réception des informations JSON de la seatMap.
     *
     * @param json json
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeatMapCompute(json: String) {
        // Receives every String posted on the default bus while the fragment is started, not only
        // seat-map JSON.
        seatMapJson = json
        // The button is revealed only here.
        binding.echangeconfirmationButtonPlacement.isGone = false
        // Clicks then reach onClick, which opens the seat-map fragment with the stored JSON.
        binding.echangeconfirmationButtonPlacement.setOnClickListener(this)
    }
}
