/*
 * Holds a commercial card coupon's validity dates, status, card type, file number, class and route
 * labels. It is built either from a FareRight or from a Parcel. The FareRight constructor turns
 * raw status and card-type codes into the two enums. formateDatesValidites turns the dates into
 * display text with bold dates, using strings from the application context. writeToParcel and
 * CREATOR must handle the fields in the same order, with an int presence flag before each nullable
 * enum and boolean.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.peltezo.tgvpro.android.backws.generated.legacy.models.FareRight

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

import date.format.DateFormatPattern

import i.d.a.DateUtils

import org.threeten.bp.LocalDate

data class CouponCarteCommerciale(
        var dateDebutValidite: LocalDate?, val dateFinValidite: LocalDate?,
        val statut: StatutEnum?, val type: TypeEnum?, val numeroDossier: String?, val classe: String?,
        val franceEntiere: Boolean?, val libelleOrigine: String?, val libelleDestination: String?,
        val codeEntreprise: String?) : Parcelable {

    /**
     * The status matches when cleWdi equals the raw status value, so "A" gives EN_COURS. The type
     * matches when the card-type code is one of a constant's keys, so both "CARTE_FORFAIT_MENSUEL"
     * and its classique variant give MENSUEL. A code with no match gives null.
     */
    constructor(fareRight: FareRight) :
            this(fareRight.fareRightValidityStartDate?.toLocalDate(), //NOSONAR
                    fareRight.fareRightValidityEndDate?.toLocalDate(), //NOSONAR
                    StatutEnum.values().firstOrNull { it.cleWdi == fareRight.status?.value },
                    TypeEnum.values().firstOrNull { it.clesWdi.contains(fareRight.cardTypeCode) },
                    fareRight.pnr, fareRight.classe, fareRight.entireFrance,
                    fareRight.originStationName, fareRight.destinationStationName, fareRight.fce)

    /**
     * Only PASSE counts as expired, so a null status, EN_COURS or FUTUR gives false.
     */
    val estExpire: Boolean
        get() = statut == StatutEnum.PASSE

    /**
     * Each constant lists every raw card-type code that maps to it.
     */
    enum class TypeEnum(vararg val clesWdi: String) { //NOSONAR
        HEBDOMADAIRE("CARTE_FORFAIT_LIGNE_CLASSIQUE_HEBDOMADAIRE", "CARTE_FORFAIT_HEBDOMADAIRE"), //NOSONAR
        MENSUEL("CARTE_FORFAIT_LIGNE_CLASSIQUE_MENSUEL", "CARTE_FORFAIT_MENSUEL") //NOSONAR
    }

    /**
     * cleWdi is the one-letter raw value compared against FareRight.status in the constructor.
     */
    enum class StatutEnum(val cleWdi: String) { //NOSONAR
        PASSE("P"), //NOSONAR
        EN_COURS("A"), //NOSONAR
        FUTUR("F") //NOSONAR
    }

    /**
     * The text is the start label, the bold start date, the end label and then the bold end date,
     * each date in DD_MM_YYYY. If either date is null, only the unavailable message is returned.
     * CompagnonProApplication.instance must already be set.
     */
    fun formateDatesValidites(): SpannableStringBuilder {
        // Local copies allow the null check to smart-cast, which the var property
        // dateDebutValidite would not allow.
        val debutValidite = dateDebutValidite
        val finValidite = dateFinValidite
        val context = CompagnonProApplication.instance.applicationContext
        val builder = SpannableStringBuilder()
        if (debutValidite != null && finValidite != null) {
            builder.append(context.getString(R.string.carte_liberte_coupon_validite_start))
            val dateDebutValiditeFormatee = DateUtils.formatLocalDate(debutValidite, DateFormatPattern.DD_MM_YYYY)
            val spanDebutValidite = SpannableString(dateDebutValiditeFormatee)
            // The bold span runs from 0 to the length of the formatted date, so it covers the
            // whole date and none of the labels.
            spanDebutValidite.setSpan(StyleSpan(Typeface.BOLD), 0, dateDebutValiditeFormatee.length, 0)
            builder.append(spanDebutValidite)
            builder.append(context.getString(R.string.carte_liberte_coupon_validite_end))
            val dateFinValiditeFormatee = DateUtils.formatLocalDate(finValidite, DateFormatPattern.DD_MM_YYYY)
            val spanFinValidite = SpannableString(dateFinValiditeFormatee)
            spanFinValidite.setSpan(StyleSpan(Typeface.BOLD), 0, dateFinValiditeFormatee.length, 0)
            builder.append(spanFinValidite)
        } else {
            builder.append(context.getString(R.string.carte_liberte_coupon_validite_indisponible))
        }
        return builder
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The dates are written as Serializable, so they must be read back with readSerializable
        // at the same position.
        dest.writeSerializable(dateDebutValidite)
        dest.writeSerializable(dateFinValidite)
        // Flag 0 means null. Flag 1 is followed by the constant's name, which createFromParcel
        // turns back into the enum with valueOf, and valueOf throws on an unknown name.
        if (statut == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(statut.name)
        }
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(numeroDossier)
        dest.writeString(classe)
        // A non-null franceEntiere takes two ints: the flag 1, then 1 for true or 0 for false.
        if (franceEntiere == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (franceEntiere) 1 else 0)
        }
        dest.writeString(libelleOrigine)
        dest.writeString(libelleDestination)
        dest.writeString(codeEntreprise)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponCarteCommerciale> = object : Parcelable.Creator<CouponCarteCommerciale> {
            override fun createFromParcel(source: Parcel): CouponCarteCommerciale {
                // These reads must follow exactly the order of writeToParcel, because one shifted
                // read misreads every later field.
                val dateDebutValidite = source.readSerializable() as LocalDate?
                val dateFinValidite = source.readSerializable() as LocalDate?
                val statut = if (source.readInt() == 0) null else StatutEnum.valueOf(source.readString()!!)
                val type = if (source.readInt() == 0) null else TypeEnum.valueOf(source.readString()!!)
                val numeroDossier = source.readString()
                val classe = source.readString()
                // For example, the ints 1 then 0 give false, while a single 0 gives null and
                // consumes nothing more.
                val franceEntiere = if (source.readInt() == 0) null else source.readInt() != 0
                val libelleOrigine = source.readString()
                val libelleDestination = source.readString()
                val codeEntreprise = source.readString()
                return CouponCarteCommerciale(dateDebutValidite, dateFinValidite, statut, type, numeroDossier, classe, franceEntiere, libelleOrigine, libelleDestination, codeEntreprise)
            }

            override fun newArray(size: Int): Array<CouponCarteCommerciale?> {
                return arrayOfNulls(size)
            }
        }
    }
}
