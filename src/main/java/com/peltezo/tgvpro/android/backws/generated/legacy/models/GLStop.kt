/*
 * Holds one journey stop that Moshi reads from JSON: its station, duration, and departure and
 * arrival times.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Moshi needs a registered ZonedDateTime adapter to read both time fields, and any absent key
 * leaves its field null.
 */
data class GLStop (
    @Json(name = "stationCode") var stationCode: String? = null,
    @Json(name = "stationName") var stationName: String? = null,
    @Json(name = "durationInMillis") var durationInMillis: Long? = null,
    @Json(name = "departureTime")var departureTime: ZonedDateTime? = null,
    @Json(name = "arrivalTime")var arrivalTime: ZonedDateTime? = null,
    @Json(name = "stationPOIReferenced") var stationPOIReferenced: Boolean? = null
)
