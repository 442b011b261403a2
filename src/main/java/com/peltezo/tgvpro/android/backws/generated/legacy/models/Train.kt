/*
 * Holds one train record decoded by Moshi, each property read from the JSON key named in its @Json
 * annotation; trainDate is a threetenbp ZonedDateTime, so the Moshi instance needs an adapter for
 * that type.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Every property is a nullable var defaulting to null, so an absent key leaves it null and callers
 * must null-check; delay is text, not a number.
 */
data class Train  (

    @Json(name = "index") var index: Int? = null,
    @Json(name = "stationName") var stationName: String? = null,
    @Json(name = "trainNumber") var trainNumber: String? = null,
    @Json(name = "missionCode") var missionCode: String? = null,
    @Json(name = "trainTypology") var trainTypology: String? = null,
    @Json(name = "picto") var picto: String? = null,
    @Json(name = "platform") var platform: String? = null,
    @Json(name = "platformStatus") var platformStatus: String? = null,
    @Json(name = "trainStatus") var trainStatus: String? = null,
    @Json(name = "trainDate") var trainDate: ZonedDateTime? = null,
    @Json(name = "delay") var delay: String? = null,
    @Json(name = "stops") var stops: List<String>? = null,
    @Json(name = "track") var track: String? = null,
    @Json(name = "category") var category: String? = null,
    @Json(name = "direction") var direction: String? = null,
    @Json(name = "id") var id: Int? = null
)
