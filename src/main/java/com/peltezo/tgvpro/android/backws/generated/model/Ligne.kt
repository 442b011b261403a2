package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Définition d'une ligne.
 *
 * @param couleurTexte Couleur du texte affiché.
 * @param couleurFond Couleur du fond affiché.
 */
data class Ligne(
    @Json(name = "libelle")
    val libelle: kotlin.String? = null,

    @Json(name = "couleurTexte")
    val couleurTexte: kotlin.String? = null,

    @Json(name = "couleurFond")
    val couleurFond: kotlin.String? = null,

    @Json(name = "libelleMarque")
    val libelleMarque: kotlin.String? = null
)
