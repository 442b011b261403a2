/*
 * Holds a train's stops, endpoints, disturbances, error and warnings as app-side models, copied
 * from the generated TrainCirculationResponse by the secondary constructor.
 */
package fr.velbemex.compagnonpro.ws.model.requestresponse

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainCirculationResponse
import fr.velbemex.compagnonpro.data.model.ErrorMessage
import fr.velbemex.compagnonpro.data.model.WarningMessage

data class PivTrainStopsResponse(
    var error: ErrorMessage? = null,
    var warnings: List<WarningMessage> = ArrayList(),
    var origin: PivTrainCirculationEnd? = null,
    var destination: PivTrainCirculationEnd? = null,
    var disturbances: List<PivDisturbance>? = null,
    var stops: List<PivTrainStop>? = null,
    var trainNumber: String? = null
) {
    /**
     * Starts from the all-default primary constructor and then sets every field. The source error
     * goes to ErrorMessage with no null check. A missing origin, destination, disturbance list or
     * stop list stays null, while missing warnings become an empty list.
     */
    constructor(trainCirculationResponse: TrainCirculationResponse): this() {
        error = ErrorMessage(trainCirculationResponse.error)
        warnings = trainCirculationResponse.warnings?.map { WarningMessage(it) }?.toList() ?: ArrayList()
        origin = trainCirculationResponse.origin?.let { PivTrainCirculationEnd(it) }
        destination = trainCirculationResponse.destination?.let { PivTrainCirculationEnd(it) }
        disturbances = trainCirculationResponse.disturbances?.map { PivDisturbance(it) }?.toList()
        stops = trainCirculationResponse.stops?.map { PivTrainStop(it) }?.toList()
        trainNumber =  trainCirculationResponse.trainNumber
    }
}
