/*
 * Groups the transport lines at a station into five lists of StationService, one per mode (bus,
 * subway, shuttle, tramway and rer), each filled by Jackson from the matching JSON key. Every list
 * starts empty, so a mode missing from the payload reads as no entries rather than null. Binding
 * needs a concrete subclass because the class is abstract.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

/**
 * These are the transport services offered at this station.
 */
public abstract class SWGTransportServices {
  @JsonProperty("bus")
  private List<StationService> bus = new ArrayList<>();

  @JsonProperty("subway")
  private List<StationService> subway = new ArrayList<>();

  @JsonProperty("shuttle")
  private List<StationService> shuttle = new ArrayList<>();

  @JsonProperty("tramway")
  private List<StationService> tramway = new ArrayList<>();

  @JsonProperty("rer")
  private List<StationService> rer = new ArrayList<>();

  /**
   * The getters return the live lists rather than copies, so adding to one edits this object.
   */
  public List<StationService> getBus() {
    return bus;
  }

  public List<StationService> getRer() {
    return rer;
  }

  public List<StationService> getShuttle() {
    return shuttle;
  }

  public List<StationService> getSubway() {
    return subway;
  }

  public List<StationService> getTramway() {
    return tramway;
  }

  /**
   * The setters store the caller's list reference directly, and null is accepted.
   */
  public void setBus(List<StationService> bus) {
    this.bus = bus;
  }

  public void setRer(List<StationService> rer) {
    this.rer = rer;
  }

  public void setShuttle(List<StationService> shuttle) {
    this.shuttle = shuttle;
  }

  public void setSubway(List<StationService> subway) {
    this.subway = subway;
  }

  public void setTramway(List<StationService> tramway) {
    this.tramway = tramway;
  }

  /**
   * Prints the five lists in field declaration order, each in its List text form, such as "bus:
   * []" for an empty mode.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder("class TransportServices {\n");

    sb.append("  bus: ").append(bus).append("\n");
    sb.append("  subway: ").append(subway).append("\n");
    sb.append("  shuttle: ").append(shuttle).append("\n");
    sb.append("  tramway: ").append(tramway).append("\n");
    sb.append("  rer: ").append(rer).append("\n");
    sb.append("}\n");

    return sb.toString();
  }
}
