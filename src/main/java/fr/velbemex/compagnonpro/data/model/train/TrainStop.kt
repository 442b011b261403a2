/*
 * Copies a generated itinerary into the app's stop model, wrapping nested stops and train info in
 * app types and copying the rest directly.
 */
package fr.velbemex.compagnonpro.data.model.train

import com.peltezo.tgvpro.android.backws.generated.legacy.models.GLTrainStop
import fr.velbemex.compagnonpro.data.model.swagger.SWGTrainStop

class TrainStop : SWGTrainStop {

    constructor() : super()

    constructor(glTrainStop: GLTrainStop) : this() {

        this.depStationCode = glTrainStop.depStationCode
        this.arrStationCode = glTrainStop.arrStationCode

        this.realDeparture = glTrainStop.realDeparture
        this.realArrival = glTrainStop.realArrival

        this.stops = glTrainStop.stops?.map { Stop(it) }?.toList()
        this.services = glTrainStop.services

        this.trainInfo = glTrainStop.trainInfo?.let { TrainInfo(it) }
        this.thacTrainValue = glTrainStop.thacTrainValue
        // A missing duration becomes zero: a null durationInMillis yields 0L.
        this.durationInMillis = glTrainStop.durationInMillis ?: 0L

    }
}
