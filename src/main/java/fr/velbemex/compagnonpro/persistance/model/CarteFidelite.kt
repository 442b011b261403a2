/*
 * Holds a loyalty card's number, status, expiry date and point balance, and derives display
 * resources and advantages from the status. The card is built either directly or from a connection
 * response. Every derived property switches on the status, and for several statuses also on
 * whether the OSCAR toggle is enabled. Each property is recomputed on every read, so its result
 * follows the toggle's current state. Parcel writing and reading must keep the same field order
 * and the same int presence flags.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectInfosResponse

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.enums.AvantagesFidelite
import fr.velbemex.compagnonpro.android.enums.AvantagesFidelite.*
import fr.velbemex.compagnonpro.data.model.FeatureToggle.OSCAR
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite.StatutEnum.*

import org.threeten.bp.LocalDate

/**
 * Représente la carte de fidélité de l'utilisateur.
 */
data class CarteFidelite(
        val numeroCarte: String?,
        val statut: StatutEnum?,
        val dateFinValidite: LocalDate?,
        val pointsMonnaie: Int?): Parcelable {

    /**
     * An unknown or null loyaltyStatus code finds no entry and gives a null status. A balance that
     * is not a valid Int, such as "12a" or a value past Int.MAX_VALUE, becomes null through
     * toIntOrNull rather than throwing.
     */
    constructor(connectInfosResponse: ConnectInfosResponse): this(
            connectInfosResponse.loyaltyNumber,
            StatutEnum.values().find { it.cle == connectInfosResponse.loyaltyStatus },
            connectInfosResponse.endValidityDate?.toLocalDate(),
            connectInfosResponse.globalPointBalance?.toIntOrNull())

    /** Renvoie le nom du statut que possède la carte. */
    val libelleStatut: String
        get() = CompagnonProApplication.instance.applicationContext.getString(
            when (statut) {
                null    -> R.string.empty
                // With OSCAR enabled, VO shows the same label as VG.
                VO      -> if (OSCAR.isEnable()) R.string.carte_fidelite_statut_grand_voyageur else R.string.carte_fidelite_statut_voyageur
                VG      -> R.string.carte_fidelite_statut_grand_voyageur
                VP      -> R.string.carte_fidelite_statut_grand_voyageur_plus
                VL      -> R.string.carte_fidelite_statut_grand_voyageur_le_club
                // With OSCAR enabled, VT shares VL's label; otherwise it shares T's label.
                VT      -> if (OSCAR.isEnable()) R.string.carte_fidelite_statut_grand_voyageur_le_club else R.string.carte_fidelite_statut_t_grand_voyageur_le_club
                T       -> R.string.carte_fidelite_statut_t_grand_voyageur_le_club
            }
        )

    /** Renvoie la couleur à appliquer sur le nom et prénom associés au statut. */
    val couleurNomPrenom: Int
        get() = when (statut) {
            null    -> R.color.black
            // With OSCAR enabled, VO and VG share one colour and VL and VT share another,
            // collapsing six statuses into fewer visual tiers.
            VO      -> if (OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_frenchberry
            VG      -> if (OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_jaune
            VP      -> R.color.inoui_gris_claire
            VL      -> if (OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_jaune
            VT      -> if (OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_gris_claire
            T       -> R.color.inoui_frenchberry
        }

    /** Renvoie la couleur à appliquer sur le numéro de la carte associée au statut. */
    val couleurNumeroCarte: Int
        get() = when (statut) {
            null    -> R.color.black
            // This follows the same OSCAR grouping as the name colour, although the fallback
            // colours differ per status.
            VO      -> if (OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_gris_fonce
            VG      -> if (OSCAR.isEnable()) R.color.inoui_argent else R.color.inoui_gris_fonce
            VP      -> R.color.inoui_gris_claire
            VL      -> if (OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_gris_claire
            VT      -> if (OSCAR.isEnable()) R.color.inoui_dore else R.color.inoui_gris_claire
            T       -> R.color.inoui_gris_fonce
        }

    /** Renvoie la ressource associée au visuel de la carte. */
    val visuelCarte: Int
        get() = when (statut) {
            // Unlike the label and colours, a null status still gets a real card image rather than
            // a neutral fallback.
            null    -> R.drawable.ic_carte_fidelite_grand_voyageur
            VO      -> if (OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur else R.drawable.ic_carte_voyageur
            VG      -> if (OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur else R.drawable.ic_carte_grand_voyageur
            VP      -> R.drawable.ic_carte_grand_voyageur_plus
            VL      -> if (OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur_le_club else R.drawable.ic_carte_grand_voyageur_le_club
            VT      -> if (OSCAR.isEnable()) R.drawable.ic_carte_fidelite_grand_voyageur_le_club else R.drawable.ic_carte_t_grand_voyageur
            T       -> R.drawable.ic_carte_voyageur
        }

    /** Renvoie la liste des avantages associés à la carte. */
    val avantagesFidelite: List<AvantagesFidelite>
        get() = when (statut) {
            null    -> listOf()
            // With OSCAR enabled, VO and VG return identical lists, and VL and VT return identical
            // lists. With it disabled, VO's list matches T's.
            VO      -> if (OSCAR.isEnable()) listOf(LIGNE_DEDIEE, POINTS_PRIME, ACCES_EXPRESS, MON_CHAUFFEUR, BAGAGES, ESPACE_GRAND_VOYAGEUR) else listOf(CODE_AVANTAGE, DEMATERIALISATION, AVANTAGE_BILLET, PARKING_EN_GARE, ECTOR, MON_COMPTE_SNCF)
            VG      -> if (OSCAR.isEnable()) listOf(LIGNE_DEDIEE, POINTS_PRIME, ACCES_EXPRESS, MON_CHAUFFEUR, BAGAGES, ESPACE_GRAND_VOYAGEUR) else listOf(CODE_AVANTAGE, LIGNE_DEDIEE, MON_CHAUFFEUR, PARKING_EN_GARE, ECTOR, MON_COMPTE_SNCF)
            VP      -> listOf(BILLET_PRIME, SALONS_EN_GARE, LIGNE_DEDIEE, ACCES_EXPRESS, ECTOR, MON_COMPTE_SNCF)
            VL      -> if (OSCAR.isEnable()) listOf(LIGNE_DEDIEE, POINTS_PRIME, ACCES_EXPRESS, LE_BAR, SALONS_EN_GARE, ESPACE_GRAND_VOYAGEUR) else listOf(BILLET_PRIME, SALONS_EN_GARE, LIGNE_DEDIEE, ECHANGE_GARANTI, ACCES_EXPRESS, MON_COMPTE_SNCF)
            VT      -> if (OSCAR.isEnable()) listOf(LIGNE_DEDIEE, POINTS_PRIME, ACCES_EXPRESS, LE_BAR, SALONS_EN_GARE, ESPACE_GRAND_VOYAGEUR) else listOf(BILLET_PRIME, SALONS_EN_GARE, ACCES_EXPRESS, PARKING_EN_GARE, ECTOR, MON_COMPTE_SNCF)
            T       -> listOf(CODE_AVANTAGE, DEMATERIALISATION, AVANTAGE_BILLET, PARKING_EN_GARE, ECTOR, MON_COMPTE_SNCF)
        }

    override fun describeContents(): Int {
        // Zero declares that no special objects, such as file descriptors, are written.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numeroCarte)
        // An int flag precedes the status so that null can be told apart from a value. The enum is
        // stored by name, not by cle, and createFromParcel rebuilds it with valueOf.
        if (statut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(statut.name)
        }
        // LocalDate from threetenbp is Serializable, so it is written as a whole object and read
        // back with a cast. A null date round-trips as null.
        parcel.writeSerializable(dateFinValidite)
        // For example, null writes only 0, while 120 writes 1 and then 120.
        if (pointsMonnaie == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pointsMonnaie)
        }
    }

    override fun toString(): String =
            "CarteFidelite(numeroCarte=$numeroCarte, statut=${statut}, dateFinValidite=$dateFinValidite, pointsMonnaie=$pointsMonnaie)"

    /** Types possibles de statut de carte de fidélité. */
    enum class StatutEnum(val cle: String) {
        VO("VO"),
        VG("VG"),
        VP("VP"),
        VL("VL"),
        VT("VT"),
        T("T");
    }

    companion object CREATOR : Parcelable.Creator<CarteFidelite> {
        /**
         * Reads must mirror writeToParcel's order exactly. The !! holds because a flag of 1 is
         * always followed by a written name, and valueOf throws on a name that is not a constant.
         */
        override fun createFromParcel(parcel: Parcel): CarteFidelite =
                CarteFidelite(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else StatutEnum.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as LocalDate?,
                        if (parcel.readInt() == 0) null else parcel.readInt())

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CarteFidelite?> =
                arrayOfNulls(size)
    }
}
