/*
 * Groups six lists of station services, one per JSON key: postOffice, policeStation, checkRooms,
 * foundObjects, toilets and distributors. Each list starts empty, is returned live by its getter
 * and is replaced wholesale by its setter, and toString prints them all in field order. Being
 * abstract, the class is used through subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGOtherStationServices {

  /**
   * Each list field is initialised to a new empty ArrayList, so an instance whose JSON omits a key
   * still returns a non-null list for it.
   */
  @JsonProperty("postOffice")
  private List<StationService> postOffice = new ArrayList<StationService>();

  @JsonProperty("policeStation")
  private List<StationService> policeStation = new ArrayList<StationService>();

  @JsonProperty("checkRooms")
  private List<StationService> checkRooms = new ArrayList<StationService>();

  @JsonProperty("foundObjects")
  private List<StationService> foundObjects = new ArrayList<StationService>();

  @JsonProperty("toilets")
  private List<StationService> toilets = new ArrayList<StationService>();

  @JsonProperty("distributors")
  private List<StationService> distributors = new ArrayList<StationService>();

  /**
   * Getters return the stored list itself, not a copy, so adding to it changes this object.
   */
  public List<StationService> getCheckRooms() {
    return checkRooms;
  }

  public List<StationService> getDistributors() {
    return distributors;
  }

  public List<StationService> getFoundObjects() {
    return foundObjects;
  }

  public List<StationService> getPoliceStation() {
    return policeStation;
  }

  public List<StationService> getPostOffice() {
    return postOffice;
  }

  public List<StationService> getToilets() {
    return toilets;
  }

  /**
   * Setters keep the passed reference, and a null argument makes the matching getter return null
   * and toString print null.
   */
  public void setCheckRooms(List<StationService> checkRooms) {
    this.checkRooms = checkRooms;
  }

  public void setDistributors(List<StationService> distributors) {
    this.distributors = distributors;
  }

  public void setFoundObjects(List<StationService> foundObjects) {
    this.foundObjects = foundObjects;
  }

  public void setPoliceStation(List<StationService> policeStation) {
    this.policeStation = policeStation;
  }

  public void setPostOffice(List<StationService> postOffice) {
    this.postOffice = postOffice;
  }

  public void setToilets(List<StationService> toilets) {
    this.toilets = toilets;
  }


  /**
   * Output order follows the field declarations, not the alphabetical order of the accessors.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OtherStationServices {\n");

    sb.append("  postOffice: ").append(postOffice).append("\n");
    sb.append("  policeStation: ").append(policeStation).append("\n");
    sb.append("  checkRooms: ").append(checkRooms).append("\n");
    sb.append("  foundObjects: ").append(foundObjects).append("\n");
    sb.append("  toilets: ").append(toilets).append("\n");
    sb.append("  distributors: ").append(distributors).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
