/*
 * Wraps a stored account entity and an optional list of commercial cards in one Parcelable value,
 * and derives display data from them: the full name, the profile photo and whether a Liberté card
 * is held. From a connection response, the cards are built by grouping fare rights by card number.
 * The parcel holds the entity, then a presence flag, then a count and each card, and CREATOR reads
 * them back in that order. An extension function copies account fields into Firebase Analytics
 * user properties.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.widget.ImageView

import com.bumptech.glide.Glide

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectInfosResponse

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

import i.d.a.DateUtils

/**
 * Informations concernant un compte utilisateur.
 */
data class CompteUtilisateur(
    val compteUtilisateurEntity: CompteUtilisateurEntity,

    /** Cartes commerciales actuellement rattachées au compte utilisateur, si on dispose de cette information en local. */
    val cartesCommerciales: List<CarteCommercialeEntity>?
) : Parcelable {

    /**
     * Gives an empty entity and null cards, so the cards count as unknown rather than as none.
     */
    @Suppress("unused")
    constructor() : this(CompteUtilisateurEntity(), null)

    @Suppress("unused")
    constructor(connectInfosResponse: ConnectInfosResponse, currentPhoto : String?) : this(
        CompteUtilisateurEntity(connectInfosResponse, currentPhoto),
            cartesFrom(connectInfosResponse)
    )

    companion object {

        // Android looks up CREATOR as a static field. JvmField exposes the property that way
        // instead of behind a getter.
        @JvmField // Indispensable pour Parcelable
        val CREATOR: Parcelable.Creator<CompteUtilisateur> = object : Parcelable.Creator<CompteUtilisateur> {
            override fun createFromParcel(parcel: Parcel): CompteUtilisateur {
                return CompteUtilisateur(
                    CompteUtilisateurEntity.CREATOR.createFromParcel(parcel),
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            // The count is read before any card, and each lambda call reads one
                            // card from the parcel, so this must follow the write order exactly.
                            MutableList<CarteCommercialeEntity>(parcel.readInt()) {
                                CarteCommercialeEntity.CREATOR.createFromParcel(parcel)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<CompteUtilisateur?> {
                return arrayOfNulls(size)
            }
        }

        /** Regroupe les droits tarifaires par numéro de carte. */
        private fun cartesFrom(connectInfosResponse: ConnectInfosResponse): List<CarteCommercialeEntity> {
            // A null fareRights gives an empty list rather than null, so an account built from a
            // response always has known cards. For example, rights on cards A, A and B give two
            // entities: A with two rights and B with one.
            return (connectInfosResponse.fareRights ?: emptyList())
                .groupBy { it.cardNumber }
                .map { CarteCommercialeEntity(it.key, it.value) }
        }
    }

    /**
     * Charge la photo de profil (s'il y en a une) sur la vue fournie en paramètre.
     */
    fun applyProfilePhotoOnView(imageView: ImageView) {
        // The stored photo is a Base64 string decoded to bytes for Glide. A null photo passes a
        // null model, and the placeholder stands in for the picture.
        Glide.with(CompagnonProApplication.instance.applicationContext)
                .asDrawable()
            .load(compteUtilisateurEntity.photo?.let { Base64.decode(it, Base64.DEFAULT) })
            .circleCrop()
            .placeholder(R.drawable.ic_account_grey)
            .into(imageView)
    }

    /** @return le prénom et le nom accolés si on les possède, null si on n'a pas ces informations. */
    val nomComplet : String? get() {
        // Both parts are required; if either is null the result is null. For example, prenom
        // "Anne" and nom "Roy" give "Anne Roy".
        return compteUtilisateurEntity.nom?.let {nom ->
            compteUtilisateurEntity.prenom?.let{prenom ->
                "$prenom $nom"
            }
        }
    }

    /**
     * Unknown cards (null) count as having no Liberté card.
     */
    val possedeUneCarteLiberte: Boolean
        get() = cartesCommerciales?.any { carte ->
            carte.type == CarteCommercialeEntity.TypeEnum.CARTE_LIBERTE
        } ?: false

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        compteUtilisateurEntity.writeToParcel(out, flags)
        // also returns the list itself, so the elvis branch writes 0 only when the list is null.
        cartesCommerciales?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { carte ->
                carte.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }
}

/**
 * A null receiver clears most properties. nbPointsMonnaie is cleared as well when the points are
 * unknown.
 */
fun CompteUtilisateur?.trackFirebaseAnalytics() {
    // Each call overwrites the property, and a null value clears it.
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("utilisateurLog", DateUtils.firebaseLibelle(this != null))
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("utilisateurType", if(this != null) "connect" else null)
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("utilisateurStatut", this?.compteUtilisateurEntity?.carteFidelite?.statut?.cle)
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("Idcrms", this?.compteUtilisateurEntity?.iuc)
    // When the receiver is null or the cards are unknown or empty, aboType is not written and
    // keeps its earlier value.
    if (!this?.cartesCommerciales.isNullOrEmpty()) {
        CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("aboType", if(this?.possedeUneCarteLiberte == true) "liberte" else null)
    }
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("numeroFid", this?.compteUtilisateurEntity?.carteFidelite?.numeroCarte)
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("nbPointsMonnaie", this?.compteUtilisateurEntity?.carteFidelite?.pointsMonnaie?.toString())
    CompagnonProApplication.instance.firebaseAnalytics.setUserProperty("optinDemat", DateUtils.firebaseLibelle(this?.compteUtilisateurEntity?.souscritDemat == true))
}
