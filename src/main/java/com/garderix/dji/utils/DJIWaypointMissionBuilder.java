/*
 * Wraps the DJI WaypointMission.Builder and counts the waypoints added, so callers can check the
 * chunk size while building. Each waypoint is first handed to an optional consumer. Mission-wide
 * settings are made on the builder from getWaypointsBuilder, and build() reads them.
 */
package com.garderix.dji.utils;

import androidx.core.util.Consumer;

import dji.common.mission.waypoint.Waypoint;
import dji.common.mission.waypoint.WaypointMission;

public class DJIWaypointMissionBuilder {
    private final WaypointMission.Builder waypointsBuilder;
    /**
     * Counts only waypoints added through addWaypoint.
     */
    private int count;
    private final Consumer<Waypoint> updateVector;

    public DJIWaypointMissionBuilder(Consumer<Waypoint> updateVector) {
        this.count = 0;
        this.waypointsBuilder = new WaypointMission.Builder();
        this.updateVector = updateVector;
    }

    /**
     * A null consumer is allowed; the consumer sees each waypoint before it is added and counted.
     */
    public synchronized void addWaypoint(Waypoint wp) {
        if(updateVector != null) {
            updateVector.accept(wp);
        }
        this.waypointsBuilder.addWaypoint(wp);
        this.count++;
    }

    public synchronized int size() {
        return this.count;
    }

    /**
     * Returns the builder that build() uses, so settings made on it appear in the built mission.
     */
    public WaypointMission.Builder getWaypointsBuilder() {
        return waypointsBuilder;
    }

    public synchronized WaypointMission build() {
        return this.waypointsBuilder.build();
    }
}
