package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null, so the class can be built with no arguments.
 */
data class LigneTransportEnCommun(
    /**
     * Nom de la ligne de transport
     */
    @Json(name = "libelle")
    var libelle: String? = null,

    /**
     * lieu de début de la ligne de transport
     */
    @Json(name = "origine")
    var origine: String? = null,

    /**
     * lieu de terminus de la ligne de transport
     */
    @Json(name = "destination")
    var destination: String? = null
)
