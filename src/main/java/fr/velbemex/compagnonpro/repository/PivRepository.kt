package fr.velbemex.compagnonpro.repository

import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import androidx.lifecycle.MutableLiveData as q_2

object PivRepository {

    private val responsesByTrain: HashMap<String, q_2<PivTrainStopsResponse>> = HashMap()

    private fun clearData() {
        responsesByTrain.clear()
    }

    private fun getDataByTrainIdAndDepartureDate(trainIdAndDepartureDate: String): q_2<PivTrainStopsResponse>? {
        return responsesByTrain[trainIdAndDepartureDate]
    }

    /**
     * An existing entry is kept, so repeated calls for one key share one data source.
     */
    fun addDataByTrain(trainIdAndDepartureDate: String) {
        if (getDataByTrainIdAndDepartureDate(trainIdAndDepartureDate) == null) {
            val dataSource = q_2<PivTrainStopsResponse>()
            responsesByTrain[trainIdAndDepartureDate] = dataSource
        }
    }

    /**
     * A null list gives an empty map, and requested keys with no entry are left out.
     */
    fun getDataByTrainIdAndDepartureDate(trainIdsAndDepartureDate: List<String>?): Map<String, q_2<PivTrainStopsResponse>> {
        return trainIdsAndDepartureDate?.let { list ->
            responsesByTrain.filter { list.contains(it.key) }
        } ?: HashMap()
    }
}
