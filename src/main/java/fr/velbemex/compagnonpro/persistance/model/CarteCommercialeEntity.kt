/*
 * Holds a user's commercial travel card, either given field by field or built from a list of
 * FareRight where the first entry supplies the type and validity dates and every entry becomes a
 * coupon. Derived views expose the non-expired coupons, a grouped card number and a comparator by
 * display rank. writeToParcel and CREATOR must keep the same field order and presence flags, since
 * the reader relies on position alone.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

import com.peltezo.tgvpro.android.backws.generated.legacy.models.FareRight

import org.threeten.bp.LocalDate

data class CarteCommercialeEntity(

    val id: Long? = null,

    var compteUtilisateurId: Long = 0L,

    var numeroCarte: String?,

    val type: TypeEnum?,

    val dateDebutValidite: LocalDate?,

    val dateFinValidite: LocalDate?,

    val coupons: List<CouponCarteCommerciale>?

) : Parcelable {

    /**
     * clesWdi lists the cardTypeCode values that map to this type, and ordreAffichage is the rank
     * used by compareByTypeEnum, lowest first.
     */
    enum class TypeEnum(val clesWdi: Array<String>, val ordreAffichage: Int) {

        CARTE_FORFAIT_LIGNE_CLASSIQUE(
            clesWdi = arrayOf(
                "CARTE_FORFAIT_LIGNE_CLASSIQUE_HEBDOMADAIRE",
                "CARTE_FORFAIT_LIGNE_CLASSIQUE_MENSUEL"
            ),
            ordreAffichage = 1
        ),

        CARTE_FORFAIT(
            clesWdi = arrayOf(
                "CARTE_FORFAIT_HEBDOMADAIRE",
                "CARTE_FORFAIT_MENSUEL"
            ),
            ordreAffichage = 2
        ),

        CARTE_MAX_ACTIF_PLUS(
            clesWdi = arrayOf("MAX_ACTIF_PLUS"),
            ordreAffichage = 3
        ),

        CARTE_MAX_ACTIF(
            clesWdi = arrayOf("MAX_ACTIF"),
            ordreAffichage = 4
        ),

        CARTE_LIBERTE(
            clesWdi = arrayOf("CARTE_LIBERTE"),
            ordreAffichage = 5
        )
    }

    /**
     * Construit la carte à partir du premier [FareRight] présent (type et dates) et de tous les [FareRight] (coupons).
     */
    constructor(numeroCarte: String?, fareRight: List<FareRight>?) : this(
        numeroCarte = numeroCarte,
        type = TypeEnum.values().find { type ->
            val code = fareRight?.firstOrNull()?.cardTypeCode
            // When fareRight is null or empty the code is null, which matches no key, so type
            // stays null; an unknown code also leaves type null.
            code in type.clesWdi
        },
        dateDebutValidite = fareRight?.firstOrNull()?.cardValidityStartDate?.toLocalDate(),
        dateFinValidite = fareRight?.firstOrNull()?.cardValidityEndDate?.toLocalDate(),
        coupons = fareRight?.map { CouponCarteCommerciale(it) }?.toMutableList()
    )

    /**
     * Retourne la liste triée des coupons encore actifs (Le + proche date de fin de validité en premier).
     */
    val couponsTriesActifsEtFuturs get() = coupons?.filter { !it.estExpire }?.sortedBy { it.dateFinValidite } ?: emptyList()

    /**
     * A null coupon list gives false rather than null.
     */
    val hasCouponsValides get() = coupons?.any { !it.estExpire } ?: false

    /**
     * Formate le numéro de carte pour l'accessibilité.
     */
    fun getNumeroCarteAccessibilite() = numeroCarte?.replace(".(?=.)".toRegex(), "$0, ") ?: ""

    /**
     * Only the prefix's length is used, to place a space after it; the characters themselves are
     * not compared. For example, CARTE_LIBERTE with "2909011345" gives "29090113 45". A number no
     * longer than the prefix is returned unchanged.
     */
    fun getNumeroCarteFormatte() = when (type) {
        TypeEnum.CARTE_MAX_ACTIF,
        TypeEnum.CARTE_MAX_ACTIF_PLUS -> "29090123"
        TypeEnum.CARTE_FORFAIT       -> "29090101"
        TypeEnum.CARTE_LIBERTE       -> "29090113"
        TypeEnum.CARTE_FORFAIT_LIGNE_CLASSIQUE -> "29090111"
        else                         -> ""
    }.let { prefixe ->
        numeroCarte.orEmpty().let { txt ->
            if (txt.length > prefixe.count()) txt.substring(0, prefixe.count()) + " " + txt.substring(prefixe.count()) else txt
        }
    }

    /**
     * Override des méthodes de [Parcelable].
     */

    override fun describeContents(): Int = 0

    /**
     * Nullable id, type and coupons are preceded by a 1 or 0 flag that tells the reader whether a
     * value follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeLong(id)
            }
            writeLong(compteUtilisateurId)
            writeString(numeroCarte)
            if (type == null) writeInt(0) else {
                writeInt(1)
                // The type is stored by constant name, so renaming a constant breaks reading
                // parcels written earlier.
                writeString(type.name)
            }
            // The dates go in as Serializable objects; a null date is written as well and is read
            // back as null.
            writeSerializable(dateDebutValidite)
            writeSerializable(dateFinValidite)
            if (coupons == null) writeInt(0) else {
                writeInt(1)
                // The coupon count is written before the coupons so that the reader knows how many
                // to read back.
                writeInt(coupons.size)
                coupons.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<CarteCommercialeEntity> {
            // Arguments are read in exactly the order writeToParcel wrote them, matching the
            // primary constructor's parameter order.
            override fun createFromParcel(parcel: Parcel): CarteCommercialeEntity = CarteCommercialeEntity(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TypeEnum.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?,
                    if (parcel.readInt() == 0) null else arrayListOf<CouponCarteCommerciale>().also {
                        // Each coupon is read inline from the same parcel, consuming exactly what
                        // its own writeToParcel produced.
                        repeat(parcel.readInt()) { _ -> it.add(CouponCarteCommerciale.CREATOR.createFromParcel(parcel)) }
                    }
            )

            override fun newArray(size: Int): Array<CarteCommercialeEntity?> = arrayOfNulls(size)
        }

        /**
         * Compare deux cartes selon l'ordre d'affichage de leur type (0 si le type est absent).
         */
        fun compareByTypeEnum(): Comparator<CarteCommercialeEntity> = Comparator { carte, autreCarte ->
            if (carte.type?.ordreAffichage == autreCarte.type?.ordreAffichage) 0
            else if ((carte.type?.ordreAffichage ?: 0) < (autreCarte.type?.ordreAffichage ?: 0)) -1
            else 1
        }
    }
}
