package com.garderix.core.implementation.adapters.mission.impl;

/**
 * One step of an unanchored mission json: position (x, y, z as text, in the mission's units),
 * heading and gimbal pitch in degrees, the shot mode ("none", "manual" or automatic) and the
 * camera ("wide", "zoom" or "zoom:level").
 */
public class JsonMissionRow {

    private String x;
    private String y;
    private String z;
    private float heading;
    private float gimbalPitch;
    private String shotMode;
    private String camera;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getZ() {
        return z;
    }

    public float getHeading() {
        return heading;
    }

    public float getGimbalPitch() {
        return gimbalPitch;
    }

    public String getShotMode() {
        return shotMode;
    }

    public String getCamera() {
        return camera;
    }
}
