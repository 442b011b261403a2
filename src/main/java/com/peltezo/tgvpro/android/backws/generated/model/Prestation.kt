/*
 * Carries one booked service as decoded by Moshi, nesting lists of SegmentPrestation and
 * PassagerPrestation; the two OffsetDateTime fields use the ThreeTen backport type, which Moshi
 * has no built-in adapter for, so the Moshi instance must register one.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json
import org.threeten.bp.OffsetDateTime

/**
 * Both lists and their elements are nullable, so callers must handle a missing list and null
 * entries inside it.
 */
data class Prestation(

    @Json(name = "idCommandePao")
    val idCommandePao: String? = null,

    @Json(name = "idPrestationPao")
    val idPrestationPao: String? = null,

    @Json(name = "pnr")
    val pnr: String? = null,

    @Json(name = "libelleOrigine")
    val libelleOrigine: String? = null,

    @Json(name = "libelleDestination")
    val libelleDestination: String? = null,

    @Json(name = "dateDepart")
    val dateDepart: OffsetDateTime? = null,

    @Json(name = "dateArrivee")
    val dateArrivee: OffsetDateTime? = null,

    @Json(name = "dureeEnMin")
    val dureeEnMin: Int? = null,

    @Json(name = "segments")
    val segments: List<SegmentPrestation?>? = null,

    @Json(name = "passagers")
    val passagers: List<PassagerPrestation?>? = null,

    @Json(name = "apresVenteDisponible")
    val apresVenteDisponible: Boolean? = null
)
