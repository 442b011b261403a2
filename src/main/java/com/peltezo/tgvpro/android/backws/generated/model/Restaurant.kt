/*
 * Groups three URL strings and a statut string decoded by Moshi; any key missing from the JSON
 * leaves its field null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class Restaurant(

    @Json(name = "url")
    val url: String? = null,

    @Json(name = "urlCommandeExistante")
    val urlCommandeExistante: String? = null,

    @Json(name = "urlBanniere")
    val urlBanniere: String? = null,

    @Json(name = "statut")
    val statut: String? = null
)
