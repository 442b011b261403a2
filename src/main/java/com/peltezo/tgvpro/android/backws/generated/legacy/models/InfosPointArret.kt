/*
 * Moshi model that pairs a stop zone with its list of modes; both fields default to null when
 * absent.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class InfosPointArret(
	@field:Json(name = "zoneArret")
	var zoneArret: Emplacement? = null,

	@field:Json(name = "listeModes")
	var listeModes: ListeModes? = null
)
