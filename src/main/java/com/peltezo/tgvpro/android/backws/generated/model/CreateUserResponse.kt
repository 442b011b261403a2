/*
 * JSON model holding one optional userId string that defaults to null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class CreateUserResponse(
    @Json(name = "userId") val userId: String? = null
)
