/*
 * A screen for cancelling one or more bookings (prestations) of a journey, with an optional choice
 * of passengers. onCreate reads the chosen prestation and journey from the arguments. It adds from
 * the database every prestation with the same idPrestationPao that belongs to a journey of the
 * same refVoyage whose aller flag differs. Each prestation is paired with a selection flag, the
 * list is sorted by departure and cancellability rules are applied. The passengers are then taken
 * from the first selected prestation, and the list helper's callback rebuilds them and the
 * passenger row whenever the selection changes. Confirming hands both pair lists to
 * TravelRepository.annulationTrajet, and the outcome comes back through EventBus as a
 * CancelResponse or a ThrowableCustomEvent, received only between onStart and onStop.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation

import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CancelResponse
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentAnnulationBinding
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.mention.AnnulationMentionsLegalesFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.SelectionPassagerFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.ErrorData
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.data.forms.Rules
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.TravelRepository
import org.apache.commons.lang3.tuple.MutablePair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnnulationFragment : BaseFragment() {

    private lateinit var defaultPrestation: PrestationEntity
    /**
     * Each pair holds a passenger of the first selected prestation (left) and whether it is
     * included in the cancellation (right); the same list object is passed to
     * SelectionPassagerFragment and to annulationTrajet.
     */
    private lateinit var passagers: List<MutablePair<PassagerEntity, Boolean>>
    /**
     * Left is a prestation, right is its selection flag; this list is also given to the
     * RecyclerView as its items.
     */
    private lateinit var prestations: MutableList<MutablePair<PrestationEntity, Boolean>>
    private lateinit var defaultTrajet: Trajet
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentAnnulationBinding? = null
    private val binding get() = _binding!!

    override fun getPageTitle(): String =
        getString(R.string.annulation_titre)

    override fun getEventBundle(): Bundle =
        bundleOf(
                Pair("ecranRubrique", "mes_voyages"),
                Pair("ecran", "mes_voyages / annulation_detail")
        )

    //region private function
    private fun recuperationPassagers() {
        // Keeps the journey passengers whose ref appears among the refPassager values of the first
        // selected prestation, all marked selected, so any earlier choice is reset. With no
        // selected prestation, or no passengers on the journey, the result is an empty list.
        passagers =
                defaultTrajet.passagers?.filter { passager ->
                    prestationsSelected.firstOrNull()
                            .let { prestation -> prestation?.passagers?.map { it.refPassager }?.contains(passager.ref) == true }
                }?.map { MutablePair(it, true) }?.toMutableList() ?: mutableListOf()
    }

    /**
     * Example: [(A, false, cancellable), (B, true, not cancellable)] becomes B false, then since
     * nothing is selected A becomes true. If no prestation is cancellable, none ends up selected.
     */
    private fun calculateCanCancel() {
        // on désélectionne les prestations non annulables, puis si aucune n'est sélectionnée on sélectionne la première annulable
        prestations.map {
            // map is used only for this side effect on each pair; the returned list is discarded.
            it.right = it.right && it.left.apresVenteDisponible
        }
        if (prestations.isEmpty() || !prestations.any { it.right }) {
            prestations.firstOrNull { it.left.apresVenteDisponible }?.right = true
        }
    }

    /**
     * Recomputed on every read from the current flags, so it always reflects changes made through
     * the list helper.
     */
    private val prestationsSelected: List<PrestationEntity>
        get() = prestations.filter { it.right }.map { it.left }

    private fun reloadViewPassagers() {
        // The passenger row is interactive only when exactly one prestation is selected. With zero
        // or several selected, the else branch shows "all passengers" dimmed and inert.
        if (prestationsSelected.size == 1) {
            if (passagers.size == 1) { // un seul passager, rien à sélectionner
                binding.annulationTextviewPassager.visibility = View.GONE
                binding.annulationCardinfoviewInfopassager.visibility = View.GONE
            } else {
                val passagersSelected = passagers.filter { it.right }.map { it.left }
                val passagersNonSelected =
                        passagers.filterNot { it.right }.map { it.left }

                // Example: 3 passengers with 2 selected gives the plural text for 2; with all 3
                // selected the "all" string is used instead.
                val passagerString =
                        if (passagers.size == passagersSelected.size) getString(R.string.annulation_passagers_tous)
                        else resources.getQuantityString(
                                R.plurals.annulation_passagers_certain,
                                passagersSelected.size, passagersSelected.size
                        )
                binding.annulationTextviewPassager.text =
                        SpannableString(getString(R.string.annulation_passagers, passagerString)).apply {
                            // Colour and bold cover only the first occurrence of passagerString
                            // inside the formatted sentence.
                            setSpan(
                                    ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)),
                                    indexOf(passagerString),
                                    indexOf(passagerString) + passagerString.length,
                                    0
                            )
                            setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    indexOf(passagerString),
                                    indexOf(passagerString) + passagerString.length,
                                    0
                            )
                        }
                binding.annulationTextviewPassager.visibility = View.VISIBLE
                binding.annulationTextviewPassager.alpha = 1F
                binding.annulationTextviewPassager.setBackgroundResource(R.drawable.ripple_frenchberry_background_white)
                binding.annulationTextviewPassager.setOnClickListener {
                    // Opens passenger selection for the first selected prestation, passing the
                    // passagers pair list itself rather than a copy.
                    startFragment(
                            SelectionPassagerFragment.newInstance(
                                    prestations.first { it.right }.left,
                                    passagers,
                                    AnnulationFragment::class.java
                            )
                    )
                }

                // The info card names the excluded passengers and is hidden when none are
                // excluded. Each name is bolded only at its first occurrence in the text.
                val nomsNonSelected = passagersNonSelected.map { it.nomComplet }
                binding.annulationCardinfoviewInfopassager.visibility =
                        if (passagersNonSelected.isEmpty()) View.GONE else View.VISIBLE
                binding.annulationCardinfoviewInfopassager.setText(SpannableString(
                        resources.getQuantityString(
                                R.plurals.annulation_card_info_passagers,
                                passagersNonSelected.size,
                                nomsNonSelected.joinToString(", ")
                        )
                ).apply {
                    nomsNonSelected.forEach {
                        setSpan(StyleSpan(Typeface.BOLD), indexOf(it), indexOf(it) + it.length, 0)
                    }
                })
            }
        } else {
            val passagerString = getString(R.string.annulation_passagers_tous)
            binding.annulationTextviewPassager.text =
                    SpannableString(getString(R.string.annulation_passagers, passagerString)).apply {
                        setSpan(
                                StyleSpan(Typeface.BOLD),
                                indexOf(passagerString),
                                indexOf(passagerString) + passagerString.length,
                                0
                        )
                    }
            binding.annulationTextviewPassager.visibility = View.VISIBLE
            // Half alpha, no ripple background and an empty click listener replace what the
            // interactive branch may have set earlier, so taps do nothing.
            binding.annulationTextviewPassager.alpha = 0.5F
            binding.annulationTextviewPassager.background = null
            binding.annulationTextviewPassager.setOnClickListener { }

            binding.annulationCardinfoviewInfopassager.visibility = View.GONE
        }
        // The separator follows the passenger row's visibility, including the single-passenger
        // case where the row is gone.
        binding.annulationViewSeparator.visibility = binding.annulationTextviewPassager.visibility
    }

    //endregion

    //region override function

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments must be present, as newInstance sets them; a missing one makes the cast
        // throw.
        defaultPrestation = arguments?.getParcelable<PrestationEntity>(ARG_PRESTATION_A_ANNULER) as PrestationEntity
        defaultTrajet = arguments?.getParcelable<Trajet>(ARG_TRAJET) as Trajet
        // Example: cancelling an outward prestation adds return prestations of the same voyage
        // that share its idPrestationPao, each unselected.
        prestations = AppDatabase.database.trajetDao().getTrajetsByRefVoyage(defaultTrajet.trajetEntity.refVoyage)
            ?.filter { defaultTrajet.trajetEntity.aller != it.trajetEntity.aller }
            ?.flatMap { it.prestations ?: mutableListOf() }
            // uniquement les prestations ayant le même pao que celle choisie par l'utilisateur
            ?.filter { presta -> presta.idPrestationPao == defaultPrestation.idPrestationPao }
            ?.map { MutablePair(it, false) }?.toMutableList() ?: mutableListOf()
        // The prestation the user picked is added selected, then the whole list is re-sorted by
        // departure date into a new list.
        prestations.add(MutablePair(defaultPrestation, true))
        prestations = prestations.sortedBy { it.left.dateDepart }.toMutableList()
        // Flags are corrected before passengers are derived, because recuperationPassagers reads
        // the first prestation still selected.
        calculateCanCancel()
        recuperationPassagers()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAnnulationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The passenger row is rebuilt from the current flags each time the fragment resumes, not
        // only when the view is created.
        reloadViewPassagers()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so cancellation results are delivered only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region : binding.annulationRecyclerviewTrajet
        binding.annulationRecyclerviewTrajet.apply {
            setIdItemLayout(R.layout.fragment_annulation_item)
            // When the prestation selection changes in the list, passengers are re-derived (all
            // selected again) and the row is redrawn.
            setHelper(AnnulationHelper(appCompatActivity) {
                recuperationPassagers()
                reloadViewPassagers()
            })
            addItemDecoration(object : DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
            ) {
                override fun getItemOffsets(
                        outRect: Rect, view: View,
                        parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Example: with 3 items only position 1 gets the divider offset; with 1 or 2
                    // items none does.
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter?.itemCount ?: 0
                    if (position != 0 && position != (itemCount - 1)) // pas de séparateur pour le premier et le dernier item
                        super.getItemOffsets(outRect, view, parent, state)
                }
            }.apply {
                // Zero insets on every side, so the light grey divider spans the full item width.
                setDrawable(
                        InsetDrawable(
                                ColorDrawable(ContextCompat.getColor(context, R.color.inoui_gris_claire)),
                                0,
                                0,
                                0,
                                0
                        )
                )
            })
            items = prestations
        }
        //endregion

        //region : binding.annulationCardinfoviewInfo1 => Avertissement
        binding.annulationCardinfoviewInfo1.setText(
                SpannableString(getString(R.string.annulation_info1)).apply {
                    // Bolds the first occurrence of each of the two sub-phrases within the warning
                    // text.
                    listOf(
                            getString(R.string.annulation_info1_sub1),
                            getString(R.string.annulation_info1_sub2)
                    ).forEach { setSpan(StyleSpan(Typeface.BOLD), indexOf(it), indexOf(it) + it.length, 0) }
                })
        //endregion

        //region : binding.annulationTextinputlayoutEmail
        binding.annulationTextinputlayoutEmail.setValidator {
            // Validation runs when validate() is called in the confirm handler.
            Rules.valideEmail(
                    binding.annulationTextinputlayoutEmail.text,
                    "mes_voyages ",
                    "annulation_billet"
            )
        }
        // Prefilled with the stored account email, or empty when no user or email is stored.
        binding.annulationTextinputlayoutEmail.setText(
                AppDatabase.database.utilisateur()?.compteUtilisateurEntity?.adresseEmail
                        ?: ""
        )
        //endregion

        //region : binding.annulationCheckboxMentions
        binding.annulationCheckboxMentions.text =
                SpannableString(getString(R.string.annulation_CGU)).apply {
                    // The sub-phrase is bold, coloured and clickable; it opens the legal mentions
                    // screen and logs an analytics event.
                    getString(R.string.echangeconfirmation_card_info_passagers_CGU_sub).let {
                        setSpan(StyleSpan(Typeface.BOLD), indexOf(it), indexOf(it) + it.length, 0)
                        setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(appCompatActivity, R.color.inoui_frenchberry)),
                                indexOf(it),
                                indexOf(it) + it.length,
                                0
                        )
                        setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                                        "mes_voyages ",
                                        "annulation_billet",
                                        "conditions_generales_utilisation",
                                        null,
                                        null,
                                        null
                                )
                                startFragment(AnnulationMentionsLegalesFragment())
                                // Inverts the checkbox's current checked state after opening the
                                // legal mentions screen.
                                binding.annulationCheckboxMentions.isChecked =
                                        !binding.annulationCheckboxMentions.isChecked
                            }

                            // pas de soulignement ni de couleur de lien par défaut
                            override fun updateDrawState(ds: TextPaint) {
                            }
                        }, indexOf(it), indexOf(it) + it.length, 0)
                    }
                }
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.annulationCheckboxMentions.movementMethod = LinkMovementMethod.getInstance()
        //endregion

        //region : binding.annulationButtonQuitter
        binding.annulationButtonQuitter.setOnClickListener {
            hideKeyboard()
            // The analytics label is the number of seconds between the journey departure and now.
            CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages ",
                    "annulation_billet",
                    "abandon",
                    defaultTrajet.dureeEnSecondeEntreDateDepartEtDateCourante.toString(),
                    null,
                    null
            )
            back()
        }
        //endregion

        //region : binding.annulationButtonConfirmer
        binding.annulationButtonConfirmer.setOnClickListener {
            // Scrolls to the bottom before checking, so the terms checkbox and email field are in
            // view.
            binding.annulationScrollview.fullScroll(View.FOCUS_DOWN)
            // Checks run in order: terms accepted, email valid, then at least one selected
            // prestation. Only the first failing check reports an error.
            if (!binding.annulationCheckboxMentions.isChecked) {
                startPopupFail(ErrorData().apply { addErrorMessage(getString(R.string.annulation_error_CGU)) })
            } else if (binding.annulationTextinputlayoutEmail.validate()) {
                // Possible when no prestation was cancellable, since calculateCanCancel then
                // leaves nothing selected.
                if (prestations.isEmpty() || !prestations.any { it.right }) {
                    startPopupFail(ErrorData().apply { addErrorMessage(getString(R.string.annulation_popup_minimum_1_trajet)) })
                } else {
                    CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                            "mes_voyages ",
                            "annulation_billet",
                            "confirmation",
                            defaultTrajet.dureeEnSecondeEntreDateDepartEtDateCourante.toString(),
                            null,
                            null
                    )
                    // The loading message is stopped in the error handler below only for
                    // ANNULATION_ACCES_PRO.
                    startLoadingMessage()
                    // The request's result arrives later through the EventBus subscribers below.
                    TravelRepository.annulationTrajet(
                            prestations,
                            passagers,
                            binding.annulationTextinputlayoutEmail.text
                    )
                }
            }
        }
        //endregion
    }

    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelReceive(cancelResponse: CancelResponse) {
        // Logs the confirmation screen view directly instead of through getEventBundle.
        CompagnonProApplication.instance.firebaseAnalytics.logEvent(
                "screen",
                bundleOf(
                        Pair("ecranRubrique", "mes_voyages"),
                        Pair("ecran", "mes_voyages / confirmation_annulation / finalisation_RAD")
                )
        )

        hideKeyboard()
        // Navigation back to the first level happens before the dialog is built, so the dialog
        // uses the activity as its context.
        backToFirstLevel()
        AlertDialog.Builder(appCompatActivity).apply {
            setTitle(R.string.annulation_popup_title)
            setMessage(R.string.annulation_popup_message)
            setCancelable(false)
            // The journey is resynchronised in real time only when the user taps OK; the dialog
            // cannot be dismissed otherwise.
            setPositiveButton(R.string.common_ok) { _, _ ->
                TravelRepository.synchroniseTrajetEnTempsReels(defaultTrajet)
            }
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThrowableCustomEventReceive(event: ThrowableCustomEvent) {
        // Both cancellation error types are logged as a technical error; other event types are
        // ignored here.
        if (event.type == WsThrowableEnum.ANNULATION || event.type == WsThrowableEnum.ANNULATION_ACCES_PRO) {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages ",
                    "annulation_billet",
                    "erreur",
                    "erreur_technique",
                    null,
                    null
            )
        }
        // Only this access error stops the loading message and shows a blocking dialog that
        // returns to the first level; a plain ANNULATION error is only logged here.
        if (event.type == WsThrowableEnum.ANNULATION_ACCES_PRO) {
            stopLoadingMessage()
            AlertDialog.Builder(appCompatActivity).apply {
                setMessage(R.string.annulation_error_acces_pro)
                setCancelable(false)
                setPositiveButton(R.string.common_ok) { _, _ -> backToFirstLevel() }
                show()
            }
        }
    }

    companion object {
        //region : creator
        const val ARG_PRESTATION_A_ANNULER = "ARG_PRESTATION_A_ANNULER"
        const val ARG_TRAJET = "ARG_TRAJET"
        /**
         * Stores both parcelables under the keys that onCreate reads back.
         */
        fun newInstance(
                prestationAAnnuler: PrestationEntity,
                trajet: Trajet
        ): AnnulationFragment {
            return AnnulationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PRESTATION_A_ANNULER, prestationAAnnuler)
                    putParcelable(ARG_TRAJET, trajet)
                }
            }
        }
        //endregion
    }
}
