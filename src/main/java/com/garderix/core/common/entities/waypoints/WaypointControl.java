/*
 * Waypoint restricted to control-point types, rejected at construction by _validate. Constructors
 * replace a null yaw with north and null gimbals with the default list, and omitted speed becomes
 * 0. Each replace and convert method returns a new instance instead of changing this one.
 */
package com.garderix.core.common.entities.waypoints;

import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.mission.GimbalList;
import com.garderix.core.common.entities.mission.YawList;
import com.garderix.core.common.utils.NumberUtils;

public class WaypointControl extends Waypoint {

    /**
     * The single yaw is wrapped in a YawList, so it becomes the mid yaw that replace methods read
     * back with getMidYaw.
     */
    public WaypointControl(int id, WaypointType type, Point3d position, Yaw midYaw, GimbalList gimbals, float speed, WaypointActionsData data) {
        super(
                id,
                type,
                position,
                new YawList(midYaw != null ? midYaw : Yaw.Companion.getNORTH()),
                gimbals != null ? gimbals : GimbalList.Companion.getDEFAULT(),
                speed,
                data
        );

        // The type is checked after the base constructor runs, and an invalid type throws, so no
        // object with it is ever returned.
        _validate(type);
    }

    public WaypointControl(WaypointType type, Point3d position, Yaw midYaw, GimbalList gimbals, float speed, WaypointActionsData data) {
        super(
                type,
                position,
                new YawList(midYaw != null ? midYaw : Yaw.Companion.getNORTH()),
                gimbals != null ? gimbals : GimbalList.Companion.getDEFAULT(),
                speed,
                data
        );

        _validate(type);
    }

    public WaypointControl(int id, WaypointType type, Point3d position, Yaw midYaw, GimbalList gimbals, WaypointActionsData data) {
        this(id, type, position, midYaw, gimbals != null ? gimbals : GimbalList.Companion.getDEFAULT(), 0, data);
    }

    public WaypointControl(WaypointType type, Point3d position, Yaw midYaw, GimbalList gimbals, WaypointActionsData data) {
        this(type, position, midYaw, gimbals != null ? gimbals : GimbalList.Companion.getDEFAULT(), 0, data);
    }

    private void _validate(WaypointType type) {
        if(!type.isControlPoint()) {
            throw new RuntimeException("Not valid control point type.");
        }
    }

    @Override
    public WaypointControl replaceId(int id) {
        return new WaypointControl(
                id,
                getType(),
                getPosition(),
                getMidYaw(),
                getGimbals(),
                getSpeed(),
                getWaypointActionsData()
        );
    }

    @Override
    public WaypointControl replacePosition(Point2d newPosition) {
        // Keeps the current altitude and replaces only the horizontal position.
        return new WaypointControl(
                getId(),
                getType(),
                new Point3d(newPosition, getPosition().getAltitude()),
                getMidYaw(),
                getGimbals(),
                getSpeed(),
                getWaypointActionsData()
        );
    }

    @Override
    public WaypointControl replaceAltitude(double newAltitude) {
        // Keeps the horizontal position and replaces only the altitude.
        return new WaypointControl(
                getId(),
                getType(),
                new Point3d(getPosition().getPoint2d(), newAltitude),
                getMidYaw(),
                getGimbals(),
                getSpeed(),
                getWaypointActionsData()
        );
    }

    @Override
    public WaypointControl replaceActionData(WaypointActionsData actionData) {
        return new WaypointControl(
                getId(),
                getType(),
                getPosition(),
                getMidYaw(),
                getGimbals(),
                getSpeed(),
                actionData
        );
    }

    @Override
    public WaypointControl replaceSpeed(Float newSpeed) {
        // Speed is clamped to [0, 15]: 20 becomes 15, −3 becomes 0, and null becomes 0.
        return new WaypointControl(
                getId(),
                getType(),
                getPosition(),
                getMidYaw(),
                getGimbals(),
                newSpeed == null ? 0.0f : NumberUtils.minMaxBounds(newSpeed.floatValue(), 0.0f, 15.0f),
                getWaypointActionsData()
        );
    }

    /**
     * Uses the constructor without an id, so the current id is not passed to the new landing
     * waypoint.
     */
    public WaypointControl convertToLand() {
        return new WaypointControl(
                WaypointType.LANDING,
                getPosition(),
                getMidYaw(),
                getGimbals(),
                getSpeed(),
                getWaypointActionsData()
        );
    }

    /**
     * Uses the constructor without speed, so the liftoff waypoint gets speed 0 and no id from this
     * one.
     */
    public WaypointControl convertToLiftoff() {
        return new WaypointControl(
                WaypointType.LIFTOFF,
                getPosition(),
                getMidYaw(),
                getGimbals(),
                getWaypointActionsData()
        );
    }
}
