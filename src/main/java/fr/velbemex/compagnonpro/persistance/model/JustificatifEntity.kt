/*
 * Holds a Justificatif's ref, pnr, origin and destination labels, departure and arrival times and
 * URL list, and lets it cross Android components as a Parcelable. The secondary constructor copies
 * a Justificatif and moves both times into the Europe/Paris zone. writeToParcel and CREATOR share
 * one field order: a flagged nullable id, four strings, two serialized dates, then the string
 * list.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.model.Justificatif
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class JustificatifEntity(
    val id: Long? = null,
    val ref: String?,
    val pnr: String?,

    val libelleOrigine: String?,
    val libelleDestination: String?,

    val dateDepart: ZonedDateTime?,
    val dateArrivee: ZonedDateTime?,

    val urls: List<String>?
) : Parcelable {
    /**
     * atZoneSameInstant keeps the moment and changes only the zone, so 10:00 UTC in July becomes
     * 12:00+02:00[Europe/Paris]. A null date stays null.
     */
    constructor(justificatif: Justificatif) : this(
        null,
        justificatif.ref,
        justificatif.pnr,
        justificatif.libelleOrigine,
        justificatif.libelleDestination,
        justificatif.dateDepart?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
        justificatif.dateArrivee?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
        justificatif.urls
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ref)
        parcel.writeString(pnr)
        parcel.writeString(libelleOrigine)
        parcel.writeString(libelleDestination)
        // Dates use Java serialization, which carries null itself, so no presence flag is needed
        // here, unlike for the id.
        parcel.writeSerializable(dateDepart)
        parcel.writeSerializable(dateArrivee)
        // writeStringList records a null list as -1, which createStringArrayList turns back into
        // null. An empty list comes back empty.
        parcel.writeStringList(urls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JustificatifEntity> {
            override fun createFromParcel(parcel: Parcel): JustificatifEntity {
                // The arguments below are evaluated left to right, so the reads follow the write
                // order exactly.
                val id = if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else {
                    null
                }
                return JustificatifEntity(
                    id,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<JustificatifEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
