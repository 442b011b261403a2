/*
 * Holds a booking reference (pnr and nom) with optional outbound and return arrival times, and
 * lets it cross Android components inside a Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order. The two ZonedDateTime values go through
 * writeSerializable, so a null date survives the round trip.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.ZonedDateTime

data class ReferenceManuelleEntity(val pnr: String, val nom: String, val dateArriveeAller: ZonedDateTime?, val dateArriveeRetour: ZonedDateTime?) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pnr)
        out.writeString(nom)
        out.writeSerializable(dateArriveeAller)
        out.writeSerializable(dateArriveeRetour)
    }

    companion object CREATOR : Parcelable.Creator<ReferenceManuelleEntity> {
        override fun createFromParcel(parcel: Parcel): ReferenceManuelleEntity {
            // The arguments are read in the order writeToParcel wrote them. The !! only throws if
            // a string comes back null, and the non-null pnr and nom written by this class prevent
            // that.
            return ReferenceManuelleEntity(parcel.readString()!!, parcel.readString()!!, parcel.readSerializable() as ZonedDateTime?, parcel.readSerializable() as ZonedDateTime?)
        }

        override fun newArray(size: Int): Array<ReferenceManuelleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
