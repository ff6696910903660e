/*
 * Pairs a yaw with a point and an optional wId.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Yaw

data class YawNotch(
    val id: Int,
    val yaw: Yaw,
    val point: Point,
    val wId: Int?
) {
    /**
     * Omits id and point; a missing wId prints as null.
     */
    override fun toString(): String {
        return "$yaw | ${wId ?: "null"}"
    }
}
