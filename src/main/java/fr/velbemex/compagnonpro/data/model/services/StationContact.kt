/*
 * Builds this contact from a legacy contact and wraps its opening hours in an OpeningPeriod;
 * isEmpty reports whether address, opening hours and stationNameRIHO are all null.
 */
package fr.velbemex.compagnonpro.data.model.services

import com.fasterxml.jackson.annotation.JsonProperty

import fr.velbemex.compagnonpro.data.model.swagger.SWGStationContact

class StationContact() : SWGStationContact() {
    fun isEmpty(): Boolean = postalAddress == null && openingHours == null && stationNameRIHO == null

    @JsonProperty("is3635")
    var isIs3635: Boolean = false

    constructor(stationContact : com.peltezo.tgvpro.android.backws.generated.legacy.models.StationContact) : this() {
        category = stationContact.category
        stationNameRIHO = stationContact.stationNameRIHO
        postalAddress = stationContact.postalAddress
        // A missing legacy flag becomes false because this property cannot be null.
        isIs3635 = stationContact.is3635 ?: false
        openingHours = stationContact.openingHours?.let { OpeningPeriod(it) }
    }
}
