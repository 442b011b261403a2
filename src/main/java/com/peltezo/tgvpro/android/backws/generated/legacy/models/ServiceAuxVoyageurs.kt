package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * All eleven properties default to null, so an instance can be built with no arguments and any
 * field may be absent. Equality and hashCode cover every property, and all are var, so mutating
 * one changes both.
 */
data class ServiceAuxVoyageurs(

	@param:k_2(name = "listeHorairesOuverture")
	@field:k_2(name = "listeHorairesOuverture")
	var listeHorairesOuverture: ListeHorairesOuverture? = null,

	@param:k_2(name = "listeAccessibilite")
	@field:k_2(name = "listeAccessibilite")
	var listeAccessibilite: ListeAccessibilite? = null,

	@param:k_2(name = "typeService")
	@field:k_2(name = "typeService")
	var typeService: String? = null,

	@param:k_2(name = "libelleService")
	@field:k_2(name = "libelleService")
	var libelleService: String? = null,

	@param:k_2(name = "codeService")
	@field:k_2(name = "codeService")
	var codeService: String? = null,

	@param:k_2(name = "libellecategorie")
	@field:k_2(name = "libellecategorie")
	var libellecategorie: String? = null,

	@param:k_2(name = "codecategorie")
	@field:k_2(name = "codecategorie")
	var codecategorie: String? = null,

	@param:k_2(name = "indicateurPresence")
	@field:k_2(name = "indicateurPresence")
	var indicateurPresence: String? = null,

	@param:k_2(name = "infoService")
	@field:k_2(name = "infoService")
	var infoService: String? = null,

	@param:k_2(name = "localisation")
	@field:k_2(name = "localisation")
	var localisation: String? = null,

	@param:k_2(name = "telephone")
	@field:k_2(name = "telephone")
	var telephone: String? = null
)
