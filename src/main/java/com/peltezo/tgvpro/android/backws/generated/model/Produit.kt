/*
 * Decoded by Moshi from a JSON object with keys libelle, categorieSpecifique and pro, each left
 * null when absent.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class Produit(

    @Json(name = "libelle")
    val libelle: String? = null,

    @Json(name = "categorieSpecifique")
    val categorieSpecifique: String? = null,

    @Json(name = "pro")
    val pro: Boolean? = null
)
