package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Nothing here requires photoUrl or photoBase64 to be set, so both may be null.
 */
data class DematerialisedCard(
    @k_2(name = "membershipStatus")
    var membershipStatus: String? = null,

    @k_2(name = "photoUrl")
    var photoUrl: String? = null,

    @k_2(name = "photoBase64")
    var photoBase64: String? = null,

    @k_2(name = "hashImage")
    var hashImage: String? = null,

    @k_2(name = "photoStatus")
    var photoStatus: String? = null
)
