/*
 * Mutable waypoint holding a geo position, a camera direction, an optional focus point, a speed
 * and a photo flag. Every accessor is synchronized on the instance. The constructors normalize the
 * direction, and the yaw-and-pitch constructor also derives the direction and optional focus point
 * from angles.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Yaw;

public class ParametricMissionWaypoint {
    private Point waypoint;
    private Point cameraDirection;
    private Point focusPoint;
    private Double speedMs;
    private boolean PhotoTrigger;

    public ParametricMissionWaypoint(Point waypoint, Point cameraDirection, Point focusPoint, Double speedMs, Boolean PhotoTrigger){
        this.waypoint = waypoint;
        // Normalizes the direction, so it fails on a null direction; a null PhotoTrigger becomes
        // false.
        this.cameraDirection = cameraDirection.normalize();
        this.focusPoint = focusPoint;
        this.speedMs = speedMs;
        this.PhotoTrigger = PhotoTrigger == null ? false : PhotoTrigger;
    }

    public ParametricMissionWaypoint(Point waypoint, GimbalPitch gimbalPitch, Yaw droneYaw, Double focusPointDistance, Double speedMs, Boolean PhotoTrigger){
        this.waypoint = waypoint;
        // Unit vector from yaw (anticlockwise from east) and pitch: x = cos(yaw)·cos(p), y =
        // sin(yaw)·cos(p), z = sin(p); yaw 0 with pitch 0 gives (1, 0, 0).
        this.cameraDirection = (new Point (Math.cos(droneYaw.getAntiClockwiseFromEastRadians()) * Math.cos(Math.toRadians(gimbalPitch.getPitchDegrees())),
                Math.sin(droneYaw.getAntiClockwiseFromEastRadians()) * Math.cos(Math.toRadians(gimbalPitch.getPitchDegrees())),
                Math.sin(Math.toRadians(gimbalPitch.getPitchDegrees())))).normalize();
        // The focus point lies focusPointDistance meters along the direction; its horizontal
        // offset is converted to geo from the waypoint and its height is the waypoint's z plus the
        // offset z. Without a distance it stays null.
        if(focusPointDistance != null){
            Point focusPoint2d = this.getCameraDirection().multiply(focusPointDistance);
            this.focusPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(this.waypoint, focusPoint2d).to3Point(this.waypoint.getZ() + focusPoint2d.getZ());
        }

        this.speedMs = speedMs;
        this.PhotoTrigger = PhotoTrigger == null ? false : PhotoTrigger;
    }

    /**
     * Copies the fields and normalizes the direction again.
     */
    public ParametricMissionWaypoint(ParametricMissionWaypoint pMissionWaypoint){
        this.waypoint = pMissionWaypoint.getWaypoint();
        this.cameraDirection = pMissionWaypoint.getCameraDirection().normalize();
        this.focusPoint = pMissionWaypoint.getFocusPoint();
        this.speedMs = pMissionWaypoint.getSpeedMs();
        this.PhotoTrigger = pMissionWaypoint.isPhotoTrigger();
    }

    public synchronized Point getWaypoint() {
        return waypoint;
    }

    public synchronized void setWaypoint(Point waypoint) {
        this.waypoint = waypoint;
    }

    public synchronized Point getCameraDirection() {
        return cameraDirection;
    }

    /**
     * Unlike the constructors, this setter stores the direction without normalizing it.
     */
    public synchronized void setCameraDirection(Point cameraDirection) {
        this.cameraDirection = cameraDirection;
    }

    public synchronized Point getFocusPoint() {
        return focusPoint;
    }

    public synchronized void setSpeed(Double speedMs) {
        this.speedMs = speedMs;
    }

    public synchronized Double getSpeedMs() {
        return speedMs;
    }

    public synchronized void setFocusPoint(Point focusPoint) {
        this.focusPoint = focusPoint;
    }

    public synchronized boolean isPhotoTrigger(){
        return this.PhotoTrigger;
    }
    public synchronized void setPhotoTrigger(boolean photoTrigger){
        this.PhotoTrigger = photoTrigger;
    }

    /**
     * Keeps x and y and replaces z with −tan(pitch); pitch 45 gives z = −1. The result is not
     * normalized.
     */
    public synchronized void setGimbalPitch(double pitch){
        double vzComponent = -Math.tan(Math.toRadians(pitch));
        cameraDirection = cameraDirection.to3Point(vzComponent);
    }
}
