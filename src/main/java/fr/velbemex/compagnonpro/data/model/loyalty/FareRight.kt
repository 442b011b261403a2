/*
 * Models a loyalty fare right, built from the legacy generated model with its dates converted to
 * strings, and sortable by status and then start date. The status is a one-letter code that the
 * ContractStatus names interpret. The companion groups rights by card number and tells whether a
 * list holds a forfait or a liberté card.
 */
package fr.velbemex.compagnonpro.data.model.loyalty

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.DateTimeUtils
import com.peltezo.tgvpro.android.backws.generated.legacy.models.FareRight as LegacyFareRight
import fr.velbemex.compagnonpro.data.model.swagger.SWGFareRight
import i.d.a.DateUtils
import date.format.DateFormatPattern

import java.util.ArrayList
import java.util.LinkedHashMap

class FareRight() : SWGFareRight(), Comparable<FareRight>, Parcelable {

    constructor(fareRight: LegacyFareRight) : this() {
        fareName = fareRight.fareName
        classe = fareRight.classe
        // Only the legacy status's value string is kept, and the status getters compare it with
        // the ContractStatus names.
        status = fareRight.status?.value
        fareCode = fareRight.fareCode
        // Finds the entry whose cle equals the legacy code. An unknown or null code leaves
        // cardTypeCode null, which neither isForfait nor isLiberte matches.
        cardTypeCode = CardTypeCodeEnum.values().firstOrNull { it.cle == fareRight.cardTypeCode }
        // A null legacy flag becomes false.
        entireFrance = fareRight.entireFrance ?: false
        pnr = fareRight.pnr
        via1StationName = fareRight.via1StationName
        via1StationCode = fareRight.via1StationCode
        via2StationName = fareRight.via2StationName
        via2StationCode = fareRight.via2StationCode
        originStationName = fareRight.originStationName
        originStationCode = fareRight.originStationCode
        destinationStationName = fareRight.destinationStationName
        destinationStationCode = fareRight.destinationStationCode
        // A missing legacy date stays null; otherwise it is converted and formatted with
        // DateFormatPattern.YYYY_MM_DD_SLASH.
        fareRightValidityStartDate = fareRight.fareRightValidityStartDate?.toInstant()?.let {
            DateUtils.formatDate(DateTimeUtils.toDate(it), DateFormatPattern.YYYY_MM_DD_SLASH, false)
        }
        fareRightValidityEndDate = fareRight.fareRightValidityEndDate?.toInstant()?.let {
            DateUtils.formatDate(DateTimeUtils.toDate(it), DateFormatPattern.YYYY_MM_DD_SLASH, false)
        }
        amount = fareRight.amount
        cardValidityStartDate = fareRight.cardValidityStartDate?.toInstant()?.let {
            DateUtils.formatDate(DateTimeUtils.toDate(it), DateFormatPattern.YYYY_MM_DD_SLASH, false)
        }
        cardValidityEndDate = fareRight.cardValidityEndDate?.toInstant()?.let {
            DateUtils.formatDate(DateTimeUtils.toDate(it), DateFormatPattern.YYYY_MM_DD_SLASH, false)
        }
        fce = fareRight.fce
        cardNumber = fareRight.cardNumber
    }

    /**
     * The status must equal the enum name exactly, such as "A". A null or other status makes
     * isActive, isExpired and isFuture all false.
     */
    val isActive: Boolean
        get() = ContractStatus.A.name == status

    val isExpired: Boolean
        get() = ContractStatus.P.name == status

    val isFuture: Boolean
        get() = ContractStatus.F.name == status

    // Active rights come first, then future ones, then expired ones; otherwise ordered by validity start date
    override fun compareTo(other: FareRight): Int {
        // Two rights with the same status, or with a status outside A, F and P, fall through to
        // the start-date comparison, where a right without a start date comes first.
        return when {
            // Example: if this right is expired and the other is active, the result is 1, and the
            // reverse pair gives -1 from the next branch, so a sorted list runs A, then F, then P.
            isExpired && !other.isExpired -> 1
            isActive && !other.isActive -> -1
            isFuture && other.isExpired -> -1
            isFuture && other.isActive -> 1
            else -> compareValues(fareRightValidityStartDate, other.fareRightValidityStartDate)
        }
    }

    /**
     * Read by isForfait and isLiberte in the companion; it stays null unless the legacy
     * constructor found a matching entry.
     */
    var cardTypeCode: CardTypeCodeEnum? = null

    companion object {
        // Only a marker is parcelled; the fields are not restored
        @JvmField
        val CREATOR = object : Parcelable.Creator<FareRight> {
            override fun createFromParcel(parcel: Parcel): FareRight {
                // Reads the one int that writeToParcel wrote, so the parcel's read position stays
                // aligned.
                parcel.readInt()
                return FareRight()
            }

            override fun newArray(size: Int): Array<FareRight?> = arrayOfNulls(size)
        }

        /**
         * Groups rights by card number, keeping card numbers in first-seen order and each group in
         * list order; null input gives an empty map. Example: rights on cards X, Y, X give X to
         * [first, third] and Y to [second].
         */
        fun indexFareRightsByCardNumber(fareRights: List<FareRight>?): Map<String, List<FareRight>> {
            if (fareRights == null) return emptyMap()

            val fareRightsByCardNumber = LinkedHashMap<String, ArrayList<FareRight>>()
            for (fareRight in fareRights) {
                val cardNumber = fareRight.cardNumber
                // The group list is created and stored the first time its card number appears.
                val values = fareRightsByCardNumber[cardNumber] ?: ArrayList<FareRight>().also {
                    fareRightsByCardNumber[cardNumber] = it
                }
                values.add(fareRight)
            }
            return fareRightsByCardNumber
        }

        /**
         * True when at least one right has one of the four forfait card types; an empty list gives
         * false.
         */
        fun isForfait(fareRights: List<FareRight>): Boolean {
            return when {
                fareRights.isEmpty() -> false
                else -> fareRights.any {
                    listOf(
                        CardTypeCodeEnum.CARTE_FORFAIT_HEBDOMADAIRE,
                        CardTypeCodeEnum.CARTE_FORFAIT_MENSUEL,
                        CardTypeCodeEnum.CARTE_FORFAIT_LIGNE_CLASSIQUE_HEBDOMADAIRE,
                        CardTypeCodeEnum.CARTE_FORFAIT_LIGNE_CLASSIQUE_MENSUEL
                    ).contains(it.cardTypeCode)
                }
            }
        }

        /**
         * True when at least one right is a liberté card; an empty list gives false.
         */
        fun isLiberte(fareRights: List<FareRight>): Boolean {
            return when {
                fareRights.isEmpty() -> false
                else -> fareRights.any { it.cardTypeCode == CardTypeCodeEnum.CARTE_LIBERTE }
            }
        }
    }

    /**
     * Codes held in status, as the getters read them: A is active, F is future and P is expired.
     */
    enum class ContractStatus {
        A, F, P
    }

    enum class FareCodeType {
        LIBERTE
    }

    /**
     * cle holds the exact code string that the legacy constructor matches.
     */
    enum class CardTypeCodeEnum(val cle: String) {
        CARTE_LIBERTE("CARTE_LIBERTE"),
        CARTE_FORFAIT_HEBDOMADAIRE("CARTE_FORFAIT_HEBDOMADAIRE"),
        CARTE_FORFAIT_MENSUEL("CARTE_FORFAIT_MENSUEL"),
        CARTE_FORFAIT_LIGNE_CLASSIQUE_HEBDOMADAIRE("CARTE_FORFAIT_LIGNE_CLASSIQUE_HEBDOMADAIRE"),
        CARTE_FORFAIT_LIGNE_CLASSIQUE_MENSUEL("CARTE_FORFAIT_LIGNE_CLASSIQUE_MENSUEL");
    }

    override fun describeContents() = 0

    /**
     * Writes the single marker int that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
}
