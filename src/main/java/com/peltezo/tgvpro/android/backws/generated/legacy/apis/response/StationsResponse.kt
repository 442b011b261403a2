package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.RefStation
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2
import org.threeten.bp.ZonedDateTime as s

/**
 * All four properties, date included, feed the generated equals, hashCode and toString; each stays
 * null when its key is absent.
 */
data class StationsResponse(

    /* Error message when there is error */
    @k_2(name = "error")
    var error: ErrorMessage? = null,

    /* warning message */
    @k_2(name = "warnings")
    var warnings: List<WarningMessage>? = null,

    @k_2(name = "date")
    var date: s? = null,

    /* stations */
    @k_2(name = "stations")
    var stations: List<RefStation>? = null
    ) {

    }
