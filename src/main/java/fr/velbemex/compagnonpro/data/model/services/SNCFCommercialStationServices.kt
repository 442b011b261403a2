/*
 * Converts the legacy commercial station services model into the swagger-based type. The
 * constructor rebuilds six sales-related category lists from StationService wrappers, and isEmpty
 * reports when none of them was supplied.
 */
package fr.velbemex.compagnonpro.data.model.services

import fr.velbemex.compagnonpro.data.model.swagger.SWGSNCFCommercialStationServices

class SNCFCommercialStationServices()
    : SWGSNCFCommercialStationServices() {

    /**
     * @return true if SWGSNCFCommercialStationServices has no item
     */
    fun isEmpty(): Boolean {
        // True only if all six categories are null; any non-null list, even an empty one, makes it
        // false.
        return this.uniqueSaleSpace == null &&
                this.dayDepartureSales == null &&
                this.internationalSales == null &&
                this.regionalSales == null &&
                this.ticketOffice == null &&
                this.automaticMachines == null
    }

    constructor(sncfCommercialStationServices:
                com.peltezo.tgvpro.android.backws.generated.legacy.models.SNCFCommercialStationServices)
        : this() {
        // A missing source list stays null rather than becoming empty, which is what isEmpty
        // relies on.
        this.uniqueSaleSpace = sncfCommercialStationServices.uniqueSaleSpace?.map { StationService(it) }?.toList()
        this.dayDepartureSales = sncfCommercialStationServices.dayDepartureSales?.map { StationService(it) }?.toList()
        this.internationalSales = sncfCommercialStationServices.internationalSales?.map { StationService(it) }?.toList()
        this.regionalSales = sncfCommercialStationServices.regionalSales?.map { StationService(it) }?.toList()
        this.ticketOffice = sncfCommercialStationServices.ticketOffice?.map { StationService(it) }?.toList()
        this.automaticMachines = sncfCommercialStationServices.automaticMachines?.map { StationService(it) }?.toList()
    }
}
