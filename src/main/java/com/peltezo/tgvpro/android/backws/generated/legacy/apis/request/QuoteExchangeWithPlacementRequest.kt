package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json as k_2

/**
 * Every field here and in the nested classes starts null and stays null until a caller assigns it;
 * the lists are not defaulted to empty.
 */
class QuoteExchangeWithPlacementRequest : BaseRequest() {

    @k_2(name = "pnrReference")
    var pnrReference: String? = null

    @k_2(name = "journey")
    var journey: Journey? = null

    @k_2(name = "placements")
    var placements: List<Placement>? = null

    /**
     * Segment.id is an Int, the same type as the segmentId fields of Passenger and Placement,
     * while Passenger.id is a String.
     */
    class Segment {
        @k_2(name = "id")
        var id: Int? = null

        @k_2(name = "departureStation")
        var departureStation: String? = null

        @k_2(name = "arrivalStation")
        var arrivalStation: String? = null

        @k_2(name = "departureDate")
        var departureDate: String? = null

        @k_2(name = "arrivalDate")
        var arrivalDate: String? = null

        @k_2(name = "carrierCode")
        var carrierCode: String? = null

        @k_2(name = "trainNumber")
        var trainNumber: String? = null

        @k_2(name = "trainInfo")
        var trainInfo: TrainInfo? = null
    }

    class TrainInfo {
        @k_2(name = "trainNumber")
        var trainNumber: String? = null

        @k_2(name = "trainType")
        var trainType: String? = null
    }

    class Passenger {
        @k_2(name = "id")
        var id: String? = null

        @k_2(name = "segmentId")
        var segmentId: Int? = null

        @k_2(name = "fareCode")
        var fareCode: String? = null

        @k_2(name = "passengerType")
        var passengerType: String? = null

        @k_2(name = "classOfService")
        var classOfService: String? = null
    }

    class Journey {
        @k_2(name = "segments")
        var segments: List<Segment>? = null

        @k_2(name = "passengers")
        var passengers: List<Passenger>? = null
    }

    /**
     * seatNumbers and coachNumber are Ints, so leading zeros in a seat or coach number are not
     * kept.
     */
    class Placement {
        @k_2(name = "segmentId")
        var segmentId: Int? = null

        @k_2(name = "seatNumbers")
        var seatNumbers: List<Int>? = null

        @k_2(name = "coachNumber")
        var coachNumber: Int? = null
    }
}
