/*
 * Carries a web-service error code and message; the companion's constants are code values for
 * authentication and token-refresh failures.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WsError (val code: String?, val message: String?)
{
    companion object{
        const val error_authentication_failed = "error.authentication.failed"
        const val error_authentication_token_refresh_failed = "error.authentication.token.refresh.failed"
    }
}
