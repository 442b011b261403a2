package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Each list defaults to null, which differs from an empty list; check both.
 */
data class TransportServices(

	@k_2(name="bus")
	var bus : List<StationService>? = null,

	@k_2(name="tramway")
	var tramway : List<StationService>? = null,

	@k_2(name="rer")
	var rer : List<StationService>? = null,

	@k_2(name="subway")
	var subway : List<StationService>? = null,

	@k_2(name="shuttle")
	var shuttle : List<StationService>? = null
)
