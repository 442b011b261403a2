/*
 * Holds one journey leg as a Parcelable value, built either field by field or from a generated
 * Trajet model. The secondary constructor moves the model's date-times into the Europe/Paris zone
 * and fills missing flags with defaults. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in exactly the same order. calendrierEvenementId is the only field that can be
 * reassigned after construction.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.model.Trajet
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class TrajetEntity(val id: Long? = null,
                        val ref : String?,
                        val pnr : String?,
                        val version : Double?,
                        val libelleOrigine : String?,
                        val libelleDestination : String?,
                        val dateDepart : ZonedDateTime?,
                        val dateArrivee : ZonedDateTime?,
                        val dureeEnMin : Int?,
                        val annulable : Boolean = false,
                        val echangeable : Boolean = false,
                        val aller : Boolean = true,
                        val refVoyage : String?,
                        val reservationAgence : Boolean = false,
                        val dejaEchangeAccesPro : Boolean = false,
                        var calendrierEvenementId : Long? = null) : Parcelable {

    /**
     * id is left null, and dejaEchangeAccesPro and calendrierEvenementId keep their defaults,
     * false and null. atZoneSameInstant keeps the instant and changes only the zone: 10:00 UTC in
     * summer becomes 12:00 Paris time. A null flag in the model becomes false, except aller, which
     * becomes true.
     */
    constructor(trajet: Trajet) : this(id = null,
            ref = trajet.ref,
            pnr = trajet.pnr,
            version = trajet.version,
            libelleOrigine = trajet.libelleOrigine,
            libelleDestination = trajet.libelleDestination,
            dateDepart = trajet.dateDepart?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
            dateArrivee = trajet.dateArrivee?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
            annulable = trajet.annulable ?: false,
            echangeable = trajet.echangeable ?: false,
            aller = trajet.aller ?: true,
            refVoyage= trajet.refVoyage,
            reservationAgence = trajet.reservationAgence ?: false,
            dureeEnMin = trajet.dureeEnMin)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence marker followed by the value. An id of 42
        // writes 1 then 42, and a null id writes only 0, which the reader uses to skip reading a
        // value.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(ref)
        parcel.writeString(pnr)
        if (version == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(version)
        }
        parcel.writeString(libelleOrigine)
        parcel.writeString(libelleDestination)
        // Dates go through Java serialization, and a null date is written as-is and read back as
        // null.
        parcel.writeSerializable(dateDepart)
        parcel.writeSerializable(dateArrivee)
        if (dureeEnMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dureeEnMin)
        }
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (annulable) 1 else 0)
        parcel.writeInt(if (echangeable) 1 else 0)
        parcel.writeInt(if (aller) 1 else 0)
        parcel.writeString(refVoyage)
        parcel.writeInt(if (reservationAgence) 1 else 0)
        parcel.writeInt(if (dejaEchangeAccesPro) 1 else 0)
        // The property is copied into a local val because a var property cannot be smart-cast to
        // non-null for writeLong.
        val calendrierEvenementId = this.calendrierEvenementId
        if (calendrierEvenementId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(calendrierEvenementId)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TrajetEntity> = object : Parcelable.Creator<TrajetEntity> {

            override fun createFromParcel(parcel: Parcel): TrajetEntity {
                var input = parcel
                // The arguments are positional and are evaluated left to right. Each marker is
                // therefore read before its value, and the argument order must match both the
                // constructor parameters and the write order.
                return TrajetEntity(if (input.readInt() == 0) null else input.readLong(),
                        input.readString(),
                        input.readString(),
                        if (input.readInt() == 0) null else input.readDouble(),
                        input.readString(),
                        input.readString(),
                        input.readSerializable() as ZonedDateTime?,
                        input.readSerializable() as ZonedDateTime?,
                        if (input.readInt() == 0) null else input.readInt(),
                        input.readInt() != 0,
                        input.readInt() != 0,
                        input.readInt() != 0,
                        input.readString(),
                        input.readInt() != 0,
                        input.readInt() != 0,
                        if (input.readInt() == 0) null else input.readLong())
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<TrajetEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
