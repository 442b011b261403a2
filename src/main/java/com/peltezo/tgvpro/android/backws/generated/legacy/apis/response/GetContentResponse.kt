/*
 * Models a reply that carries a list of device properties next to the usual optional error and
 * warnings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Property
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * The properties are var, so code holding a decoded instance can change them after parsing.
 */
data class GetContentResponse(
    @Json(name = "error") var error: ErrorMessage? = null,
    /* Warning of the response. */
    @Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @Json(name = "deviceProperties") var deviceProperties: List<Property>? = null
)
