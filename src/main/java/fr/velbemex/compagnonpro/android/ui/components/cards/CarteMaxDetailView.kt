/*
 * Fills a MAX card detail view from a commercial card, a coupon and the user account, in the same
 * way as the other detail cards. The binding inflates and attaches the layout while the object is
 * built, so initData can write to it at once; the card visual is the only type-dependent step.
 */
package fr.velbemex.compagnonpro.android.ui.components.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.CarteMaxDetailBinding
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale

import java.util.Locale

/**
 * Card container of the details of the MAX (Actif plus or simple) commercial card associated to the compagnon
 */
class CarteMaxDetailView  @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CarteMaxDetailBinding = CarteMaxDetailBinding.inflate(LayoutInflater.from(context), this, true)

    fun initData(carteCommercialeEntity: CarteCommercialeEntity,
                 couponCarteCommerciale: CouponCarteCommerciale,
                 compteUtilisateur: CompteUtilisateur) {
        compteUtilisateur.applyProfilePhotoOnView(binding.carteMaxUtilisateurPhoto)

        // Only CARTE_MAX_ACTIF_PLUS replaces the visual; for any other type the image stays as it
        // was, from the layout or a previous call.
        if (carteCommercialeEntity.type == CarteCommercialeEntity.TypeEnum.CARTE_MAX_ACTIF_PLUS) {
            binding.carteMaxVisuel.setImageResource(R.drawable.im_carte_max_actif_plus_visuel)
        }

        binding.carteMaxUtilisateurNomPrenom.text = compteUtilisateur.nomComplet?.uppercase(Locale.getDefault())

        binding.carteMaxNumero.text =
                context.getString(R.string.carte_max_actif_numero, carteCommercialeEntity.getNumeroCarteFormatte())
        binding.carteMaxNumero.contentDescription =
            context.getString(R.string.carte_max_actif_numero, carteCommercialeEntity.getNumeroCarteAccessibilite())

        binding.carteMaxCouponValidite.text = couponCarteCommerciale.formateDatesValidites()

        // An expired coupon shows the warning; otherwise GONE rather than INVISIBLE also frees its
        // space in the layout.
        binding.carteMaxAvertissementExpire.visibility =
                if (couponCarteCommerciale.estExpire) VISIBLE else GONE
        // Null values are skipped, so these fields keep their prior text.
        couponCarteCommerciale.numeroDossier?.let { binding.carteMaxCouponPnrDV.text = it }
        couponCarteCommerciale.codeEntreprise?.let { binding.carteMaxCouponCodeEntreprise.text = it }
    }

}
