/*
 * Carries one crisis notice (title, description, phone number and links), built from a Crisis
 * model and passed between Android components as a Parcelable. The id stays null when built from
 * Crisis. The parcel layout puts an int presence flag before the id and before the link list, and
 * the list also carries its size.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Crisis

data class InfoCriseEntity(
    val id: Long? = null,
    val titre: String?,
    val description: String?,
    val numeroTelephone: String?,
    val liens: List<Lien>?
) : Parcelable {
    /**
     * Each link of the Crisis becomes one Lien in the same order. A null links list stays null
     * rather than becoming empty.
     */
    constructor(infoCrise: Crisis) : this(
        null,
        infoCrise.title,
        infoCrise.description,
        infoCrise.phone,
        infoCrise.links?.map { Lien(it) }
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoCriseEntity> {
            override fun createFromParcel(parcel: Parcel): InfoCriseEntity {
                val id = if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else {
                    null
                }
                val titre = parcel.readString()
                val description = parcel.readString()
                val numeroTelephone = parcel.readString()
                // The layout is flag, count, then the Liens back to back. A count of 0 gives an
                // empty list, which stays distinct from a null list (flag 0).
                val liens = if (parcel.readInt() != 0) {
                    val nbLiens = parcel.readInt()
                    (0 until nbLiens).map { Lien.CREATOR.createFromParcel(parcel) }
                } else {
                    null
                }

                return InfoCriseEntity(
                    id,
                    titre,
                    description,
                    numeroTelephone,
                    liens
                )
            }

            override fun newArray(size: Int): Array<InfoCriseEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(titre)
        parcel.writeString(description)
        parcel.writeString(numeroTelephone)
        if (liens != null) {
            parcel.writeInt(1)
            parcel.writeInt(liens.size)
            // Each Lien writes its own fields straight into this parcel. Lien.CREATOR must read
            // exactly what Lien.writeToParcel writes, or later data in the parcel is misread.
            liens.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
    }
}
