/*
 * Base model for a train's type code, the wording of that type and its number, each bound by
 * Jackson from the JSON key of the same name and null when the key is absent. It implements
 * Serializable, so subclass instances can go through Java serialization if their own fields allow
 * it.
 */
package fr.velbemex.compagnonpro.data.model.swagger

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Information on a train
 */
abstract class SWGTrainInfo : Serializable {

    /**
     * Type of train
     */
    @JsonProperty("trainType")
    var trainType: String? = null

    /**
     * Wording associated with train type
     */
    @JsonProperty("trainTypeName")
    var trainTypeName: String? = null

    /**
     * Number of train
     */
    @JsonProperty("trainNumber")
    var trainNumber: String? = null


    /**
     * Prints trainNumber before trainTypeName, which differs from the declaration order, under a
     * header that reads TrainInfo.
     */
    override fun toString(): String {
        return (StringBuilder()
                .append("class TrainInfo {\n")
                .append("  trainType: ").append(trainType).append("\n")
                .append("  trainNumber: ").append(trainNumber).append("\n")
                .append("  trainTypeName: ").append(trainTypeName).append("\n")
                .append("}\n")
                .toString())
    }
}
