package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json as k_2

/**
 * Only error and warnings are carried; both null means neither key was present.
 */
data class SubscribeNotificationResponse(

    @k_2(name = "error")
    var error: ErrorMessage? = null,

    @k_2(name = "warnings")
    var warnings: List<WarningMessage>? = null
    ) {

    }
