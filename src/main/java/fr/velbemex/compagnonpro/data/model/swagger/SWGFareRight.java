/*
 * Holds one fare right as read from JSON: fare and card names, codes and validity dates as
 * strings, origin, destination and two via stations as code and name pairs, plus four boolean
 * flags. Equality and hashing look only at pnr, so two instances with the same pnr count as equal
 * whatever their other fields hold, and they land in the same bucket of hash-based sets and maps.
 * The date and amount fields stay strings, and nothing here parses or checks them. Being abstract,
 * the class is used through subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SWGFareRight {

  /**
   * String fields start as null and stay null when their JSON key is absent.
   */
  @JsonProperty("fareName")
  private String fareName = null;


  @JsonProperty("fareRightValidityEndDate")
  private String fareRightValidityEndDate = null;

  @JsonProperty("classe")
  private String classe = null;

  @JsonProperty("status")
  private String status = null;

  /**
   * The boolean fields start as false, so an absent key and an explicit false read the same.
   */
  @JsonProperty("fareFlagCategory")
  private boolean fareFlagCategory = false;

  @JsonProperty("fareFlagCategoryColor")
  private boolean fareFlagCategoryColor = false;

  @JsonProperty("fareCode")
  private String fareCode = null;

  @JsonProperty("via1StationName")
  private String via1StationName = null;

  /**
   * The only field used by equals and hashCode; changing it on an instance already held in a
   * HashSet or used as a HashMap key leaves that instance filed under its old hash.
   */
  @JsonProperty("pnr")
  private String pnr = null;

  @JsonProperty("via1StationCode")
  private String via1StationCode = null;

  @JsonProperty("originStationName")
  private String originStationName = null;

  @JsonProperty("fareFlagCategoryCode")
  private boolean fareFlagCategoryCode = false;

  /**
   * Together with fareRightValidityEndDate, holds the fare right's validity window as raw strings;
   * neither is compared with the other here.
   */
  @JsonProperty("fareRightValidityStartDate")
  private String fareRightValidityStartDate = null;

  /**
   * Kept as text, so its number format is whatever the JSON supplied.
   */
  @JsonProperty("amount")
  private String amount = null;

  @JsonProperty("cardValidityEndDate")
  private String cardValidityEndDate = null;

  @JsonProperty("fce")
  private String fce = null;

  @JsonProperty("originStationCode")
  private String originStationCode = null;

  @JsonProperty("via2StationCode")
  private String via2StationCode = null;

  @JsonProperty("destinationStationCode")
  private String destinationStationCode = null;

  @JsonProperty("via2StationName")
  private String via2StationName = null;

  /**
   * The card validity dates are separate from the fare right dates and are stored the same way, as
   * unparsed strings.
   */
  @JsonProperty("cardValidityStartDate")
  private String cardValidityStartDate = null;

  @JsonProperty("cardNumber")
  private String cardNumber = null;

  @JsonProperty("destinationStationName")
  private String destinationStationName = null;

  /**
   * Read by both getEntireFrance and isEntireFrance.
   */
  @JsonProperty("entireFrance")
  private boolean entireFrance = false;

  /**
   * Returns true for the same reference; otherwise it requires the other object to be an
   * SWGFareRight (any subclass passes the instanceof test) with an equal pnr, treating two null
   * pnr values as equal. For example, two instances both with pnr "A" but different fareName
   * values are equal, while pnr "A" against a null pnr is not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SWGFareRight)) return false;
    SWGFareRight fareRight = (SWGFareRight) o;
    // Null-aware comparison: if this pnr is null the other must also be null, otherwise
    // String.equals decides.
    if (pnr != null ? !pnr.equals(fareRight.pnr) : fareRight.pnr != null) {
      return false;
    }
    return true;
  }
  public String getAmount() {
    return amount;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public String getCardValidityEndDate() {
    return cardValidityEndDate;
  }

  public String getCardValidityStartDate() {
    return cardValidityStartDate;
  }

  public String getClasse() {
    return classe;
  }

  public String getDestinationStationCode() {
    return destinationStationCode;
  }

  public String getDestinationStationName() {
    return destinationStationName;
  }

  /**
   * Returns the same field as isEntireFrance.
   */
  public boolean getEntireFrance() {
    return entireFrance;
  }

  public String getFareCode() {
    return fareCode;
  }

  public String getFareName() {
    return fareName;
  }

  public String getFareRightValidityEndDate() {
    return fareRightValidityEndDate;
  }

  public String getFareRightValidityStartDate() {
    return fareRightValidityStartDate;
  }

  public String getFce() {
    return fce;
  }

  public String getOriginStationCode() {
    return originStationCode;
  }

  public String getOriginStationName() {
    return originStationName;
  }

  public String getPnr() {
    return pnr;
  }

  public String getStatus() {
    return status;
  }

  public String getVia1StationCode() {
    return via1StationCode;
  }

  public String getVia1StationName() {
    return via1StationName;
  }

  public String getVia2StationCode() {
    return via2StationCode;
  }

  public String getVia2StationName() {
    return via2StationName;
  }

  /**
   * Derived from pnr alone to stay consistent with equals: equal pnr values give equal hashes, and
   * a null pnr gives 0.
   */
  @Override
  public int hashCode() {
    return pnr != null ? pnr.hashCode() : 0;
  }

  public boolean isEntireFrance() {
    return entireFrance;
  }

  /**
   * Each is-accessor returns its boolean field unchanged, which is false unless set.
   */
  public boolean isFareFlagCategory() {
    return fareFlagCategory;
  }

  public boolean isFareFlagCategoryCode() {
    return fareFlagCategoryCode;
  }

  public boolean isFareFlagCategoryColor() {
    return fareFlagCategoryColor;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public void setCardValidityEndDate(String cardValidityEndDate) {
    this.cardValidityEndDate = cardValidityEndDate;
  }

  public void setCardValidityStartDate(String cardValidityStartDate) {
    this.cardValidityStartDate = cardValidityStartDate;
  }

  public void setClasse(String classe) {
    this.classe = classe;
  }

  public void setDestinationStationCode(String destinationStationCode) {
    this.destinationStationCode = destinationStationCode;
  }

  public void setDestinationStationName(String destinationStationName) {
    this.destinationStationName = destinationStationName;
  }

  /**
   * Writes the field read by both getEntireFrance and isEntireFrance.
   */
  public void setEntireFrance(boolean entireFrance) {
    this.entireFrance = entireFrance;
  }

  public void setFareCode(String fareCode) {
    this.fareCode = fareCode;
  }

  public void setFareFlagCategory(boolean fareFlagCategory) {
    this.fareFlagCategory = fareFlagCategory;
  }

  public void setFareFlagCategoryCode(boolean fareFlagCategoryCode) {
    this.fareFlagCategoryCode = fareFlagCategoryCode;
  }

  public void setFareFlagCategoryColor(boolean fareFlagCategoryColor) {
    this.fareFlagCategoryColor = fareFlagCategoryColor;
  }

  public void setFareName(String fareName) {
    this.fareName = fareName;
  }

  public void setFareRightValidityEndDate(String fareRightValidityEndDate) {
    this.fareRightValidityEndDate = fareRightValidityEndDate;
  }

  public void setFareRightValidityStartDate(String fareRightValidityStartDate) {
    this.fareRightValidityStartDate = fareRightValidityStartDate;
  }

  public void setFce(String fce) {
    this.fce = fce;
  }

  public void setOriginStationCode(String originStationCode) {
    this.originStationCode = originStationCode;
  }

  public void setOriginStationName(String originStationName) {
    this.originStationName = originStationName;
  }

  /**
   * Changes the value that equals and hashCode depend on.
   */
  public void setPnr(String pnr) {
    this.pnr = pnr;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setVia1StationCode(String via1StationCode) {
    this.via1StationCode = via1StationCode;
  }

  public void setVia1StationName(String via1StationName) {
    this.via1StationName = via1StationName;
  }

  public void setVia2StationCode(String via2StationCode) {
    this.via2StationCode = via2StationCode;
  }

  public void setVia2StationName(String via2StationName) {
    this.via2StationName = via2StationName;
  }

  /**
   * Lists the string fields and entireFrance, one per indented line under "class FareRight {"; the
   * three fareFlagCategory flags are not written, and a null string prints as null. For example,
   * an instance with only pnr set to "X" prints pnr: X, null for every other string, and
   * entireFrance: false.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FareRight {\n");

    sb.append("  fareName: ").append(fareName).append("\n");
    sb.append("  fareRightValidityEndDate: ").append(fareRightValidityEndDate).append("\n");
    sb.append("  classe: ").append(classe).append("\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("  fareCode: ").append(fareCode).append("\n");
    sb.append("  via1StationName: ").append(via1StationName).append("\n");
    sb.append("  pnr: ").append(pnr).append("\n");
    sb.append("  via1StationCode: ").append(via1StationCode).append("\n");
    sb.append("  originStationName: ").append(originStationName).append("\n");
    sb.append("  fareRightValidityStartDate: ").append(fareRightValidityStartDate).append("\n");
    sb.append("  amount: ").append(amount).append("\n");
    sb.append("  cardValidityEndDate: ").append(cardValidityEndDate).append("\n");
    sb.append("  fce: ").append(fce).append("\n");
    sb.append("  originStationCode: ").append(originStationCode).append("\n");
    sb.append("  via2StationCode: ").append(via2StationCode).append("\n");
    sb.append("  destinationStationCode: ").append(destinationStationCode).append("\n");
    sb.append("  via2StationName: ").append(via2StationName).append("\n");
    sb.append("  cardValidityStartDate: ").append(cardValidityStartDate).append("\n");
    sb.append("  cardNumber: ").append(cardNumber).append("\n");
    sb.append("  destinationStationName: ").append(destinationStationName).append("\n");
    // entireFrance is the only boolean written out.
    sb.append("  entireFrance: ").append(entireFrance).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
