/*
 * JSON payload whose userId is non-null with no default, unlike CreateUserRequest.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class FeatureToggleRequest(
    /* User identifier */
    @Json(name = "userId") val userId: String
)
