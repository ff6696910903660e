/*
 * Groups the drone position, liftoff point and lens profile; only the flag has no default.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.shared.entities.Point2d

data class DroneDisplayingData(
    val updateMissionsForPosition: Boolean,
    val position: DronePositionRecord? = null,
    val droneLiftoffPosition: Point2d? = null,
    val lensProfile: ProfileLens? = null,
) {
    /**
     * Only position counts, so a liftoff point or lens profile alone still gives true.
     */
    fun isEmpty(): Boolean = position == null
}
