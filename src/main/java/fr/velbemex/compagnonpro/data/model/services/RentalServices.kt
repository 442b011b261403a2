/*
 * Converts legacy rental services for cars, bikes and motorbikes into the swagger-based type,
 * wrapping each entry in a StationService.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGRentalServices

class RentalServices()
    : SWGRentalServices() {

    /**
     * @return true if SWGRentalServices has no item
     */
    fun isEmpty(): Boolean {
        // True only if all three rental lists are null; an empty list counts as present.
        return this.car == null &&
                this.bike == null &&
                this.motorbike == null
    }

    constructor(rentalServices: com.peltezo.tgvpro.android.backws.generated.legacy.models.RentalServices)
        : this() {
        this.car = rentalServices.car?.map { StationService(it) }?.toList()
        this.bike = rentalServices.bike?.map { StationService(it) }?.toList()
        this.motorbike = rentalServices.motorbike?.map { StationService(it) }?.toList()
    }
}
