package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Every property defaults to null, so Kotlin also emits a no-argument constructor and any key
 * missing from the input stays null. Each key string is written out on both field and parameter,
 * so renaming a property keeps its key.
 */
data class ServiceAccessibilite(
    @field:k_2(name = "listeHorairesOuverture") @param:k_2(name = "listeHorairesOuverture") var listeHorairesOuverture: ListeHorairesOuverture? = null,
    @field:k_2(name = "typeService") @param:k_2(name = "typeService") var typeService: String? = null,
    @field:k_2(name = "libelleService") @param:k_2(name = "libelleService") var libelleService: String? = null,
    @field:k_2(name = "codeService") @param:k_2(name = "codeService") var codeService: String? = null,
    @field:k_2(name = "libellecategorie") @param:k_2(name = "libellecategorie") var libellecategorie: String? = null,
    @field:k_2(name = "codecategorie") @param:k_2(name = "codecategorie") var codecategorie: String? = null,
    @field:k_2(name = "indicateurPresence") @param:k_2(name = "indicateurPresence") var indicateurPresence: String? = null,
    @field:k_2(name = "infoService") @param:k_2(name = "infoService") var infoService: String? = null,
    @field:k_2(name = "localisation") @param:k_2(name = "localisation") var localisation: String? = null,
    @field:k_2(name = "telephone") @param:k_2(name = "telephone") var telephone: String? = null,
    @field:k_2(name = "prestataire") @param:k_2(name = "prestataire") var prestataire: String? = null
)
