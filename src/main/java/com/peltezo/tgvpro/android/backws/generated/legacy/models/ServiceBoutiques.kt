/*
 * Maps a JSON service object through Moshi onto the same eleven keys and types as
 * ServiceAuxVoyageurs, yet as a separate type. Values from one cannot be passed where the other is
 * expected without copying each field across. Every property is a nullable var that defaults to
 * null.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Because every parameter has a default, a no-argument constructor exists, and absent keys stay
 * null rather than failing. The data class equals, hashCode and copy compare or clone all eleven
 * properties, nested objects included, so a change to any field makes two entries unequal.
 */
data class ServiceBoutiques(

	@param:Json(name = "listeHorairesOuverture")
	@field:Json(name = "listeHorairesOuverture")
	var listeHorairesOuverture: ListeHorairesOuverture? = null,

	@param:Json(name = "listeAccessibilite")
	@field:Json(name = "listeAccessibilite")
	var listeAccessibilite: ListeAccessibilite? = null,

	@param:Json(name = "typeService")
	@field:Json(name = "typeService")
	var typeService: String? = null,

	@param:Json(name = "libelleService")
	@field:Json(name = "libelleService")
	var libelleService: String? = null,

	@param:Json(name = "codeService")
	@field:Json(name = "codeService")
	var codeService: String? = null,

	@param:Json(name = "libellecategorie")
	@field:Json(name = "libellecategorie")
	var libellecategorie: String? = null,

	@param:Json(name = "codecategorie")
	@field:Json(name = "codecategorie")
	var codecategorie: String? = null,

	@param:Json(name = "indicateurPresence")
	@field:Json(name = "indicateurPresence")
	var indicateurPresence: String? = null,

	@param:Json(name = "infoService")
	@field:Json(name = "infoService")
	var infoService: String? = null,

	@param:Json(name = "localisation")
	@field:Json(name = "localisation")
	var localisation: String? = null,

	@param:Json(name = "telephone")
	@field:Json(name = "telephone")
	var telephone: String? = null
)
