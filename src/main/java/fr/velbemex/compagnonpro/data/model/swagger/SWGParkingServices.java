/*
 * Collects the parking station service lists read from the JSON keys carPark, bikePark,
 * oneMinuteParking and motorbikePark, and prints them as an indented block. Each list starts empty
 * and is shared by reference through its getter and setter. Being abstract, the class is
 * instantiated only through subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGParkingServices {

  /**
   * Default empty lists keep the getters from returning null when a key is absent from the JSON.
   */
  @JsonProperty("carPark")
  private List<StationService> carPark = new ArrayList<StationService>();

  @JsonProperty("bikePark")
  private List<StationService> bikePark = new ArrayList<StationService>();

  @JsonProperty("oneMinuteParking")
  private List<StationService> oneMinuteParking = new ArrayList<StationService>();

  @JsonProperty("motorbikePark")
  private List<StationService> motorbikePark = new ArrayList<StationService>();

  public List<StationService> getBikePark() {
    return bikePark;
  }

  public List<StationService> getCarPark() {
    return carPark;
  }

  public List<StationService> getMotorbikePark() {
    return motorbikePark;
  }

  public List<StationService> getOneMinuteParking() {
    return oneMinuteParking;
  }

  public void setBikePark(List<StationService> bikePark) {
    this.bikePark = bikePark;
  }

  public void setCarPark(List<StationService> carPark) {
    this.carPark = carPark;
  }

  public void setMotorbikePark(List<StationService> motorbikePark) {
    this.motorbikePark = motorbikePark;
  }

  public void setOneMinuteParking(List<StationService> oneMinuteParking) {
    this.oneMinuteParking = oneMinuteParking;
  }

  /**
   * An empty list prints as [], so an instance built from JSON without any of these keys prints
   * carPark: [] and likewise for the other three.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ParkingServices {\n");

    sb.append("  carPark: ").append(carPark).append("\n");
    sb.append("  bikePark: ").append(bikePark).append("\n");
    sb.append("  oneMinuteParking: ").append(oneMinuteParking).append("\n");
    sb.append("  motorbikePark: ").append(motorbikePark).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
