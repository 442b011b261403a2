/*
 * Carries one warning entry from a JSON response as three strings, warnCode, pnrReference and
 * defaultWording, bound by Jackson through @JsonProperty on an abstract class that a concrete
 * subclass instantiates.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SWGWarningMessage {
  @JsonProperty("warnCode")
  private String warnCode = null;

  @JsonProperty("pnrReference")
  private String pnrReference = null;

  @JsonProperty("defaultWording")
  private String defaultWording = null;

  public String getDefaultWording() {
    return defaultWording;
  }

  public String getPnrReference() {
    return pnrReference;
  }

  public String getWarnCode() {
    return warnCode;
  }

  public void setDefaultWording(String defaultWording) {
    this.defaultWording = defaultWording;
  }

  public void setPnrReference(String pnrReference) {
    this.pnrReference = pnrReference;
  }

  public void setWarnCode(String warnCode) {
    this.warnCode = warnCode;
  }

  /**
   * With only warnCode set to W1, the output is the header line, then "warnCode: W1",
   * "pnrReference: null" and "defaultWording: null", then a closing brace.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder("class WarningMessage {\n");

    sb.append("  warnCode: ").append(warnCode).append("\n");
    sb.append("  pnrReference: ").append(pnrReference).append("\n");
    sb.append("  defaultWording: ").append(defaultWording).append("\n");
    sb.append("}\n");

    return sb.toString();
  }
}
