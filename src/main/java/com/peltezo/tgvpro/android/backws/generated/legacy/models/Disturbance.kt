package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * delay is nullable, so an absent delay stays distinct from zero.
 */
data class Disturbance(
    @k_2(name = "category")
    var category: String? = null,

    @k_2(name = "type")
    var type: String? = null,

    @k_2(name = "title")
    var title: String? = null,

    @k_2(name = "label")
    var label: String? = null,

    @k_2(name = "delay")
    var delay: Int? = null
)
