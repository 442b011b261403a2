/*
 * Wraps a station board reply and converts the generated backend response into local StationTrain,
 * ErrorMessage and WarningMessage models.
 */
package fr.velbemex.compagnonpro.data.model.train

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationTrainsResponse as GLStationTrainsResponse
import fr.velbemex.compagnonpro.data.model.ErrorMessage
import fr.velbemex.compagnonpro.data.model.WarningMessage

import java.util.ArrayList

class StationTrainsResponse() {

    var stationTrains: List<StationTrain>? = null
    var error: ErrorMessage? = null
    var warnings: List<WarningMessage> = ArrayList()
    var contextualMessages: List<String>? = null

    constructor(stationTrainsResponse: GLStationTrainsResponse) : this() {
        // The error is wrapped unconditionally, so after this constructor error is never null,
        // even when the source carries no error.
        error = ErrorMessage(stationTrainsResponse.error)
        // Missing warnings become an empty list, so hasWarning only has to test for emptiness,
        // while missing stationTrains stay null.
        warnings = stationTrainsResponse.warnings?.map { WarningMessage(it) } ?: ArrayList()
        stationTrains = stationTrainsResponse.stationTrains?.map { StationTrain(it) }?.toList()
        contextualMessages = stationTrainsResponse.contextualMessages
    }

    fun hasWarning(): Boolean {
        return warnings.isNotEmpty()
    }
}
