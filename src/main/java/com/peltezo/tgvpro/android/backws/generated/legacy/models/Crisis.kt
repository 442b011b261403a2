/*
 * Moshi-mapped JSON model of a crisis notice with text fields and a nested list of Link objects.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * date is kept as an unparsed String, and links may be null.
 */
data class Crisis(
    @Json(name = "date")
    var date: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "description")
    var description: String? = null,

    @Json(name = "phone")
    var phone: String? = null,

    @Json(name = "links")
    var links: List<com.peltezo.tgvpro.android.backws.generated.legacy.models.Link>? = null
)
