package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import org.threeten.bp.ZonedDateTime as s

/**
 * Every field is a nullable var defaulting to null, so the class can be built with no arguments
 * and any field may be absent, which callers must check before use. Equality and hashCode cover
 * all twenty-two fields, and the fields are mutable, so changing one after storing an instance in
 * a hash-based set or map breaks lookups.
 */
data class SegmentExchange(
        @k_2(name = "id")
        var id: Int? = null,

        @k_2(name = "departureStationID")
        var departureStationID: String? = null,

        @k_2(name = "arrivalStationID")
        var arrivalStationID: String? = null,

        @k_2(name = "durationInMillis")
        var durationInMillis: Long? = null,

        @k_2(name = "departureDate")
        var departureDate: s? = null,

        @k_2(name = "departureStation")
        var departureStation: String? = null,

        @k_2(name = "arrivalDate")
        var arrivalDate: s? = null,

        @k_2(name = "arrivalStation")
        var arrivalStation: String? = null,

        @k_2(name = "trainNumber")
        var trainNumber: String? = null,

        @k_2(name = "carrierCode")
        var carrierCode: String? = null,

        @k_2(name = "travelClass")
        var travelClass: Int? = null,

        @k_2(name = "fullTrainIndicator")
        var fullTrainIndicator: String? = null,

        @k_2(name = "thacTrainValue")
        var thacTrainValue: String? = null,

        @k_2(name = "confirmedDepartureTime")
        var confirmedDepartureTime: s? = null,

        @k_2(name = "confirmedArrivalTime")
        var confirmedArrivalTime: s? = null,

        @k_2(name = "platform")
        var platform: String? = null,

        @k_2(name = "connection")
        var connection: Connection? = null,

        @k_2(name = "trainInfo")
        var trainInfo: TrainInfo? = null,

        @k_2(name = "departureTown")
        var departureTown: String? = null,

        @k_2(name = "arrivalTown")
        var arrivalTown: String? = null,

        @k_2(name = "isDepartureStationPOIReferenced")
        var isDepartureStationPOIReferenced: Boolean? = null,

        @k_2(name = "isArrivalStationPOIReferenced")
        var isArrivalStationPOIReferenced: Boolean? = null
)
