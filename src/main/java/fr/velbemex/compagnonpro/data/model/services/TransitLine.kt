/*
 * Holds a transit line's name, origin and destination, and parcels them as three strings written
 * and read in that order; StationService writes and reads them directly inside its own parcel.
 */
package fr.velbemex.compagnonpro.data.model.services

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TransitLine(
    val name: String?,
    val origin: String?,
    val destination: String?
) : Parcelable {
    constructor(transitLine: com.peltezo.tgvpro.android.backws.generated.legacy.models.TransitLine) : this(
        transitLine.name,
        transitLine.origin,
        transitLine.destination
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitLine> = object : Parcelable.Creator<TransitLine> {
            // Reads name, origin and destination in the order writeToParcel wrote them; changing
            // one side without the other shifts every field.
            override fun createFromParcel(parcel: Parcel): TransitLine = TransitLine(
                parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<TransitLine?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(origin)
        out.writeString(destination)
    }
}
