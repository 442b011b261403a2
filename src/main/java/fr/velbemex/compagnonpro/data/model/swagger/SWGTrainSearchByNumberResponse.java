/*
 * Shapes the reply to a search by train number: an ErrorMessage, a list of TrainStop itineraries
 * and a list of WarningMessage entries, each bound by @JsonProperty. error starts null while both
 * lists start empty, so a reply without those keys yields empty lists and a null error. Getters
 * return the stored objects, and toString prints the three fields under a
 * TrainSearchByNumberResponse header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.ErrorMessage;
import fr.velbemex.compagnonpro.data.model.WarningMessage;
import fr.velbemex.compagnonpro.data.model.train.TrainStop;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGTrainSearchByNumberResponse {

    /**
     * Stays null when the payload has no error key, so test for null before reading it.
     */
    @JsonProperty("error")
    private ErrorMessage error = null;

    /**
     * Starts as an empty list, so a reply with no itineraries can be iterated without a null check
     * unless a setter stores null.
     */
    @JsonProperty("itineraries")
    private List<TrainStop> itineraries = new ArrayList<TrainStop>();

    @JsonProperty("warnings")
    private List<WarningMessage> warnings = new ArrayList<WarningMessage>();

    public ErrorMessage getError() {
        return error;
    }

    public List<TrainStop> getItineraries() {
        return itineraries;
    }

    public List<WarningMessage> getWarnings() {
        return warnings;
    }

    public void setError(ErrorMessage error) {
        this.error = error;
    }

    public void setItineraries(List<TrainStop> itineraries) {
        this.itineraries = itineraries;
    }

    public void setWarnings(List<WarningMessage> warnings) {
        this.warnings = warnings;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder("class TrainSearchByNumberResponse {\n").append("  error: ");
        sb.append(error).append("\n");
        sb.append("  itineraries: ");
        sb.append(itineraries).append("\n").append("  warnings: ");
        sb.append(warnings).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
