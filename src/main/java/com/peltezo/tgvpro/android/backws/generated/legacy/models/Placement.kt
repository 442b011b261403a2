/*
 * Moshi-decoded placement tied to a passenger id, with integer coach and place numbers plus space,
 * deck and service details.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * includedServices keeps the JSON array order and is null, not empty, when the key is absent.
 */
data class Placement(
    @Json(name = "coachNumber") var coachNumber: Int? = null,
    @Json(name = "placeNumber") var placeNumber: Int? = null,
    @Json(name = "passengerId") var passengerId: String? = null,
    @Json(name = "spaceType") var spaceType: String? = null,
    @Json(name = "position") var position: String? = null,
    @Json(name = "tgvDeck") var tgvDeck: String? = null,
    @Json(name = "passengerType") var passengerType: String? = null,
    @Json(name = "businessSpace") var businessSpace: Boolean? = null,
    @Json(name = "includedServices") var includedServices: List<String>? = null
) : Serializable
