/*
 * Binds one coupon row of the Forfait card list. For each position, it binds the row view that is
 * already inflated and passes the card, that position's coupon and the account to the row's
 * component.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.view.View
import fr.velbemex.compagnonpro.android.databinding.FragmentCarteForfaitDetailItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale

class CarteForfaitDetailHelper(
    private val carteCommerciale: CarteCommercialeEntity,
    val compteUtilisateur: CompteUtilisateur
) : CustomRecyclerView.RecyclerViewHelper<CouponCarteCommerciale>() {

    override fun onBindItem(
        itemView: View,
        items: List<CouponCarteCommerciale>,
        position: Int
    ) {
        // Every row gets the same card and account; only the coupon changes with the position.
        FragmentCarteForfaitDetailItemBinding.bind(itemView).apply {
            carteForfaitDetailItem.initData(
                carteCommerciale,
                items[position] as CouponCarteCommerciale,
                compteUtilisateur
            )
        }
    }
}
