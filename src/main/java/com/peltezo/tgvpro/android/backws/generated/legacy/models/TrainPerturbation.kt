package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json as k_2

/**
 * Affected train details of a perturbation
 * @param trainNumber Train number
 * @param date Date of train perturbation
 * @param perturbation Perturbation details
 */

data class TrainPerturbation (

    /* Train number */
    @k_2(name = "trainNumber")
    var trainNumber: String? = null,

    /* Date of train perturbation */
    @k_2(name = "date")
    var date: String? = null,

    /* Perturbation details */
    @k_2(name = "perturbation")
    var perturbation: Perturbation? = null
)
