/*
 * Carries four string values read from the JSON keys membershipStatus, photoBase64, photoStatus
 * and hashImage, with plain accessors and a multi-line text dump; as an abstract class it is used
 * through subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SWGDematerialisedCard {

  /**
   * Every field starts as null, and a key missing from the JSON leaves it null.
   */
  @JsonProperty("membershipStatus")
  private String membershipStatus = null;

  @JsonProperty("photoBase64")
  private String photoBase64 = null;

  @JsonProperty("photoStatus")
  private String photoStatus = null;

  @JsonProperty("hashImage")
  private String hashImage = null;

  public String getHashImage() {
    return hashImage;
  }

  public String getMembershipStatus() {
    return membershipStatus;
  }

  public String getPhotoBase64() {
    return photoBase64;
  }

  public String getPhotoStatus() {
    return photoStatus;
  }

  public void setHashImage(String hashImage) {
    this.hashImage = hashImage;
  }

  public void setMembershipStatus(String membershipStatus) {
    this.membershipStatus = membershipStatus;
  }

  public void setPhotoBase64(String photoBase64) {
    this.photoBase64 = photoBase64;
  }

  public void setPhotoStatus(String photoStatus) {
    this.photoStatus = photoStatus;
  }

  /**
   * Prints each field on its own indented line under the header "class DematerialisedCard {"; a
   * null field appears as the word null, and photoBase64 is printed in full.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DematerialisedCard {\n");

    sb.append("  membershipStatus: ").append(membershipStatus).append("\n");
    sb.append("  photoBase64: ").append(photoBase64).append("\n");
    sb.append("  photoStatus: ").append(photoStatus).append("\n");
    sb.append("  hashImage: ").append(hashImage).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
