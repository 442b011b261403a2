/*
 * SegmentEntity holds one train segment of a trajet and can be built from three API models:
 * Segment, SegmentExchange and SegmentQuoteExchange. The Segment path moves dates to Europe/Paris
 * and maps services, restaurant and line. The two exchange paths map the same fields the same way,
 * resolve station UIC codes through gareDao, and leave services, restaurant and wifi empty.
 * Derived properties compare the dates with the current time and build a class label from string
 * resources, and the object is passed around as a Parcelable whose read order must mirror its
 * write order field by field.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.legacy.models.SegmentExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.SegmentQuoteExchange
import com.peltezo.tgvpro.android.backws.generated.model.Segment
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.persistance.AppDatabase
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * None of the secondary constructors fill id or trajetId, so those keep their defaults of null and
 * 0 until a caller sets them. Every secondary constructor also sets wifiABord to false and
 * dateDerniereVerificationWifiABord to null.
 */
data class SegmentEntity(
        val id: Long? = null,
        var trajetId: Long = 0,
        var ref: String?,
        val origine : Gare?,
        val destination : Gare?,
        val dateDepart: ZonedDateTime?,
        val dateArrivee: ZonedDateTime?,
        val dureeEnMin: Int?,
        val numeroTrain: String?,
        val codeTypeTrain: String?,
        val libelleTypeTrain: String?,
        val classe: String?,
        val surclassement: Boolean = false,
        val servicesABord : List<ServicesABordEnum>?,
        val restaurant: Restaurant?,
        val ligne: Ligne?,
        val wifiABord : Boolean = false,
        val dateDerniereVerificationWifiABord: LocalDateTime? = null
) : Parcelable {

    /**
     * The comparison is by instant, so the Paris zone only picks which clock is read and does not
     * change the result. A null dateArrivee gives false here and in dateArriveeBeforeCurrentDate,
     * so both can be false at once.
     */
    val dateArriveeAfterCurrentDate: Boolean
        get() {
            return dateArrivee?.isAfter(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false
        }

    val dateArriveeBeforeCurrentDate: Boolean
        get() {
            return dateArrivee?.isBefore(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false
        }

    /**
     * The departure properties follow the same rule: a null dateDepart makes this one and
     * dateDepartAfterCurrentDate both false, so neither is the negation of the other.
     */
    val dateDepartBeforeCurrentDate: Boolean
        get() {
            return dateDepart?.isBefore(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false
        }

    val dateDepartAfterCurrentDate: Boolean
        get() {
            return dateDepart?.isAfter(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false
        }

    /**
     * This is an exact, case-sensitive match on codeTypeTrain, and a null code is not in the list,
     * so it yields false.
     */
    val eligibleAccueilEmbarquement: Boolean
        get() = codeTypeTrain in listOf("TGVD", "INOUI", "TGV", "INT", "INTD", "INTN")

    /**
     * Reading this needs CompagnonProApplication.instance to be set up. Class "1" or "2" fills its
     * format with the surclassement text when surclassement is true, or with an empty string
     * otherwise. Any other classe, null included, gives "".
     */
    val libelleClasse: String
        get() {
            val context = CompagnonProApplication.instance.applicationContext

            return when (classe) {
                "1" -> context.getString(R.string.segment_classe_premiere,
                        if (surclassement) context.getString(R.string.segment_classe_surclassement) else "")
                "2" -> context.getString(R.string.segment_classe_deuxieme,
                        if (surclassement) context.getString(R.string.segment_classe_surclassement) else "")
                else -> ""
            }
        }

    /**
     * Dates are moved to the Europe/Paris zone while keeping the same instant, so an input of
     * 10:00Z reads as 11:00 in winter and 12:00 in summer.
     */
    constructor(segment: Segment) :
            this(
                    ref = segment.ref,
                    origine = segment.origine?.let { Gare(it) },
                    destination = segment.destination?.let { Gare(it) },
                    dateDepart = segment.dateDepart?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
                    dateArrivee = segment.dateArrivee?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
                    dureeEnMin = segment.dureeEnMin,
                    numeroTrain = segment.numeroTrain,
                    codeTypeTrain = segment.codeTypeTrain,
                    libelleTypeTrain = segment.libelleTypeTrain,
                    classe = segment.classe,
                    surclassement = segment.surclassement ?: false,
                    // Unknown service keys are skipped
                    servicesABord = segment.servicesABord?.mapNotNull {
                        // Only the first three declared constants of ServicesABordEnum are
                        // searched by cle. A key that matches none of them, or matches only a
                        // later constant, is dropped by mapNotNull, so the result can be shorter
                        // than the input list.
                        ServicesABordEnum.values().take(3).firstOrNull { v -> v.cle == it }
                    },
                    restaurant = segment.restaurant?.let { Restaurant(it) },
                    wifiABord = false,
                    ligne = segment.ligne?.let { Ligne(it) },
                    dateDerniereVerificationWifiABord = null
            )

    /**
     * The ref is the id rendered as text, so a null id gives the text "null". dureeEnMin divides
     * milliseconds by 60000, so 5,400,000 ms gives 90. Because classe comes from toString of
     * travelClass, libelleClasse shows a label only when that text is "1" or "2".
     */
    constructor(segment: SegmentExchange) : this(
            ref = "${segment.id}",
            // The UIC code is looked up in the local station table from the RR code
            origine = Gare(segment.departureStationID, segment.departureStationID?.let {
                // Each station triggers one gareDao query on the calling thread. When no row
                // matches, the UIC code stays null, but Gare still keeps the RR code and the
                // station name.
                AppDatabase.database.gareDao().getItemByRrCodeAndGLType(it)?.codeUic
            }, segment.departureStation),
            destination = Gare(segment.arrivalStationID, segment.arrivalStationID?.let {
                AppDatabase.database.gareDao().getItemByRrCodeAndGLType(it)?.codeUic
            }, segment.arrivalStation),
            dateDepart = segment.departureDate,
            dateArrivee = segment.arrivalDate,
            dureeEnMin = segment.durationInMillis?.div(60000)?.toInt(),
            numeroTrain = segment.trainNumber,
            codeTypeTrain = segment.trainInfo?.trainType,
            libelleTypeTrain = segment.trainInfo?.trainTypeName,
            classe = segment.travelClass.toString(),
            surclassement = false,
            servicesABord = null,
            restaurant = null,
            wifiABord = false,
            ligne = segment.trainInfo?.let { if(it.lineLabel != null) Ligne(it) else null },
            dateDerniereVerificationWifiABord = null
    )

    /**
     * This constructor repeats the SegmentExchange mapping field for field, which keeps entities
     * built from either model alike.
     */
    constructor(segment: SegmentQuoteExchange) : this(
            ref = "${segment.id}",
            // The UIC code is looked up in the local station table from the RR code
            origine = Gare(segment.departureStationID, segment.departureStationID?.let {
                AppDatabase.database.gareDao().getItemByRrCodeAndGLType(it)?.codeUic
            }, segment.departureStation),
            destination = Gare(segment.arrivalStationID, segment.arrivalStationID?.let {
                AppDatabase.database.gareDao().getItemByRrCodeAndGLType(it)?.codeUic
            }, segment.arrivalStation),
            dateDepart = segment.departureDate,
            dateArrivee = segment.arrivalDate,
            dureeEnMin = segment.durationInMillis?.div(60000)?.toInt(),
            numeroTrain = segment.trainNumber,
            codeTypeTrain = segment.trainInfo?.trainType,
            libelleTypeTrain = segment.trainInfo?.trainTypeName,
            classe = segment.travelClass.toString(),
            surclassement = false,
            servicesABord = null,
            restaurant = null,
            wifiABord = false,
            ligne = segment.trainInfo?.let { if(it.lineLabel != null) Ligne(it) else null },
            dateDerniereVerificationWifiABord = null
    )

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field that is not a string or a date is preceded by an int flag of 0 or 1, and
     * its value is written only after a 1. Strings and the Serializable dates rely on Parcel's own
     * null handling. createFromParcel reads in exactly this order, so adding or moving a field
     * means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeLong(trajetId)
        parcel.writeString(ref)
        if (origine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            origine.writeToParcel(parcel, flags)
        }
        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(dateDepart)
        parcel.writeSerializable(dateArrivee)
        if (dureeEnMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dureeEnMin)
        }
        parcel.writeString(numeroTrain)
        parcel.writeString(codeTypeTrain)
        parcel.writeString(libelleTypeTrain)
        parcel.writeString(classe)
        parcel.writeInt(if (surclassement) 1 else 0)
        if (servicesABord == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // servicesABord is written as a count followed by each constant's name. For example,
            // two services produce flag 1, count 2, then two name strings.
            parcel.writeInt(servicesABord.size)
            servicesABord.forEach { sabe -> parcel.writeString(sabe.name) }
        }
        if (restaurant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            restaurant.writeToParcel(parcel, flags)
        }
        if (ligne == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ligne.writeToParcel(parcel, flags)
        }
        // The write order follows the primary constructor's parameter order, which
        // createFromParcel relies on because it calls that constructor positionally.
        parcel.writeInt(if (wifiABord) 1 else 0)
        parcel.writeSerializable(dateDerniereVerificationWifiABord)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentEntity> = object : Parcelable.Creator<SegmentEntity> {
            override fun createFromParcel(parcel: Parcel): SegmentEntity {
                // Arguments are positional and each read consumes the stream, so flag reads and
                // value reads alternate exactly as they were written, and a 0 flag skips the value
                // read. Services are rebuilt by name through valueOf, so renaming a
                // ServicesABordEnum constant breaks parcels written with the old name.
                return SegmentEntity(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Gare.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Gare.CREATOR.createFromParcel(parcel),
                        parcel.readSerializable() as ZonedDateTime?,
                        parcel.readSerializable() as ZonedDateTime?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else List(parcel.readInt()) { ServicesABordEnum.valueOf(parcel.readString()!!) },
                        if (parcel.readInt() == 0) null else Restaurant.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Ligne.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readSerializable() as LocalDateTime?
                )
            }

            // Returns an all-null array of the requested size for Parcel to fill.
            override fun newArray(size: Int): Array<SegmentEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
