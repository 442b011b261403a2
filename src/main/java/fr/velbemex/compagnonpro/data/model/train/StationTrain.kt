/*
 * Parcelable train entry for a station board, holding station name, train number, platform, time,
 * an optional Disturbance and line label colors. It is built from the generated backend model,
 * whose threeten date-time is converted to java.util.Date. It is written to a Parcel in one fixed
 * field order, and CREATOR reads the fields back in exactly that order.
 */
package fr.velbemex.compagnonpro.data.model.train

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.DateTimeUtils
import com.peltezo.tgvpro.android.backws.generated.legacy.models.StationTrain as GLStationTrain

import java.util.Date

class StationTrain(var stationName: String? = null, var trainNumber: String? = null,
        var platform: String? = null, var dateTime: Date? = null, var disturbance: Disturbance? = null,
        var lineLabel: String? = null, var lineFontColor: String? = null,
        var lineBackgroundColor: String? = null) : Parcelable {


    constructor(stationTrain: GLStationTrain) : this() {
        stationName = stationTrain.stationName
        trainNumber = stationTrain.trainNumber
        platform = stationTrain.platform
        // The date is set only when the source has one. Going through toInstant keeps the same
        // moment in time, whatever offset the source carried.
        stationTrain.dateTime?.apply {
            dateTime = DateTimeUtils.toDate(toInstant())
        }
        // The nested disturbance is converted only when present, otherwise it stays null.
        disturbance = stationTrain.disturbance?.run { Disturbance(this) }
        lineLabel = stationTrain.lineLabel
        lineFontColor = stationTrain.lineFontColor
        lineBackgroundColor = stationTrain.lineBackgroundColor
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(stationName)
            writeString(trainNumber)
            writeString(platform)
            // The Date goes through Java serialization, which also writes a null, and
            // readSerializable returns it to be cast back to Date?.
            writeSerializable(dateTime)
            // Writes 1 and then the nested fields, or 0 alone. Inside apply, writeToParcel
            // resolves to the Disturbance's own method, so its fields land inline in this same
            // Parcel between the date and the line label. The fallback writeInt targets dest.
            disturbance?.apply {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
            writeString(lineLabel)
            writeString(lineFontColor)
            writeString(lineBackgroundColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StationTrain> {
            override fun createFromParcel(source: Parcel): StationTrain = source.run {
                // The constructor arguments are evaluated in write order. The flag decides whether
                // Disturbance.CREATOR consumes the nested fields before the three line strings are
                // read; skipping that read would shift every later string.
                StationTrain(readString(),
                        readString(),
                        readString(),
                        readSerializable() as Date?,
                        if (readInt() == 0) null else Disturbance.CREATOR.createFromParcel(source),
                        readString(),
                        readString(),
                        readString()
                )
            }

            override fun newArray(size: Int): Array<StationTrain?> = arrayOfNulls(size)
        }
    }


}
