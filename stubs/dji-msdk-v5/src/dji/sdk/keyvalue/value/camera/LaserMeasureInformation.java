// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import java.util.Objects;

public class LaserMeasureInformation {
    private LaserMeasureState laserMeasureState;
    private Double distance;
    private LocationCoordinate3D location;

    public LaserMeasureInformation() { }

    public LaserMeasureState getLaserMeasureState() { return laserMeasureState; }  public void setLaserMeasureState(LaserMeasureState v) { laserMeasureState = v; }
    public Double getDistance() { return distance; }  public void setDistance(Double v) { distance = v; }
    public LocationCoordinate3D getLocation() { return location; }  public void setLocation(LocationCoordinate3D v) { location = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LaserMeasureInformation)) return false; LaserMeasureInformation x = (LaserMeasureInformation) o; return Objects.equals(laserMeasureState, x.laserMeasureState) && Objects.equals(distance, x.distance) && Objects.equals(location, x.location); }
    @Override public int hashCode() { return Objects.hash(laserMeasureState, distance, location); }
}
