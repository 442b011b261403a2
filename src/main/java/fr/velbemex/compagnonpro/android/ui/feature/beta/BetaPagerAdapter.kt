package fr.velbemex.compagnonpro.android.ui.feature.beta

import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * [FragmentStateAdapter] pour la liste des [BetaItem]
 *
 * @property items La liste des [BetaItem]
 */
class BetaPagerAdapter(fragment: BetaFragment, val items: List<BetaItem>) : FragmentStateAdapter(fragment) {

    // -------------------------------------------------------------------------------------------
    // Accès aux informations
    // -------------------------------------------------------------------------------------------

    override fun getItemCount(): Int {
        // There is one page per item. An empty list shows no pages.
        return items.size
    }

    // -------------------------------------------------------------------------------------------
    // Méthodes pour Adapter
    // -------------------------------------------------------------------------------------------

    override fun createFragment(position: Int): BetaItemFragment {
        // Position is always within 0 until itemCount. The item goes through arguments so the
        // recreated fragment can read it back.
        return BetaItemFragment.newInstance(items[position])
    }
}
