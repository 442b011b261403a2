/*
 * Holds one station record (nullable codes, coordinates and type, plus three flags) and lets it
 * travel between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay in step. They use the same field order, and each nullable Double is preceded by an int
 * presence flag.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class GareEntity(
    val id: Int,
    val nom: String?,
    val codeUic: String?,
    val codeTvs: String?,
    val codeRr: String?,
    val latitude: Double?,
    val longitude: Double?,
    val type: String?,
    val eligiblePoi: Boolean = false,
    val eligibleTgx: Boolean = false,
    val favorite: Boolean = false
) : Parcelable {

    val glGare get() = type == TypeGareEnum.GL.key

    val trGare get() = type == TypeGareEnum.TR.key

    /**
     * Built fresh on every read, with nom as the provider name. It is null unless both latitude
     * and longitude are set.
     */
    val location get() = if (latitude != null && longitude != null) {
        Location(nom).also {
            it.latitude = latitude
            it.longitude = longitude
        }
    } else {
        null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GareEntity> {
            override fun createFromParcel(parcel: Parcel): GareEntity {
                val id = parcel.readInt()
                val nom = parcel.readString()
                val codeUic = parcel.readString()
                val codeTvs = parcel.readString()
                val codeRr = parcel.readString()
                // Reads the presence flag written by writeToParcel: 0 means the coordinate was
                // null and no double follows.
                val latitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                val longitude = if (parcel.readInt() != 0) parcel.readDouble() else null
                val type = parcel.readString()
                val eligiblePoi = parcel.readInt() != 0
                val eligibleTgx = parcel.readInt() != 0
                val favorite = parcel.readInt() != 0
                return GareEntity(
                    id, nom, codeUic, codeTvs, codeRr, latitude, longitude, type,
                    eligiblePoi, eligibleTgx, favorite
                )
            }

            override fun newArray(size: Int): Array<GareEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Writes fields in exactly the order createFromParcel reads them. Adding or reordering a field
     * here needs the same change there, or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nom)
        parcel.writeString(codeUic)
        parcel.writeString(codeTvs)
        parcel.writeString(codeRr)
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        // Booleans go out as 1 or 0 ints, and createFromParcel treats any non-zero value as true.
        parcel.writeInt(if (eligiblePoi) 1 else 0)
        parcel.writeInt(if (eligibleTgx) 1 else 0)
        parcel.writeInt(if (favorite) 1 else 0)
    }
}
