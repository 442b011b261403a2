package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Classe MicroCondition définit les données du micro climat.
 */
data class MicroCondition(


        /**
         * code du micro climat
         */

        @Json(name = "code")
        var code: String? = null,
        /**
         * libellé du micro climat
         */

        @Json(name = "label")
        var label: String? = null


): Serializable
