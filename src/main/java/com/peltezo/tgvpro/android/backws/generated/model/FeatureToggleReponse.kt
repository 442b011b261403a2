package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * The map itself may be null, and a lookup of an absent feature returns null, not false.
 */
data class FeatureToggleReponse(
    /* Map of features and their toggle status (true/false) */
    @Json(name = "featureToggles") val featureToggles: Map<String, Boolean>? = null
)
