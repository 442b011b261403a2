package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
* The operation was successfully applied for this client.
* @param error Any error that may have happened during the execution of the operation, can be null if there is no error.
* @param warnings Any warning that may have happened during the execution of the operation, can be null if there are no warnings.
*/
data class ModifyProfileResponse (
        @Json(name = "error")
        var error: ErrorMessage? = null,

        @Json(name = "warnings")
        var warnings: List<WarningMessage>? = null
)
