/*
 * Moshi-mapped JSON model of a disturbance with category, type, text labels and a delay.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * delay is null when its JSON key is absent or null.
 */
data class Disturbance(
    @Json(name = "category")
    var category: String? = null,

    @Json(name = "type")
    var type: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "label")
    var label: String? = null,

    @Json(name = "delay")
    var delay: Int? = null
)
