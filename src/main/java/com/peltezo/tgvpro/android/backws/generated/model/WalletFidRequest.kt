/*
 * Carries first and last name, barCode, fidStatus and idFid as JSON keys; every field is required,
 * with no defaults.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class WalletFidRequest(
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "barCode") val barCode: String,
    @Json(name = "fidStatus") val fidStatus: String,
    @Json(name = "idFid") val idFid: String,
)
