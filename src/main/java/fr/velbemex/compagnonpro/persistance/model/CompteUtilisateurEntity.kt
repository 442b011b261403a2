/*
 * Holds one user account, built either from named values, from a ConnectInfosResponse plus the
 * photo already held, or from a Parcel. The secondary constructor copies the response fields and
 * parses the birth date. It derives the dematerialised-card flags and the photo through the
 * companion helpers. writeToParcel and CREATOR.createFromParcel must keep the same field order and
 * the same presence flags, with the nested CarteFidelite written and read in place.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectInfosResponse

import fr.velbemex.compagnonpro.android.enums.MembershipStatus

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

data class CompteUtilisateurEntity(
    val id: Long? = null,
    val iuc: String? = null,
    val civilite: String? = null,
    val nom: String? = null,
    val prenom: String? = null,
    val dateDeNaissance: LocalDate? = null,
    val adresseEmail: String? = null,
    val souscritDemat: Boolean? = null,
    val eligibleDemat: Boolean? = null,
    val codeBarres: String? = null,
    val photo: String? = null,
    val carteFidelite: CarteFidelite? = null
) : Parcelable {
    /**
     * id stays null on this path. A birth date such as "1990-05-12" parses, while a non-ISO string
     * makes LocalDate.parse throw.
     */
    constructor(
        connectInfosResponse: ConnectInfosResponse,
        currentPhoto: String?
    ) : this(
        iuc = connectInfosResponse.iuc,
        civilite = connectInfosResponse.title,
        nom = connectInfosResponse.lastName,
        prenom = connectInfosResponse.firstName,
        dateDeNaissance = connectInfosResponse.birthDate?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
        adresseEmail = connectInfosResponse.emailAddress,
        souscritDemat = connectInfosResponse.dematerialisedCard?.membershipStatus == MembershipStatus.SUBSCRIBED.statusName,
        eligibleDemat = isEligibleDemat(connectInfosResponse),
        codeBarres = connectInfosResponse.barcodeStringValue,
        photo = photoOf(connectInfosResponse, currentPhoto),
        carteFidelite = CarteFidelite(connectInfosResponse),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(iuc)
        parcel.writeString(civilite)
        parcel.writeString(nom)
        parcel.writeString(prenom)
        // Written as Serializable, so null passes through. The reader casts back to LocalDate?.
        parcel.writeSerializable(dateDeNaissance)
        parcel.writeString(adresseEmail)
        // A nullable Boolean takes two ints, a presence flag then 1 or 0: false is written as 1,0
        // and null as a single 0.
        if (souscritDemat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (souscritDemat) 1 else 0)
        }
        if (eligibleDemat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (eligibleDemat) 1 else 0)
        }
        parcel.writeString(codeBarres)
        parcel.writeString(photo)
        if (carteFidelite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // CarteFidelite writes its fields straight after the flag, so the reader must call its
            // CREATOR at exactly that point.
            carteFidelite.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompteUtilisateurEntity> {
        override fun createFromParcel(parcel: Parcel): CompteUtilisateurEntity {
            return CompteUtilisateurEntity(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                iuc = parcel.readString(),
                civilite = parcel.readString(),
                nom = parcel.readString(),
                prenom = parcel.readString(),
                dateDeNaissance = parcel.readSerializable() as LocalDate?,
                adresseEmail = parcel.readString(),
                souscritDemat = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                eligibleDemat = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                codeBarres = parcel.readString(),
                photo = parcel.readString(),
                carteFidelite = if (parcel.readInt() != 0) CarteFidelite.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CompteUtilisateurEntity?> {
            return arrayOfNulls(size)
        }
        
        private fun isEligibleDemat(connectInfosResponse: ConnectInfosResponse): Boolean {
           // Plain let, not ?.let, so a null status reaches the lambda and counts as not
           // subscribed. Any status outside the two listed counts as subscribed.
           val nonSouscritDemat = connectInfosResponse.dematerialisedCard?.membershipStatus.let {
               it == null || listOf(
                   MembershipStatus.NOT_SUBSCRIBED.statusName,
                   MembershipStatus.CANCELED.statusName
               ).contains(it)
           }

           // Fare rights whose cardTypeCode contains "MAX_ACTIF" are dropped. A null cardTypeCode
           // is kept because the null contains result is not true. Any remaining right with status
           // value "A" or "F" makes this true. A null fareRights list gives false.
           val aBilletElectroniqueActif =
               connectInfosResponse.fareRights?.filter { it.cardTypeCode?.contains("MAX_ACTIF") != true }
                   ?.any { it.status?.value == "A" || it.status?.value == "F" } ?: false
           // Example: a CANCELED status plus one right with status "A" and no cardTypeCode gives
           // true. A SUBSCRIBED status gives false whatever the fare rights are.
           return nonSouscritDemat && aBilletElectroniqueActif
       }

       private fun photoOf(
           connectInfosResponse: ConnectInfosResponse,
           currentPhoto: String?
       ) = if (connectInfosResponse.dematerialisedCard?.membershipStatus == MembershipStatus.SUBSCRIBED.statusName) {
           // If any of the three listed warnings is present, currentPhoto is kept in place of the
           // response photo. Null warnings count as none, so photoBase64 is used.
           if (connectInfosResponse.warnings?.any {
                   it.warnCode in listOf(
                       "warning.nsd.photoDownloadFailed",
                       "warning.nsd.membershipUnavailable",
                       "warning.nsd.fareRightsUnavailable"
                   )
               } == true) currentPhoto else connectInfosResponse.dematerialisedCard?.photoBase64
       } else null
    }
}
