package com.garderix.core.common.entities.flight;

/**
 * Frequencies are ticks per second, distances are meters, angles are degrees and times are
 * milliseconds. Example: 200 ms spans 10 ticks at 50 per second, or 2 ticks at the development
 * rate of 10.
 */
public class FlightConstants {

    /**
     * Number of ticks per second used in the development simulation.
     */
    public static final int DEV_SIMULATION_UPDATE_FREQUENCY = 10;

    /**
     * Maximum number of points that should be sent to compactor for compacting.
     */
    public static final int MAX_COMPACTOR_POINTS = 50;

    /**
     * Number of ticks per second.
     */
    public static final int SIMULATION_UPDATE_FREQUENCY = 50;

    /**
     * Minimal metric distance that two points in trajectory must have in order to be considered
     * different.
     */
    public static final double MIN_ACCEPTANCE_METERS_DELTA_METERS = 0.25;

    /**
     * Minimal yaw distance in [deg] that two points in trajectory must have in order to be considered
     * a different point.
     */
    public static final double MIN_ACCEPTANCE_YAW_DELTA_DEGREES = 4;

    /**
     * Minimal gimbal pitch distance in [deg] that two points in trajectory must have in order to be
     * considered a different point.
     */
    public static final double MIN_ACCEPTANCE_GIMBAL_DELTA_DEGREES = 2;

    /**
     * Minimal time in milliseconds between two consecutive points in trajectory.
     */
    public static final int MIN_MILLIS_DELTA_BETWEEN_POINTS = 200;

    /**
     * Angle in degrees used for waypoint discretization.
     */
    public static final int WP_DISCRETIZATION_ANGLE_DEGREES = 15;
}
