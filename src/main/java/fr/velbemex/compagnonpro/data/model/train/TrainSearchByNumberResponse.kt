/*
 * Converts a generated search-by-number response into the app model, mapping the error, each
 * warning and each itinerary into app types.
 */
package fr.velbemex.compagnonpro.data.model.train

import fr.velbemex.compagnonpro.data.model.ErrorMessage
import fr.velbemex.compagnonpro.data.model.WarningMessage
import fr.velbemex.compagnonpro.data.model.swagger.SWGTrainSearchByNumberResponse

class TrainSearchByNumberResponse : SWGTrainSearchByNumberResponse {

    constructor() : super()

    constructor(trainSearchByNumberResponse: com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainSearchByNumberResponse) : this() {
        this.error = ErrorMessage(trainSearchByNumberResponse.error)
        // Unlike the train-stops response, null lists stay null here, so callers must handle null
        // warnings and itineraries; hasWarning treats null as false.
        this.warnings = trainSearchByNumberResponse.warnings?.map { WarningMessage(it) }?.toList()
        this.itineraries = trainSearchByNumberResponse.itineraries?.map { TrainStop(it) }?.toList()
    }

    fun hasWarning() : Boolean = warnings?.isNotEmpty() ?: false
}
