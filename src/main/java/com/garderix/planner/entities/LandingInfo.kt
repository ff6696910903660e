/*
 * Holds a landing position with two optional heights in meters, both null by default.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Point2d

data class LandingInfo(
    val landingPosition: Point2d,
    val zNormMeters: Double? = null,
    val fromBuildingHeightMeters: Double? = null
)
