/*
 * Lets the user choose which passengers of a trip a change applies to. A list of passenger/flag
 * pairs arrives in the arguments, and each checkbox edits its pair's flag in place. Before any
 * edits, onCreate stores a separate snapshot of the flags. Validate leaves with the edits kept,
 * while Cancel and the back action restore the snapshot first. The analytics screen name depends
 * on which screen opened this one.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentSelectionPassagerBinding
import fr.velbemex.compagnonpro.android.ui.feature.trajet.annulation.AnnulationFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.echange.EchangePropositionFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import org.apache.commons.lang3.tuple.MutablePair

class SelectionPassagerFragment : BaseFragment() {
    companion object {
        private const val ARG_PRESTATION_A_ECHANGER = "ARG_PRESTATION_A_ECHANGER"
        private const val ARG_PASSAGERS = "ARG_PASSAGERS"
        private const val ARG_ECRAN_SOURCE = "ARG_ECRAN_SOURCE"
        /**
         * The source screen is stored only as its class simple name, which getEventBundle compares
         * against two known screens. The list is wrapped in an ArrayList so it can go through
         * putSerializable.
         */
        fun newInstance(prestationAEchanger: PrestationEntity, passagers: List<MutablePair<PassagerEntity, Boolean>>, ecranSource: Class<*>) =
            SelectionPassagerFragment()
                .apply {
                    arguments = Bundle().apply {
                         putParcelable(ARG_PRESTATION_A_ECHANGER, prestationAEchanger)
                        putSerializable(ARG_PASSAGERS, ArrayList(passagers))
                        putString(ARG_ECRAN_SOURCE, ecranSource.simpleName)
                    }
                }
    }

    private var _binding: FragmentSelectionPassagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    private lateinit var prestationAEchanger: PrestationEntity

    /**
     * Each pair holds a passenger and whether it is selected; the checkboxes write straight into
     * these pairs.
     */
    private var passagers: List<MutablePair<PassagerEntity, Boolean>> = arrayListOf()
    /**
     * These are new pairs built in onCreate, so toggling the pairs in passagers never changes this
     * snapshot.
     */
    private var passagersEtatInital: List<MutablePair<PassagerEntity, Boolean>> = arrayListOf()

    // Restores the selection as it was when the screen was opened, then leaves
    private fun customBack() {
        passagers.forEach { passager ->
            passager.right = passagersEtatInital.find { it.left == passager.left }?.right ?: true
        }
        back()
    }

    override fun getPageTitle() = getString(R.string.selectionpassager_titre)

    override fun getEventBundle(): Bundle {
        val eventBundle = Bundle().apply {
            putString("ecranRubrique", "mes_voyages")
        }
        when {
            EchangePropositionFragment::class.java.simpleName == arguments?.getString(ARG_ECRAN_SOURCE) ->
                eventBundle.putString("ecran", "mes_voyages / propositions_echange / choix_passagers")
            AnnulationFragment::class.java.simpleName == arguments?.getString(ARG_ECRAN_SOURCE) ->
                eventBundle.putString("ecran", "mes_voyages / annulation_detail / choix_passager")
        }

        return eventBundle
    }

    override fun needCustomBack(): Boolean {
        // The selection is restored and back() is called here, so the back action always drops
        // unvalidated edits.
        customBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The prestation argument is required: if it is absent, this cast fails.
        prestationAEchanger = arguments?.getParcelable<PrestationEntity>(ARG_PRESTATION_A_ECHANGER) as PrestationEntity
        // Without a passenger argument, passagers stays an empty list and the snapshot is empty
        // too.
        arguments?.getSerializable(ARG_PASSAGERS)?.let {
            passagers = it as MutableList<MutablePair<PassagerEntity, Boolean>>
        }
        // The snapshot must be taken before any view exists, so it holds the flags exactly as
        // received.
        passagersEtatInital = passagers.map { MutablePair(it.left, it.right) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSelectionPassagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectionpassagerTextviewOriginedestination.text =
            getString(R.string.selectionpassager_origine_destination, prestationAEchanger.libelleOrigine, prestationAEchanger.libelleDestination)
        val pnr = prestationAEchanger.pnr ?: ""
        val referenceDv = SpannableString(getString(R.string.selectionpassager_reference_dv, pnr))
        val span = ForegroundColorSpan(ContextCompat.getColor(getAppCompatActivity(), R.color.inoui_frenchberry))
        // The colour covers the first occurrence of the PNR in the formatted text, from its start
        // index through pnr.length characters.
        referenceDv.setSpan(span, referenceDv.indexOf(pnr), referenceDv.indexOf(pnr) + pnr.length, 0)
        binding.selectionpassagerTextviewReferencedv.text = referenceDv
        // For accessibility the PNR is split one character per line: "AB1" becomes "A\nB\n1", so
        // it is not announced as a word.
        binding.selectionpassagerTextviewReferencedv.contentDescription = getString(R.string.selectionpassager_reference_dv, pnr.chunked(1).joinToString("\n"))

        val recyclerView = binding.selectionpassagerRecyclerview
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.items = passagers
        recyclerView.setIdItemLayout(R.layout.fragment_selection_passager_item)
        recyclerView.setHelper(SelectionPassagerHelper { buttonView, isChecked ->
            passagers[buttonView.tag as Int].right = isChecked
            // Validate stays enabled only while at least one passenger is selected.
            binding.selectionpassagerButtonValider.isEnabled = passagers.any { it.right }
        })
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        val padding = recyclerView.resources.getDimensionPixelSize(R.dimen.recyclerview_itemdecoration_padding)
        dividerItemDecoration.setDrawable(
            InsetDrawable(recyclerView.context.getDrawable(R.drawable.divider_grisclaire_1), padding, 0, padding, 0)
        )
        recyclerView.addItemDecoration(dividerItemDecoration)
        val dataBinding =
            LayoutInflater.from(recyclerView.context).inflate(R.layout.fragment_selection_passager_empty, recyclerView, false)
        recyclerView.setEmpty(dataBinding)
        binding.selectionpassagerButtonAnnuler.setOnClickListener { customBack() }
        // Validate leaves without restoring, so the toggled flags stay in the shared pairs.
        binding.selectionpassagerButtonValider.setOnClickListener { back() }
        // This sets the starting button state from the received flags, since the checkbox callback
        // only runs after a change.
        binding.selectionpassagerButtonValider.isEnabled = passagers.any { it.right }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, because the fragment can outlive its view.
        _binding = null
    }
}
