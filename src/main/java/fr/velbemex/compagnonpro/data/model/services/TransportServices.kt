/*
 * Converts each legacy transport category (bus, subway, shuttle, tramway, rer) into a list of
 * StationService, and a null category stays null. isEmpty is true only when all five lists are
 * null, so an empty but non-null list still counts as content.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGTransportServices

class TransportServices() : SWGTransportServices() {
    fun isEmpty(): Boolean = bus == null && tramway == null && rer == null && subway == null && shuttle == null
    constructor(transportServices : com.peltezo.tgvpro.android.backws.generated.legacy.models.TransportServices) : this() {
        bus = transportServices.bus?.map { StationService(it) }?.toMutableList()
        subway = transportServices.subway?.map { StationService(it) }?.toMutableList()
        shuttle = transportServices.shuttle?.map { StationService(it) }?.toMutableList()
        tramway = transportServices.tramway?.map { StationService(it) }?.toMutableList()
        rer = transportServices.rer?.map { StationService(it) }?.toMutableList()    }
}
