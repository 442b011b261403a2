package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * links defaults to null rather than an empty list, so callers must handle both.
 */
data class Crisis(
    @k_2(name = "date")
    var date: String? = null,

    @k_2(name = "title")
    var title: String? = null,

    @k_2(name = "description")
    var description: String? = null,

    @k_2(name = "phone")
    var phone: String? = null,

    @k_2(name = "links")
    var links: List<com.peltezo.tgvpro.android.backws.generated.legacy.models.Link>? = null
)
