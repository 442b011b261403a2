/*
 * Describes a partner service linked to a segment through segmentId, with links plus plain and
 * accessibility labels, carried through a Parcel. writeToParcel and createFromParcel share one
 * fixed layout: an optional id, then segmentId, then eight strings.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

data class ServicePartenaireEntity(

        val id: Long? = null,
        var segmentId: Long = 0,
        val type: String?,
        val url: String?,
        val urlConsultation: String?,
        val urlBanniere: String?,
        val libelle: String?,
        val libelleAccessibilite: String?,
        val libelleDetaille: String?,
        val libelleDetailleAccessibilite: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Long is written as a flag followed by the value. For example, id 42 writes 1
        // then 42, while null writes only 0.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeLong(segmentId)
        out.writeString(type)
        out.writeString(url)
        out.writeString(urlConsultation)
        out.writeString(urlBanniere)
        out.writeString(libelle)
        out.writeString(libelleAccessibilite)
        out.writeString(libelleDetaille)
        out.writeString(libelleDetailleAccessibilite)
    }

    companion object CREATOR : Parcelable.Creator<ServicePartenaireEntity> {
        override fun createFromParcel(parcel: Parcel): ServicePartenaireEntity {
            // The first readInt decides whether a Long follows. The remaining positional arguments
            // must match the order of the eight strings as written.
            return ServicePartenaireEntity(if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ServicePartenaireEntity?> {
            return arrayOfNulls(size)
        }
    }

}
