/*
 * Adapts the legacy access-services model into the swagger-based type by wrapping each access
 * entry in a StationService.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGAccessServices

class AccessServices()
    : SWGAccessServices() {

    /**
     * @return true if SWGAccessServices has no item
     */
    fun isEmpty(): Boolean {
        // Only null counts as empty, so an empty list returns false.
        return this.access == null
    }

    constructor(accessServices: com.peltezo.tgvpro.android.backws.generated.legacy.models.AccessServices)
        : this() {
        this.access = accessServices.access?.map { StationService(it) }?.toList()
    }
}
