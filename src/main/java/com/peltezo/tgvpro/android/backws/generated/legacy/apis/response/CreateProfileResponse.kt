package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * userId defaults to null, as do error and warnings, so any key missing from the body stays null.
 */
data class CreateProfileResponse(
    /* Error of the response. */
    @Json(name = "error") var error: ErrorMessage? = null,
    /* Warning of the response. */
    @Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    /* id associeted of user. */
    @Json(name = "userId") var userId: String? = null
)
