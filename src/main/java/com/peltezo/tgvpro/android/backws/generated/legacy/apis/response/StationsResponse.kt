/*
 * Represents the reply to a stations lookup, parsed by Moshi: error, warnings, a timestamp and the
 * station list, each null when its key is absent.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.RefStation
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Moshi ships no built-in adapter for ZonedDateTime, so reading date depends on one being added to
 * the Moshi instance that parses this.
 */
data class StationsResponse(

    /* Error message when there is error */
    @Json(name = "error")
    var error: ErrorMessage? = null,

    /* warning message */
    @Json(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    @Json(name = "date")
    var date: ZonedDateTime? = null,

    /* stations */
    @Json(name = "stations")
    var stations: List<RefStation>? = null
    ) {

    }
