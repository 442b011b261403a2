/*
 * Holds class, coach and place numbers as strings, whereas Placement holds its coach and place
 * numbers as integers.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Place(
    @Json(name = "classNumber") var classNumber: String? = null,
    @Json(name = "coachNumber") var coachNumber: String? = null,
    @Json(name = "placeNumber") var placeNumber: String? = null
)
