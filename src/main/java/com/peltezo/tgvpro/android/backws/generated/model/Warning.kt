/*
 * Models a JSON warning; code, message and the free-form context map all default to null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class Warning(
    @Json(name = "code") val code: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "context") val context: Map<String, Any?>? = null,
)
