/*
 * Wraps a string-keyed map whose values may themselves be null, decoded by Moshi.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class PropertiesResponse(

    @Json(name = "properties")
    val properties: Map<String, String?>? = null
)
