/*
 * Holds the car, bike and motorbike rental station service lists mapped from the JSON keys car,
 * bike and motorbike, with accessors and an indented text dump; it is abstract and used through
 * subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGRentalServices {

  /**
   * Lists start empty and are never copied: getters return the same references that setters store.
   */
  @JsonProperty("car")
  private List<StationService> car = new ArrayList<StationService>();

  @JsonProperty("bike")
  private List<StationService> bike = new ArrayList<StationService>();

  @JsonProperty("motorbike")
  private List<StationService> motorbike = new ArrayList<StationService>();

  public List<StationService> getBike() {
    return bike;
  }

  public List<StationService> getCar() {
    return car;
  }

  public List<StationService> getMotorbike() {
    return motorbike;
  }

  public void setBike(List<StationService> bike) {
    this.bike = bike;
  }

  public void setCar(List<StationService> car) {
    this.car = car;
  }

  public void setMotorbike(List<StationService> motorbike) {
    this.motorbike = motorbike;
  }

  /**
   * Prints car, bike, then motorbike, each as its list's text form, with [] for an empty list.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class RentalServices {\n");

    sb.append("  car: ").append(car).append("\n");
    sb.append("  bike: ").append(bike).append("\n");
    sb.append("  motorbike: ").append(motorbike).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
