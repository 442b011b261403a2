package fr.velbemex.compagnonpro.android.ui.feature.services

import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A [FragmentStateAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class MenuRestaurantPagerAdapter(fragment: MenuRestaurantFragment, private val nbCartes: Int) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return nbCartes
    }

    /**
     * The page position is passed on as the card index, so pages 0 to nbCartes-1 read keys
     * carteBarPageNumber_0 onward.
     */
    override fun createFragment(position: Int): MenuRestaurantCarteFragment {
        return MenuRestaurantCarteFragment.newInstance(position)
    }
}
