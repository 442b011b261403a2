package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Informations de connexion
 *
 * @param userId User ID
 * @param authorizationCode Authorization code
 * @param redirectUri Redirect URI
 */
data class LoginRequest(
    @Json(name = "userId")
    val userId: kotlin.String,

    @Json(name = "authorizationCode")
    val authorizationCode: kotlin.String,

    @Json(name = "redirectUri")
    val redirectUri: kotlin.String
)
