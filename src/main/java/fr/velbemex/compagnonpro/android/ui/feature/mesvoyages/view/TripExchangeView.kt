/*
 * Shows cancel and exchange buttons for a Trajet according to its annulable and echangeable flags,
 * and forwards taps to an IVoyagesCurrentListener. displayExchangeButtons does all the work: it
 * sets the container's weightSum to the number of shown blocks and attaches the Trajet as each
 * block's tag. It also logs an analytics event on each tap before passing the click on.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.TripExchangeViewBinding
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.listener.IVoyagesCurrentListener
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.model.Trajet

class TripExchangeView : LinearLayout {

    val binding : TripExchangeViewBinding =
        TripExchangeViewBinding.inflate(LayoutInflater.from(context), this, true)



    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both constructor paths lay the two blocks out side by side.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = HORIZONTAL
    }

    fun displayExchangeButtons(trajet: Trajet, listener: IVoyagesCurrentListener) {

        // Each call starts from hidden and shows again only what the flags allow, so nothing from
        // an earlier trajet stays visible. weightSum is 2 with both buttons and 1 with one, so a
        // single button fills the row.
        visibility = View.GONE
        if (trajet.trajetEntity.annulable || trajet.trajetEntity.echangeable) {
            visibility = View.VISIBLE
            if (trajet.trajetEntity.annulable && trajet.trajetEntity.echangeable) {
                binding.tripExchangeContainer.weightSum = 2f
            }
            else {
                binding.tripExchangeContainer.weightSum = 1f
            }
        }

        binding.tripCancelBlock.visibility = View.GONE
        if (trajet.trajetEntity.annulable) {
            binding.tripCancelBlock.visibility = View.VISIBLE
            // The tag lets the listener reach the trajet, since it receives the clicked view
            // rather than the trajet itself. The event's last argument is
            // dureeEnSecondeEntreDateDepartEtDateCourante as text.
            binding.tripCancelBlock.tag = trajet
            binding.tripCancelBlock.setOnClickListener {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "annulation_billet",
                    "clic_sur_annuler",
                    trajet.dureeEnSecondeEntreDateDepartEtDateCourante.toString()
                )
                listener.goAnnuler(it)
            }
        }

        binding.tripExchangeBlock.visibility = View.GONE
        // Same pattern as the cancel block, with the exchange event and goEchanger.
        if (trajet.trajetEntity.echangeable) {
            binding.tripExchangeBlock.visibility = View.VISIBLE
            binding.tripExchangeBlock.tag = trajet
            binding.tripExchangeBlock.setOnClickListener {
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "mes_voyages",
                    "echange_billet",
                    "clic_sur_echanger",
                    trajet.dureeEnSecondeEntreDateDepartEtDateCourante.toString()
                )
                listener.goEchanger(it)
            }
        }
    }
}
