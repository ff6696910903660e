/*
 * Holds an optional device 2D position; the default instance has none, so isEmpty returns true.
 */
package com.garderix.core.common.entities.mission

import com.garderix.shared.entities.Point2d

data class DeviceLocationData(
    val position2d: Point2d? = null,
) {
    fun isEmpty(): Boolean = position2d == null
}
