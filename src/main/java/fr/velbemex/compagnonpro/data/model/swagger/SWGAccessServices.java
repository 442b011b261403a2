/*
 * Maps the JSON key "access" to a list of station services and renders it as text; being abstract,
 * it is instantiated only through a subclass.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.StationService;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGAccessServices {

  /**
   * Empty by default, so it stays non-null until a null is set.
   */
  @JsonProperty("access")
  private List<StationService> access = new ArrayList<StationService>();

  public List<StationService> getAccess() {
    return access;
  }

  public void setAccess(List<StationService> access) {
    this.access = access;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccessServices {\n");

    sb.append("  access: ").append(access).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
