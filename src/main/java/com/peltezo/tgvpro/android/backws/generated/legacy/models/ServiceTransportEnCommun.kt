/*
 * Holds one public-transport service entry read from JSON by Moshi: three nested list objects
 * (opening hours, lines, accessibility) plus plain string fields such as codes, labels, phone and
 * URL. Every property is nullable and defaults to null, so a key absent from the payload leaves
 * that property null rather than failing. Each JSON name is set on both the constructor parameter
 * and the backing field, so the same key maps whichever of the two the adapter reads.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Because all fourteen properties are vars with defaults, an empty instance can be built with no
 * arguments and filled in later. The data-class equality compares all fourteen properties.
 */
data class ServiceTransportEnCommun(
    @param:Json(name = "listeHorairesOuverture") @field:Json(name = "listeHorairesOuverture") var listeHorairesOuverture: ListeHorairesOuverture? = null,
    @param:Json(name = "listeLignesTransportEnCommun") @field:Json(name = "listeLignesTransportEnCommun") var listeLignesTransportEnCommun: ListeLignesTransportEnCommun? = null,
    @param:Json(name = "url") @field:Json(name = "url") var url: String? = null,
    @param:Json(name = "listeAccessibilite") @field:Json(name = "listeAccessibilite") var listeAccessibilite: ListeAccessibilite? = null,
    @param:Json(name = "typeService") @field:Json(name = "typeService") var typeService: String? = null,
    @param:Json(name = "libelleService") @field:Json(name = "libelleService") var libelleService: String? = null,
    @param:Json(name = "codeService") @field:Json(name = "codeService") var codeService: String? = null,
    @param:Json(name = "libellecategorie") @field:Json(name = "libellecategorie") var libellecategorie: String? = null,
    @param:Json(name = "codecategorie") @field:Json(name = "codecategorie") var codecategorie: String? = null,
    @param:Json(name = "indicateurPresence") @field:Json(name = "indicateurPresence") var indicateurPresence: String? = null,
    @param:Json(name = "infoService") @field:Json(name = "infoService") var infoService: String? = null,
    @param:Json(name = "localisation") @field:Json(name = "localisation") var localisation: String? = null,
    @param:Json(name = "telephone") @field:Json(name = "telephone") var telephone: String? = null,
    @param:Json(name = "prestataire") @field:Json(name = "prestataire") var prestataire: String? = null
)
