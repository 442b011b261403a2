/*
 * Carries a station's codeResarail, codeUic and libelle so that it can be passed between
 * components as a Parcelable. The generated-model constructor fills codeUic by looking up
 * codeResarail through gareDao. A null code or no matching row leaves codeUic null.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

import fr.velbemex.compagnonpro.persistance.AppDatabase

data class Gare(
        val codeResarail: String?,
        val codeUic: String?,
        val libelle: String?
) : Parcelable {

    /**
     * The lookup runs synchronously inside the constructor, so each conversion from the generated
     * model makes one database call when codeResarail is non-null.
     */
    constructor(gare: com.peltezo.tgvpro.android.backws.generated.model.Gare) :
            this(gare.codeResarail,
                    gare.codeResarail?.let { AppDatabase.database.gareDao().getItemByRrCodeAndGLType(it)?.codeUic },
                    gare.libelle)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The three strings are written in the order createFromParcel reads them, and writeString
        // accepts null values.
        dest.writeString(codeResarail)
        dest.writeString(codeUic)
        dest.writeString(libelle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gare> = object : Parcelable.Creator<Gare> {
            override fun createFromParcel(source: Parcel): Gare {
                val codeResarail = source.readString()
                val codeUic = source.readString()
                val libelle = source.readString()
                return Gare(codeResarail, codeUic, libelle)
            }

            override fun newArray(size: Int): Array<Gare?> {
                return arrayOfNulls(size)
            }
        }
    }
}
