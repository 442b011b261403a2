/*
 * Moshi maps a JSON object onto this mutable class. Each property repeats its key on both the
 * constructor parameter and the backing field, so the mapping holds whether Moshi builds the
 * object through the constructor or sets fields directly. Every property is nullable and defaults
 * to null, so an absent key decodes to null instead of failing.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Keys are matched exactly, so the lowercase "libellecategorie" and "codecategorie" must stay as
 * written. The generated equals and hashCode compare all eleven properties.
 */
data class ServiceRestauration(
    @param:Json(name = "listeHorairesOuverture") @field:Json(name = "listeHorairesOuverture") var listeHorairesOuverture: ListeHorairesOuverture? = null,
    @param:Json(name = "listeAccessibilite") @field:Json(name = "listeAccessibilite") var listeAccessibilite: ListeAccessibilite? = null,
    @param:Json(name = "typeService") @field:Json(name = "typeService") var typeService: String? = null,
    @param:Json(name = "libelleService") @field:Json(name = "libelleService") var libelleService: String? = null,
    @param:Json(name = "codeService") @field:Json(name = "codeService") var codeService: String? = null,
    @param:Json(name = "libellecategorie") @field:Json(name = "libellecategorie") var libellecategorie: String? = null,
    @param:Json(name = "codecategorie") @field:Json(name = "codecategorie") var codecategorie: String? = null,
    @param:Json(name = "indicateurPresence") @field:Json(name = "indicateurPresence") var indicateurPresence: String? = null,
    @param:Json(name = "infoService") @field:Json(name = "infoService") var infoService: String? = null,
    @param:Json(name = "localisation") @field:Json(name = "localisation") var localisation: String? = null,
    @param:Json(name = "telephone") @field:Json(name = "telephone") var telephone: String? = null
)
