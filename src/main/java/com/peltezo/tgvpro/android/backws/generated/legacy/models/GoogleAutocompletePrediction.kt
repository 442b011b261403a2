/*
 * Holds one place suggestion that Moshi reads from JSON: an id and its description.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class GoogleAutocompletePrediction (
    @Json(name = "placeId") var placeId: String,
    @Json(name = "description") var description: String
)
