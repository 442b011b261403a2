package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import java.math.BigDecimal

/**
 * BigDecimal keeps the decimal coordinates free of binary floating-point rounding.
 */
data class Coordonnees(
    @k_2(name = "coordXLng")
    var coordXLng: BigDecimal? = null,

    @k_2(name = "coordYLat")
    var coordYLat: BigDecimal? = null,

    @k_2(name = "type")
    var type: String? = null
)
