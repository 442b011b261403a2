/*
 * Moshi-decoded passenger with an id, names and nested EarnedPoints.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Java serialization also writes earnedPoints, so a non-null value must be serializable too.
 */
data class PassengerWithElixirInfo(
    @Json(name = "id") var id: String? = null,
    @Json(name = "firstname") var firstname: String? = null,
    @Json(name = "lastname") var lastname: String? = null,
    @Json(name = "earnedPoints") var earnedPoints: EarnedPoints? = null
) : Serializable
