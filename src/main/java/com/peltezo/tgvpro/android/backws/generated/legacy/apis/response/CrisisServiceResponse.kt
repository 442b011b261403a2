/*
 * Models a reply that lists crisis entries. Besides the shared error and warnings, it carries
 * separate code, status and message strings from the server.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Crisis
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * All six properties are nullable and default to null. A reply of just {} leaves crisis null
 * rather than empty, so callers must null-check it before iterating.
 */
data class CrisisServiceResponse(
    /* Error of the response. */
    @Json(name = "error") var error: ErrorMessage? = null,
    /* Warning of the response. */
    @Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @Json(name = "code") var code: String? = null,
    @Json(name = "status") var status: String? = null,
    @Json(name = "message") var message: String? = null,
    /* List of crisis. */
    @Json(name = "crisis") var crisis: List<Crisis>? = null
)
