/*
 * A drone's horizontal liftoff position with the time it was applied.
 */
package com.garderix.core.common.entities

import com.garderix.shared.entities.Point2d

data class DroneLiftoffPosition(
    val position: Point2d,
    val timeApplied: Long
)
