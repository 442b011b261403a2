/*
 * Moshi-mapped record of one Trajet, holding nested Segment, Passager, Billet and Prestation lists
 * and two threetenbp OffsetDateTime timestamps that keep their UTC offset.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json
import org.threeten.bp.OffsetDateTime

/**
 * Every property is nullable and defaults to null, so callers must null-check each field, ref
 * included.
 */
data class Trajet(@Json(name="ref") val ref: String? = null,
                 @Json(name="version") val version: Double? = null,
                 @Json(name="pnr") val pnr: String? = null,
                 @Json(name="libelleOrigine") val libelleOrigine: String? = null,
                 @Json(name="libelleDestination") val libelleDestination: String? = null,
                 @Json(name="dateDepart") val dateDepart: OffsetDateTime? = null,
                 @Json(name="dateArrivee") val dateArrivee: OffsetDateTime? = null,
                 @Json(name="dureeEnMin") val dureeEnMin: Int? = null,
                 @Json(name="aller") val aller: Boolean? = null,
                 @Json(name="refVoyage") val refVoyage: String? = null,
                 @Json(name="segments") val segments: List<Segment>? = null,
                 @Json(name="passagers") val passagers: List<Passager>? = null,
                 @Json(name="billets") val billets: List<Billet>? = null,
                 @Json(name="prestations") val prestations: List<Prestation>? = null,
                 @Json(name="echangeable") val echangeable: Boolean? = null,
                 @Json(name="annulable") val annulable: Boolean? = null,
                 @Json(name="reservationAgence") val reservationAgence: Boolean? = null)
