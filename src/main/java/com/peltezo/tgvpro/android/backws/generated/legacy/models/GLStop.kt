package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import org.threeten.bp.ZonedDateTime as s

/**
 * Every field is nullable and defaults to null, so absent values stay null, never zero or empty.
 */
data class GLStop (
    @k_2(name = "stationCode") var stationCode: String? = null,
    @k_2(name = "stationName") var stationName: String? = null,
    @k_2(name = "durationInMillis") var durationInMillis: Long? = null,
    @k_2(name = "departureTime")var departureTime: s? = null,
    @k_2(name = "arrivalTime")var arrivalTime: s? = null,
    @k_2(name = "stationPOIReferenced") var stationPOIReferenced: Boolean? = null
)
