/*
 * Converts each legacy taxi entry to a StationService; a null legacy list stays null.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGTaxiServices

class TaxiServices() : SWGTaxiServices() {
    constructor(taxiServices : com.peltezo.tgvpro.android.backws.generated.legacy.models.TaxiServices) : this() {
        taxi = taxiServices.taxi?.map { StationService(it) }?.toMutableList()
    }
}
