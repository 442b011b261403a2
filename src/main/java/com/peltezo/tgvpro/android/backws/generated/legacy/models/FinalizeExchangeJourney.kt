/*
 * Holds one journey from an exchange-finalization JSON payload, with Moshi's @Json annotations
 * binding each JSON key to the nullable property of the same name.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Every parameter defaults to null, so the class can be built with no arguments and callers must
 * null-check each field; var properties and MutableList fields allow in-place edits after parsing.
 */
data class FinalizeExchangeJourney(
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
    var availablePartnerServices: MutableList<AvailablePartnerService>? = null,
    @Json(name = "segments")
    var segments: MutableList<FinalizeExchangeSegment>? = null,
    @Json(name = "passengerCount")
    var passengerCount: Int? = null,
    @Json(name = "remainingNumberOfExchanges")
    var remainingNumberOfExchanges: Int? = null,
)
