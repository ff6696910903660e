/*
 * Pairs a drone position record with optional media and the wall-clock time the instance was
 * created, and turns such a sample into a Waypoint. Non-video media builds its own waypoint;
 * otherwise one is built from the recorded position, yaw and gimbal pitch. The replace methods
 * return new instances instead of changing this one, and each new instance gets a fresh timestamp.
 */
package com.garderix.core.common.entities.flight.impl;

import com.garderix.core.common.entities.flight.MediaRecord;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.waypoints.WaypointType;
import com.garderix.core.common.utils.IdManager;
import com.garderix.shared.entities.DroneOrientation;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointMetaData;

import java.util.ArrayList;
import java.util.List;

public class FlightTrajectoryPoint {
    private final DronePositionRecord position;
    private final MediaRecord media;
    private final long utcMillisTimeStamp;

    public FlightTrajectoryPoint(DronePositionRecord position, MediaRecord media) {
        this.position = position;
        this.media = media;
        // The time is taken at construction, so a point made by replacePosition or replaceMedia
        // carries the time of the copy, not of the first sample.
        this.utcMillisTimeStamp = System.currentTimeMillis();
    }

    public DronePositionRecord getDronePosition() {
        return position;
    }

    public long getUtcMillisTimeStamp() {
        return utcMillisTimeStamp;
    }

    public MediaRecord getMedia() {
        return media;
    }

    synchronized Waypoint convertToWaypoint(WaypointType waypointType) {

        if (media != null && !media.getMediaType().isVideo()) { // non-video media converts itself into a waypoint
            return media.convertMediaToWaypoint();
        }

        // Video media and missing media both reach this point. REGULAR gives a regular waypoint,
        // and any other type is mapped through toNewType into a control point.
        if (waypointType == WaypointType.REGULAR) {
            return _convertToRegularWaypoint();
        } else {
            return _convertToControlPoint(waypointType);
        }

    }

    private Waypoint _convertToRegularWaypoint() {
        List<DroneOrientation> orientations = new ArrayList<>();
        // The waypoint has a single orientation, made from the recorded yaw and gimbal pitch. The
        // two builders differ only in the waypoint type they pass.
        orientations.add(new DroneOrientation(position.getYaw(), position.getGimbalOrientation().getPitch()));
        // Each call draws a new id from IdManager, so converting the same point twice gives two
        // waypoints with different ids.
        return new Waypoint(
                IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                position.getPosition(),
                Waypoint.Type.REGULAR,
                0.0F, orientations,
                new WaypointMetaData(),
                null, null
        );
    }

    private Waypoint _convertToControlPoint(WaypointType waypointType) {
        List<DroneOrientation> orientations = new ArrayList<>();
        orientations.add(new DroneOrientation(position.getYaw(), position.getGimbalOrientation().getPitch()));
        return new Waypoint(
                IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
                position.getPosition(),
                waypointType.toNewType(),
                0.0F, orientations,
                new WaypointMetaData(),
                null, null);
    }

    public FlightTrajectoryPoint replacePosition(Point3d newPosition) {

        DronePositionRecord newDronePositionRecord = getDronePosition().replacePosition(newPosition);
        // The media is re-anchored to the new position record so that the two stay consistent. A
        // point without media stays without media.
        return new FlightTrajectoryPoint(newDronePositionRecord, media == null ? null : media.replacePosition(newDronePositionRecord));
    }

    public FlightTrajectoryPoint replaceMedia(MediaRecord newMediaRecord) {
        // The position is kept as it is. A null record gives a point that converts from its
        // position alone.
        return new FlightTrajectoryPoint(position, newMediaRecord);
    }
}
