/*
 * Base shape of a train-stops reply as Jackson binds it: a list of TRTrainStop entries, an
 * optional ErrorMessage and a list of WarningMessage entries. Both lists start as empty
 * ArrayLists, so a reply that lacks those keys still leaves empty lists rather than null.
 */
package fr.velbemex.compagnonpro.data.model.swagger

import com.fasterxml.jackson.annotation.JsonProperty

import fr.velbemex.compagnonpro.data.model.ErrorMessage
import fr.velbemex.compagnonpro.data.model.WarningMessage
import fr.velbemex.compagnonpro.data.model.train.TRTrainStop

import java.util.ArrayList

abstract class SWGTRTrainStopsResponse {

    @JsonProperty("stops")
    var stops: List<TRTrainStop> = ArrayList()

    @JsonProperty("error")
    var error: ErrorMessage? = null

    @JsonProperty("warnings")
    var warnings: List<WarningMessage> = ArrayList()

    /**
     * Each list prints through its own toString, so every stop and warning appears inline on a
     * single line of the block.
     */
    override fun toString(): String {
        return (StringBuilder()
                .append("class TRTrainStopsResponse {\n")
                .append("  stops: ").append(stops).append("\n")
                .append("  error: ").append(error).append("\n")
                .append("  warnings: ").append(warnings).append("\n")
                .append("}\n")
                .toString()
                )
    }
}
