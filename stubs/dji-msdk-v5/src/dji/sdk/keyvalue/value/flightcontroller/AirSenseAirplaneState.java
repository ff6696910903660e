// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.Objects;

public class AirSenseAirplaneState {
    private String code;
    private AirSenseWarningLevel warningLevel;
    private AirSenseDirection relativeDirection;
    private Integer distance;
    private Integer heading;
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Double absoluteAltitude;

    public AirSenseAirplaneState() { }

    public String getCode() { return code; }  public void setCode(String v) { code = v; }
    public AirSenseWarningLevel getWarningLevel() { return warningLevel; }  public void setWarningLevel(AirSenseWarningLevel v) { warningLevel = v; }
    public AirSenseDirection getRelativeDirection() { return relativeDirection; }  public void setRelativeDirection(AirSenseDirection v) { relativeDirection = v; }
    public Integer getDistance() { return distance; }  public void setDistance(Integer v) { distance = v; }
    public Integer getHeading() { return heading; }  public void setHeading(Integer v) { heading = v; }
    public Double getLatitude() { return latitude; }  public void setLatitude(Double v) { latitude = v; }
    public Double getLongitude() { return longitude; }  public void setLongitude(Double v) { longitude = v; }
    public Double getAltitude() { return altitude; }  public void setAltitude(Double v) { altitude = v; }
    public Double getAbsoluteAltitude() { return absoluteAltitude; }  public void setAbsoluteAltitude(Double v) { absoluteAltitude = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof AirSenseAirplaneState)) return false; AirSenseAirplaneState x = (AirSenseAirplaneState) o; return Objects.equals(code, x.code) && Objects.equals(warningLevel, x.warningLevel) && Objects.equals(relativeDirection, x.relativeDirection) && Objects.equals(distance, x.distance) && Objects.equals(heading, x.heading) && Objects.equals(latitude, x.latitude) && Objects.equals(longitude, x.longitude) && Objects.equals(altitude, x.altitude) && Objects.equals(absoluteAltitude, x.absoluteAltitude); }
    @Override public int hashCode() { return Objects.hash(code, warningLevel, relativeDirection, distance, heading, latitude, longitude, altitude, absoluteAltitude); }
}
