package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.TRTrainStop
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2

/**
 * Every property is nullable with a null default. Callers must null-check error, warnings and
 * stops before use.
 */
data class TRTrainStopsResponse(
    @field:k_2(name = "error") @param:k_2(name = "error") var error: ErrorMessage? = null,
    @field:k_2(name = "warnings") @param:k_2(name = "warnings") var warnings: List<WarningMessage>? = null,
    @field:k_2(name = "stops") @param:k_2(name = "stops") var stops: List<TRTrainStop>? = null
)
