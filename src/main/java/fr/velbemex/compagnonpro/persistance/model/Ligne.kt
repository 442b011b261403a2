/*
 * Holds a line's label, text colour, background colour and brand label. It can be built from
 * either the legacy TrainInfo model or the generated Ligne model. It is written into a Parcel as
 * four strings in a fixed order that createFromParcel reads back.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainInfo

data class Ligne(
    val libelle: String?,
    val couleurTexte: String?,
    val couleurFond: String?,
    val libelleMarque: String?
) : Parcelable {
    constructor(trainInfo: TrainInfo) : this(
        trainInfo.lineLabel,
        trainInfo.lineFontColor,
        trainInfo.lineBackgroundColor,
        trainInfo.brandLabel
    )

    /**
     * The generated type is fully qualified because the short name Ligne already refers to this
     * class.
     */
    constructor(ligne: com.peltezo.tgvpro.android.backws.generated.model.Ligne) : this(
        ligne.libelle,
        ligne.couleurTexte,
        ligne.couleurFond,
        ligne.libelleMarque
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(libelle)
        writeString(couleurTexte)
        writeString(couleurFond)
        writeString(libelleMarque)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Ligne> {
        /**
         * Positional reads must follow writeToParcel's order: libelle, couleurTexte, couleurFond,
         * libelleMarque.
         */
        override fun createFromParcel(parcel: Parcel): Ligne = with(parcel) {
            Ligne(
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<Ligne?> {
            return arrayOfNulls(size)
        }
    }
}
