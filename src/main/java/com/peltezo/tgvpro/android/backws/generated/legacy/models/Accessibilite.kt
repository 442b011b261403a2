package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * <h2>Accessibilite</h2> : Définit une classe destinée à définir un
 * accessibilité
 */
data class Accessibilite(

    /** Code de l'accessibilité */
    @k_2(name = "codeAccessibilite")
    var codeAccessibilite: String? = null,

    /** Libellé de l'accessibilité */
    @k_2(name = "libelleAccessibilite")
    var libelleAccessibilite: String? = null,

    /** Code de la catégorie */
    @k_2(name = "codeCategorie")
    var codeCategorie: String? = null,

    /** Libellé de la catégorie */
    @k_2(name = "libelleCategorie")
    var libelleCategorie: String? = null
)
