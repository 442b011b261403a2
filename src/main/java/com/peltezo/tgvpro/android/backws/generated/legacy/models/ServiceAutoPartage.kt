/*
 * Follows ServiceAccessibilite's decoding scheme and its eleven keys, and adds a nested
 * listeAccessibilite object next to listeHorairesOuverture. Moshi decodes both nested objects with
 * their own adapters, and each is null when its key is missing.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. As a
 * data class, its equals, hashCode and copy cover all twelve properties, nested objects included;
 * indicateurPresence stays a raw String, so any value the server sends is kept unchanged.
 */
data class ServiceAutoPartage(
    @field:Json(name = "listeHorairesOuverture") @param:Json(name = "listeHorairesOuverture") var listeHorairesOuverture: ListeHorairesOuverture? = null,
    @field:Json(name = "listeAccessibilite") @param:Json(name = "listeAccessibilite") var listeAccessibilite: ListeAccessibilite? = null,
    @field:Json(name = "typeService") @param:Json(name = "typeService") var typeService: String? = null,
    @field:Json(name = "libelleService") @param:Json(name = "libelleService") var libelleService: String? = null,
    @field:Json(name = "codeService") @param:Json(name = "codeService") var codeService: String? = null,
    @field:Json(name = "libellecategorie") @param:Json(name = "libellecategorie") var libellecategorie: String? = null,
    @field:Json(name = "codecategorie") @param:Json(name = "codecategorie") var codecategorie: String? = null,
    @field:Json(name = "indicateurPresence") @param:Json(name = "indicateurPresence") var indicateurPresence: String? = null,
    @field:Json(name = "infoService") @param:Json(name = "infoService") var infoService: String? = null,
    @field:Json(name = "localisation") @param:Json(name = "localisation") var localisation: String? = null,
    @field:Json(name = "telephone") @param:Json(name = "telephone") var telephone: String? = null,
    @field:Json(name = "prestataire") @param:Json(name = "prestataire") var prestataire: String? = null
)
