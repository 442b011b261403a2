/*
 * Models a reply that offers exchange journeys alongside the usual error and warnings. Moshi reads
 * each property from the key named in its annotation.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyExchange
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
 * A missing journeys key yields null, not an empty list.
 */
data class ExchangeProposalsResponse(
    /* Error of the response. */
    @Json(name = "error") var error: ErrorMessage? = null,
    /* Warning of the response. */
    @Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @Json(name = "journeys") var journeys: List<JourneyExchange>? = null
)
