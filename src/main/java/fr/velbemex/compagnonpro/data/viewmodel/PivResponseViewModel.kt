package fr.velbemex.compagnonpro.data.viewmodel

import androidx.lifecycle.LiveData
import fr.velbemex.compagnonpro.repository.PivRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import androidx.lifecycle.LifecycleOwner as l_2
import androidx.lifecycle.MutableLiveData as q_2
import androidx.lifecycle.Observer as r_2
import androidx.lifecycle.ViewModel as y

open class PivResponseViewModel : y() {
    /**
     * Null until resetDataByTrainId is first called, so removeObservers does nothing before then.
     */
    var dataByTrainMap: Map<String, q_2<PivTrainStopsResponse>>? = null

    fun resetDataByTrainId(trainIdsAndDepartureDate: Set<String>?) {
        // Replaces the whole map rather than merging into it.
        dataByTrainMap =
            PivRepository.getDataByTrainIdAndDepartureDate(trainIdsAndDepartureDate?.toList())
    }

    fun removeObservers(lifeCycleOwner: l_2) {
        dataByTrainMap?.let {
            for (entry in it) {
                val liveData = entry.value
                // Detach every observer attached to the given owner; others stay attached.
                liveData.removeObservers(lifeCycleOwner)
            }
        }
    }
}
