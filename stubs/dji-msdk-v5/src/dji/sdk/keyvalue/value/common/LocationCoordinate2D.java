// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class LocationCoordinate2D {
    private Double latitude;
    private Double longitude;

    public LocationCoordinate2D() { }
    public LocationCoordinate2D(Double latitude, Double longitude) { this.latitude = latitude; this.longitude = longitude; }

    public Double getLatitude() { return latitude; }  public void setLatitude(Double v) { latitude = v; }
    public Double getLongitude() { return longitude; }  public void setLongitude(Double v) { longitude = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LocationCoordinate2D)) return false; LocationCoordinate2D x = (LocationCoordinate2D) o; return Objects.equals(latitude, x.latitude) && Objects.equals(longitude, x.longitude); }
    @Override public int hashCode() { return Objects.hash(latitude, longitude); }
}
