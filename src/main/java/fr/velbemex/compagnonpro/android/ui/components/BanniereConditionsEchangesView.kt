/*
 * Expandable banner showing a ticket's exchange and cancellation conditions. Each initData
 * overload picks a ticket from a Trajet and passes it, with the trip's dejaEchangeAccesPro flag,
 * to creationBanniere. creationBanniere sets the title, the text and the header tap handler. A tap
 * logs an analytics event, rotates the chevron and toggles the content.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.BanniereConditionsEchangesBinding
import fr.velbemex.compagnonpro.android.utils.animation.AnimUtils
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.model.BilletEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet

class BanniereConditionsEchangesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: BanniereConditionsEchangesBinding = BanniereConditionsEchangesBinding.inflate(LayoutInflater.from(context), this, true)
    private var isOpen = false

    private fun creationBanniere(dejaEchangeAccesPro: Boolean, billet: BilletEntity?) {
        // Elvis binds tighter than &&, so this reads (pro ?: false) && !dejaEchangeAccesPro. For
        // example, pro = true and dejaEchangeAccesPro = false picks the pro title. A null ticket
        // or product picks the standard one.
        val estVoyageProNonPrincipal = billet?.produit?.pro ?: false && !dejaEchangeAccesPro
        binding.banniereConditionsEchangesTitle.text = context.getString(
            if (estVoyageProNonPrincipal) R.string.trip_detail_exchange_title_pro
            else R.string.trip_detail_exchange_title
        )
        binding.banniereConditionsEchangesTitle.setTextColor(ContextCompat.getColor(context, R.color.inoui_frenchberry))
        binding.banniereConditionsEchangesEntete.setOnClickListener {
            CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echange_et_annulation",
                    "informations_echange_et_annulation")
            AnimUtils.rotateTo(
                binding.banniereConditionsEchangesIconeChevron,
                if (isOpen) -90 else 0, if (isOpen) 0 else -90
            )
			isOpen = !isOpen
			binding.banniereConditionsEchangesContenu.visibility = if (isOpen) View.VISIBLE else View.GONE
		}
        // A null ticket sets null text, which shows as empty.
        binding.banniereConditionsEchangesTexte.text = billet?.conditionsEchangeAnnulation(dejaEchangeAccesPro)
		binding.banniereConditionsEchangesTexte.movementMethod = LinkMovementMethod.getInstance()
		// isOpen persists across calls, so re-initialising keeps the banner's current open or
		// closed state.
		binding.banniereConditionsEchangesContenu.visibility = if (isOpen) View.VISIBLE else View.GONE
	}

	/**
	 * Uses the first ticket. A null list passes null, while an empty list makes first() throw
	 * NoSuchElementException.
	 */
	fun initData(trajet: Trajet) {
        creationBanniere(
            trajet.trajetEntity.dejaEchangeAccesPro,
            trajet.billets?.first()
        )
    }

    fun initData(trajet: Trajet, segment: SegmentEntity) {
        // Gives null when no ticket's refSegment matches the segment ref, and the banner then
        // falls back to the standard title with empty text.
        val billet =
            trajet.billets?.find { billet -> billet.refSegment == segment.ref }
        creationBanniere(
            trajet.trajetEntity.dejaEchangeAccesPro,
            billet
        )
    }
}
