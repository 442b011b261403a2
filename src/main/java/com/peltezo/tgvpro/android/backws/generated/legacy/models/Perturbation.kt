/*
 * Moshi decodes type, delay, cause and an all-stops flag into this record, and any absent key
 * stays null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Perturbation(
    @Json(name = "type") var type: String? = null,
    @Json(name = "delayInMillis") var delayInMillis: Long? = null,
    @Json(name = "cause") var cause: String? = null,
    @Json(name = "allStopsConcerned") var allStopsConcerned: Boolean? = null
)
