/*
 * Moshi JSON model holding references to a segment and a passenger, a barcode string, nested
 * Produit and Placement objects and a list of included-service strings; every property is nullable
 * and defaults to null.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

data class Billet(
    @Json(name = "refSegment") val refSegment: String? = null,
    @Json(name = "refPassager") val refPassager: String? = null,
    @Json(name = "typeAffichage") val typeAffichage: String? = null,
    @Json(name = "codeBarres") val codeBarres: String? = null,
    @Json(name = "produit") val produit: Produit? = null,
    @Json(name = "placement") val placement: Placement? = null,
    @Json(name = "servicesInclus") val servicesInclus: List<String>? = null,
    @Json(name = "affichagePrioritaire") val affichagePrioritaire: Boolean? = null,
    @Json(name = "numeroCarteCommerciale") val numeroCarteCommerciale: String? = null
)
