/*
 * Describes an opening period as begin and end strings plus a list of timeslots, mapped from the
 * JSON keys of the same names and printed by toString; since it is abstract, it is used through
 * subclasses.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import fr.velbemex.compagnonpro.data.model.services.Timeslot;

import java.util.ArrayList;
import java.util.List;

public abstract class SWGOpeningPeriod {

  /**
   * Empty list by default; the setter stores the caller's list itself, so later changes by the
   * caller show up here.
   */
  @JsonProperty("timeslots")
  private List<Timeslot> timeslots = new ArrayList<Timeslot>();

  @JsonProperty("end")
  private String end = null;

  @JsonProperty("begin")
  private String begin = null;

  public String getBegin() {
    return begin;
  }

  public String getEnd() {
    return end;
  }

  public List<Timeslot> getTimeslots() {
    return timeslots;
  }

  public void setBegin(String begin) {
    this.begin = begin;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public void setTimeslots(List<Timeslot> timeslots) {
    this.timeslots = timeslots;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OpeningPeriod {\n");

    sb.append("  timeslots: ").append(timeslots).append("\n");
    sb.append("  end: ").append(end).append("\n");
    sb.append("  begin: ").append(begin).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
