package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Stunden, Minuten, Sekunden und Nanosekunden.
 */
data class LocalTime(

    @Json(name = "hour")
    var hour: Int? = null,

    @Json(name = "minute")
    var minute: Int? = null,

    @Json(name = "second")
    var second: Int? = null,

    @Json(name = "nano")
    var nano: Int? = null
)
