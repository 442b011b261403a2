package fr.velbemex.compagnonpro.android.ui.components.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.CarteLiberteDetailBinding
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale

import java.util.Locale

/**
 *
 * Card container of the details of the liberte commercial card associated to the compagnon
 * @param context the current Context
 * @param attrs the attributes of the XML tag that is inflating the view
 * @param defStyleAttr an attribute in the current theme that contains a reference to a style resource that supplies default values for the view
 *
 */
class CarteLiberteDetailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CarteLiberteDetailBinding

    init {
        binding = CarteLiberteDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Binds the card, its coupon and the account owner to the view. avertissementClickListener
     * runs when the expiry warning is tapped.
     */
    fun initData(carteCommercialeEntity: CarteCommercialeEntity,
                 couponCarteCommerciale: CouponCarteCommerciale,
                 compteUtilisateur: CompteUtilisateur,
                 avertissementClickListener: () -> Unit) {

        compteUtilisateur.applyProfilePhotoOnView(binding.carteLiberteUtilisateurPhoto)

        binding.carteLiberteUtilisateurNomPrenom.text = compteUtilisateur.nomComplet?.uppercase(Locale.getDefault())

        binding.carteLiberteNumero.text =
                context.getString(R.string.carte_liberte_numero, carteCommercialeEntity.getNumeroCarteFormatte())
        // Screen readers get the accessibility form of the number, and the displayed text keeps
        // the formatted one.
        binding.carteLiberteNumero.contentDescription =
            context.getString(R.string.carte_liberte_numero, carteCommercialeEntity.getNumeroCarteAccessibilite())


        binding.carteLiberteCouponValidite.text = couponCarteCommerciale.formateDatesValidites()


        // Set on every call, replacing the listener of a previous call. The warning is hidden
        // while the coupon is valid, so the listener only fires for an expired one.
        binding.carteLiberteAvertissementExpire.setOnClickListener {
            avertissementClickListener()
        }

        binding.carteLiberteAvertissementExpire.visibility =
                if (couponCarteCommerciale.estExpire) VISIBLE else GONE
        // A null dossier number or company code leaves the text the field already holds.
        couponCarteCommerciale.numeroDossier?.let { binding.carteLiberteCouponPnrDV.text = it }
        couponCarteCommerciale.codeEntreprise?.let { binding.carteLiberteCouponCodeEntreprise.text = it }
    }
}
