/*
 * Moshi-mapped model of one train's stop at a station, identified by station code, train number
 * and mission code, with the train date, the platform and its status, typology, direction and
 * track.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Every property is a nullable var that defaults to null, so a key missing from the JSON stays
 * null and callers must null-check each field.
 */
data class TRTrainStop (
    @Json(name = "tvsStationCode")
    var tvsStationCode: String? = null,

    @Json(name = "trainNumber")
    var trainNumber: String? = null,

    @Json(name = "missionCode")
    var missionCode: String? = null,


    @Json(name = "trainDate")
    var trainDate: ZonedDateTime? = null,


    @Json(name = "platformStatus")
    var platformStatus: String? = null,

    @Json(name = "platform")
    var platform: String? = null,

    @Json(name = "trainTypology")
    var trainTypology: String? = null,

    @Json(name = "direction")
    var direction: String? = null,

    @Json(name = "track")
    var track: String? = null
)
