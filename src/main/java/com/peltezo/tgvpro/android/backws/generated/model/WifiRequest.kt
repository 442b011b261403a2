/*
 * Sends one required train number under the JSON key trainNumber.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class WifiRequest(
    @Json(name = "trainNumber") val trainNumber: String,
)
