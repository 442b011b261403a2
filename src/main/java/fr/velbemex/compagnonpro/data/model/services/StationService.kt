/*
 * Holds one station service with its transit lines and makes it Parcelable by hand. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in the same order. The lines go
 * as their count followed by each TransitLine's own fields, so both classes must agree on
 * TransitLine's layout.
 */
package fr.velbemex.compagnonpro.data.model.services

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class StationService(
    val category: String?,
    val phoneNumber: String?,
    val name: String?,
    val lines: List<TransitLine> = mutableListOf(),
    val provider: String?,
    val informations: String?
) : Parcelable {
    /**
     * A null legacy lines list becomes an empty list, so lines is never null here.
     */
    constructor(stationService: com.peltezo.tgvpro.android.backws.generated.legacy.models.StationService) : this(
        stationService.category,
        stationService.phoneNumber,
        stationService.name,
        stationService.lines?.map { TransitLine(it) } ?: emptyList(),
        stationService.provider,
        stationService.informations
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationService> = object : Parcelable.Creator<StationService> {
            override fun createFromParcel(parcel: Parcel): StationService = StationService(
                parcel.readString(), // category
                parcel.readString(), // phoneNumber
                parcel.readString(), // name
                // size first, then each line
                List(parcel.readInt()) { TransitLine.CREATOR.createFromParcel(parcel) }, // lines
                parcel.readString(), // provider
                parcel.readString() // informations
            )

            override fun newArray(size: Int): Array<StationService?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        out.writeString(phoneNumber)
        out.writeString(name)
        // Writing the count first lets createFromParcel build a list of exactly that size before
        // it reads the provider string that follows.
        out.writeInt(lines.size)
        for (line in lines) {
            line.writeToParcel(out, flags)
        }
        out.writeString(provider)
        out.writeString(informations)
    }
}
