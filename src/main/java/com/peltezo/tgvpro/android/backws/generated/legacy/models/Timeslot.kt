/*
 * Moshi model of an opening period, with days and begin and end hours kept as nullable raw strings
 * that are never parsed.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Timeslot (
    @Json(name = "days")
    var days: String? = null,
    @Json(name = "beginHour")
    var beginHour: String? = null,
    @Json(name = "endHour")
    var endHour: String? = null
)
