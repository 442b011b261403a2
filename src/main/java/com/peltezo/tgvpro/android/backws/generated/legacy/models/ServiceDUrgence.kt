/*
 * Holds one service record read from JSON with Moshi: each of its eleven properties is bound to a
 * JSON key by its @Json name, two holding nested opening-hours and accessibility objects, the rest
 * plain strings.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Every property is a nullable var that defaults to null, so a JSON object lacking any key still
 * maps, and callers must null-check each field.
 */
data class ServiceDUrgence(

    @Json(name = "listeHorairesOuverture")
    var listeHorairesOuverture: ListeHorairesOuverture? = null,

    @Json(name = "listeAccessibilite")
    var listeAccessibilite: ListeAccessibilite? = null,

    @Json(name = "typeService")
    var typeService: String? = null,

    @Json(name = "libelleService")
    var libelleService: String? = null,

    @Json(name = "codeService")
    var codeService: String? = null,

    @Json(name = "libellecategorie")
    var libellecategorie: String? = null,

    @Json(name = "codecategorie")
    var codecategorie: String? = null,

    @Json(name = "indicateurPresence")
    var indicateurPresence: String? = null,

    @Json(name = "infoService")
    var infoService: String? = null,

    @Json(name = "localisation")
    var localisation: String? = null,

    @Json(name = "telephone")
    var telephone: String? = null

)
