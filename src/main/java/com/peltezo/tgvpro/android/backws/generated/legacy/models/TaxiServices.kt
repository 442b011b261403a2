/*
 * Wraps the JSON taxi list of StationService entries; it is null when the key is absent.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class TaxiServices (
    @Json(name = "taxi")
    var taxi: List<StationService>? = null
)
