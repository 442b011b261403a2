/*
 * Describes one stop, with fields bound to JSON through @JsonProperty: station code and name,
 * arrival and departure instants, and a duration in milliseconds. Reference fields start null,
 * while the duration is a primitive long starting at 0. No method relates the duration to the two
 * times, so each value is stored as received. toString prints all five fields under a Stop header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public abstract class SWGStop {

    @JsonProperty("stationCode")
    private String stationCode = null;

    /**
     * java.util.Date is mutable, and the getter returns the same Date instance that is stored, so
     * changes made through it alter this object.
     */
    @JsonProperty("arrivalTime")
    private Date arrivalTime = null;

    @JsonProperty("departureTime")
    private Date departureTime = null;

    /**
     * Primitive, so an absent key leaves 0 and a zero duration cannot be told apart from a missing
     * one.
     */
    @JsonProperty("durationInMillis")
    private long durationInMillis = 0;

    @JsonProperty("stationName")
    private String stationName = null;

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public long getDurationInMillis() {
        return durationInMillis;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder("class Stop {\n").append("  stationCode: ");
        sb.append(stationCode).append("\n").append("  arrivalTime: ");
        sb.append(arrivalTime).append("\n");
        sb.append("  departureTime: ").append(departureTime).append("\n");
        sb.append("  durationInMillis: ").append(durationInMillis).append("\n");
        sb.append("  stationName: ");
        sb.append(stationName).append("\n").append("}\n");
        return sb.toString();
    }
}
