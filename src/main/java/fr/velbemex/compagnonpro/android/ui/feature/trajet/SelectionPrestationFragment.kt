/*
 * Lets the user pick one prestation of a trip, then go on to exchange or cancel it, depending on a
 * flag set by newInstance. onCreate reads the trip and sorts its prestations by departure date.
 * When exactly one prestation has after-sale available, onCreate preselects its index. The
 * selected index lives in a MutableInt shared with SelectionPrestationHelper, which reads it to
 * draw each row and whose radio-button callback writes it back, redraws the list and enables the
 * confirm button. Confirming logs an analytics event and opens EchangePropositionFragment or
 * AnnulationFragment with the chosen prestation and the trip.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentSelectionPrestationBinding
import fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation.AnnulationFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangePropositionFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet

import java.util.Locale

import org.apache.commons.lang3.mutable.MutableInt

class SelectionPrestationFragment : BaseFragment() {
    private var _binding: FragmentSelectionPrestationBinding? = null
    /**
     * Non-null view binding, usable only between onCreateView and onDestroyView, which sets
     * _binding back to null.
     */
    private val binding get() = _binding!!
    private lateinit var trajet: Trajet
    /**
     * Position in prestations of the chosen row, with -1 meaning none. It is held in a MutableInt
     * so that this fragment and the helper see the same value whichever one changes it.
     */
    private val indexPrestationSelectionnee = MutableInt(-1)
    /**
     * True leads to the exchange flow and false to cancellation. It switches the title, the
     * analytics screen, the button text and the next fragment.
     */
    private var actionEchanger: Boolean = true
    private lateinit var prestations: List<PrestationEntity>

    /**
     * The screen name depends on the flow, so it is only correct once onCreate has read
     * actionEchanger.
     */
    override fun getEventBundle(): Bundle = Bundle().apply {
        putString("ecranRubrique", "mes_voyages")
        if (actionEchanger) {
            putString("ecran", "mes_voyages / echange_selection_prestation")
        } else {
            putString("ecran", "mes_voyages / annulation_selection_prestation")
        }
    }

    override fun getPageTitle() = if (actionEchanger) {
        getString(R.string.echange_prestation_titre).uppercase(Locale.getDefault())
    } else {
        getString(R.string.annulation_prestation_titre).uppercase(Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the trip argument put by newInstance; if it is missing, the cast throws.
        trajet = arguments?.getParcelable<Trajet>(ARG_TRAJET) as Trajet
        // Falls back to the exchange flow when the flag is absent.
        actionEchanger = arguments?.getBoolean(ARG_ACTION_ECHANGER, true) ?: true
        // Preselect the prestation when it is the only one open to after-sale
        if (trajet.prestations?.count { it.apresVenteDisponible } == 1) {
            // The index is taken on the list sorted by dateDepart, the same order used for
            // prestations below, so it points at the right row. For example, departures at 10:00
            // (no after-sale) and 08:00 (after-sale) sort to [08:00, 10:00], which gives index 0.
            indexPrestationSelectionnee.value = trajet.prestations?.sortedBy { it.dateDepart }?.indexOfFirst { it.apresVenteDisponible }
        }
        // A null prestation list becomes empty, so the list shows only its header.
        prestations = trajet.prestations?.sortedBy { it.dateDepart }?.toList() ?: ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSelectionPrestationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(selectionprestationRecyclerview) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                items = prestations
                setIdItemLayout(R.layout.fragment_selection_prestation_item)
                // The callback reads the row position from the radio button tag set in onBindItem
                // and stores it. It then redraws every row so that only the new one shows as
                // checked, and enables the button once a row is chosen.
                setHelper(SelectionPrestationHelper(
                    this@SelectionPrestationFragment,
                    trajet, indexPrestationSelectionnee,
                    onRadioButtonClickListener = { radioButton ->
                        indexPrestationSelectionnee.value = radioButton.tag as Int
                        binding.selectionprestationRecyclerview.notifyDataSetChanged()
                        binding.selectionprestationButtonValider.isEnabled = indexPrestationSelectionnee.value != -1
                    },
                    actionEchanger
                ))
                // Inflated with the list as parent but not attached; the helper fills its text in
                // onBindHeader.
                setHeader(LayoutInflater.from(context).inflate(R.layout.fragment_selection_prestation_header, this, false))
            }

            selectionprestationButtonValider.setOnClickListener {
                // Skips navigation when nothing is selected.
                if (indexPrestationSelectionnee.value > -1) {
                    if (actionEchanger) {
                        CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                            "mes_voyages",
                            "echange",
                            "echange_selection_prestation",
                            null,
                            null,
                            null
                        )
                        // Rows use the same sorted order, so the stored index gives back the
                        // prestation the user checked.
                        val prestation = prestations[indexPrestationSelectionnee.value]
                        startFragment(
                            EchangePropositionFragment.newInstance(
                                prestation,
                                trajet
                            )
                        )
                    } else {
                        CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                            "mes_voyages",
                            "annulation",
                            "annulation_selection_prestation",
                            null,
                            null,
                            null
                        )
                        val prestation = prestations[indexPrestationSelectionnee.value]
                        startFragment(
                            AnnulationFragment.newInstance(
                                prestation,
                                trajet
                            )
                        )
                    }

                }
            }
            selectionprestationButtonValider.text =
                getString(if (actionEchanger) R.string.echange_selection_prestation_bouton else R.string.annuler_selection_prestation_bouton)
            // The starting state follows the preselection from onCreate, so the button is already
            // enabled when only one prestation has after-sale.
            selectionprestationButtonValider.isEnabled = indexPrestationSelectionnee.value != -1
        }
    }

    companion object {
        private const val ARG_TRAJET = "ARG_TRAJET"
        private const val ARG_ACTION_ECHANGER = "ARG_ACTION_ECHANGER"

        /**
         * Stores the trip and the flow flag in the arguments, which onCreate reads back.
         */
        fun newInstance(
            trajet: Trajet,
            actionEchanger: Boolean
        ) = SelectionPrestationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_TRAJET, trajet)
                putBoolean(ARG_ACTION_ECHANGER, actionEchanger)
            }
        }
    }
}
