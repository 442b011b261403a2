package com.peltezo.tgvpro.android.backws.generated.legacy.models

import i.j.a.k_2
import q.d.a.s

/**
 * Every field is nullable and defaults to null, so absent values stay null, never zero or empty.
 */
data class GLStop (
    @k_2(name = "stationCode") var stationCode: String? = null,
    @k_2(name = "stationName") var stationName: String? = null,
    @k_2(name = "durationInMillis") var durationInMillis: Long? = null,
    @k_2(name = "departureTime")var departureTime: s? = null,
    @k_2(name = "arrivalTime")var arrivalTime: s? = null,
    @k_2(name = "stationPOIReferenced") var stationPOIReferenced: Boolean? = null
)
