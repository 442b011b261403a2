package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Module bloc data
 *
 * @property name Module name
 * @property enabled Module status (if is enabled or not)
 */
data class Module(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "enabled")
    var enabled: Boolean? = null
)
