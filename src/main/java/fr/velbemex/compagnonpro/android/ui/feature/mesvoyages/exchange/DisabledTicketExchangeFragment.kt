/*
 * Shows a screen saying a ticket exchange is unavailable, with a call section that is hidden when
 * the isDvAgence argument is true. newInstance stores the nullable flag in the arguments, onCreate
 * reads it back, and onViewCreated renders the HTML label and wires the call button. A click sets
 * a flag shared by every instance, so the next onResume calls back() and leaves this screen.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.DisabledTicketExchangeLayoutBinding
import fr.velbemex.compagnonpro.android.extension.toHtml
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment

class DisabledTicketExchangeFragment : BaseFragment() {
    private var _binding: DisabledTicketExchangeLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private var isDvAgence: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If the arguments or the key are missing, the flag stays false, the same as a null
            // passed to newInstance.
            isDvAgence = getBoolean(ARG_IS_DV_AGENGE, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DisabledTicketExchangeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getPageTitle(): String = getString(R.string.condition_exchange_label)

    override fun onResume() {
        super.onResume()

        if (finished) {
            // Cleared before back() so that a later resume does not navigate back again.
            finished = false
            back()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutNgLabel.text = getString(R.string.echange_ng_label).toHtml()

        binding.callLayout.visibility = if (!isDvAgence) View.VISIBLE else View.GONE

        binding.ligneDirectButton.setOnClickListener {
            finished = true
            appCompatActivity.clickAppel("3635")
        }
    }

    companion object {
        private const val ARG_IS_DV_AGENGE = "ARG_IS_DV_AGENCE"
        private var finished = false

        fun newInstance(isDvAgence: Boolean?): DisabledTicketExchangeFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_DV_AGENGE, isDvAgence ?: false)

            val fragment = DisabledTicketExchangeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
