/*
 * Unit categories, each with an imperial coefficient and a default precision, plus altitude bounds
 * in meters for return-to-home and waypoints.
 */
package com.garderix.core.common.entities.measurementsystems

enum class MeasurementSystemCategory(val imperialCoef: Double, val defaultPrecision: Int) {
    LENGTH(3.2808, 2),
    AREA(10.7639, 2),
    SPEED_MPS_MPH(2.2369, 2),
    SPEED_KMPH_MPH(0.62137, 2)
}

const val MAX_RTH_ALTITUDE_IN_METERS = 500.0

const val MIN_RTH_ALTITUDE_IN_METERS = 20.0

const val MAX_WAYPOINT_ALTITUDE_IN_METERS = 1500.0

const val MIN_WAYPOINT_ALTITUDE_IN_METERS = 0.0

/**
 * Derived as 200 below the zero waypoint minimum, so this bound is -200.0.
 */
const val MIN_WAYPOINT_ALTITUDE_IN_METERS_NEGATIVE = MIN_WAYPOINT_ALTITUDE_IN_METERS - 200.0
