/*
 * Bundles the outcome of a mission generation run: the produced file, its waypoint data and an
 * error text. Success is not stored but derived: isSuccessful is true only when the file and the
 * waypoint list are both present and no message was set.
 */
package com.garderix.djiv5.utils.wpml.utils;

import java.io.File;
import java.util.List;

public class MissionGenerationResult {

    private final File generatedMissionFile;
    private final List<WaypointData> waypoints;

    private final String exceptionMessage;

    public MissionGenerationResult(File generatedMissionFile, List<WaypointData> waypoints, String exceptionMessage) {
        this.generatedMissionFile = generatedMissionFile;
        this.waypoints = waypoints;
        this.exceptionMessage = exceptionMessage;
    }

    public File getGeneratedMissionFile() {
        return generatedMissionFile;
    }

    public List<WaypointData> getWaypoints() {
        return waypoints;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public boolean isSuccessful() {
        return generatedMissionFile != null && waypoints != null && exceptionMessage == null;
    }
}
