package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2
import org.threeten.bp.ZonedDateTime as s

/**
 * Every field is nullable and defaults to null, so the class gets a no-argument constructor and
 * callers must null-check each value, mealPreOrder included, before use.
 */
data class AvailablePartnerService(
    @k_2(name = "type")
    var type: String? = null,

    @k_2(name = "url")
    var url: String? = null,

    @k_2(name = "availabilityMinDate")
    var availabilityMinDate: s? = null,

    @k_2(name = "availabilityMaxDate")
    var availabilityMaxDate: s? = null,

    @k_2(name = "consultationUrl")
    var consultationUrl: String? = null,

    @k_2(name = "bannerUrl")
    var bannerUrl: String? = null,

    @k_2(name = "label")
    var label: String? = null,

    @k_2(name = "accessibilityLabel")
    var accessibilityLabel: String? = null,

    @k_2(name = "labelDetailed")
    var labelDetailed: String? = null,

    @k_2(name = "accessibilityLabelDetailed")
    var accessibilityLabelDetailed: String? = null,

    @k_2(name = "mealPreOrder")
    var mealPreOrder: Boolean? = null,

    @k_2(name = "statut")
    var statut: String? = null
)
