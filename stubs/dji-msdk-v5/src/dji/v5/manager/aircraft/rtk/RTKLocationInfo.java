// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import java.util.Objects;

public class RTKLocationInfo {
    private LocationCoordinate3D real3DLocation;

    public RTKLocationInfo() { }

    public LocationCoordinate3D getReal3DLocation() { return real3DLocation; }  public void setReal3DLocation(LocationCoordinate3D v) { real3DLocation = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKLocationInfo)) return false; RTKLocationInfo x = (RTKLocationInfo) o; return Objects.equals(real3DLocation, x.real3DLocation); }
    @Override public int hashCode() { return Objects.hash(real3DLocation); }
}
