/*
 * Describes a location as decoded by Moshi, with nested objects for coordinates, locality,
 * administrative levels, country, stop, zone or station details and messages, plus string code,
 * label, type and exclusion code. Every property is nullable with a null default, so any subset of
 * keys may appear.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Unlike EarnedPoints and ErrorMessage it does not implement Serializable, and as a data class its
 * equals and hashCode compare all fifteen properties.
 */
data class Emplacement(
    @Json(name="listeCoordonnees")
    var listeCoordonnees: ListeCoordonnees? = null,
    @Json(name="localisation")
    var localisation: Localisation? = null,
    @Json(name="commune")
    var commune: Commune? = null,
    @Json(name="departement")
    var departement: Departement? = null,
    @Json(name="region")
    var region: Region? = null,
    @Json(name="pays")
    var pays: Pays? = null,
    @Json(name="infosCommune")
    var infosCommune: InfosCommune? = null,
    @Json(name="infosPointArret")
    var infosPointArret: InfosPointArret? = null,
    @Json(name="infosZoneArret")
    var infosZoneArret: InfosZoneArret? = null,
    @Json(name="infosStationLibreService")
    var infosStationLibreService: InfosStationLibreService? = null,
    @Json(name="listeMessagesConjoncturels")
    var listeMessagesConjoncturels: ListeMessagesConjoncturels? = null,
    @Json(name="code")
    var code: String? = null,
    @Json(name="libelle")
    var libelle: String? = null,
    @Json(name="type")
    var type: String? = null,
    @Json(name="codeExclusion")
    var codeExclusion: String? = null
)
