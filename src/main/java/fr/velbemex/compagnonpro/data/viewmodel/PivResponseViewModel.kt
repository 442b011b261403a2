/*
 * Holds per-train live data fetched from PivRepository, keyed by string, and lets a screen detach
 * its observers from all of it.
 */
package fr.velbemex.compagnonpro.data.viewmodel

import androidx.lifecycle.LiveData
import fr.velbemex.compagnonpro.repository.PivRepository
import fr.velbemex.compagnonpro.ws.model.requestresponse.PivTrainStopsResponse
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

open class PivResponseViewModel : ViewModel() {
    /**
     * Stays null until resetDataByTrainId runs. Each reset swaps the whole map, and observers on
     * the old entries are not carried over, so call removeObservers before resetting.
     */
    var dataByTrainMap: Map<String, MutableLiveData<PivTrainStopsResponse>>? = null

    fun resetDataByTrainId(trainIdsAndDepartureDate: Set<String>?) {
        dataByTrainMap =
            PivRepository.getDataByTrainIdAndDepartureDate(trainIdsAndDepartureDate?.toList())
    }

    fun removeObservers(lifeCycleOwner: LifecycleOwner) {
        dataByTrainMap?.let {
            for (entry in it) {
                val liveData = entry.value
                // Detach every observer attached to the given owner; others stay attached.
                liveData.removeObservers(lifeCycleOwner)
            }
        }
    }
}
