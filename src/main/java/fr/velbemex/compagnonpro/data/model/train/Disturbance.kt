/*
 * Carries a disturbance type and a delay that is split into hours and minutes by 60. The object is
 * built from the generated backend model or restored from a Parcel, and it turns the delay into
 * localized text. The Parcel layout is the type string, then a presence flag, then the delay if
 * there is one. CREATOR must read the fields in the same order that writeToParcel writes them.
 */
package fr.velbemex.compagnonpro.data.model.train

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Disturbance as GLDisturbance

import fr.velbemex.compagnonpro.android.R

class Disturbance(var type: String? = null, var delay: Int? = null) : Parcelable {

    /**
     * Copies both values as they are, so a null delay on the source stays null.
     */
    constructor(disturbance: GLDisturbance) : this() {
        type = disturbance.type
        delay = disturbance.delay
    }

    /**
     * Returns null when delay is null and an empty string when it is zero. For example, 135 gives
     * hours 2 and min 15 and uses the hour-minute format, 120 uses the hour-only format and 45 the
     * minute-only format.
     */
    fun delayToString(context: Context): String? = delay?.run {
        val hours = this / 60
        val min = this % 60
        when {
            hours != 0 && min != 0 -> context.getString(R.string.tableau_horaires_retard_heureminute, hours, min)
            hours != 0 -> context.getString(R.string.tableau_horaires_retard_heure, hours)
            min != 0 -> context.getString(R.string.tableau_horaires_retard_minutes, min)
            else -> ""
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type)
            // presence flag (1) is written before the delay value, 0 alone when there is no delay
            writeInt(delay?.apply { dest.writeInt(1) } ?: 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Disturbance> {
            // The arguments are evaluated in order: the string first, then the flag. A zero flag
            // means no delay int follows; any other flag means the next int is the delay.
            override fun createFromParcel(source: Parcel) = Disturbance(
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<Disturbance?> = arrayOfNulls(size)
        }
    }
}
