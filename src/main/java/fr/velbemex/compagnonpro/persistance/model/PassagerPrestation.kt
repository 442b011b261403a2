/*
 * Pairs a passenger reference with a rangWdi value copied from the generated PassagerPrestation
 * model, with id reset to 0. It is carried through a Parcel as a long and two strings.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

data class PassagerPrestation(
    val id: Long = 0,
    var refPassager: String?,
    var rangWdi: String?
) : Parcelable {

    constructor(passager: com.peltezo.tgvpro.android.backws.generated.model.PassagerPrestation) : this(
        id = 0L,
        refPassager = passager.refPassager,
        rangWdi = passager.rangWdi
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(refPassager)
        writeString(rangWdi)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PassagerPrestation> {
        /**
         * Reads positionally in the order they were written: id, refPassager, rangWdi.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PassagerPrestation(readLong(), readString(), readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<PassagerPrestation>(size)
    }
}
