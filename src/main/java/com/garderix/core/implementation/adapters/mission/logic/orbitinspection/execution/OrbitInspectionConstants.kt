package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.execution

/**
 * Members are const, so their values are inlined into callers at compile time; code built against
 * old values keeps them until rebuilt.
 */
object OrbitInspectionConstants {

    // YAW calculation
    // Threshold in radians for angle difference between current yaw and target yaw
    // when the first photo is made
    const val FIRST_PHOTO_YAW_THRESHOLD = 0.1

    // Threshold in radians for detecting user rotation of drone
    const val YAW_CHANGE_THRESHOLD = 0.1

    // Our StickInputVector has coordinates
    // in range 0.. 1 / -1..1
    const val STICK_INPUT_THRESHOLD = 0.3

    // Circle speed constraints for orbiting mission (in m/s)
    const val MAX_CIRCLE_SPEED = 4.0
    /**
     * Height and radius speed caps are each half of MAX_CIRCLE_SPEED.
     */
    const val MAX_HEIGHT_SPEED = 2.0
    const val MAX_RADIUS_SPEED = 2.0

    // Coefficient for increasing trigger interval to ensure photos are taken
    const val TRIGGER_INTERVAL_COEF = 1.25

    // Speed scaling exponent for circle speed calculation
    const val SPEED_SCALING_EXPO: Double = 3.5

    // Timer tick timeout (ms)
    const val TICK_TIMEOUT_MILLIS: Long = 40L

    // Minimum interval between photo triggers (seconds)
    const val MIN_TRIGGER_INTERVAL = 1.0

    // for situations when some sticks has no input, but other sticks modifiers should work
    const val MIN_DISTANCE_CIRCLE_PATH_CORRECTION_NO_STICKS = 0.2
    const val MIN_HEIGHT_DISTANCE_CORRECTION_NO_STICKS = 0.2

    const val MIN_RADIUS_FOR_ORBITING = 2.0
    /**
     * Manual orbiting accepts a radius 0.5 below MIN_RADIUS_FOR_ORBITING.
     */
    const val MIN_RADIUS_FOR_MANUAL_ORBITING = 1.5

    // Maximum length for orbit names (user input)
    const val ORBIT_NAME_MAX_LENGTH = 30

    // Coefficient for additional yaw
    const val ADDITIONAL_YAW_COEF = 0

    const val POSITION_BY_STARTING_YAW = 30.0

    const val ALL_ORBIT_PHOTOS_TAKEN_DELAY = 1_000L

    const val ORBIT_INSPECTION_STARTED_MESSAGE_VISIBILITY = 3_000L

    const val ORBIT_INSPECTION_STOPPED_ORBITING_MESSAGE_VISIBILITY = 3_000L

    const val FAILED_TO_START_ORBITING_MESSAGE_VISIBILITY = 3_000L

    const val PHOTO_RETAKE_DELAY = 100L

    const val PHOTO_RETAKE_MESSAGE_VISIBILITY = 1_000L

    const val CALIBRATION_SHOT_SUFFIX = "CALIBRATION" // upper case

}
