// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class LocationCoordinate3D {
    private Double latitude;
    private Double longitude;
    private Double altitude;

    public LocationCoordinate3D() { }
    public LocationCoordinate3D(Double latitude, Double longitude, Double altitude) { this.latitude = latitude; this.longitude = longitude; this.altitude = altitude; }

    public Double getLatitude() { return latitude; }  public void setLatitude(Double v) { latitude = v; }
    public Double getLongitude() { return longitude; }  public void setLongitude(Double v) { longitude = v; }
    public Double getAltitude() { return altitude; }  public void setAltitude(Double v) { altitude = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LocationCoordinate3D)) return false; LocationCoordinate3D x = (LocationCoordinate3D) o; return Objects.equals(latitude, x.latitude) && Objects.equals(longitude, x.longitude) && Objects.equals(altitude, x.altitude); }
    @Override public int hashCode() { return Objects.hash(latitude, longitude, altitude); }
}
