/*
 * Carries a decoded reply made of push entries, status lists and an activation date. Each field
 * stays null when its key is absent from the JSON.
 */
package com.peltezo.tgvpro.android.backws.apis.response

import com.peltezo.tgvpro.android.backws.apis.models.Push
import com.peltezo.tgvpro.android.backws.apis.models.Statut
import com.peltezo.tgvpro.android.backws.apis.models.StatutPhone

import com.squareup.moshi.Json

import java.util.Date

class MitanixChatResponse {

    /**
     * Both the field-target and the plain Json annotation name the same key, so the mapping holds
     * whichever target the adapter reads.
     */
    @field:Json(name = "push")
    @Json(name = "push")
    var push: List<Push>? = null

    @field:Json(name = "statuts")
    @Json(name = "statuts")
    var statuts: List<Statut>? =null

    @field:Json(name = "phoneFidStatuts")
    @Json(name = "phoneFidStatuts")
    var phoneFidStatuts: List<StatutPhone>? = null

    /**
     * Decoding into Date needs a Moshi adapter for that type.
     */
    @field:Json(name = "activationFq30")
    @Json(name = "activationFq30")
    var activationFq30: Date? = null

}
