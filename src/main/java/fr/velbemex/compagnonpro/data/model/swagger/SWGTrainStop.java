/*
 * Maps one train-journey JSON object onto private fields through Jackson's @JsonProperty keys:
 * departure and arrival station codes, real departure and arrival times kept as text, a duration,
 * the list of Stop entries, service names and a TrainInfo block. The class is abstract, so binding
 * targets a concrete subclass. Getters and setters read and replace the fields directly, with no
 * checks and no required call order, and toString writes every field out.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.train.Stop;
import fr.velbemex.compagnonpro.data.model.train.TrainInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGTrainStop {
  @JsonProperty("arrStationCode")
  private String arrStationCode = null;

  /**
   * Begins empty, so a missing stops key yields a list with no entries rather than null; the
   * getter hands out this same list instance.
   */
  @JsonProperty("stops")
  private List<Stop> stops = new ArrayList<>();

  @JsonProperty("depStationCode")
  private String depStationCode = null;

  /**
   * Held as the payload's text; no parsing into a time type happens in this class.
   */
  @JsonProperty("realArrival")
  private String realArrival = null;

  @JsonProperty("services")
  private List<String> services = new ArrayList<>();

  @JsonProperty("thacTrainValue")
  private String thacTrainValue = null;

  @JsonProperty("realDeparture")
  private String realDeparture = null;

  /**
   * A primitive long with default 0, so a missing key cannot be told apart from a duration of
   * zero.
   */
  @JsonProperty("durationInMillis")
  private long durationInMillis = 0;

  @JsonProperty("trainInfo")
  private TrainInfo trainInfo = null;

  public String getArrStationCode() {
    return arrStationCode;
  }

  public String getDepStationCode() {
    return depStationCode;
  }

  public long getDurationInMillis() {
    return durationInMillis;
  }

  public String getRealArrival() {
    return realArrival;
  }

  public String getRealDeparture() {
    return realDeparture;
  }

  public List<String> getServices() {
    return services;
  }

  public List<Stop> getStops() {
    return stops;
  }

  public String getThacTrainValue() {
    return thacTrainValue;
  }

  public TrainInfo getTrainInfo() {
    return trainInfo;
  }

  public void setArrStationCode(String arrStationCode) {
    this.arrStationCode = arrStationCode;
  }

  public void setDepStationCode(String depStationCode) {
    this.depStationCode = depStationCode;
  }

  public void setDurationInMillis(long durationInMillis) {
    this.durationInMillis = durationInMillis;
  }

  public void setRealArrival(String realArrival) {
    this.realArrival = realArrival;
  }

  public void setRealDeparture(String realDeparture) {
    this.realDeparture = realDeparture;
  }

  public void setServices(List<String> services) {
    this.services = services;
  }

  /**
   * Replaces the list reference; passing null makes getStops() and toString see null instead of an
   * empty list.
   */
  public void setStops(List<Stop> stops) {
    this.stops = stops;
  }

  public void setThacTrainValue(String thacTrainValue) {
    this.thacTrainValue = thacTrainValue;
  }

  public void setTrainInfo(TrainInfo trainInfo) {
    this.trainInfo = trainInfo;
  }

  /**
   * Unlike the station response, this prints every field, with lists in their bracketed form, for
   * example "services: []" when none were sent.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder("class TrainStop {\n");

    sb.append("  arrStationCode: ").append(arrStationCode).append("\n");
    sb.append("  stops: ").append(stops).append("\n");
    sb.append("  depStationCode: ").append(depStationCode).append("\n");
    sb.append("  realArrival: ").append(realArrival).append("\n");
    sb.append("  services: ").append(services).append("\n");
    sb.append("  thacTrainValue: ").append(thacTrainValue).append("\n");
    sb.append("  realDeparture: ").append(realDeparture).append("\n");
    sb.append("  durationInMillis: ").append(durationInMillis).append("\n");
    sb.append("  trainInfo: ").append(trainInfo).append("\n");
    sb.append("}\n");

    return sb.toString();
  }
}
