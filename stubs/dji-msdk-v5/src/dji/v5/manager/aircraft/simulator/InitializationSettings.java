// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.simulator;

import dji.sdk.keyvalue.value.common.LocationCoordinate2D;

public class InitializationSettings {
    private final LocationCoordinate2D location;
    private final int satelliteCount;

    private InitializationSettings(LocationCoordinate2D location, int satelliteCount) {
        this.location = location;
        this.satelliteCount = satelliteCount;
    }

    public static InitializationSettings createInstance(LocationCoordinate2D location, int satelliteCount) {
        return new InitializationSettings(location, satelliteCount);
    }

    public LocationCoordinate2D getLocation() { return location; }
    public int getSatelliteCount() { return satelliteCount; }
}
