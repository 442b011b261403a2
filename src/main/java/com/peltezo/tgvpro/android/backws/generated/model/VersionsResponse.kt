/*
 * Models a JSON reply whose only field, status, defaults to null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class VersionsResponse(
    @Json(name = "status") val status: String? = null,
)
