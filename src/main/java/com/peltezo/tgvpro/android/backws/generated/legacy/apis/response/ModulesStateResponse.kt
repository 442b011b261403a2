package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.Module
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
* Successful retrieval of applications' state.
* @param error Any error that may have happened during the execution of the downstream legacy transaction, can be null if there is no error.
* @param warnings Any warning that may have happened during the execution of the downstream legacy transaction, can be null if there are no warnings.
* @param modules List of modules and their states.
*/
data class ModulesStateResponse (
        @Json(name = "error")
        var error: ErrorMessage? = null,

        @Json(name = "warnings")
        var warnings: List<WarningMessage>? = null,

        @Json(name = "modules")
        var modules: List<Module>? = null
)
