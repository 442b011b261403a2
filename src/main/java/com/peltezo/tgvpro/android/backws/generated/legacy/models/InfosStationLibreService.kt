/*
 * Moshi model for the live status of one self-service station. Brand and mode are non-null and
 * have no default. The timestamp, availability flags and counts are nullable and default to null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class InfosStationLibreService(
	@field:Json(name = "marque")
	var marque: Marque,

	@field:Json(name = "mode")
	var mode: Mode,

	@field:Json(name = "dateHeure")
	var dateHeure: ZonedDateTime? = null,

	@field:Json(name = "indicateurStationDisponible")
	var indicateurStationDisponible: Boolean? = null,

	@field:Json(name = "indicateurStationBonus")
	var indicateurStationBonus: Boolean? = null,

	@field:Json(name = "nombreDisponibles")
	var nombreDisponibles: Int? = null,

	@field:Json(name = "nombrePlacesDisponibles")
	var nombrePlacesDisponibles: Int? = null
)
