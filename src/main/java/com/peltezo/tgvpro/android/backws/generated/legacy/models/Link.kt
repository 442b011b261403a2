package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Lien vers une ressource
 */
data class Link(
    /**
     * Texte du lien
     */
    @Json(name = "title")
    var title: String? = null,

    /**
     * URL de la ressource
     */
    @Json(name = "url")
    var url: String? = null
)
