/*
 * Builds a train perturbation either from a generated backend model or from a JSON object, filling
 * train number, date and the nested perturbation.
 */
package fr.velbemex.compagnonpro.data.model.train

import melvedex.relocate.org.json.me.JSONException
import fr.velbemex.compagnonpro.data.model.swagger.SWGTrainPerturbation
import org.json.JSONObject

class TrainPerturbation : SWGTrainPerturbation {
    companion object {
        private const val TRAIN_NUMBER = "trainNumber"
        private const val PERTURBATION = "perturbation"
        private const val DATE = "date"
    }

    constructor() : super()

    constructor(trainPerturbation: com.peltezo.tgvpro.android.backws.generated.legacy.models.TrainPerturbation?) : this() {
        this.trainNumber = trainPerturbation?.trainNumber
        this.date = trainPerturbation?.date
        // A Perturbation is built here even when the source is null, by passing it a null
        // argument.
        this.perturbation = Perturbation(trainPerturbation?.perturbation)
    }

    @Throws(Exception::class)
    override fun loadDataFromJsonObject(json: JSONObject) {
        date = loadString(json, DATE, false)

        if (json.has(PERTURBATION)) {
            val perturbation = Perturbation()
            // The nested perturbation entry must itself be a JSON object
            val value = json.get(PERTURBATION)
            if (value !is JSONObject) {
                throw JSONException("JSONObject[" + JSONObject.quote(PERTURBATION) + "] is not a JSONObject.")
            }
            perturbation.loadDataFromJsonObject(value)
            this.perturbation = perturbation
        }
        trainNumber = loadString(json, TRAIN_NUMBER, false)
    }
}
