package com.peltezo.tgvpro.android.backws.generated.legacy.apis.response

import com.peltezo.tgvpro.android.backws.generated.legacy.models.DematerialisedCard
import com.peltezo.tgvpro.android.backws.generated.legacy.models.ErrorMessage
import com.peltezo.tgvpro.android.backws.generated.legacy.models.FareRight
import com.peltezo.tgvpro.android.backws.generated.legacy.models.WarningMessage

import com.squareup.moshi.Json as k_2

import org.threeten.bp.ZonedDateTime as s

/**
 * Every property is nullable and defaults to null, so a missing name stays null rather than
 * failing construction, and callers must null-check each field, including error, warnings and
 * status, before use. Because all parameters have defaults, the JVM also gets a no-argument
 * constructor. Each name is given to k_2 on both the constructor parameter and the field, so it
 * reads the same from either place. Renaming a property leaves its k_2 name unchanged. Equality
 * and copy cover all properties.
 */
data class ConnectInfosResponse(
    @param:k_2(name = "error") @field:k_2(name = "error") var error: ErrorMessage? = null,
    @param:k_2(name = "warnings") @field:k_2(name = "warnings") var warnings: List<WarningMessage>? = null,
    @param:k_2(name = "firstName") @field:k_2(name = "firstName") var firstName: String? = null,
    @param:k_2(name = "lastName") @field:k_2(name = "lastName") var lastName: String? = null,
    @param:k_2(name = "iuc") @field:k_2(name = "iuc") var iuc: String? = null,
    @param:k_2(name = "birthDate") @field:k_2(name = "birthDate") var birthDate: String? = null,
    @param:k_2(name = "title") @field:k_2(name = "title") var title: String? = null,
    @param:k_2(name = "loyaltyNumber") @field:k_2(name = "loyaltyNumber") var loyaltyNumber: String? = null,
    @param:k_2(name = "siebelId") @field:k_2(name = "siebelId") var siebelId: String? = null,
    @param:k_2(name = "mobilePhoneNumber") @field:k_2(name = "mobilePhoneNumber") var mobilePhoneNumber: String? = null,
    @param:k_2(name = "address") @field:k_2(name = "address") var address: String? = null,
    @param:k_2(name = "postalCode") @field:k_2(name = "postalCode") var postalCode: String? = null,
    @param:k_2(name = "city") @field:k_2(name = "city") var city: String? = null,
    @param:k_2(name = "country") @field:k_2(name = "country") var country: String? = null,
    @param:k_2(name = "emailAddress") @field:k_2(name = "emailAddress") var emailAddress: String? = null,
    @param:k_2(name = "loyaltyStatus") @field:k_2(name = "loyaltyStatus") var loyaltyStatus: String? = null,
    @param:k_2(name = "barcodeStringValue") @field:k_2(name = "barcodeStringValue") var barcodeStringValue: String? = null,
    @param:k_2(name = "barcodeImage") @field:k_2(name = "barcodeImage") var barcodeImage: String? = null,
    @param:k_2(name = "globalPointBalance") @field:k_2(name = "globalPointBalance") var globalPointBalance: String? = null,
    @param:k_2(name = "tokenExpirationDate") @field:k_2(name = "tokenExpirationDate") var tokenExpirationDate: s? = null,
    @param:k_2(name = "endValidityDate") @field:k_2(name = "endValidityDate") var endValidityDate: s? = null,
    @param:k_2(name = "fareRights") @field:k_2(name = "fareRights") var fareRights: List<FareRight>? = null,
    @param:k_2(name = "dematerialisedCard") @field:k_2(name = "dematerialisedCard") var dematerialisedCard: DematerialisedCard? = null,
    @param:k_2(name = "status") @field:k_2(name = "status") var status: String? = null
)
