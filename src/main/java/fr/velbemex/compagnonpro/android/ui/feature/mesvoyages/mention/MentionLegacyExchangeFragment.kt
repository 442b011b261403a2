/*
 * Shows a static legal notice about exchanges by inflating the exchange_journey_legal layout, with
 * an upper-cased page title.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.mention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import java.util.Locale

/**
 * Mentions légales de l'échange
 */
class MentionLegacyExchangeFragment : BaseFragment() {

    /**
     * The default locale decides the casing rules, so the same string can upper-case differently
     * by language.
     */
    override fun getPageTitle(): String = getString(R.string.mentions_legales).uppercase(Locale.getDefault())

    /**
     * The view is not attached here; the fragment framework places it in the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.exchange_journey_legal, container, false)
    }
}
