/*
 * Shows a list of BilletEntity as swipeable pages, one BilletFragment per ticket through
 * BilletCollectionPagerAdapter, with a tab indicator only when there is more than one ticket. The
 * tickets travel in the arguments bundle written by newInstance and are read back in onCreate. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.billet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentBilletCollectionBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.model.BilletEntity

class BilletCollectionFragment : BaseFragment() {

    companion object {
        private const val ARG_BILLETS = "ARG_BILLETS"
        /**
         * Create the fragment through this factory: without the bundle, the cast in onCreate has
         * nothing to read.
         */
        fun newInstance(billets: ArrayList<BilletEntity>) =
            BilletCollectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_BILLETS, billets)
                }
            }
    }

    private val binding get() = _binding!!
    private var _binding: FragmentBilletCollectionBinding? = null
    override fun getPageTitle(): String = getString(R.string.billet_titre)

    private lateinit var billets: ArrayList<BilletEntity>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument yields null, and casting null to the non-null ArrayList type throws.
        billets = arguments?.getParcelableArrayList<BilletEntity>(ARG_BILLETS) as ArrayList<BilletEntity>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBilletCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Billets
        binding.billetcollectionViewpager.adapter =
            BilletCollectionPagerAdapter(this, billets)

        // Tablayout
        binding.billetcollectionTablayout.visibility = when {
            // For one ticket, or none, the tabs would show no useful choice and are hidden.
            billets.size > 1 -> View.VISIBLE
            else -> View.GONE
        }

        // The empty configuration lambda leaves tabs without text or icon, so they act as page
        // dots; attach must follow setting the adapter, or TabLayoutMediator throws.
        TabLayoutMediator(
            binding.billetcollectionTablayout,
            binding.billetcollectionViewpager
        ) { _, _ -> }.attach()
    }

}
