/*
 * Shows the beta screen: a pager with two pages built from string resources, a tab strip that
 * follows the pager, and a button that opens the app's store listing. Each page is a
 * BetaItemFragment created by BetaPagerAdapter from one BetaItem. The binding exists only between
 * onCreateView and onDestroyView, and every view setup happens in onViewCreated inside that
 * window.
 */
package fr.velbemex.compagnonpro.android.ui.feature.beta

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayoutMediator
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentBetaBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment

/**
 * Fragment de la beta
 */
class BetaFragment : BaseFragment() {

    /**
     * Le binding
     */
    private var _binding: FragmentBetaBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding: FragmentBetaBinding
        get() = _binding!!

    // -------------------------------------------------------------------------------------------
    // Création
    // -------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBetaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy
        // while the fragment instance itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two pages in this order: the first with four steps, the second with three; each BetaItem
        // becomes one page at the same index.
        val items = listOf(
            BetaItem(
                R.drawable.ic_beta_fonctionnalite,
                getString(R.string.beta_fonctionnalite_titre),
                getString(R.string.beta_fonctionnalite_soustitre),
                listOf(
                    getString(R.string.beta_fonctionnalite_etape1),
                    getString(R.string.beta_fonctionnalite_etape2),
                    getString(R.string.beta_fonctionnalite_etape3),
                    getString(R.string.beta_fonctionnalite_etape4)
                )
            ),
            BetaItem(
                R.drawable.ic_beta_inscription,
                getString(R.string.beta_inscription_titre),
                getString(R.string.beta_inscription_soustitre),
                listOf(
                    getString(R.string.beta_inscription_etape1),
                    getString(R.string.beta_inscription_etape2),
                    getString(R.string.beta_inscription_etape3)
                )
            )
        )
        // Passing this fragment makes the adapter host its pages as child fragments tied to this
        // fragment's lifecycle.
        binding.betaViewpager.adapter = BetaPagerAdapter(this, items)

        // The configuration callback is empty, so tabs get no text or icon and only mirror the
        // page count and current position.
        TabLayoutMediator(binding.betaTablayout, binding.betaViewpager) { _, _ -> }.attach()
        binding.betaPlaystoreButton.setOnClickListener {
            try {
                // The market scheme opens the store app; if no activity handles it,
                // ActivityNotFoundException triggers the web URL for the same listing instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "fr.velbemex.compagnonpro.android")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "fr.velbemex.compagnonpro.android")))
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Accès aux informations concernant le fragment
    // -------------------------------------------------------------------------------------------

    override fun getPageTitle(): String =
        getString(R.string.home_beta)

    /**
     * Both keys carry the same value, "beta_test".
     */
    override fun getEventBundle(): Bundle =
        bundleOf(
            "ecranRubrique" to "beta_test",
            "ecran" to "beta_test"
        )

    /**
     * BaseFragment decides what this flag and showDrawer change; this screen returns true for
     * both.
     */
    override fun isFirstLevelFragment(): Boolean =
        true

    override fun showDrawer(): Boolean {
        return true
    }

    companion object {
        /**
         * No arguments are stored, since the screen builds its content from resources.
         */
        fun newInstance(): BetaFragment {
            return BetaFragment()
        }
    }
}
