/*
 * Moshi-mapped JSON model of a connection; every field is nullable and defaults to null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Serializable lets instances pass through Java object serialization.
 */
data class Connection(
    @Json(name = "connectionDurationInMillis")
    var connectionDurationInMillis: Long? = null,

    @Json(name = "departureStation")
    var departureStation: String? = null,

    @Json(name = "switchStation")
    var switchStation: Boolean? = null
) : Serializable
