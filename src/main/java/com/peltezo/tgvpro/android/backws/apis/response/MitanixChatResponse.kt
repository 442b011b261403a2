package com.peltezo.tgvpro.android.backws.apis.response

import com.peltezo.tgvpro.android.backws.apis.models.Push
import com.peltezo.tgvpro.android.backws.apis.models.Statut
import com.peltezo.tgvpro.android.backws.apis.models.StatutPhone

import com.squareup.moshi.Json as k_2

import java.util.Date

/**
 * All fields start as null, so readers must handle a missing list as well as an empty one.
 */
class MitanixChatResponse {

    /**
     * Each name is declared twice, on the backing field and with the default target; a rename must
     * change both.
     */
    @field:k_2(name = "push")
    @k_2(name = "push")
    var push: List<Push>? = null

    @field:k_2(name = "statuts")
    @k_2(name = "statuts")
    var statuts: List<Statut>? =null

    @field:k_2(name = "phoneFidStatuts")
    @k_2(name = "phoneFidStatuts")
    var phoneFidStatuts: List<StatutPhone>? = null

    @field:k_2(name = "activationFq30")
    @k_2(name = "activationFq30")
    var activationFq30: Date? = null

}
