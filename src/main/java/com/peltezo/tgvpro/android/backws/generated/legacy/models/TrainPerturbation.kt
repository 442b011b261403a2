package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Affected train details of a perturbation
 * @param trainNumber Train number
 * @param date Date of train perturbation
 * @param perturbation Perturbation details
 */

data class TrainPerturbation (

    /* Train number */
    @Json(name = "trainNumber")
    var trainNumber: String? = null,

    /* Date of train perturbation */
    @Json(name = "date")
    var date: String? = null,

    /* Perturbation details */
    @Json(name = "perturbation")
    var perturbation: Perturbation? = null
)
