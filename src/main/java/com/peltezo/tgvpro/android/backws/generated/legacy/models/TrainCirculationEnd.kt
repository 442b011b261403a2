/*
 * Holds a station's timing record decoded by Moshi from the JSON keys named in each @Json
 * annotation.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * All fields may be null independently; remainingTime is a Long whose unit is not fixed here.
 */
data class TrainCirculationEnd (
    @Json(name = "stationName") var stationName: String? = null,
    @Json(name = "scheduledDateTime") var scheduledDateTime: ZonedDateTime? = null,
    @Json(name = "actualDateTime") var actualDateTime: ZonedDateTime? = null,
    @Json(name = "remainingTime") var remainingTime: Long? = null,
    @Json(name = "platform") var platform: String? = null
)
