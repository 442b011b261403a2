package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * <h2>Accessibilite</h2> : Définit une classe destinée à définir un
 * accessibilité
 */
data class Accessibilite(

    /** Code de l'accessibilité */
    @Json(name = "codeAccessibilite")
    var codeAccessibilite: String? = null,

    /** Libellé de l'accessibilité */
    @Json(name = "libelleAccessibilite")
    var libelleAccessibilite: String? = null,

    /** Code de la catégorie */
    @Json(name = "codeCategorie")
    var codeCategorie: String? = null,

    /** Libellé de la catégorie */
    @Json(name = "libelleCategorie")
    var libelleCategorie: String? = null
)
