/*
 * Fills a forfait card detail view from a commercial card, one of its coupons and the user
 * account. The layout is inflated and attached once at construction, then initData writes each
 * field through the generated binding, so initData must run before the card shows real data. The
 * card type picks between two visuals and the coupon type between a weekly and a monthly image,
 * each with a matching spoken label.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.CarteForfaitDetailBinding
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale

import java.util.Locale

/**
 *
 * Card container of the details of the forfait commercial card associated to the compagnon
 * @param context the current Context
 * @param attrs the attributes of the XML tag that is inflating the view
 * @param defStyleAttr an attribute in the current theme that contains a reference to a style resource that supplies default values for the view
 *
 */class CarteForfaitDetailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr){

    val binding: CarteForfaitDetailBinding

    init {
        binding = CarteForfaitDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }
    fun initData(carteCommerciale: CarteCommercialeEntity, couponCarteCommerciale: CouponCarteCommerciale, compteUtilisateur: CompteUtilisateur) {

        // Only CARTE_FORFAIT gets the forfait visual; every other card type falls back to the LC
        // visual, and the content description below repeats the same test.
        binding.carteForfaitVisuel.setImageResource(
            if (carteCommerciale.type == CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT) {
                R.drawable.im_forfait_visuel
            } else {
                R.drawable.im_forfait_lc_visuel
            }
        )
        binding.carteForfaitVisuel.contentDescription =
            context.getString(if (carteCommerciale.type == CarteCommercialeEntity.TypeEnum.CARTE_FORFAIT) R.string.carte_forfait_label else R.string.carte_forfait_lc_label)

        // Any coupon type other than HEBDOMADAIRE, including types added later to the enum, shows
        // the monthly image.
        binding.carteForfaitImageViewType.setImageResource(
            if (couponCarteCommerciale.type == CouponCarteCommerciale.TypeEnum.HEBDOMADAIRE) {
                R.drawable.im_hebdomadaire_visuel
            } else {
                R.drawable.im_mensuel_visuel
            }
        )
        binding.carteForfaitImageViewType.contentDescription =
            context.getString(if (couponCarteCommerciale.type == CouponCarteCommerciale.TypeEnum.HEBDOMADAIRE) R.string.carte_forfait_hebdomadaire_label else R.string.carte_forfait_mensuel_label)


        compteUtilisateur.applyProfilePhotoOnView(binding.carteForfaitUtilisateurPhoto)

        binding.carteForfaitUtilisateurNomPrenom.text = compteUtilisateur.nomComplet?.uppercase(Locale.getDefault())

        // Text and content description share one format string but take two different formatters,
        // so screen readers get the accessible form of the number rather than the displayed one.
        binding.carteForfaitNumero.text =
                context.getString(R.string.carte_forfait_numero, carteCommerciale.getNumeroCarteFormatte())
        binding.carteForfaitNumero.contentDescription =
            context.getString(R.string.carte_forfait_numero, carteCommerciale.getNumeroCarteAccessibilite())


        binding.carteForfaitCouponValidite.text = couponCarteCommerciale.formateDatesValidites()

        binding.carteForfaitAvertissementExpire.visibility = if(couponCarteCommerciale.estExpire) View.VISIBLE else View.GONE
        // A null file number or company code skips the assignment, leaving whatever text the view
        // already holds from the layout or an earlier call.
        couponCarteCommerciale.numeroDossier?.let { binding.carteForfaitCouponPnrDV.text = it }
        couponCarteCommerciale.codeEntreprise?.let { binding.carteForfaitCouponCodeEntreprise.text = it }
    }
}
