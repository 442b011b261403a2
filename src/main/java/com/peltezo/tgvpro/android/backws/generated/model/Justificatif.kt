package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json
import org.threeten.bp.OffsetDateTime

/**
 * Un justificatif de voyage.
 *
 * @param pnr La référence dossier voyage.
 * @param ref La référence du justificatif.
 * @param dateDepart Date de départ.
 * @param dateArrivee Date d'arrivée.
 * @param libelleOrigine Le libellé de la ville de départ.
 * @param libelleDestination Le libellé de la ville d'arrivée.
 * @param urls Liste des URLs pour récupérer le justificatif
 */
data class Justificatif(
    @Json(name = "pnr")
    val pnr: kotlin.String? = null,

    @Json(name = "ref")
    val ref: kotlin.String? = null,

    @Json(name = "dateDepart")
    val dateDepart: OffsetDateTime? = null,

    @Json(name = "dateArrivee")
    val dateArrivee: OffsetDateTime? = null,

    @Json(name = "libelleOrigine")
    val libelleOrigine: kotlin.String? = null,

    @Json(name = "libelleDestination")
    val libelleDestination: kotlin.String? = null,

    @Json(name = "urls")
    val urls: kotlin.collections.List<kotlin.String>? = null
)
