/*
 * Converts legacy parking services into the swagger-based type, wrapping each entry of the four
 * parking categories in a StationService, and lets callers test whether any category is present.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGParkingServices

class ParkingServices()
    : SWGParkingServices() {
    /**
     * @return true if SWGParkingServices has no item
     */
    fun isEmpty(): Boolean {
        // Checks for null only, so an empty list in any category counts as present.
        return this.carPark == null &&
                this.oneMinuteParking == null &&
                this.bikePark == null &&
                this.motorbikePark == null
    }

    constructor(parkingServices: com.peltezo.tgvpro.android.backws.generated.legacy.models.ParkingServices)
        : this() {
        this.carPark = parkingServices.carPark?.map { StationService(it) }?.toList()
        this.bikePark = parkingServices.bikePark?.map { StationService(it) }?.toList()
        this.oneMinuteParking = parkingServices.oneMinuteParking?.map { StationService(it) }?.toList()
        this.motorbikePark = parkingServices.motorbikePark?.map { StationService(it) }?.toList()
    }
}
