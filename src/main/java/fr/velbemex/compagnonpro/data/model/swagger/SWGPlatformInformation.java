/*
 * Carries platform, platformColor, stationCode and trainNumber as strings mapped from matching
 * JSON keys, extends SerializableObject, and is used through subclasses since it is abstract.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.SerializableObject;

public abstract class SWGPlatformInformation extends SerializableObject {

  /**
   * All four fields start null and remain null unless their key is present or a setter is called.
   */
  @JsonProperty("platform")
  private String platform = null;

  @JsonProperty("stationCode")
  private String stationCode = null;

  @JsonProperty("platformColor")
  private String platformColor = null;

  @JsonProperty("trainNumber")
  private String trainNumber = null;

  public String getPlatform() {
    return platform;
  }

  public String getPlatformColor() {
    return platformColor;
  }

  public String getStationCode() {
    return stationCode;
  }

  public String getTrainNumber() {
    return trainNumber;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setPlatformColor(String platformColor) {
    this.platformColor = platformColor;
  }

  public void setStationCode(String stationCode) {
    this.stationCode = stationCode;
  }

  public void setTrainNumber(String trainNumber) {
    this.trainNumber = trainNumber;
  }

  /**
   * Writes one indented line per field under "class PlatformInformation {"; with only platform set
   * to "3", the output reads platform: 3, then stationCode: null, platformColor: null and
   * trainNumber: null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlatformInformation {\n");

    sb.append("  platform: ").append(platform).append("\n");
    sb.append("  stationCode: ").append(stationCode).append("\n");
    sb.append("  platformColor: ").append(platformColor).append("\n");
    sb.append("  trainNumber: ").append(trainNumber).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
