/*
 * Supplies ViewPager2 with one BilletFragment per ticket, in list order, page count following the
 * list size.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.billet

import androidx.viewpager2.adapter.FragmentStateAdapter
import fr.velbemex.compagnonpro.persistance.model.BilletEntity

class BilletCollectionPagerAdapter(
    fragment: BilletCollectionFragment,
    val billets: List<BilletEntity>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = billets.size

    override fun createFragment(position: Int): BilletFragment {
        return BilletFragment.newInstance(billets[position])
    }
}
