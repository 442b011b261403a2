package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Informations de déconnexion
 *
 * @param idToken Token identifiant
 */
data class LogoutResponse(
    @Json(name = "idToken")
    val idToken: kotlin.String? = null
)
