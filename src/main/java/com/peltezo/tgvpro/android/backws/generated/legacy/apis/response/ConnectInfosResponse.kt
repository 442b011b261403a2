package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.DematerialisedCard
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.FareRight
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage

import com.squareup.moshi.Json

import org.threeten.bp.ZonedDateTime

/**
 * Every property is nullable and defaults to null, so a missing name stays null rather than
 * failing construction, and callers must null-check each field, including error, warnings and
 * status, before use. Because all parameters have defaults, the JVM also gets a no-argument
 * constructor. Each name is given to Json on both the constructor parameter and the field, so it
 * reads the same from either place. Renaming a property leaves its Json name unchanged. Equality
 * and copy cover all properties.
 */
data class ConnectInfosResponse(
    @param:Json(name = "error") @field:Json(name = "error") var error: ErrorMessage? = null,
    @param:Json(name = "warnings") @field:Json(name = "warnings") var warnings: List<WarningMessage>? = null,
    @param:Json(name = "firstName") @field:Json(name = "firstName") var firstName: String? = null,
    @param:Json(name = "lastName") @field:Json(name = "lastName") var lastName: String? = null,
    @param:Json(name = "iuc") @field:Json(name = "iuc") var iuc: String? = null,
    @param:Json(name = "birthDate") @field:Json(name = "birthDate") var birthDate: String? = null,
    @param:Json(name = "title") @field:Json(name = "title") var title: String? = null,
    @param:Json(name = "loyaltyNumber") @field:Json(name = "loyaltyNumber") var loyaltyNumber: String? = null,
    @param:Json(name = "siebelId") @field:Json(name = "siebelId") var siebelId: String? = null,
    @param:Json(name = "mobilePhoneNumber") @field:Json(name = "mobilePhoneNumber") var mobilePhoneNumber: String? = null,
    @param:Json(name = "address") @field:Json(name = "address") var address: String? = null,
    @param:Json(name = "postalCode") @field:Json(name = "postalCode") var postalCode: String? = null,
    @param:Json(name = "city") @field:Json(name = "city") var city: String? = null,
    @param:Json(name = "country") @field:Json(name = "country") var country: String? = null,
    @param:Json(name = "emailAddress") @field:Json(name = "emailAddress") var emailAddress: String? = null,
    @param:Json(name = "loyaltyStatus") @field:Json(name = "loyaltyStatus") var loyaltyStatus: String? = null,
    @param:Json(name = "barcodeStringValue") @field:Json(name = "barcodeStringValue") var barcodeStringValue: String? = null,
    @param:Json(name = "barcodeImage") @field:Json(name = "barcodeImage") var barcodeImage: String? = null,
    @param:Json(name = "globalPointBalance") @field:Json(name = "globalPointBalance") var globalPointBalance: String? = null,
    @param:Json(name = "tokenExpirationDate") @field:Json(name = "tokenExpirationDate") var tokenExpirationDate: ZonedDateTime? = null,
    @param:Json(name = "endValidityDate") @field:Json(name = "endValidityDate") var endValidityDate: ZonedDateTime? = null,
    @param:Json(name = "fareRights") @field:Json(name = "fareRights") var fareRights: List<FareRight>? = null,
    @param:Json(name = "dematerialisedCard") @field:Json(name = "dematerialisedCard") var dematerialisedCard: DematerialisedCard? = null,
    @param:Json(name = "status") @field:Json(name = "status") var status: String? = null
)
