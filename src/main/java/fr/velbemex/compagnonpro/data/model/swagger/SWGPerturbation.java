/*
 * Holds a cause, a type and a delay in milliseconds read from JSON, on top of SerializableObject,
 * with accessors and a text dump.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.SerializableObject;

public abstract class SWGPerturbation extends SerializableObject {

  @JsonProperty("cause")
  private String cause = null;

  /**
   * A primitive long defaulting to 0L, so a missing key and an explicit 0 cannot be told apart.
   */
  @JsonProperty("delayInMillis")
  private long delayInMillis = 0L;

  @JsonProperty("type")
  private String type = null;

  public String getCause() {
    return cause;
  }

  public long getDelayInMillis() {
    return delayInMillis;
  }

  public String getType() {
    return type;
  }

  public void setCause(String cause) {
    this.cause = cause;
  }

  public void setDelayInMillis(long delayInMillis) {
    this.delayInMillis = delayInMillis;
  }

  public void setType(String type) {
    this.type = type;
  }


  /**
   * Prints delayInMillis as a plain number, so 0 appears for an unset delay.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Perturbation {\n");

    sb.append("  cause: ").append(cause).append("\n");
    sb.append("  delayInMillis: ").append(delayInMillis).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
