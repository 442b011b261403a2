/*
 * Groups three StationService lists bound to the JSON keys drugstores, pressTabacco and
 * restaurants through @JsonProperty, and each starts empty so an absent key yields an empty list.
 * Getters return the live lists, setters swap the reference, and toString lists the three in
 * declaration order under a ShoppingStationServices header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGShoppingStationServices {

    /**
     * Default is an empty list; it becomes null only if a setter or the JSON sets it so.
     */
    @JsonProperty("drugstores")
    private List<StationService> drugstores = new ArrayList<StationService>();

    @JsonProperty("pressTabacco")
    private List<StationService> pressTabacco = new ArrayList<StationService>();

    @JsonProperty("restaurants")
    private List<StationService> restaurants = new ArrayList<StationService>();

    public List<StationService> getDrugstores() {
        return drugstores;
    }

    public List<StationService> getPressTabacco() {
        return pressTabacco;
    }

    public List<StationService> getRestaurants() {
        return restaurants;
    }

    public void setDrugstores(List<StationService> drugstores) {
        this.drugstores = drugstores;
    }

    public void setPressTabacco(List<StationService> pressTabacco) {
        this.pressTabacco = pressTabacco;
    }

    public void setRestaurants(List<StationService> restaurants) {
        this.restaurants = restaurants;
    }

    @Override
    public String toString()  {
        // Null fields print as the word null, because StringBuilder.append renders a null
        // reference that way.
        StringBuilder sb = new StringBuilder("class ShoppingStationServices {\n").append("  drugstores: ");
        sb.append(drugstores).append("\n").append("  pressTabacco: ");
        sb.append(pressTabacco).append("\n").append("  restaurants: ");
        sb.append(restaurants).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
