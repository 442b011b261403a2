/*
 * Reads whether onboard wifi exists; stays null unless the reply supplies it.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class WifiResponse(
    @Json(name = "hasOnboardWifi") val hasOnboardWifi: Boolean? = null,
)
