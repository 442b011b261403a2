package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import java.io.Serializable

/**
 * The only model here that is Serializable, so any new property type must be serializable too.
 */
data class Connection(
    @k_2(name = "connectionDurationInMillis")
    var connectionDurationInMillis: Long? = null,

    @k_2(name = "departureStation")
    var departureStation: String? = null,

    @k_2(name = "switchStation")
    var switchStation: Boolean? = null
) : Serializable
