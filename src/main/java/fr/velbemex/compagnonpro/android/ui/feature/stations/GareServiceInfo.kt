/*
 * Carries a category, an optional subcategory and an untyped payload between screens as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: two strings, then
 * the value.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.os.Parcel
import android.os.Parcelable

data class GareServiceInfo(
    val categorie: String,
    var sousCategorie: String? = null,
    val data: Any
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categorie)
        parcel.writeString(sousCategorie)
        // writeValue only accepts types that Parcel can encode, and readValue rebuilds them with
        // this class's loader.
        parcel.writeValue(data)
    }

    companion object CREATOR : Parcelable.Creator<GareServiceInfo> {
        override fun createFromParcel(parcel: Parcel): GareServiceInfo {
            return GareServiceInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readValue(GareServiceInfo::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<GareServiceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
