package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Both fields are non-null without defaults, so each must be supplied when constructing.
 */
data class GoogleAutocompletePrediction (
    @k_2(name = "placeId") var placeId: String,
    @k_2(name = "description") var description: String
)
