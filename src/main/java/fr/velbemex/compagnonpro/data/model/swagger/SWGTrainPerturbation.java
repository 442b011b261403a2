/*
 * Pairs a Perturbation object with a train number and a date, all bound by @JsonProperty and all
 * starting null. The class extends SerializableObject and is abstract, so it is used through
 * subclasses. toString nests the Perturbation's own toString output under a TrainPerturbation
 * header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.SerializableObject;
import fr.velbemex.compagnonpro.data.model.train.Perturbation;

public abstract class SWGTrainPerturbation extends SerializableObject {
    @JsonProperty("perturbation")
    private Perturbation perturbation = null;

    @JsonProperty("trainNumber")
    private String trainNumber = null;

    /**
     * The date is held as a plain string, unlike the Date fields of the other classes in this
     * package, so no format is enforced or parsed.
     */
    @JsonProperty("date")
    private String date = null;

    public String getDate() {
        return date;
    }

    public Perturbation getPerturbation() {
        return perturbation;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPerturbation(Perturbation perturbation) {
        this.perturbation = perturbation;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder("class TrainPerturbation {\n").append("  perturbation: ");
        sb.append(perturbation).append("\n");
        sb.append("  trainNumber: ");
        sb.append(trainNumber).append("\n").append("  date: ");
        sb.append(date).append("\n").append("}\n");
        return  sb.toString();
    }
}
