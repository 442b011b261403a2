/*
 * Defines a Moshi-serialized request whose JSON keys come from the @Json annotations. The top
 * level holds a reference string, one Journey and a flat list of Placement entries. Journey nests
 * Segment and Passenger lists, and each Segment may nest a TrainInfo. Passenger and Placement
 * carry an Int segmentId of the same type as Segment.id, but nothing here checks that the ids
 * match. Every property is nullable and mutable, so callers fill the object field by field before
 * serialization.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

class QuoteExchangeWithPlacementRequest : BaseRequest() {

    @Json(name = "pnrReference")
    var pnrReference: String? = null

    @Json(name = "journey")
    var journey: Journey? = null

    @Json(name = "placements")
    var placements: List<Placement>? = null

    class Segment {
        @Json(name = "id")
        var id: Int? = null

        @Json(name = "departureStation")
        var departureStation: String? = null

        @Json(name = "arrivalStation")
        var arrivalStation: String? = null

        @Json(name = "departureDate")
        var departureDate: String? = null

        @Json(name = "arrivalDate")
        var arrivalDate: String? = null

        @Json(name = "carrierCode")
        var carrierCode: String? = null

        @Json(name = "trainNumber")
        var trainNumber: String? = null

        /**
         * Segment.trainNumber and TrainInfo.trainNumber are separate fields and are not kept in
         * sync.
         */
        @Json(name = "trainInfo")
        var trainInfo: TrainInfo? = null
    }

    class TrainInfo {
        @Json(name = "trainNumber")
        var trainNumber: String? = null

        @Json(name = "trainType")
        var trainType: String? = null
    }

    class Passenger {
        @Json(name = "id")
        var id: String? = null

        @Json(name = "segmentId")
        var segmentId: Int? = null

        @Json(name = "fareCode")
        var fareCode: String? = null

        @Json(name = "passengerType")
        var passengerType: String? = null

        @Json(name = "classOfService")
        var classOfService: String? = null
    }

    class Journey {
        @Json(name = "segments")
        var segments: List<Segment>? = null

        @Json(name = "passengers")
        var passengers: List<Passenger>? = null
    }

    class Placement {
        @Json(name = "segmentId")
        var segmentId: Int? = null

        @Json(name = "seatNumbers")
        var seatNumbers: List<Int>? = null

        @Json(name = "coachNumber")
        var coachNumber: Int? = null
    }
}
