/*
 * Converts a generated train-stops response into the app model, turning the error, each warning
 * and each stop into app types.
 */
package fr.velbemex.compagnonpro.data.model.train

import fr.velbemex.compagnonpro.data.model.ErrorMessage
import fr.velbemex.compagnonpro.data.model.WarningMessage
import fr.velbemex.compagnonpro.data.model.swagger.SWGTRTrainStopsResponse

class TRTrainStopsResponse : SWGTRTrainStopsResponse {

    constructor() : super()

    constructor(trTrainStopsResponse: com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TRTrainStopsResponse) : this() {
        this.error = ErrorMessage(trTrainStopsResponse.error)
        // Null lists become empty lists, so after this constructor warnings and stops are never
        // null.
        this.warnings = trTrainStopsResponse.warnings?.map { WarningMessage(it) }?.toList() ?: ArrayList()
        this.stops = trTrainStopsResponse.stops?.map { TRTrainStop(it) }?.toList() ?: ArrayList()
    }

    fun hasWarning() : Boolean = warnings?.isNotEmpty() ?: false

}
