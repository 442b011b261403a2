/*
 * JSON payload with one optional userId field, defaulting to null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class CreateUserRequest(
    /* User identifier */
    @Json(name = "userId") val userId: String? = null
)
