package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Opening periods data
 *
 * @property begin Period date range beginning
 * @property end Period date range ending
 * @property timeslots Timeslots in the day
 */
data class OpeningPeriod(
    @Json(name = "begin")
    var begin: String? = null,
    @Json(name = "end")
    var end: String? = null,
    @Json(name = "timeslots")
    var timeslots: List<Timeslot>? = null
)
