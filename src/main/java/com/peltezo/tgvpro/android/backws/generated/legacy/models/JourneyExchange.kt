package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments,
 * and readers must handle any field, lists included, being absent.
 */
data class JourneyExchange(
    @k_2(name = "origin")
    var origin: String? = null,
    @k_2(name = "destination")
    var destination: String? = null,
    @k_2(name = "durationInMillis")
    var durationInMillis: Long? = null,
    @k_2(name = "departureDate")
    var departureDate: String? = null,
    @k_2(name = "arrivalDate")
    var arrivalDate: String? = null,
    @k_2(name = "journeyType")
    var journeyType: String? = null,
    @k_2(name = "availablePartnerServices")
    var availablePartnerServices: List<AvailablePartnerService>? = null,
    @k_2(name = "segments")
    var segments: List<SegmentExchange>? = null,
    @k_2(name = "journeyAvailable")
    var journeyAvailable: Boolean? = null,
    @k_2(name = "passengerCount")
    var passengerCount: Int? = null,
    @k_2(name = "accessProEligible")
    var accessProEligible: Boolean? = null
)
