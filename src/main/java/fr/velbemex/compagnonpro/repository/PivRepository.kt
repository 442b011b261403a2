/*
 * Holds one MutableLiveData per train-id-and-departure-date key so screens can observe the stop
 * responses for a train; a key must be registered before it can be looked up.
 */
package fr.velbemex.compagnonpro.repository

import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import androidx.lifecycle.MutableLiveData

object PivRepository {

    private val responsesByTrain: HashMap<String, MutableLiveData<PivTrainStopsResponse>> = HashMap()

    private fun clearData() {
        responsesByTrain.clear()
    }

    private fun getDataByTrainIdAndDepartureDate(trainIdAndDepartureDate: String): MutableLiveData<PivTrainStopsResponse>? {
        return responsesByTrain[trainIdAndDepartureDate]
    }

    /**
     * Creates a holder only when none exists, so observers of an existing one keep it.
     */
    fun addDataByTrain(trainIdAndDepartureDate: String) {
        if (getDataByTrainIdAndDepartureDate(trainIdAndDepartureDate) == null) {
            val dataSource = MutableLiveData<PivTrainStopsResponse>()
            responsesByTrain[trainIdAndDepartureDate] = dataSource
        }
    }

    /**
     * Returns a new map of the registered keys found in the list; unregistered keys are skipped,
     * and a null list gives an empty map.
     */
    fun getDataByTrainIdAndDepartureDate(trainIdsAndDepartureDate: List<String>?): Map<String, MutableLiveData<PivTrainStopsResponse>> {
        return trainIdsAndDepartureDate?.let { list ->
            responsesByTrain.filter { list.contains(it.key) }
        } ?: HashMap()
    }
}
