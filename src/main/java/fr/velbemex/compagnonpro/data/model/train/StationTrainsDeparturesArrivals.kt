package fr.velbemex.compagnonpro.data.model.train

import java.util.Date

/**
 * Holder for departures and arrivals station trains.
 */
class StationTrainsDeparturesArrivals {

    /**
     * Arrivals.
     */
    var arrivals: StationTrainsResponse? = null

    /**
     * Departures.
     */
    var departures: StationTrainsResponse? = null

    var updateDate: Date? = null

    /**
     * Returns false for a null response, a null train list or an empty list. A train is counted
     * only when the list has at least one entry.
     */
    private fun hasTrains(trains: StationTrainsResponse?): Boolean {
        return trains?.let { (it.stationTrains?.size ?: 0) > 0 } ?: false
    }

    /**
     * Indicates if these informations contain at least one arrival train.
     */
    fun hasArrivalsTrains(): Boolean {
        return hasTrains(arrivals)
    }

    /**
     * Indicates if these informations contain at least one departure train.
     */
    fun hasDeparturesTrains(): Boolean {
        return hasTrains(departures)
    }
}
