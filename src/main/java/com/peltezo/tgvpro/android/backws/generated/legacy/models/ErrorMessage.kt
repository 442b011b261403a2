/*
 * Error payload decoded by Moshi into an error code, default wording and PNR reference, each
 * nullable, with a Serializable class.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

data class ErrorMessage (
    @Json(name="errCode")
    var errCode : String? = null,
    @Json(name="defaultWording")
    var defaultWording : String? = null,
    @Json(name="pnrReference")
    var pnrReference : String? = null
): Serializable
