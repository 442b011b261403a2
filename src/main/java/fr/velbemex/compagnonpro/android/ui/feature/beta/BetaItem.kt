package fr.velbemex.compagnonpro.android.ui.feature.beta

import android.os.Parcel
import android.os.Parcelable

/**
 * Représente un item de la beta
 *
 * @property imageRessource L'identifiant de la ressource de l'image
 * @property titre Le titre
 * @property sousTitre Le sous-titre
 * @property listArgument La liste des étapes
 */
class BetaItem(val imageRessource: Int, val titre: String, val sousTitre: String, val listArgument: List<String>? = null) : Parcelable {

    /**
     * Fields are written in the same order createFromParcel reads them back. Changing one side
     * without the other corrupts every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageRessource)
        parcel.writeString(titre)
        parcel.writeString(sousTitre)
        parcel.writeStringList(listArgument)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BetaItem> {
        override fun createFromParcel(parcel: Parcel): BetaItem {
            // The `!!` operators rely on titre and sousTitre always being written from non-null
            // properties. A null step list comes back null.
            return BetaItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<BetaItem?> {
            return arrayOfNulls(size)
        }
    }
}
