/*
 * Holds the station-services payload that Jackson binds from JSON: each @JsonProperty key fills
 * its private field, and the getters and setters expose those same fields to the rest of the
 * program. The class is abstract, so only a concrete subclass can be created or used as a binding
 * target. Keys absent from the input leave the field initializers in place. A missing object
 * therefore reads as null, a missing warnings list as an empty list, and a missing apiVersion as
 * 0. The fields are independent of each other, no call order is required, and toString renders
 * most of them for logging.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.ErrorMessage;
import fr.velbemex.compagnonpro.data.model.WarningMessage;
import fr.velbemex.compagnonpro.data.model.services.AccessServices;
import fr.velbemex.compagnonpro.data.model.services.OtherStationServices;
import fr.velbemex.compagnonpro.data.model.services.ParkingServices;
import fr.velbemex.compagnonpro.data.model.services.ReceptionServices;
import fr.velbemex.compagnonpro.data.model.services.RentalServices;
import fr.velbemex.compagnonpro.data.model.services.SNCFCommercialStationServices;
import fr.velbemex.compagnonpro.data.model.services.ShoppingStationServices;
import fr.velbemex.compagnonpro.data.model.services.StationContact;
import fr.velbemex.compagnonpro.data.model.services.TaxiServices;
import fr.velbemex.compagnonpro.data.model.services.TransportServices;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGTrainStationServicesResponse {
  /**
   * Stays null when the payload carries no error key, so a null here is how a response without an
   * error appears.
   */
  @JsonProperty("error")
  private ErrorMessage error = null;

  /**
   * Starts as an empty list rather than null, so looping over getWarnings() does not throw when
   * the key is absent. An explicit JSON null, or setWarnings(null), still replaces it with null.
   */
  @JsonProperty("warnings")
  private List<WarningMessage> warnings = new ArrayList<>();

  /**
   * A primitive int, so it can never be null; a reader sees 0 when the key is missing.
   */
  @JsonProperty("apiVersion")
  private int apiVersion = 0;

  /**
   * Each services-typed field in this class is an independent optional block, and any of them may
   * be null when its key is absent.
   */
  @JsonProperty("taxiServices")
  private TaxiServices taxiServices = null;

  /**
   * Kept as the raw string from the payload; nothing here checks its format or length.
   */
  @JsonProperty("stationCode")
  private String stationCode = null;

  @JsonProperty("otherStationServices")
  private OtherStationServices otherStationServices = null;

  @JsonProperty("accessServices")
  private AccessServices accessServices = null;

  @JsonProperty("shoppingStationServices")
  private ShoppingStationServices shoppingStationServices = null;

  @JsonProperty("contact")
  private StationContact contact = null;

  @JsonProperty("sncfCommercialStationServices")
  private SNCFCommercialStationServices sncfCommercialStationServices = null;

  @JsonProperty("parkingServices")
  private ParkingServices parkingServices = null;

  @JsonProperty("receptionServices")
  private ReceptionServices receptionServices = null;

  @JsonProperty("rentalServices")
  private RentalServices rentalServices = null;

  /**
   * Like stationCode, stored as received text with no validation.
   */
  @JsonProperty("appID")
  private String appID = null;

  @JsonProperty("transportServices")
  private TransportServices transportServices = null;

  public AccessServices getAccessServices() {
    return accessServices;
  }

  public int getApiVersion() {
    return apiVersion;
  }

  public String getAppID() {
    return appID;
  }

  public StationContact getContact() {
    return contact;
  }

  public ErrorMessage getError() {
    return error;
  }

  public OtherStationServices getOtherStationServices() {
    return otherStationServices;
  }

  public ParkingServices getParkingServices() {
    return parkingServices;
  }

  public ReceptionServices getReceptionServices() {
    return receptionServices;
  }

  public RentalServices getRentalServices() {
    return rentalServices;
  }

  public ShoppingStationServices getShoppingStationServices() {
    return shoppingStationServices;
  }

  public SNCFCommercialStationServices getSncfCommercialStationServices() {
    return sncfCommercialStationServices;
  }

  public String getStationCode() {
    return stationCode;
  }

  public TaxiServices getTaxiServices() {
    return taxiServices;
  }

  public TransportServices getTransportServices() {
    return transportServices;
  }

  /**
   * Returns the stored list itself, not a copy, so adding to or removing from it changes this
   * object's warnings.
   */
  public List<WarningMessage> getWarnings() {
    return warnings;
  }

  public void setAccessServices(AccessServices accessServices) {
    this.accessServices = accessServices;
  }

  public void setApiVersion(int apiVersion) {
    this.apiVersion = apiVersion;
  }

  public void setAppID(String appID) {
    this.appID = appID;
  }

  public void setContact(StationContact contact) {
    this.contact = contact;
  }

  public void setError(ErrorMessage error) {
    this.error = error;
  }

  public void setOtherStationServices(OtherStationServices otherStationServices) {
    this.otherStationServices = otherStationServices;
  }

  public void setParkingServices(ParkingServices parkingServices) {
    this.parkingServices = parkingServices;
  }

  public void setReceptionServices(ReceptionServices receptionServices) {
    this.receptionServices = receptionServices;
  }

  public void setRentalServices(RentalServices rentalServices) {
    this.rentalServices = rentalServices;
  }

  public void setShoppingStationServices(ShoppingStationServices shoppingStationServices) {
    this.shoppingStationServices = shoppingStationServices;
  }

  public void setSncfCommercialStationServices(
      SNCFCommercialStationServices sncfCommercialStationServices) {
    this.sncfCommercialStationServices = sncfCommercialStationServices;
  }

  public void setStationCode(String stationCode) {
    this.stationCode = stationCode;
  }

  public void setTaxiServices(TaxiServices taxiServices) {
    this.taxiServices = taxiServices;
  }

  public void setTransportServices(TransportServices transportServices) {
    this.transportServices = transportServices;
  }

  /**
   * Stores the given reference as is, so later changes the caller makes to that list show up here
   * too.
   */
  public void setWarnings(List<WarningMessage> warnings) {
    this.warnings = warnings;
  }

  /**
   * Builds one two-space-indented "name: value" line per field under a "class
   * TrainStationServicesResponse {" header; null fields print as the word null, and nested objects
   * use their own toString. error and warnings are not written. On a bare instance, the first two
   * lines read "apiVersion: 0" and "taxiServices: null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder("class TrainStationServicesResponse {\n");

    sb.append("  apiVersion: ").append(apiVersion).append("\n");
    sb.append("  taxiServices: ").append(taxiServices).append("\n");
    sb.append("  stationCode: ").append(stationCode).append("\n");
    sb.append("  otherStationServices: ").append(otherStationServices).append("\n");
    sb.append("  accessServices: ").append(accessServices).append("\n");
    sb.append("  shoppingStationServices: ").append(shoppingStationServices).append("\n");
    sb.append("  contact: ").append(contact).append("\n");
    sb.append("  sncfCommercialStationServices: ").append(sncfCommercialStationServices).append("\n");
    sb.append("  parkingServices: ").append(parkingServices).append("\n");
    sb.append("  receptionServices: ").append(receptionServices).append("\n");
    sb.append("  rentalServices: ").append(rentalServices).append("\n");
    sb.append("  appID: ").append(appID).append("\n");
    sb.append("  transportServices: ").append(transportServices).append("\n");
    sb.append("}\n");

    return sb.toString();
  }
}
