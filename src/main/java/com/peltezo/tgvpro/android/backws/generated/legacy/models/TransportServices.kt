/*
 * Groups StationService entries by mode, with one Moshi-mapped list for each of the five JSON
 * keys.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * A mode whose list was never set stays null rather than empty, so check for null before
 * iterating.
 */
data class TransportServices(

	@Json(name="bus")
	var bus : List<StationService>? = null,

	@Json(name="tramway")
	var tramway : List<StationService>? = null,

	@Json(name="rer")
	var rer : List<StationService>? = null,

	@Json(name="subway")
	var subway : List<StationService>? = null,

	@Json(name="shuttle")
	var shuttle : List<StationService>? = null
)
