/*
 * Holds a link's title and URL, copied from a generated Link model, and carries them through an
 * Android Parcel so it can pass between components.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Link

data class Lien(
    val titre: String?,
    val url: String?
) : Parcelable {
    constructor(lien: Link) : this(
        lien.title,
        lien.url
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(titre)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Lien> {
        /**
         * Reads titre then url, the order writeToParcel wrote them; a Parcel has no field names,
         * so swapping either side would silently exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): Lien = with(parcel) {
            Lien(
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<Lien?> {
            return arrayOfNulls(size)
        }
    }
}
