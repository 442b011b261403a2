package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Informations de déconnexion
 *
 * @param userId User ID
 */
data class LogoutRequest(
    @Json(name = "userId")
    val userId: kotlin.String
)
