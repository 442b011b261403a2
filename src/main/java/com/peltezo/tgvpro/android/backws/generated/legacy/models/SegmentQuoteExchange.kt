package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import java.io.Serializable
import org.threeten.bp.ZonedDateTime as s

/**
 * Every property is nullable and defaults to null, so any value not supplied stays null, and
 * readers must handle null for each field. Java serialization of an instance fails unless the
 * nested types and list elements are also Serializable. Equality and hashCode cover every
 * property, so mutating an instance held in a hashed collection breaks lookups.
 */
data class SegmentQuoteExchange(
    @k_2(name = "id") var id: Int? = null,
    @k_2(name = "departureStationID") var departureStationID: String? = null,
    @k_2(name = "arrivalStationID") var arrivalStationID: String? = null,
    @k_2(name = "durationInMillis") var durationInMillis: Long? = null,
    @k_2(name = "departureDate") var departureDate: s? = null,
    @k_2(name = "departureStation") var departureStation: String? = null,
    @k_2(name = "arrivalDate") var arrivalDate: s? = null,
    @k_2(name = "arrivalStation") var arrivalStation: String? = null,
    @k_2(name = "trainNumber") var trainNumber: String? = null,
    @k_2(name = "carrierCode") var carrierCode: String? = null,
    @k_2(name = "travelClass") var travelClass: Int? = null,
    @k_2(name = "fullTrainIndicator") var fullTrainIndicator: String? = null,
    @k_2(name = "classOfService") var classOfService: String? = null,
    @k_2(name = "thacTrainValue") var thacTrainValue: String? = null,
    @k_2(name = "confirmedDepartureTime") var confirmedDepartureTime: s? = null,
    @k_2(name = "confirmedArrivalTime") var confirmedArrivalTime: s? = null,
    @k_2(name = "platform") var platform: String? = null,
    @k_2(name = "connection") var connection: Connection? = null,
    @k_2(name = "trainInfo") var trainInfo: TrainInfo? = null,
    @k_2(name = "departureTown") var departureTown: String? = null,
    @k_2(name = "arrivalTown") var arrivalTown: String? = null,
    @k_2(name = "fares") var fares: List<Fare>? = null,
    @k_2(name = "placements") var placements: List<Placement>? = null,
    @k_2(name = "isDepartureStationPOIReferenced") var isDepartureStationPOIReferenced: Boolean? = null,
    @k_2(name = "isArrivalStationPOIReferenced") var isArrivalStationPOIReferenced: Boolean? = null
) : Serializable
