/*
 * Holds a station's contact data, each field bound by @JsonProperty: category, postal address and
 * a station name under the stationNameRIHO key as plain strings, plus an OpeningPeriod object for
 * opening hours. All four start null, so a missing key leaves null and callers must check before
 * use. toString prints the fields one per line under a StationContact header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.OpeningPeriod;

public abstract class SWGStationContact {

    @JsonProperty("category")
    private String category = null;

    /**
     * Deserialized as a nested OpeningPeriod object, not a string; that object's own toString
     * supplies the text shown by this class's toString.
     */
    @JsonProperty("openingHours")
    private OpeningPeriod openingHours = null;

    @JsonProperty("postalAddress")
    private String postalAddress = null;

    @JsonProperty("stationNameRIHO")
    private String stationNameRIHO = null;

    public String getCategory() {
        return category;
    }

    public OpeningPeriod getOpeningHours() {
        return openingHours;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getStationNameRIHO() {
        return stationNameRIHO;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOpeningHours(OpeningPeriod openingHours) {
        this.openingHours = openingHours;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setStationNameRIHO(String stationNameRIHO) {
        this.stationNameRIHO = stationNameRIHO;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder("class StationContact {\n").append("  category: ");
        sb.append(category).append("\n").append("  openingHours: ");
        sb.append(openingHours).append("\n");
        sb.append("  postalAddress: ");
        sb.append(postalAddress).append("\n").append("  stationNameRIHO: ");
        sb.append(stationNameRIHO).append("\n").append("}\n");
        return sb.toString();
    }
}
