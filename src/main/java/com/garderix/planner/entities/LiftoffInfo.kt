package com.garderix.planner.entities

import com.garderix.shared.entities.Point2d

/**
 * Liftoff info
 *
 * @property liftoffPosition the initial position of the drone.
 */
data class LiftoffInfo(
    val liftoffPosition: Point2d,
    val zNormMeters: Double? = null,
    val fromBuildingHeightMeters: Double? = null
)
