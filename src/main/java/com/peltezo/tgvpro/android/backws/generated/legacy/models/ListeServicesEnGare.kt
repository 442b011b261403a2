/*
 * Holds a station's services, grouped into eleven category wrappers, as read from or written to
 * JSON through Moshi. Each @Json annotation ties a property to the JSON key of the same spelling.
 * Every property is nullable and defaults to null, so a category can be left unset.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * The class can be built with no arguments, because every property has a default. The
 * longueurListe integer is stored as given, and nothing here checks it against the category
 * wrappers.
 */
data class ListeServicesEnGare(
	@Json(name = "listeServicesAuxVoyageurs")
	var listeServicesAuxVoyageurs: ListeServicesAuxVoyageurs? = null,
	@Json(name = "listeServicesDUrgence")
	var listeServicesDUrgence: ListeServicesDUrgence? = null,
	@Json(name = "listeServicesPratiques")
	var listeServicesPratiques: ListeServicesPratiques? = null,
	@Json(name = "listeServicesBoutiques")
	var listeServicesBoutiques: ListeServicesBoutiques? = null,
	@Json(name = "listeServicesRestauration")
	var listeServicesRestauration: ListeServicesRestauration? = null,
	@Json(name = "listeServicesTaxis")
	var listeServicesTaxis: ListeServicesTaxis? = null,
	@Json(name = "listeServicesAutoPartage")
	var listeServicesAutoPartage: ListeServicesAutoPartage? = null,
	@Json(name = "listeServicesVeloMoto")
	var listeServicesVeloMoto: ListeServicesVeloMoto? = null,
	@Json(name = "listeServicesVoiture")
	var listeServicesVoiture: ListeServicesVoiture? = null,
	@Json(name = "listeServicesTransportEnCommun")
	var listeServicesTransportEnCommun: ListeServicesTransportEnCommun? = null,
	@Json(name = "listeServicesAccessibilite")
	var listeServicesAccessibilite: ListeServicesAccessibilite? = null,
	@Json(name = "longueurListe")
	var longueurListe: Int? = null
                                )
