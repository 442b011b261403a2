/*
 * Holds restaurant links and an optional order status, copied from the generated backend
 * Restaurant and carried through a Parcel. The status is matched by its cle text. In the parcel it
 * is stored as a presence flag followed by the enum name.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

data class Restaurant(val url: String?, val urlBanniere: String?, val urlCommandeExistante: String?, val statut: StatutEnum?) : Parcelable {

    constructor(restaurant: com.peltezo.tgvpro.android.backws.generated.model.Restaurant)
            : this(restaurant.url,
            restaurant.urlBanniere,
            restaurant.urlCommandeExistante,
            StatutEnum.values().firstOrNull { it.cle == restaurant.statut })


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(urlBanniere)
        out.writeString(urlCommandeExistante)

        // The 0 or 1 flag lets createFromParcel tell a missing status from a present one. Writing
        // nothing for null would shift every later read.
        if (statut == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(statut.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Restaurant> {
        override fun createFromParcel(parcel: Parcel): Restaurant {
            // The last argument reads the flag first and calls valueOf only when the flag is 1.
            // The earlier arguments keep the url, urlBanniere, urlCommandeExistante write order.
            return Restaurant(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else StatutEnum.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<Restaurant?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every cle equals its constant's name, so matching by cle or by name picks the same entry.
     */
    enum class StatutEnum(val cle: String) {
        COMMANDE_EFFECTUEE("COMMANDE_EFFECTUEE"),
        COMMANDE_DISPONIBLE_BAR("COMMANDE_DISPONIBLE_BAR"),
        COMMANDE_DISPONIBLE_PLACE("COMMANDE_DISPONIBLE_PLACE"),
        COMMANDE_DISPONIBLE_TOUS("COMMANDE_DISPONIBLE_TOUS")
    }
}
