package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * <h2>Commune</h2> : Définit une classe destinée à contenir les informations
 * d'une commune
 */
data class Commune (
    /** Messages conjoncturels */
    @k_2(name = "listeMessagesConjoncturels")
    var listeMessagesConjoncturels: ListeMessagesConjoncturels? = null,

    /** Code postal */
    @k_2(name = "codePostal")
    var codePostal: String? = null,

    /** Code insee */
    @k_2(name = "codeINSEE")
    var codeINSEE: String? = null,

    /** Libellé de la commune */
    @k_2(name = "libelle")
    var libelle: String? = null
)
