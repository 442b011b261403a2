/*
 * Binds one coupon row of the card detail list by passing the shared card, that row's coupon and
 * the shared account to the row's custom view. The card and account are fixed when the helper is
 * built, so every row gets the same two objects.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.view.View
import fr.velbemex.compagnonpro.android.databinding.FragmentCarteMaxDetailItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale

class CarteMaxDetailHelper(
    private val carteCommerciale: CarteCommercialeEntity,
    val compteUtilisateur: CompteUtilisateur
) : CustomRecyclerView.RecyclerViewHelper<CouponCarteCommerciale>() {

    override fun onBindItem(itemView: View, items: List<CouponCarteCommerciale>, position: Int) {
        // bind inflates nothing; it wraps the recycled row view, which must come from the matching
        // item layout.
        val binding = FragmentCarteMaxDetailItemBinding.bind(itemView)
        val item = items[position] as CouponCarteCommerciale
        binding.carteMaxDetailItem.initData(carteCommerciale, item, compteUtilisateur)
    }
}
