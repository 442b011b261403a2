/*
 * Describes one train leg as Moshi-decoded JSON: station identifiers and names, scheduled and
 * confirmed times, train and class codes, platform, nested connection and train info, fares and
 * placements. Each property reads the JSON key named in its annotation, and the ZonedDateTime
 * fields need a Moshi adapter for that type to decode.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * Every property is nullable and defaults to null, so absent keys stay null and callers must check
 * each one. Equality and hashCode cover all 25 properties and compare the lists by content, so
 * changing a var after storing an instance in a hashed set or map breaks lookups. Serializable
 * only succeeds if the nested Connection, TrainInfo, Fare and Placement values are serializable
 * too.
 */
data class SegmentQuoteExchange(
    @Json(name = "id") var id: Int? = null,
    @Json(name = "departureStationID") var departureStationID: String? = null,
    @Json(name = "arrivalStationID") var arrivalStationID: String? = null,
    @Json(name = "durationInMillis") var durationInMillis: Long? = null,
    @Json(name = "departureDate") var departureDate: ZonedDateTime? = null,
    @Json(name = "departureStation") var departureStation: String? = null,
    @Json(name = "arrivalDate") var arrivalDate: ZonedDateTime? = null,
    @Json(name = "arrivalStation") var arrivalStation: String? = null,
    @Json(name = "trainNumber") var trainNumber: String? = null,
    @Json(name = "carrierCode") var carrierCode: String? = null,
    @Json(name = "travelClass") var travelClass: Int? = null,
    @Json(name = "fullTrainIndicator") var fullTrainIndicator: String? = null,
    @Json(name = "classOfService") var classOfService: String? = null,
    @Json(name = "thacTrainValue") var thacTrainValue: String? = null,
    @Json(name = "confirmedDepartureTime") var confirmedDepartureTime: ZonedDateTime? = null,
    @Json(name = "confirmedArrivalTime") var confirmedArrivalTime: ZonedDateTime? = null,
    @Json(name = "platform") var platform: String? = null,
    @Json(name = "connection") var connection: Connection? = null,
    @Json(name = "trainInfo") var trainInfo: TrainInfo? = null,
    @Json(name = "departureTown") var departureTown: String? = null,
    @Json(name = "arrivalTown") var arrivalTown: String? = null,
    @Json(name = "fares") var fares: List<Fare>? = null,
    @Json(name = "placements") var placements: List<Placement>? = null,
    @Json(name = "isDepartureStationPOIReferenced") var isDepartureStationPOIReferenced: Boolean? = null,
    @Json(name = "isArrivalStationPOIReferenced") var isArrivalStationPOIReferenced: Boolean? = null
) : Serializable
