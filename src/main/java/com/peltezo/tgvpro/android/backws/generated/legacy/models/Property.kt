/*
 * Name and value string pair; neither field is nullable or has a default, so both are required.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Property(
    @Json(name = "name")
    var name: String,
    @Json(name = "value")
    var value: String,
)
