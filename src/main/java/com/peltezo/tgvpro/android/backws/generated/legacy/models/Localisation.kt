package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Classe Localisation définit les données de localisation.
 */
data class Localisation(
        /**
         * adresse
         */
        @Json(name = "adresse")
        var adresse: String? = null,

        /**
         * premier complément d'adresse
         */
        @Json(name = "complement1")
        var complement1: String? = null,

        /**
         * second complément d'adresse
         */
        @Json(name = "complement2")
        var complement2: String? = null
)
