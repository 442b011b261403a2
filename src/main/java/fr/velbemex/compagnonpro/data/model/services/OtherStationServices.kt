/*
 * Converts the legacy grouping of miscellaneous station services into the swagger-based type,
 * rebuilding each category list from StationService wrappers. The isEmpty check then reports
 * whether no category came through.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGOtherStationServices

class OtherStationServices()
    : SWGOtherStationServices() {

    /**
     * @return true if SWGOtherStationServices has no item
     */
    fun isEmpty(): Boolean {
        // True only when all six categories are null; a category holding an empty list still makes
        // it false.
        return this.foundObjects == null &&
                this.postOffice == null &&
                this.policeStation == null &&
                this.toilets == null &&
                this.distributors == null &&
                this.checkRooms == null
    }

    constructor(otherStationServices:
                com.peltezo.tgvpro.android.backws.generated.legacy.models.OtherStationServices)
        : this() {
        // A null source category stays null, so isEmpty treats it as missing.
        this.postOffice = otherStationServices.postOffice?.map { StationService(it) }?.toList()
        this.policeStation = otherStationServices.policeStation?.map { StationService(it) }?.toList()
        this.checkRooms = otherStationServices.checkRooms?.map { StationService(it) }?.toList()
        this.foundObjects = otherStationServices.foundObjects?.map { StationService(it) }?.toList()
        this.toilets = otherStationServices.toilets?.map { StationService(it) }?.toList()
        this.distributors = otherStationServices.distributors?.map { StationService(it) }?.toList()

    }
}
