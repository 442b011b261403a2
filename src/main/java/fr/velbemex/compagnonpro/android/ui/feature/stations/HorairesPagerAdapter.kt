/*
 * Supplies the schedule pages, one HoraireGareFragment per station in list order, with the page
 * count equal to the list size.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import androidx.viewpager2.adapter.FragmentStateAdapter
import fr.velbemex.compagnonpro.persistance.model.GareEntity

internal class HorairesPagerAdapter(fragment: HorairesGareFragment,
                                    val gares: List<GareEntity>) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): HoraireGareFragment {
        return HoraireGareFragment.newInstance(gares[position])
    }

    override fun getItemCount(): Int {
        return gares.size
    }
}
