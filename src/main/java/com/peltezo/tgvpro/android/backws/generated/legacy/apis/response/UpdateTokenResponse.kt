package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage

import com.squareup.moshi.Json

/**
 * Response object
 */
data class UpdateTokenResponse(

    @Json(name = "error")
    var error: ErrorMessage? = null,

    @Json(name = "warnings")
    var warnings: List<WarningMessage>? = null
    
)
