/*
 * Passes a station code unchanged to BaseApi's arrivals or departures lookup, under different
 * method names.
 */
package fr.velbemex.compagnonpro.network.services

import fr.velbemex.compagnonpro.network.api.BaseApi

object StationServices {

    fun rechercherGareArrivees(gareIuc: String) = BaseApi.getStationArrivals(gareIuc)

    fun rechercherGareDeparts(gareIuc: String) = BaseApi.getStationDepartures(gareIuc)
}
