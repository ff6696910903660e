/*
 * Stores a recorded flight for JSON, keeping the drone, camera and lens profiles as IDs rather
 * than objects. flightImplFromJson resolves those IDs through a DroneProfileTranslator, rebuilds
 * the trajectory with the resolved profiles and assembles a FlightImpl. Any failure along that
 * path gives null instead of an exception.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.flight.impl.FlightImpl;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.shared.entities.launch_new.LaunchType;

public class JsonFlight extends JsonSerializable {
    public String guid;
    public String missionGuid;
    public String name;
    public LaunchType launchType;
    public long startTimeMillis;
    public String droneProfile;
    public String cameraProfile;
    public String lensProfile;
    public JsonFlightTrajectory trajectory;

    public JsonFlight() {
    }

    public JsonFlight(FlightImpl flight) {
        this.guid = flight.getGuid();
        this.missionGuid = flight.getMissionGuid();
        // name holds the flight's mission name.
        this.name = flight.getMissionName();
        this.launchType = flight.getLaunchType();
        this.startTimeMillis = flight.getStartTimeMillis();
        // Only profile IDs are written, so the translator must be able to resolve them when the
        // flight is read back.
        this.droneProfile = flight.getDroneProfile().getId();
        this.cameraProfile = flight.getCameraProfile().getId();
        this.lensProfile = flight.getLensProfile().getId();
        this.trajectory = new JsonFlightTrajectory(flight.getTrajectory());

    }

    public FlightImpl flightImplFromJson(DroneProfileTranslator translator) {
        ProfileDrone drone = translator.getDroneProfileById(droneProfile);
        ProfileCamera camera = translator.getCameraProfileById(cameraProfile);
        ProfileLens lens = translator.getLensProfileById(lensProfile);
        // An ID the translator cannot resolve makes the whole flight unreadable, so null is
        // returned before any trajectory work is done.
        if (drone == null || camera == null || lens == null) {
            return null;
        }
        // Any exception, including a NullPointerException from a missing trajectory or an
        // incomplete point, yields null.
        try {
            return new FlightImpl(guid, missionGuid, name, launchType, drone, camera, lens, startTimeMillis, trajectory.fromJson(drone, camera, lens));
        } catch (Exception ex) {
            return null;
        }
    }
}
