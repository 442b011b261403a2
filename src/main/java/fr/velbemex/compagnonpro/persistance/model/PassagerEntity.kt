/*
 * Represents a passenger tied to a trip through trajetId. Built from the generated Passager model,
 * it gets no id, and trajetId stays 0 until the caller assigns it. It derives a display name and
 * compares its names with the account from AppDatabase.utilisateur(). It round-trips through a
 * Parcel, with a presence flag for the nullable id.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.model.Passager
import fr.velbemex.compagnonpro.persistance.AppDatabase
import org.threeten.bp.LocalDate

data class PassagerEntity(
    val id: Long? = null,
    var trajetId: Long = 0,
    var ref: String?,
    val nom: String?,
    val prenom: String?,
    val adresseEmail: String?,
    val dateDeNaissance: LocalDate?,
    val numeroFidelite: String?
) : Parcelable {
    /**
     * A null prenom or nom is interpolated as the literal word null, so a missing first name shows
     * up as "null" followed by the last name.
     */
    val nomComplet get() = "$prenom $nom"

    // True when first and last name match the connected account, ignoring case
    val isConnectedUser: Boolean
        get() {
            // When no user or account is returned, the safe-call chain yields null, and
            // null.equals(x, true) is true only when x is also null. So a passenger whose names
            // are both null counts as the connected user.
            val utilisateur = AppDatabase.utilisateur()
            return utilisateur?.compteUtilisateurEntity?.prenom.equals(prenom, true)
                    && utilisateur?.compteUtilisateurEntity?.nom.equals(nom, true)
        }

    constructor(passager: Passager) : this(
        id = null,
        ref = passager.ref,
        nom = passager.nom,
        prenom = passager.prenom,
        adresseEmail = passager.adresseEmail,
        dateDeNaissance = passager.dateDeNaissance,
        numeroFidelite = passager.numeroFidelite
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Writes flag 1 and then the value, or only flag 0. createFromParcel checks the flag
        // before calling readLong, which restores a null id.
        id?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)

        writeLong(trajetId)
        writeString(ref)
        writeString(nom)
        writeString(prenom)
        writeString(adresseEmail)
        // A null date round-trips as null, and the read side casts it back to LocalDate?.
        writeSerializable(dateDeNaissance)
        writeString(numeroFidelite)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PassagerEntity> {
        override fun createFromParcel(parcel: Parcel): PassagerEntity = with(parcel) {
            PassagerEntity(
                id = if (readInt() == 0) null else readLong(),
                trajetId = readLong(),
                ref = readString(),
                nom = readString(),
                prenom = readString(),
                adresseEmail = readString(),
                dateDeNaissance = readSerializable() as LocalDate?,
                numeroFidelite = readString()
            )
        }

        override fun newArray(size: Int): Array<PassagerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
