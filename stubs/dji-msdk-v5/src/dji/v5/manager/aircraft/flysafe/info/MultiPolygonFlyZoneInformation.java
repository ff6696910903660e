// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import java.util.List;
import java.util.Objects;

public class MultiPolygonFlyZoneInformation {
    private List<LocationCoordinate2D> polygonPoints;

    public MultiPolygonFlyZoneInformation() { }

    public List<LocationCoordinate2D> getPolygonPoints() { return polygonPoints; }  public void setPolygonPoints(List<LocationCoordinate2D> v) { polygonPoints = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiPolygonFlyZoneInformation)) return false; MultiPolygonFlyZoneInformation x = (MultiPolygonFlyZoneInformation) o; return Objects.equals(polygonPoints, x.polygonPoints); }
    @Override public int hashCode() { return Objects.hash(polygonPoints); }
}
