/*
 * Converts legacy reception services into the swagger-based type, turning each of eight category
 * lists into StationService wrappers. The secondary constructor fills the inherited fields after
 * the no-argument constructor runs, and isEmpty inspects the same eight fields afterwards.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGReceptionServices

class ReceptionServices()
    : SWGReceptionServices() {

    /**
     * @return true if SWGReceptionServices has no item
     */
    fun isEmpty(): Boolean {
        // Returns true only if all eight categories are null; an empty but non-null list returns
        // false.
        return this.receptions == null &&
                this.handicappedReceptions == null &&
                this.handicappedDropOff == null &&
                this.handicappedEquipements == null &&
                this.travelersHalls == null &&
                this.waitingRooms == null &&
                this.meetingPoints == null &&
                this.sosTravellers == null
    }

    constructor(receptionServices: com.peltezo.tgvpro.android.backws.generated.legacy.models.ReceptionServices)
        : this() {
        // Each source list is mapped element by element, so each output list keeps the source's
        // length and order, and null sources stay null.
        this.receptions = receptionServices.receptions?.map { StationService(it) }?.toList()
        this.handicappedReceptions = receptionServices.handicappedReceptions?.map { StationService(it) }?.toList()
        this.handicappedDropOff = receptionServices.handicappedDropOff?.map { StationService(it) }?.toList()
        this.handicappedEquipements = receptionServices.handicappedEquipements?.map { StationService(it) }?.toList()
        this.sosTravellers = receptionServices.sosTravellers?.map { StationService(it) }?.toList()
        this.travelersHalls = receptionServices.travelersHalls?.map { StationService(it) }?.toList()
        this.waitingRooms = receptionServices.waitingRooms?.map { StationService(it) }?.toList()
        this.meetingPoints = receptionServices.meetingPoints?.map { StationService(it) }?.toList()
    }
}
