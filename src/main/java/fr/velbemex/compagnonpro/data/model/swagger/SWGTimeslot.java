/*
 * Stores a timeslot as three raw strings (days, beginHour and endHour), each bound by
 * @JsonProperty and starting null. Nothing parses the values or checks their order, so an endHour
 * earlier than beginHour is kept as given.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SWGTimeslot {

    @JsonProperty("days")
    private String days = null;

    @JsonProperty("beginHour")
    private String beginHour = null;

    @JsonProperty("endHour")
    private String endHour = null;

    public String getBeginHour() {
        return beginHour;
    }

    public String getDays() {
        return days;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setBeginHour(String beginHour) {
        this.beginHour = beginHour;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    @Override
    public String toString()  {
        // Prints the three strings unchanged under a Timeslot header, with null for any unset
        // field.
        StringBuilder sb = new StringBuilder("class Timeslot {\n").append("  days: ");
        sb.append(days).append("\n").append("  beginHour: ");
        sb.append(beginHour).append("\n").append("  endHour: ");
        sb.append(endHour).append("\n").append("}\n");
        return  sb.toString();
    }
}
