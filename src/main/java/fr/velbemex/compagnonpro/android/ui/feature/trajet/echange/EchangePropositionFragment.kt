/*
 * Shows the proposals for exchanging one prestation of a trip, and lets the user change the
 * selected passengers and the search date and time, and pick a proposal to get an exchange quote.
 * onCreate reads the arguments and seeds the passenger selection and the search date.
 * onViewCreated wires the listeners and an EchangePropositionHelper into the recycler view.
 * Searches go through TravelRepository, and their results come back asynchronously as EventBus
 * events, which are handled only between onStart and onStop. A successful quote opens
 * EchangeConfirmationFragment; a date error offers to switch to the trip in the other direction.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ExchangeProposalsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.QuoteExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyExchange
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangePropositionBinding
import fr.velbemex.compagnonpro.android.services.accessibility.AccessibilityService
import fr.velbemex.compagnonpro.android.ui.components.VerticalSpaceItemDecoration
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.exchange.DisabledTicketExchangeFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPassagerFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPrestationFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.CategorieSpecifique
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TravelRepository
import date.format.DateFormatPattern
import i.d.a.parseZonedDateTime
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.ThreadMode
import org.apache.commons.lang3.tuple.MutablePair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class EchangePropositionFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. Reading binding outside
     * that window throws because of the !!, and the EventBus handlers that touch it run only while
     * the fragment is started.
     */
    private var _binding: FragmentEchangePropositionBinding? = null
    private val binding get() = _binding!!

    internal lateinit var prestationAEchanger: PrestationEntity
    private lateinit var trajetConcerne: Trajet
    /**
     * Each pair holds a passenger and whether it is selected (right). Every search, quote and
     * confirmation call sends only the pairs whose right value is true.
     */
    private lateinit var passagers: MutableList<MutablePair<PassagerEntity, Boolean>>
    private lateinit var recyclerViewHelper: EchangePropositionHelper

    /**
     * Shared by reference with the EchangePropositionHelper built in onViewCreated, so a date set
     * by the pickers here is the same value the helper reads. It starts from the "Europe/Paris"
     * zone and is replaced in onCreate when the prestation holds a saved search date.
     */
    internal val dateDeRecherche = AtomicReference(ZonedDateTime.now(ZoneId.of("Europe/Paris")))
    /**
     * Given to the recycler view as its items in onViewCreated. Every update clears and refills
     * this same list and then calls notifyDataSetChanged.
     */
    internal val propositions = mutableListOf<JourneyExchange>()


    companion object {
        private const val ARG_PRESTATION_A_ECHANGER = "ARG_PRESTATION_A_ECHANGER"
        private const val ARG_TRAJET_CONCERNE = "ARG_TRAJET_CONCERNE"

        // onCreate reads both arguments with !!, so a fragment built without this factory crashes
        // on creation.
        fun newInstance(prestation: PrestationEntity, trajetConcerne: Trajet): EchangePropositionFragment {
            val params = Bundle()
            params.putParcelable(ARG_PRESTATION_A_ECHANGER, prestation)
            params.putParcelable(ARG_TRAJET_CONCERNE, trajetConcerne)

            val fragment = EchangePropositionFragment()
            fragment.arguments = params

            return fragment
        }
    }

    override fun getPageTitle() = getString(R.string.echangeproposition_titre)
    override fun getEventBundle() = bundleOf("ecranRubrique" to "mes_voyages", "ecran" to "mes_voyages / propositions_echange")

    /**
     * Returns true only when the tutorial fragment is found. In that case the back stack is popped
     * up to and including the entry named after the tutorial class, so that entry name must match
     * the tag searched for.
     */
    override fun needCustomBack(): Boolean {
        val fragment = fragmentManager?.findFragmentByTag(EchangeTutorielFragment::class.java.simpleName)

        if (fragment != null) {
            // Dépile le tutoriel (inclusif)
            fragmentManager?.popBackStack(EchangeTutorielFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        return fragment != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes missing or wrong arguments fail here rather than later in onViewCreated.
        prestationAEchanger = arguments?.getParcelable(ARG_PRESTATION_A_ECHANGER)!!
        trajetConcerne = arguments?.getParcelable(ARG_TRAJET_CONCERNE)!!
        // Every passenger of the prestation starts selected. If the trip returns null, the list is
        // empty, so every filtered passenger list sent afterwards is empty too.
        passagers = trajetConcerne.passagersDeLaPrestation(prestationAEchanger)?.map { MutablePair(it, true) }?.toMutableList() ?: mutableListOf()

        // A saved search date replaces the default "now in Paris" value, so reopening the screen
        // resumes the earlier search.
        if (prestationAEchanger.dateRechercheEchange != null) {
            dateDeRecherche.set(prestationAEchanger.dateRechercheEchange!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEchangePropositionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stale proposals are dropped before leaving. On return, onResume runs a new search with
        // the updated selection.
        val onSelectionPassagerClick = View.OnClickListener {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "echange_billet", "choix_passager")

            propositions.clear()
            binding.echangepropositionRecyclerview.notifyDataSetChanged()

            startFragment(SelectionPassagerFragment.newInstance(prestationAEchanger, passagers, EchangePropositionFragment::class.java))
        }

        val clickOnSelectionDateListener = View.OnClickListener {
            // Only this time listener starts a search, so choosing a date alone never reloads. The
            // analytics value is the number of seconds from the search date to the departure: a
            // search at 10:00 for an 11:30 departure on the same day gives "5400". dateDepart!!
            // throws if the departure is null.
            val timeSetListener: (TimePicker, Int, Int) -> Unit = { _, hourOfDay, minute ->
                // Applique l'heure puis les minutes choisies en conservant la zone et le décalage
                val date = dateDeRecherche.get()
                val dateWithHour = date.withHour(hourOfDay)
                dateDeRecherche.set(
                    dateWithHour.withMinute(minute)
                )
                propositions.clear()
                binding.echangepropositionRecyclerview.notifyDataSetChanged()

                startAppelPropositionsEchange()

                // GA
                CompagnonProApplication.instance.firebaseAnalytics.logEvent("screen", getEventBundle())
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages", "echange_billet", "choix_date",
                    dateDeRecherche.get().until(prestationAEchanger.dateDepart!!, ChronoUnit.SECONDS).toString())
            }

            // DatePicker months are zero-based, hence month + 1. withMonth clamps the day: with a
            // current day of 31, picking April 15 gives April 30 after withMonth. Then 30 != 15,
            // so the date is rebuilt as April 15, and with() keeps the time and zone. The time
            // picker then opens, so a date choice always leads to a time choice.
            val dateSetListener: (DatePicker, Int, Int, Int) -> Unit = { _, year, month, dayOfMonth ->
                // Applique l'année, le mois puis le jour choisis en conservant l'heure, la zone et le décalage
                val date = dateDeRecherche.get()
                val dateWithYear = date.withYear(year)
                val dateWithMonth = dateWithYear.withMonth(month + 1)
                val day = dateWithMonth.toLocalDate()
                dateDeRecherche.set(
                    dateWithMonth.with(
                        if (day.dayOfMonth != dayOfMonth) LocalDate.of(day.year, day.monthValue, dayOfMonth) else day
                    )
                )
                AccessibilityService.getInstance().announceForAccessibility(
                    getString(R.string.devis_echange_label_accessibility_hour),
                    appCompatActivity
                )

                TimePickerDialog(
                    context,
                    timeSetListener, dateDeRecherche.get().hour, dateDeRecherche.get().minute, true)
                    .show()
            }

            // When getDateDepartBeforeCurrentDate is true, only the time can be changed and the
            // day of the search date stays as it is. Otherwise the date picker opens first and
            // chains to the time picker.
            if (prestationAEchanger.getDateDepartBeforeCurrentDate()) {
                TimePickerDialog(
                    context, timeSetListener,
                    dateDeRecherche.get().hour, dateDeRecherche.get().minute, true
                ).show()

                AccessibilityService.getInstance().announceForAccessibility(
                    getString(R.string.devis_echange_label_accessibility_hour),
                    appCompatActivity
                )

            } else {
                // monthValue - 1 converts the one-based month back to the picker's zero-based
                // index.
                DatePickerDialog(
                    it.context,
                    dateSetListener,
                    dateDeRecherche.get().year,
                    dateDeRecherche.get().monthValue - 1,
                    dateDeRecherche.get().dayOfMonth
                ).show()

                AccessibilityService.getInstance().announceForAccessibility(
                    getString(R.string.devis_echange_label_accessibility_date),
                    appCompatActivity
                )
            }
        }

        // Proposals whose journeyAvailable is not true only log analytics. If departureDate is
        // null, the safe call yields null and the logged value is the text "null".
        val onItemClickListener: (JourneyExchange) -> Unit = { propositionTrajet ->
            CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                "mes_voyages", "echange_billet", "proposition_echange",
                propositionTrajet.departureDate?.parseZonedDateTime(DateFormatPattern.YYYY_MM_DD_HH_MM_SS)
                    ?.until(prestationAEchanger.dateDepart!!, ChronoUnit.SECONDS).toString())

            if (propositionTrajet.journeyAvailable == true) {
                // Eligible proposals need an explicit choice in a non-cancelable dialog. Continue
                // requests the quote, and Cancel just closes the dialog.
                if (propositionTrajet.accessProEligible == true) {
                    val builder = AlertDialog.Builder(appCompatActivity)
                    builder.setTitle(getString(R.string.echangeproposition_accespro_popup_titre))
                    builder.setMessage(getString(R.string.echangeproposition_accespro_popup_contenu))
                    builder.setCancelable(false)
                    builder.setPositiveButton(getString(R.string.label_bouton_continuer)) { _, _ ->
                        startEchangeConfirmation(propositionTrajet)
                    }
                    builder.setNegativeButton(getString(R.string.label_bouton_annuler), null)
                    builder.show()
                } else {
                    startEchangeConfirmation(propositionTrajet)
                }
            }
        }

        val onInfoEchangesClick = View.OnClickListener {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA("mes_voyages", "echange_billet", "info_echange_appel_ou_gare")
            // Opens the screen that explains exchanging by phone or at the station, passing the
            // booking's reservation agency.
            startFragment(DisabledTicketExchangeFragment.newInstance(trajetConcerne.trajetEntity.reservationAgence))
        }

        binding.echangepropositionRecyclerview.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            items = propositions

            // The helper gets a new list of the passengers selected at view creation, so later
            // changes to the selection do not reach that copy. It does share the dateDeRecherche
            // reference.
            recyclerViewHelper = EchangePropositionHelper(
                context,
                onItemClickListener,
                onInfoEchangesClick,
                prestationAEchanger, trajetConcerne, passagers.filter { it.right }.map { it.left }.toMutableList(),
                dateDeRecherche,
                clickOnSelectionDateListener,
                onSelectionPassagerClick
            )
            setHelper(recyclerViewHelper)
            setIdItemLayout(R.layout.fragment_echange_proposition_item)
            setHeader(LayoutInflater.from(context).inflate(R.layout.fragment_echange_proposition_header, this, false))
            setEmpty(LayoutInflater.from(context).inflate(R.layout.fragment_echange_proposition_empty, this, false))

            addItemDecoration(
                VerticalSpaceItemDecoration(context.resources.getDimension(R.dimen.recyclerview_itemdecoration_height).toInt()))
        }

        binding.echangepropositionSwipe.apply {
            setOnRefreshListener(this@EchangePropositionFragment)
            setColorSchemeResources(R.color.inoui_frenchberry)
        }

        // True when any ticket that matches both a segment and a passenger of this prestation has
        // the FORFAIT category. Elvis binds tighter than &&, so a null segment or passenger list
        // makes that condition false. Null billets gives false.
        val forfait = trajetConcerne.billets
            ?.filter { billet ->
                prestationAEchanger.segments?.mapNotNull { seg -> seg.refSegment }?.contains(billet.refSegment) ?: false
                        && prestationAEchanger.passagers?.mapNotNull { pass -> pass.refPassager }?.contains(billet.refPassager) ?: false
            }?.any { it.produit?.categorieSpecifique == CategorieSpecifique.FORFAIT.key } ?: false

        // Same ticket matching as forfait, but looking for the MFA category.
        val mfa = trajetConcerne.billets
            ?.filter { billet ->
                prestationAEchanger.segments?.mapNotNull { seg -> seg.refSegment }?.contains(billet.refSegment) ?: false
                        && prestationAEchanger.passagers?.mapNotNull { pass -> pass.refPassager }?.contains(billet.refPassager) ?: false
            }?.any { it.produit?.categorieSpecifique == CategorieSpecifique.MFA.key } ?: false

        // If both flags are true, the FORFAIT text wins.
        val informations = when {
            forfait -> getString(R.string.echangeproposition_forfait)
            mfa -> getString(R.string.echangeproposition_mfa)
            else -> getString(R.string.empty)
        }

        with (binding.echangepropositionTextviewInformations) {
            text = informations
            // The information banner is hidden whenever the chosen text is empty.
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs a new search each time the fragment resumes, including on return from passenger
     * selection. The search reads recyclerViewHelper, which is set in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        initData()

        startAppelPropositionsEchange()

        binding.echangepropositionRecyclerview.notifyDataSetChanged()
    }

    /**
     * Registers the subscribers below. Responses posted while the fragment is stopped are not
     * delivered to it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here matches the registration in onStart, so each start registers exactly
     * once.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        startAppelPropositionsEchange()
    }

    internal fun startAppelPropositionsEchange() {
        // The spinner is turned off only by the proposals response, the ECHANGE_PROPOSITIONS error
        // and the date error.
        binding.echangepropositionSwipe.setRefreshing(true)
        // Builds the announcement from the helper's labels, so recyclerViewHelper must already be
        // initialised by onViewCreated.
        AccessibilityService.getInstance().announceForAccessibility(
            getString(
                R.string.echangeproposition_accessibilite_recherche,
                recyclerViewHelper.libelleDateHeureDeRecherche(), recyclerViewHelper.libellePassager()),
            activity
        )

        // Only the selected passengers are sent. The result arrives as an
        // ExchangeProposalsResponse or a ThrowableCustomEvent handled below.
        TravelRepository.propositionsEchange(
            prestationAEchanger, dateDeRecherche.get(), passagers.filter { it.right }.map { it.left },
            trajetConcerne.trajetEntity.refVoyage
        )
    }

    /**
     * The loading message is stopped in onDevisEchangeReceive once the quote arrives.
     */
    private fun startEchangeConfirmation(nouveauTrajet: JourneyExchange) {
        startLoadingMessage()

        TravelRepository.devisEchange(prestationAEchanger, nouveauTrajet, passagers.filter { it.right }.map { it.left })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPropositionsEchangeReceive(exchangeProposalsResponse: ExchangeProposalsResponse) {
        propositions.clear()
        // A null journey list leaves propositions empty, so the empty layout set in onViewCreated is
        // shown.
        exchangeProposalsResponse.journeys?.let { propositions.addAll(it) }

        binding.echangepropositionRecyclerview.notifyDataSetChanged()
        AccessibilityService.getInstance().announceForAccessibility(
            getString(R.string.echangeproposition_accessibilite_resultat, propositions.size.toString()),
            activity
        )
        binding.echangepropositionSwipe.setRefreshing(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevisEchangeReceive(quoteExchangeResponse: QuoteExchangeResponse) {
        // The confirmation screen gets the selected and unselected passengers as two separate
        // lists.
        startFragment(
            EchangeConfirmationFragment.newInstance(prestationAEchanger, trajetConcerne, quoteExchangeResponse,
                passagers.filter { it.right }.map { it.left }, passagers.filter { !it.right }.map { it.left }
            )
        )

        stopLoadingMessage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(event: ThrowableCustomEvent) {
        // A proposals error only stops the spinner and leaves the current list as it is. Event
        // types other than the two checked here are ignored.
        if (event.type == WsThrowableEnum.ECHANGE_PROPOSITIONS) {
            binding.echangepropositionSwipe.setRefreshing(false)
        } else if (event.type == WsThrowableEnum.ECHANGE_PROPOSITION_ERROR_DATE_ERROR) {
            // Non-cancelable alert that shows the server message and offers to exchange the trip
            // in the other direction instead.
            val builder = AlertDialog.Builder(appCompatActivity)
            builder.setTitle(getString(R.string.common_alerte))
            builder.setMessage(event.throwable.message)
            builder.setCancelable(false)
            // The button label depends on whether the trip departs before the search date. On
            // click, the app looks in the database for the trip of the same refVoyage with the
            // opposite aller flag. No prestation shows a toast, one prestation opens this fragment
            // for it, and more than one opens prestation selection. If no opposite trip is found,
            // a failure popup shows the server message.
            builder.setPositiveButton(
                getString(
                    if (trajetConcerne.trajetEntity.dateDepart?.isBefore(dateDeRecherche.get()) == true)
                        R.string.popup_error_exchange_proposal_echange_retour
                    else
                        R.string.popup_error_exchange_proposal_echange_aller
                )) { _, _ ->
                AppDatabase.database.trajetDao()
                    .getTrajetsByRefVoyage(trajetConcerne.trajetEntity.refVoyage)
                    ?.find { it.trajetEntity.aller == !trajetConcerne.trajetEntity.aller }
                    ?.also { trajet ->
                        when (trajet.prestations?.size ?: 0) {
                            0 -> Toast.makeText(appCompatActivity, getString(R.string.echange_prestation_erreur), Toast.LENGTH_SHORT).show()
                            // single() is safe to call here because the size was checked to be
                            // exactly one.
                            1 -> startFragment(newInstance(trajet.prestations!!.single(), trajet))
                            else -> startFragment(SelectionPrestationFragment.newInstance(trajet, true))
                        }
                    } ?: startPopupFail(message = event.throwable.message)
            }
            // The change-date button only closes the dialog, so the user can pick another date
            // from the header.
            builder.setNegativeButton(getString(R.string.popup_error_exchange_proposal_change_date), null)
            builder.show()

            // The spinner is stopped as soon as the dialog is shown, without waiting for the
            // user's choice.
            binding.echangepropositionSwipe.setRefreshing(false)
        }
    }
}
