/*
 * Fills a perturbation's type, cause and delay in milliseconds, either from the generated backend
 * model or from a raw JSONObject. It adds the allStopsConcerned flag, which Jackson also binds.
 */
package fr.velbemex.compagnonpro.data.model.train

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Perturbation as GLPerturbation
import com.fasterxml.jackson.annotation.JsonProperty

import fr.velbemex.compagnonpro.data.model.swagger.SWGPerturbation

import org.json.JSONObject

class Perturbation() : SWGPerturbation() {

    @JsonProperty("allStopsConcerned")
    var isAllStopsConcerned: Boolean = false

    /**
     * A null source leaves type and cause null and sets delayInMillis to 0. isAllStopsConcerned is
     * never copied from the backend model, so it keeps its false default.
     */
    constructor(perturbation: GLPerturbation?) : this() {
        type = perturbation?.type
        delayInMillis = perturbation?.delayInMillis ?: 0
        cause = perturbation?.cause
    }


    /**
     * Reads the four keys named in the companion object, each with false as the third loader
     * argument. Any exception from a loader propagates to the caller, and fields assigned before
     * the failure keep their new values.
     */
    @Throws(Exception::class)
    override fun loadDataFromJsonObject(json: JSONObject) {
        isAllStopsConcerned = loadBoolean(json, ALL_STOPS_CONCERNED, false)
        cause = loadString(json, CAUSE, false)
        delayInMillis = loadLong(json, DELAY, false)
        type = loadString(json, TYPE, false)
    }

    companion object {
        private const val CAUSE = "cause"
        private const val DELAY = "delayInMillis"
        private const val ALL_STOPS_CONCERNED = "allStopsConcerned"
        private const val TYPE = "type"
    }
}
