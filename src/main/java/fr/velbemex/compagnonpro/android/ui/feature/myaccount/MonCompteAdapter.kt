/*
 * Shows the user's account cards as a list in which one card at a time can be deployed.
 * getItemViewType maps each card type to a view type constant. onCreateViewHolder builds the
 * matching custom card view inside a subclass of the sealed ViewHolder, and onBindViewHolder
 * passes that view its data. A tap on a collapsed card makes it the only deployed card and redraws
 * the list. A tap on the card that is already deployed runs its onItemClicked action. The
 * isDeployed flags are stored on the CarteCompteUtilisateur objects themselves.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteCompteUtilisateur
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteDematerialiserCompteView
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.CarteFideliteView
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.CarteForfaitView
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.CarteLiberteView
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.CarteMaxActifView
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.FidelityCardView
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.ViewHolder.DematerialiserCompteViewHolder
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.ViewHolder.FideliteViewHolder
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.ViewHolder.ForfaitViewHolder
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.ViewHolder.LiberteViewHolder
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.ViewHolder.MaxActifViewHolder
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.MonCompteAdapter.ViewHolder.OldFideliteViewHolder
import fr.velbemex.compagnonpro.data.model.FeatureToggle

/**
 * The list is read-only, but its elements are changed: the click handler rewrites isDeployed on
 * each of them.
 */
class MonCompteAdapter(val context: Context, val listeCartes: List<CarteCompteUtilisateur>) :
    RecyclerView.Adapter<MonCompteAdapter.ViewHolder>() {

    /**
     * Each constant must be unique, and getItemViewType and onCreateViewHolder must agree on these
     * values.
     */
    companion object {
        const val VIEW_TYPE_DEMATERIALISERCOMPTE = 3
        const val VIEW_TYPE_FORFAIT = 2
        const val VIEW_TYPE_FIDELITE = 0
        const val VIEW_TYPE_LIBERTE = 1
        const val VIEW_TYPE_OLD_FIDELITE = 4
        const val VIEW_TYPE_MAX_ACTIF = 5
    }

    override fun getItemCount(): Int = listeCartes.size

    override fun getItemViewType(position: Int): Int {
        return when (listeCartes[position].type) {
            CarteCompteUtilisateur.Type.FIDELITY -> {
                // The feature toggle is checked on every call. For example, a FIDELITY card gets 0
                // (CarteFideliteView) when OSCAR is enabled and 4 (FidelityCardView) when it is
                // disabled.
                if(FeatureToggle.OSCAR.isEnable()){
                    // Si FF Oscar est activé
                    VIEW_TYPE_FIDELITE
                } else{
                    // Si FF Oscar desactivé
                    VIEW_TYPE_OLD_FIDELITE
                }

            }
            CarteCompteUtilisateur.Type.LIBERTE -> VIEW_TYPE_LIBERTE
            CarteCompteUtilisateur.Type.FORFAIT_LIGNE_CLASSIQUE, CarteCompteUtilisateur.Type.FORFAIT -> VIEW_TYPE_FORFAIT
            // Both types share one view type; the difference between them is applied at bind time
            // through setTypeCard.
            CarteCompteUtilisateur.Type.MAX_ACTIF, CarteCompteUtilisateur.Type.MAX_ACTIF_PLUS -> VIEW_TYPE_MAX_ACTIF
            // CarteDematerialiserCompteView fait office de défaut
            else -> VIEW_TYPE_DEMATERIALISERCOMPTE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_FIDELITE -> {
                // Each card view is built from the adapter's context rather than from the parent,
                // and the holder exposes the view's binding root as its itemView.
                FideliteViewHolder(CarteFideliteView(context, null, 0, false))
            }
            VIEW_TYPE_LIBERTE -> {
                LiberteViewHolder(CarteLiberteView(context, null, 0, false))
            }
            VIEW_TYPE_FORFAIT -> {
                ForfaitViewHolder(CarteForfaitView(context, null, 0, false))
            }
            VIEW_TYPE_OLD_FIDELITE -> {
                OldFideliteViewHolder(FidelityCardView(context, null, 0, false))
            }
            VIEW_TYPE_MAX_ACTIF -> {
                MaxActifViewHolder(CarteMaxActifView(context, null, 0, false))
            }
            else -> {
                DematerialiserCompteViewHolder(CarteDematerialiserCompteView(context, null, 0, false))
            }
        }
    }

    /**
     * Suppresses the lint warning for the notifyDataSetChanged call in the click handler below.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = listeCartes[position]
        when (holder) {
            is FideliteViewHolder -> holder.view.setData(itemData.compteUtilisateur)
            is OldFideliteViewHolder -> holder.view.setData(itemData.compteUtilisateur, true)
            is LiberteViewHolder -> {}
            is ForfaitViewHolder -> {
                // carteCommercialeEntity may be null, in which case setTypeCard receives null.
                holder.view.setTypeCard(listeCartes[position].carteCommercialeEntity?.type)
            }
            is MaxActifViewHolder -> {
                holder.view.setTypeCard(listeCartes[position].carteCommercialeEntity?.type)
            }
            is DematerialiserCompteViewHolder -> {}
        }

        // The listener is set again on each bind and captures this row's item and position at bind
        // time.
        holder.itemView.setOnClickListener {
            // Example: if A is deployed and B is not, tapping B sets A to false and B to true and
            // then redraws; tapping B again calls B.onItemClicked().
            if (itemData.isDeployed) {
                itemData.onItemClicked()
            } else {
                listeCartes.forEachIndexed { index, carteaffichage ->
                    carteaffichage.isDeployed = (index == position)
                }
                // The whole list is refreshed because both the previously deployed row and the
                // newly deployed row change.
                this.notifyDataSetChanged()
            }

        }
    }

    /**
     * Because the class is sealed, the when in onBindViewHolder can list every holder kind, and
     * each holder keeps its typed card view for binding.
     */
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class FideliteViewHolder(val view: CarteFideliteView) : ViewHolder(view.binding.root)
        class LiberteViewHolder(val view: CarteLiberteView) : ViewHolder(view.binding.root)
        class ForfaitViewHolder(val view: CarteForfaitView) : ViewHolder(view.binding.root)
        class OldFideliteViewHolder(val view: FidelityCardView) : ViewHolder(view.binding.root)
        class MaxActifViewHolder(val view: CarteMaxActifView) : ViewHolder(view.binding.root)
        class DematerialiserCompteViewHolder(val view: CarteDematerialiserCompteView) :
            ViewHolder(view.binding.root)
    }
}
