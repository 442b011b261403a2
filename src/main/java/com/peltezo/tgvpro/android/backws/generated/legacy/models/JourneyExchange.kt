/*
 * Holds one journey for JSON mapping with Moshi: endpoints, timing, type, availability, passenger
 * count, and nested segment and partner-service lists, each key fixed by @Json.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Every property is a nullable var defaulting to null, so the class can be built with no
 * arguments, and readers must handle null in any field.
 */
data class JourneyExchange(
    @Json(name = "origin")
    var origin: String? = null,
    @Json(name = "destination")
    var destination: String? = null,
    @Json(name = "durationInMillis")
    var durationInMillis: Long? = null,
    @Json(name = "departureDate")
    var departureDate: String? = null,
    @Json(name = "arrivalDate")
    var arrivalDate: String? = null,
    @Json(name = "journeyType")
    var journeyType: String? = null,
    @Json(name = "availablePartnerServices")
    var availablePartnerServices: List<AvailablePartnerService>? = null,
    @Json(name = "segments")
    var segments: List<SegmentExchange>? = null,
    @Json(name = "journeyAvailable")
    var journeyAvailable: Boolean? = null,
    @Json(name = "passengerCount")
    var passengerCount: Int? = null,
    @Json(name = "accessProEligible")
    var accessProEligible: Boolean? = null
)
