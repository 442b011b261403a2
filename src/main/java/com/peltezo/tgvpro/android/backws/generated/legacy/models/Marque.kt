package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Classe Marque définit les données du site, son code et son libellé.
 */
data class Marque(
        /**
         * site
         */
        @Json(name = "site")
        var site: String? = null,

        /**
         * code de la marque
         */
        @Json(name = "code")
        var code: String? = null,

        /**
         * libellé de la marque
         */
        @Json(name = "libelle")
        var libelle: String? = null
)
