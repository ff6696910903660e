/*
 * Lists the two drone kinds a mission can be planned for.
 */
package com.garderix.core.common.entities.mission;

public enum DroneType {
    FIXED_WING, COPTER
}
