package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Same fields and name strings as ServiceAuxVoyageurs, but a separate type. Instances of the two
 * never compare equal even with identical values. Every annotation name is literal text, so
 * renaming a property leaves it unchanged.
 */
data class ServiceBoutiques(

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
