/*
 * Describes one leg of a trip for Moshi JSON mapping: its stations, departure and arrival times
 * with offsets, duration in minutes, train number and type, line, class, upgrade flag, on-board
 * services and restaurant.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json
import org.threeten.bp.OffsetDateTime

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and callers must null-check each field before use. Each JSON key is the same as its property
 * name.
 */
data class Segment (
    @Json(name = "ref")
    val ref: String? = null,
    @Json(name = "origine")
    val origine: Gare? = null,
    @Json(name = "destination")
    val destination: Gare? = null,
    @Json(name = "dateDepart")
    val dateDepart: OffsetDateTime? = null,
    @Json(name = "dateArrivee")
    val dateArrivee: OffsetDateTime? = null,
    @Json(name = "dureeEnMin")
    val dureeEnMin: Int? = null,
    @Json(name = "numeroTrain")
    val numeroTrain: String? = null,
    @Json(name = "codeTypeTrain")
    val codeTypeTrain: String? = null,
    @Json(name = "libelleTypeTrain")
    val libelleTypeTrain: String? = null,
    @Json(name = "ligne")
    val ligne: Ligne? = null,
    @Json(name = "classe")
    val classe: String? = null,
    @Json(name = "surclassement")
    val surclassement: Boolean? = null,
    @Json(name = "servicesABord")
    val servicesABord: List<String>? = null,
    @Json(name = "restaurant")
    val restaurant: Restaurant? = null
)
