package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * <h2>Commune</h2> : Définit une classe destinée à contenir les informations
 * d'une commune
 */
data class Commune (
    /** Messages conjoncturels */
    @Json(name = "listeMessagesConjoncturels")
    var listeMessagesConjoncturels: ListeMessagesConjoncturels? = null,

    /** Code postal */
    @Json(name = "codePostal")
    var codePostal: String? = null,

    /** Code insee */
    @Json(name = "codeINSEE")
    var codeINSEE: String? = null,

    /** Libellé de la commune */
    @Json(name = "libelle")
    var libelle: String? = null
)
