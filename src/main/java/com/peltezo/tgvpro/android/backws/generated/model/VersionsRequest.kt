/*
 * Carries OS type, OS version and app version as required JSON fields.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class VersionsRequest(
    @Json(name = "osType") val osType: String,
    @Json(name = "osVersion") val osVersion: String,
    @Json(name = "appVersion") val appVersion: String,
)
