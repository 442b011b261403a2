/*
 * Groups eight lists of station services under the JSON keys handicappedDropOff, sosTravellers,
 * receptions, handicappedEquipements, waitingRooms, travelersHalls, meetingPoints and
 * handicappedReceptions. Every list starts empty, its getter hands back the stored list, and its
 * setter replaces it with the caller's reference. toString walks the lists in field declaration
 * order. Being abstract, the class is used through subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGReceptionServices {

  /**
   * Each list starts as a new empty ArrayList per instance, so instances never share a default
   * list, and a key missing from the JSON yields an empty list rather than null.
   */
  @JsonProperty("handicappedDropOff")
  private List<StationService> handicappedDropOff = new ArrayList<StationService>();

  @JsonProperty("sosTravellers")
  private List<StationService> sosTravellers = new ArrayList<StationService>();

  @JsonProperty("receptions")
  private List<StationService> receptions = new ArrayList<StationService>();

  /**
   * The key must match handicappedEquipements exactly for Jackson to fill this list.
   */
  @JsonProperty("handicappedEquipements")
  private List<StationService> handicappedEquipements = new ArrayList<StationService>();

  @JsonProperty("waitingRooms")
  private List<StationService> waitingRooms = new ArrayList<StationService>();

  /**
   * The key is spelled travelersHalls with one l, unlike sosTravellers; each must match its JSON
   * key exactly.
   */
  @JsonProperty("travelersHalls")
  private List<StationService> travelersHalls = new ArrayList<StationService>();

  @JsonProperty("meetingPoints")
  private List<StationService> meetingPoints = new ArrayList<StationService>();

  @JsonProperty("handicappedReceptions")
  private List<StationService> handicappedReceptions = new ArrayList<StationService>();

  /**
   * Getters return the live list, so callers that add or remove entries modify this object.
   */
  public List<StationService> getHandicappedDropOff() {
    return handicappedDropOff;
  }

  public List<StationService> getHandicappedEquipements() {
    return handicappedEquipements;
  }

  public List<StationService> getHandicappedReceptions() {
    return handicappedReceptions;
  }

  public List<StationService> getMeetingPoints() {
    return meetingPoints;
  }

  public List<StationService> getReceptions() {
    return receptions;
  }

  public List<StationService> getSosTravellers() {
    return sosTravellers;
  }

  public List<StationService> getTravelersHalls() {
    return travelersHalls;
  }

  public List<StationService> getWaitingRooms() {
    return waitingRooms;
  }

  /**
   * Setters store the reference unchanged, including null, after which the getter returns null and
   * toString prints null for that key.
   */
  public void setHandicappedDropOff(List<StationService> handicappedDropOff) {
    this.handicappedDropOff = handicappedDropOff;
  }

  public void setHandicappedEquipements(List<StationService> handicappedEquipements) {
    this.handicappedEquipements = handicappedEquipements;
  }

  public void setHandicappedReceptions(List<StationService> handicappedReceptions) {
    this.handicappedReceptions = handicappedReceptions;
  }

  public void setMeetingPoints(List<StationService> meetingPoints) {
    this.meetingPoints = meetingPoints;
  }

  public void setReceptions(List<StationService> receptions) {
    this.receptions = receptions;
  }

  public void setSosTravellers(List<StationService> sosTravellers) {
    this.sosTravellers = sosTravellers;
  }

  public void setTravelersHalls(List<StationService> travelersHalls) {
    this.travelersHalls = travelersHalls;
  }

  public void setWaitingRooms(List<StationService> waitingRooms) {
    this.waitingRooms = waitingRooms;
  }


  /**
   * An instance whose receptions list holds two entries, with the rest empty, prints receptions as
   * a bracketed, comma-separated pair and [] for the other seven lists.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReceptionServices {\n");

    sb.append("  handicappedDropOff: ").append(handicappedDropOff).append("\n");
    sb.append("  sosTravellers: ").append(sosTravellers).append("\n");
    sb.append("  receptions: ").append(receptions).append("\n");
    sb.append("  handicappedEquipements: ").append(handicappedEquipements).append("\n");
    sb.append("  waitingRooms: ").append(waitingRooms).append("\n");
    sb.append("  travelersHalls: ").append(travelersHalls).append("\n");
    sb.append("  meetingPoints: ").append(meetingPoints).append("\n");
    sb.append("  handicappedReceptions: ").append(handicappedReceptions).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
