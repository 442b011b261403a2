package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Representation of a fare
 */
data class Fare(
    @param:Json(name = "fareName") @field:Json(name = "fareName")
    var fareName: String? = null,
    @param:Json(name = "fareCode") @field:Json(name = "fareCode")
    var fareCode: String? = null,
    @param:Json(name = "fareCondition") @field:Json(name = "fareCondition")
    var fareCondition: String? = null,
    @param:Json(name = "isExchangeable") @field:Json(name = "isExchangeable")
    var isExchangeable: Boolean? = null,
    @param:Json(name = "isRefundable") @field:Json(name = "isRefundable")
    var isRefundable: Boolean? = null,
    @param:Json(name = "microConditions") @field:Json(name = "microConditions")
    var microConditions: List<MicroCondition>? = null,
    @param:Json(name = "upgradePremiere") @field:Json(name = "upgradePremiere")
    var upgradePremiere: Boolean? = null,
    @param:Json(name = "fareFlagCategory") @field:Json(name = "fareFlagCategory")
    var fareFlagCategory: String? = null,
    @param:Json(name = "fareFlagCategoryCode") @field:Json(name = "fareFlagCategoryCode")
    var fareFlagCategoryCode: String? = null,
    @param:Json(name = "fareFlagCategoryColor") @field:Json(name = "fareFlagCategoryColor")
    var fareFlagCategoryColor: String? = null
) : Serializable
