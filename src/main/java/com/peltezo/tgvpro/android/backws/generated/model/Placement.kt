/*
 * Holds one seat placement decoded by Moshi, where each @Json name equals its property name, so
 * JSON keys map one to one.
 */
package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Every field defaults to null, so absent keys decode as null rather than failing.
 */
data class Placement(

    @Json(name = "numeroVoiture")
    val numeroVoiture: String? = null,

    @Json(name = "numeroSiege")
    val numeroSiege: String? = null,

    @Json(name = "etage")
    val etage: String? = null,

    @Json(name = "espace")
    val espace: String? = null,

    @Json(name = "position")
    val position: String? = null,

    @Json(name = "espaceBusiness")
    val espaceBusiness: Boolean? = null,

    @Json(name = "type")
    val type: String? = null
)
