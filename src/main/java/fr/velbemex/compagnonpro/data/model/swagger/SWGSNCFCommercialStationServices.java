/*
 * Holds six lists of StationService entries, each bound by Jackson to a JSON key of the same name
 * through @JsonProperty on the private field. Every list starts as an empty ArrayList, so a
 * payload that omits a key leaves an empty list rather than null. A setter call or an explicit
 * JSON null can still make a list null. Getters hand back the stored list itself, and toString
 * prints the lists in field declaration order.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract, so instances come only from subclasses, which inherit these fields and
 * accessors.
 */
public abstract class SWGSNCFCommercialStationServices {

    /**
     * Starts as an empty list so callers can iterate without a null check when the key is absent.
     */
    @JsonProperty("uniqueSaleSpace")
    private List<StationService> uniqueSaleSpace = new ArrayList<StationService>();

    @JsonProperty("dayDepartureSales")
    private List<StationService> dayDepartureSales = new ArrayList<StationService>();

    @JsonProperty("automaticMachines")
    private List<StationService> automaticMachines = new ArrayList<StationService>();

    @JsonProperty("regionalSales")
    private List<StationService> regionalSales = new ArrayList<StationService>();

    @JsonProperty("ticketOffice")
    private List<StationService> ticketOffice = new ArrayList<StationService>();

    @JsonProperty("internationalSales")
    private List<StationService> internationalSales = new ArrayList<StationService>();

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object's state.
     */
    public List<StationService> getAutomaticMachines() {
        return automaticMachines;
    }

    public List<StationService> getDayDepartureSales() {
        return dayDepartureSales;
    }

    public List<StationService> getInternationalSales() {
        return internationalSales;
    }

    public List<StationService> getRegionalSales() {
        return regionalSales;
    }

    public List<StationService> getTicketOffice() {
        return ticketOffice;
    }

    public List<StationService> getUniqueSaleSpace() {
        return uniqueSaleSpace;
    }

    /**
     * Replaces the list reference outright: the previous list is dropped, and a null argument is
     * kept as null.
     */
    public void setAutomaticMachines(List<StationService> automaticMachines) {
        this.automaticMachines = automaticMachines;
    }

    public void setDayDepartureSales(List<StationService> dayDepartureSales) {
        this.dayDepartureSales = dayDepartureSales;
    }

    public void setInternationalSales(List<StationService> internationalSales) {
        this.internationalSales = internationalSales;
    }

    public void setRegionalSales(List<StationService> regionalSales) {
        this.regionalSales = regionalSales;
    }

    public void setTicketOffice(List<StationService> ticketOffice) {
        this.ticketOffice = ticketOffice;
    }

    public void setUniqueSaleSpace(List<StationService> uniqueSaleSpace) {
        this.uniqueSaleSpace = uniqueSaleSpace;
    }

    @Override
    public String toString()  {
        // Each field goes on its own indented line. A null list prints as null and an empty
        // ArrayList as []. The header reads SNCFCommercialStationServices, without the SWG prefix.
        StringBuilder sb = new StringBuilder("class SNCFCommercialStationServices {\n").append("  uniqueSaleSpace: ");
        sb.append(uniqueSaleSpace).append("\n").append("  dayDepartureSales: ");
        sb.append(dayDepartureSales).append("\n").append("  automaticMachines: ");
        sb.append(automaticMachines).append("\n").append("  regionalSales: ");
        sb.append(regionalSales).append("\n").append("  ticketOffice: ");
        sb.append(ticketOffice).append("\n").append("  internationalSales: ");
        sb.append(internationalSales).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
