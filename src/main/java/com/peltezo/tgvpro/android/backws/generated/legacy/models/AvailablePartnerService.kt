/*
 * Describes a partner service as Moshi reads it from JSON: its links, display and accessibility
 * labels, an availability window from availabilityMinDate to availabilityMaxDate, a meal pre-order
 * flag and a status.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Every field defaults to null, so a key absent from the JSON stays null, and callers must check
 * it: mealPreOrder, for example, can be true, false or null.
 */
data class AvailablePartnerService(
    @Json(name = "type")
    var type: String? = null,

    @Json(name = "url")
    var url: String? = null,

    @Json(name = "availabilityMinDate")
    var availabilityMinDate: ZonedDateTime? = null,

    @Json(name = "availabilityMaxDate")
    var availabilityMaxDate: ZonedDateTime? = null,

    @Json(name = "consultationUrl")
    var consultationUrl: String? = null,

    @Json(name = "bannerUrl")
    var bannerUrl: String? = null,

    @Json(name = "label")
    var label: String? = null,

    @Json(name = "accessibilityLabel")
    var accessibilityLabel: String? = null,

    @Json(name = "labelDetailed")
    var labelDetailed: String? = null,

    @Json(name = "accessibilityLabelDetailed")
    var accessibilityLabelDetailed: String? = null,

    @Json(name = "mealPreOrder")
    var mealPreOrder: Boolean? = null,

    @Json(name = "statut")
    var statut: String? = null
)
