/*
 * Holds the three error fields that Jackson binds from the JSON keys pnrReference, errCode and
 * defaultWording, each left null when its key is absent. It is abstract, so only subclasses are
 * instantiated. It renders the fields as an indented multi-line block headed ErrorMessage.
 */
package fr.velbemex.compagnonpro.data.model.swagger

import com.fasterxml.jackson.annotation.JsonProperty

abstract class SWGErrorMessage {

    /**
     * PNR signaled by error
     */
    @JsonProperty("pnrReference")
    var pnrReference: String? = null

    /**
     * Error code
     */
    @JsonProperty("errCode")
    var errCode: String? = null

    /**
     * Default wording
     */
    @JsonProperty("defaultWording")
    var defaultWording: String? = null


    /**
     * A null field prints as the text null, because StringBuilder.append of a null String appends
     * that word.
     */
    override fun toString(): String {
        return (StringBuilder()
                .append("class ErrorMessage {\n")
                .append("  pnrReference: ").append(pnrReference).append("\n")
                .append("  errCode: ").append(errCode).append("\n")
                .append("  defaultWording: ").append(defaultWording).append("\n")
                .append("}\n")
                .toString())
    }
}
