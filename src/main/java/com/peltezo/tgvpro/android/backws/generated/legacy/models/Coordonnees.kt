/*
 * Moshi-mapped JSON model of a coordinate pair with its type.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Absent JSON keys leave fields null.
 */
data class Coordonnees(
    @Json(name = "coordXLng")
    var coordXLng: BigDecimal? = null,

    @Json(name = "coordYLat")
    var coordYLat: BigDecimal? = null,

    @Json(name = "type")
    var type: String? = null
)
