/*
 * Holds a product's label, specific category and pro flag, copied from the generated web-service
 * Produit or passed through a Parcel, where pro travels as an int 1 or 0.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

data class Produit constructor(val libelle: String?, val categorieSpecifique: String?, val pro: Boolean = false): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Produit> = object : Parcelable.Creator<Produit> {
            override fun createFromParcel(parcel: Parcel): Produit = with(parcel) {
                Produit(
                        libelle = readString(),
                        categorieSpecifique = readString(),
                        pro = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Produit?> = arrayOfNulls(size)
        }
    }

    /**
     * A null pro in the web-service model becomes false.
     */
    constructor(produit: com.peltezo.tgvpro.android.backws.generated.model.Produit): this(
            libelle = produit.libelle,
            categorieSpecifique = produit.categorieSpecifique,
            pro = produit.pro ?: false)

    override fun describeContents(): Int = 0

    /**
     * Order must match createFromParcel: libelle, categorieSpecifique, then pro.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(libelle)
        out.writeString(categorieSpecifique)
        out.writeInt(if (pro) 1 else 0)
    }
}
