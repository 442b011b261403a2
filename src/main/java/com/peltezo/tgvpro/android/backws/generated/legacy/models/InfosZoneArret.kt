/*
 * Holds one JSON object that Moshi maps field by field, each @Json key onto the property of the
 * same name, with nested list wrapper objects and five Boolean flags.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Each of the thirteen properties is a nullable var defaulting to null, so a missing key stays
 * null. A flag therefore has three states: true, false, or null when absent. Equality and copy
 * cover every property.
 */
data class InfosZoneArret(
    @Json(name = "listeCodes") var listeCodes: ListeValeurs? = null,
    @Json(name = "listeLibelles") var listeLibelles: ListeValeurs? = null,
    @Json(name = "listeQuais") var listeQuais: ListeQuais? = null,
    @Json(name = "listeVoies") var listeVoies: ListeVoies? = null,
    @Json(name = "listeModes") var listeModes: ListeModes? = null,
    @Json(name = "listeLignes") var listeLignes: ListeLignes? = null,
    @Json(name = "listeHorairesOuverture") var listeHorairesOuverture: ListeHorairesOuverture? = null,
    @Json(name = "listeServicesEnGare") var listeServicesEnGare: ListeServicesEnGare? = null,
    @Json(name = "indicateurSNCF") var indicateurSNCF: Boolean? = null,
    @Json(name = "indicateurMultimodal") var indicateurMultimodal: Boolean? = null,
    @Json(name = "indicateurQuaisVoies") var indicateurQuaisVoies: Boolean? = null,
    @Json(name = "indicateurTableauDeparts") var indicateurTableauDeparts: Boolean? = null,
    @Json(name = "indicateurTableauArrivees") var indicateurTableauArrivees: Boolean? = null,
)
