package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.GoogleAutocompletePrediction
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
* The successfully autocompleted address.
* @param error Any error that may have happened during the execution of the operation, can be null if there is no error.
* @param warnings Any warning that may have happened during the execution of the operation, can be null if there are no warnings.
* @param predictions A list of predictions.
*/
data class GoogleAutocompleteResponse (
        @Json(name = "error")
        var error: ErrorMessage? = null,

        @Json(name = "warnings")
        var warnings: List<WarningMessage>? = null,

        @Json(name = "predictions" )
        var predictions: List<GoogleAutocompletePrediction>? = null
)
