/*
 * Carries a train's stop at one station: platform, track, platform status, direction, train
 * number, typology, mission code, a station code under the tvsStationCode key, and a train date.
 * Every field is bound by @JsonProperty and starts null, so any key missing from the payload reads
 * back as null. The getters and setters only read and write the fields, with no validation or
 * conversion. toString prints the nine fields one per line under a TRTrainStop header.
 */
package fr.velbemex.compagnonpro.data.model.swagger;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public abstract class SWGTRTrainStop {
    /**
     * Platform and track are kept as separate strings; nothing here relates them to each other or
     * checks their format.
     */
    @JsonProperty("platform")
    private String platform = null;

    @JsonProperty("direction")
    private String direction = null;

    /**
     * The only non-string field. Jackson converts the JSON value to a Date, and toString renders
     * it with Date.toString in the JVM's default time zone.
     */
    @JsonProperty("trainDate")
    private Date trainDate = null;

    @JsonProperty("track")
    private String track = null;

    @JsonProperty("trainTypology")
    private String trainTypology = null;

    @JsonProperty("trainNumber")
    private String trainNumber = null;

    @JsonProperty("platformStatus")
    private String platformStatus = null;

    @JsonProperty("tvsStationCode")
    private String tvsStationCode = null;

    @JsonProperty("missionCode")
    private String missionCode = null;

    public String getDirection() {
        return direction;
    }

    public String getMissionCode() {
        return missionCode;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformStatus() {
        return platformStatus;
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

    public String getTrainTypology() {
        return trainTypology;
    }

    public String getTvsStationCode() {
        return tvsStationCode;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setMissionCode(String missionCode) {
        this.missionCode = missionCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformStatus(String platformStatus) {
        this.platformStatus = platformStatus;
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

    public void setTrainTypology(String trainTypology) {
        this.trainTypology = trainTypology;
    }

    public void setTvsStationCode(String tvsStationCode) {
        this.tvsStationCode = tvsStationCode;
    }

    @Override
    public String toString()  {
        // Output order follows field declaration order, not the alphabetical order of the
        // accessors.
        StringBuilder sb = new StringBuilder("class TRTrainStop {\n").append("  platform: ");
        sb.append(platform).append("\n").append("  direction: ");
        sb.append(direction).append("\n").append("  trainDate: ");
        sb.append(trainDate).append("\n");
        sb.append("  track: ");
        sb.append(track).append("\n").append("  trainTypology: ");
        sb.append(trainTypology).append("\n").append("  trainNumber: ");
        sb.append(trainNumber).append("\n").append("  platformStatus: ");
        sb.append(platformStatus).append("\n").append("  tvsStationCode: ");
        sb.append(tvsStationCode).append("\n").append("  missionCode: ");
        sb.append(missionCode).append("\n").append("}\n");
        return  sb.toString();
    }
}
