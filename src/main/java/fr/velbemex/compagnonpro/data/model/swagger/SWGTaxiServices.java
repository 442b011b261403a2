/*
 * Wraps one StationService list bound to the JSON key taxi and starting empty; the getter returns
 * that live list, and toString prints it under a TaxiServices header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGTaxiServices {

    @JsonProperty("taxi")
    private List<StationService> taxi = new ArrayList<StationService>();

    public List<StationService> getTaxi() {
        return taxi;
    }

    public void setTaxi(List<StationService> taxi) {
        this.taxi = taxi;
    }

    @Override
    public String toString()  {
        return new StringBuilder("class TaxiServices {\n").append("  taxi: ").append(taxi).append("\n")
                .append("}\n").toString();
    }

}
