/*
 * Describes a train run that Moshi reads from JSON, nesting its list of GLStop entries, its
 * services and its TrainInfo.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Real departure and arrival stay raw strings here, unlike the ZonedDateTime times of GLStop, and
 * every field defaults to null.
 */
data class GLTrainStop (
    @Json(name = "depStationCode") var depStationCode: String? = null,
    @Json(name = "arrStationCode") var arrStationCode: String? = null,
    @Json(name = "realDeparture") var realDeparture: String? = null,
    @Json(name = "realArrival") var realArrival: String? = null,
    @Json(name = "stops") var stops: List<GLStop>? = null,
    @Json(name = "services") var services: List<String>? = null,
    @Json(name = "trainInfo") var trainInfo: TrainInfo? = null,
    @Json(name = "thacTrainValue") var thacTrainValue: String? = null,
    @Json(name = "durationInMillis") var durationInMillis: Long? = null
)
