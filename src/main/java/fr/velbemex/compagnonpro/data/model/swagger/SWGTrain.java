/*
 * Models one train entry as received from JSON. Its fields are platform, track, platform status,
 * direction, typology, train status, mission code, category, delay, train number, station name,
 * picto, a train date, a list of stop strings, and two ints, index and id. Each private field is
 * bound by @JsonProperty and exposed through a plain getter and setter pair, with no checks or
 * conversion. Reference fields start null and the two ints start at 0, so missing keys leave those
 * defaults. toString walks all sixteen fields in declaration order under a Train header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public abstract class SWGTrain {
    @JsonProperty("platform")
    private String platform = null;

    /**
     * Primitive int, so a missing key and an explicit 0 both read back as 0; the same holds for
     * id.
     */
    @JsonProperty("index")
    private int index = 0;

    @JsonProperty("direction")
    private String direction = null;

    @JsonProperty("track")
    private String track = null;

    @JsonProperty("trainTypology")
    private String trainTypology = null;

    @JsonProperty("trainStatus")
    private String trainStatus = null;

    @JsonProperty("missionCode")
    private String missionCode = null;

    @JsonProperty("id")
    private int id = 0;

    /**
     * Unlike the list fields of the service classes in this package, this list starts null.
     * getStops returns null until a value is set, so check for null before iterating.
     */
    @JsonProperty("stops")
    private List<String> stops = null;

    @JsonProperty("category")
    private String category = null;

    /**
     * Jackson fills this Date from the JSON value, and the getter hands out the stored mutable
     * instance.
     */
    @JsonProperty("trainDate")
    private Date trainDate = null;

    /**
     * Kept as a string, not a number, so any arithmetic on the delay needs parsing by the caller.
     */
    @JsonProperty("delay")
    private String delay = null;

    @JsonProperty("trainNumber")
    private String trainNumber = null;

    @JsonProperty("stationName")
    private String stationName = null;

    @JsonProperty("platformStatus")
    private String platformStatus = null;

    @JsonProperty("picto")
    private String picto = null;

    public String getCategory() {
        return category;
    }

    public String getDelay() {
        return delay;
    }

    public String getDirection() {
        return direction;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getMissionCode() {
        return missionCode;
    }

    public String getPicto() {
        return picto;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformStatus() {
        return platformStatus;
    }

    public String getStationName() {
        return stationName;
    }

    /**
     * Returns the stored list or null; changes made to a returned list alter this object.
     */
    public List<String> getStops() {
        return stops;
    }

    public String getTrack() {
        return track;
    }

    public Date getTrainDate() {
        return trainDate;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public String getTrainTypology() {
        return trainTypology;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMissionCode(String missionCode) {
        this.missionCode = missionCode;
    }

    public void setPicto(String picto) {
        this.picto = picto;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformStatus(String platformStatus) {
        this.platformStatus = platformStatus;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Stores the given reference, so the caller's list stays shared with this object.
     */
    public void setStops(List<String> stops) {
        this.stops = stops;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setTrainDate(Date trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public void setTrainTypology(String trainTypology) {
        this.trainTypology = trainTypology;
    }


    @Override
    public String toString()  {

        // Ints print as decimal digits and a null stops list as the word null; a default instance
        // shows index: 0, id: 0 and stops: null.
        StringBuilder sb = new StringBuilder("class Train {\n").append("  platform: ");
        sb.append(platform).append("\n").append("  index: ");
        sb.append(index).append("\n");
        sb.append("  direction: ");
        sb.append(direction).append("\n").append("  track: ");
        sb.append(track).append("\n").append("  trainTypology: ");
        sb.append(trainTypology).append("\n").append("  trainStatus: ");
        sb.append(trainStatus).append("\n").append("  missionCode: ");
        sb.append(missionCode).append("\n").append("  id: ");
        sb.append(id).append("\n");
        sb.append("  stops: ").append(stops).append("\n");
        sb.append("  category: ");
        sb.append(category).append("\n").append("  trainDate: ");
        sb.append(trainDate).append("\n");
        sb.append("  delay: ");
        sb.append(delay).append("\n").append("  trainNumber: ");
        sb.append(trainNumber).append("\n").append("  stationName: ");
        sb.append(stationName).append("\n").append("  platformStatus: ");
        sb.append(platformStatus).append("\n").append("  picto: ");
        sb.append(picto).append("\n").append("}\n");
        return  sb.toString();
    }
}
