/*
 * Displays one BetaItem as a pager page. The item travels as a Parcelable in the fragment
 * arguments set by newInstance, is read back in onCreate and is bound in onViewCreated: icon,
 * title, subtitle, then one BetaItemEtapeView per step. Instances must come from newInstance,
 * because onCreate expects the argument to be present.
 */
package fr.velbemex.compagnonpro.android.ui.feature.beta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.velbemex.compagnonpro.android.databinding.FragmentBetaItemBinding

/**
 * Fragment d'un [BetaItem]
 */
class BetaItemFragment : Fragment() {

    /**
     * Le binding
     */
    private var _binding: FragmentBetaItemBinding? = null
    /**
     * Throws when read outside the window between onCreateView and onDestroyView.
     */
    private val binding: FragmentBetaItemBinding
        get() = _binding!!

    // -------------------------------------------------------------------------------------------
    // Arguments du fragment
    // -------------------------------------------------------------------------------------------

    /**
     * Item affiché par le fragment
     */
    private lateinit var item: BetaItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are missing or lack the key, the null result fails the cast and throws.
        // Arguments are kept when the fragment is recreated, so the item is restored too.
        item = arguments?.getParcelable<BetaItem>(ARG_ITEM) as BetaItem
    }

    // -------------------------------------------------------------------------------------------
    // Création
    // -------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBetaItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; the next onCreateView inflates a fresh
        // layout.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.betaitemIconImageview.setImageResource(item.imageRessource)
        binding.betaitemTitreTextview.text = item.titre
        binding.betaitemSoustitreTextview.text = item.sousTitre
        // Step views go into a freshly inflated layout each time, so recreating the view does not
        // duplicate them; a null step list adds none.
        context?.let { context ->
            item.listArgument?.forEach { argument ->
                binding.betaitemLinearlayout.addView(BetaItemEtapeView(context).apply { setText(argument) })
            }
        }
    }

    companion object {
        /**
         * Clé de l'argument stockant l'[item]
         */
        private const val ARG_ITEM = "ARG_ITEM"

        /**
         * Par appel cette méthode, ajouter l'[item] aux arguments du fragment
         *
         * @param item L'[item] à ajouter aux arguments
         * @return Le fragment
         */
        fun newInstance(item: BetaItem): BetaItemFragment {
            return BetaItemFragment().apply {
                // The item is stored under ARG_ITEM, the key onCreate reads.
                arguments = Bundle().apply { putParcelable(ARG_ITEM, item) }
            }
        }
    }
}
