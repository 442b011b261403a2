/*
 * Converts legacy shopping services into the swagger-based type, wrapping restaurant, press and
 * drugstore entries in StationService objects.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGShoppingStationServices

class ShoppingStationServices()
    : SWGShoppingStationServices() {
    /**
     * @return true if SWGShoppingStationServices has no item
     */
    fun isEmpty(): Boolean {
        // True only when all three lists are null; an empty list still makes it false.
        return this.restaurants == null &&
                this.pressTabacco == null &&
                this.drugstores == null
    }

    constructor(shoppingStationServices: com.peltezo.tgvpro.android.backws.generated.legacy.models.ShoppingStationServices)
        : this() {
        // Two source restaurants give two wrapped entries, and a null list stays null.
        this.restaurants = shoppingStationServices.restaurants?.map { StationService(it) }?.toList()
        this.pressTabacco = shoppingStationServices.pressTabacco?.map { StationService(it) }?.toList()
        this.drugstores = shoppingStationServices.drugstores?.map { StationService(it) }?.toList()
    }
}
