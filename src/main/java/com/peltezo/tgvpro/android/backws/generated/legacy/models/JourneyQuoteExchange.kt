/*
 * Moshi maps one journey quote to this data class: endpoints, dates, duration, passenger count,
 * nested segments and partner services, and eligibility flags. Every property is nullable and
 * defaults to null, so JSON that leaves out any key still builds an instance. Dates stay raw
 * strings and are not parsed here. Java serialization of an instance succeeds only if the list
 * contents are serializable too.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

data class JourneyQuoteExchange(
    @Json(name = "origin") var origin: String? = null,
    @Json(name = "destination") var destination: String? = null,
    @Json(name = "durationInMillis") var durationInMillis: Long? = null,
    @Json(name = "departureDate") var departureDate: String? = null,
    @Json(name = "arrivalDate") var arrivalDate: String? = null,
    @Json(name = "journeyType") var journeyType: String? = null,
    @Json(name = "availablePartnerServices") var availablePartnerServices: List<AvailablePartnerService>? = null,
    @Json(name = "segments") var segments: List<SegmentQuoteExchange>? = null,
    @Json(name = "passengerCount") var passengerCount: Int? = null,
    @Json(name = "isDepartureStationPOIReferenced") var isDepartureStationPOIReferenced: Boolean? = null,
    @Json(name = "isArrivalStationPOIReferenced") var isArrivalStationPOIReferenced: Boolean? = null,
    @Json(name = "accessProEligible") var accessProEligible: Boolean? = null,
    @Json(name = "seatmapEligible") var seatmapEligible: Boolean? = null
) : Serializable
