// Stand-in D-RTK base station (not a rebuilt device) beside the stand-in aircraft of the stand-in DJI MSDK v5: one
// station on a tripod, set up 30 m north of where the aircraft stands when it first searches, when the system property
// standin.rtk.station names it (its login password: standin.rtk.station.password). It keeps its id (from its first
// name), name, password, surveyed position and the reference position it broadcasts (the surveyed one until set), and a
// battery that drains from when it was switched on. The aircraft hears it within its radio range, the better the nearer.
package dji.v5.standin;

import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.v5.manager.aircraft.rtk.station.RTKStationInfo;

public final class StandInRtkStation {
    private static final double RANGE_M = 2000, ANTENNA_HEIGHT_M = 1.8, SECONDS_PER_PERCENT = 216; // 6 h on a full battery
    private static StandInRtkStation nearby;

    private final int id;
    private final LocationCoordinate3D surveyed;
    private final long switchedOn = System.nanoTime();
    private String name, password;
    private LocationCoordinate3D reference;

    private StandInRtkStation(String name, String password, LocationCoordinate2D aircraft) {
        this.id = Math.floorMod(name.hashCode(), 10_000);
        this.name = name;
        this.password = password;
        surveyed = new LocationCoordinate3D(aircraft.getLatitude() + Math.toDegrees(30 / StandInAircraft.EARTH_RADIUS),
                aircraft.getLongitude(), ANTENNA_HEIGHT_M);
        reference = surveyed;
    }

    /** The station standing near the aircraft, or null when none is set up. */
    public static synchronized StandInRtkStation nearby() {
        String name = System.getProperty("standin.rtk.station");
        if (nearby == null && name != null)
            nearby = new StandInRtkStation(name, System.getProperty("standin.rtk.station.password"), StandInAircraft.get().position());
        return nearby;
    }

    public int id() { return id; }

    /** Signal bars the aircraft receives (0 past the radio range). */
    public int signalLevel() {
        LocationCoordinate2D aircraft = StandInAircraft.get().position();
        double metres = StandInAircraft.distance(aircraft.getLatitude(), aircraft.getLongitude(), surveyed.getLatitude(), surveyed.getLongitude());
        return Math.max(0, 5 - (int) (metres / (RANGE_M / 5)));
    }

    /** What the station broadcasts of itself; a station linked to the aircraft draws more current. */
    public synchronized RTKStationInfo info(boolean linked) {
        double seconds = (System.nanoTime() - switchedOn) / 1e9;
        int percent = (int) Math.max(0, 100 - seconds / SECONDS_PER_PERCENT);
        RTKStationInfo info = new RTKStationInfo();
        info.setStationId(id);
        info.setStationName(name);
        info.setSignalLevel(signalLevel());
        info.setBatteryCapacityPercent(percent);
        info.setBatteryVoltage(14_000 + 26 * percent); // mV of a 4-cell pack, 14.0 V empty to 16.6 V full
        info.setBatteryCurrent(linked ? 1_200 : 800); // mA
        info.setBatteryTemperature(25 + (int) Math.min(10, seconds / 60)); // °C, warming up in the first 10 minutes
        return info;
    }

    public synchronized boolean passwordIs(String candidate) { return password != null && password.equals(candidate); }

    public synchronized void rename(String name) { this.name = name; }

    public synchronized void changePassword(String password) { this.password = password; }

    public synchronized LocationCoordinate3D reference() { return reference; }

    /** The position it broadcasts as its own; null goes back to its surveyed one. */
    public synchronized void setReference(LocationCoordinate3D position) { reference = position == null ? surveyed : position; }
}
