/*
 * Moshi-mapped JSON model of card membership and photo fields, all nullable strings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * photoUrl and photoBase64 are independent; both, one or neither may be set.
 */
data class DematerialisedCard(
    @Json(name = "membershipStatus")
    var membershipStatus: String? = null,

    @Json(name = "photoUrl")
    var photoUrl: String? = null,

    @Json(name = "photoBase64")
    var photoBase64: String? = null,

    @Json(name = "hashImage")
    var hashImage: String? = null,

    @Json(name = "photoStatus")
    var photoStatus: String? = null
)
