/*
 * Holds a segment reference and rangWdi, copied from the generated backend model. It is parcelled
 * in the fixed order id, refSegment, rangWdi.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

data class SegmentPrestation(val id : Long = 0, var refSegment: String?, var rangWdi: String?) : Parcelable {

    /**
     * Uses 0 for id, the same value as the default, and copies only the two strings.
     */
    constructor(segment: com.peltezo.tgvpro.android.backws.generated.model.SegmentPrestation)
            : this(0,
            segment.refSegment,
            segment.rangWdi)


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(refSegment)
        out.writeString(rangWdi)
    }

    companion object CREATOR : Parcelable.Creator<SegmentPrestation> {
        override fun createFromParcel(parcel: Parcel): SegmentPrestation {
            // Reads back in write order. A string written as null comes back as null.
            return SegmentPrestation(parcel.readLong(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SegmentPrestation?> {
            return arrayOfNulls(size)
        }
    }
}
