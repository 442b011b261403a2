package com.peltezo.tgvpro.android.backws.generated.model

import com.squareup.moshi.Json

/**
 * Informations sur un passager.
 *
 * @param refPassager Référence du passager.
 * @param rangWdi Rang du passager dans la commande.
 */
data class PassagerPrestation(
    @Json(name = "refPassager")
    val refPassager: kotlin.String? = null,

    @Json(name = "rangWdi")
    val rangWdi: kotlin.String? = null
)
