package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage
import com.squareup.moshi.Json

/**
* Photo module permissions are successfully retrieved.
* @param error Any error that may have happened during the execution of the operation, can be null if there is no error.
* @param warnings Any warning that may have happened during the execution of the operation, can be null if there are no warnings.
* @param permissions List of photo module permissions.
*/
data class ObtainPhotoModulePermissionsResponse (
        @Json(name = "error")
        var error: ErrorMessage? = null,

        @Json(name = "warnings")
        var warnings: List<WarningMessage>? = null,

        @Json(name = "permissions")
        var permissions: List<PermissionsEnum>? = null
) {
    
    /**
    *
    * Values: SUBSCRIBE,UNSUBSCRIBE,UPDATE_INVALIDATED_PHOTO,UPDATE_PHOTO,RESUBSCRIBE_WITH_UPDATE,RESUBSCRIBE_WITHOUT_UPDATE
    */
    
    enum class PermissionsEnum(val value: kotlin.String){
        @Json(name = "SUBSCRIBE") SUBSCRIBE("SUBSCRIBE"),
        @Json(name = "UNSUBSCRIBE") UNSUBSCRIBE("UNSUBSCRIBE"),
        @Json(name = "UPDATE_INVALIDATED_PHOTO") UPDATE_INVALIDATED_PHOTO("UPDATE_INVALIDATED_PHOTO"),
        @Json(name = "UPDATE_PHOTO") UPDATE_PHOTO("UPDATE_PHOTO"),
        @Json(name = "RESUBSCRIBE_WITH_UPDATE") RESUBSCRIBE_WITH_UPDATE("RESUBSCRIBE_WITH_UPDATE"),
        @Json(name = "RESUBSCRIBE_WITHOUT_UPDATE") RESUBSCRIBE_WITHOUT_UPDATE("RESUBSCRIBE_WITHOUT_UPDATE")
    }
}
