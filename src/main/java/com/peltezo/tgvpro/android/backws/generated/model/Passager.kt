package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json
import org.threeten.bp.LocalDate

/**
 * Passager déclaré durant la réservation.
 *
 * @param ref La référence du passager.
 * @param prenom Le prénom du passager.
 * @param nom Le nom du passager.
 * @param adresseEmail L'adresse e-mail du passager.
 * @param dateDeNaissance La date de naissance du passager.
 * @param numeroFidelite Numéro de carte de fidélité.
 */
data class Passager(
    @Json(name = "ref")
    val ref: kotlin.String? = null,

    @Json(name = "prenom")
    val prenom: kotlin.String? = null,

    @Json(name = "nom")
    val nom: kotlin.String? = null,

    @Json(name = "adresseEmail")
    val adresseEmail: kotlin.String? = null,

    @Json(name = "dateDeNaissance")
    val dateDeNaissance: LocalDate? = null,

    @Json(name = "numeroFidelite")
    val numeroFidelite: kotlin.String? = null
)
