package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
* The successfully autocompleted address for the Place Id.
* @param error Any error that may have happened during the execution of the operation, can be null if there is no error.
* @param warnings Any warning that may have happened during the execution of the operation, can be null if there are no warnings.
*/
data class GooglePlaceResponse (
        @Json(name = "formattedAddress")
        var formattedAddress: String,
        @Json(name = "streetNumber")
        var streetNumber: String,
        @Json(name = "address")
        var address: String,
        @Json(name = "city")
        var city: String,
        @Json(name = "postalCode")
        var postalCode: String,
        @Json(name = "country")
        var country: String,

        @Json(name = "error")
        var error: ErrorMessage? = null,

        @Json(name = "warnings")
        var warnings: List<WarningMessage>? = null
)
