/*
 * Immutable marker value whose height and azimuth default to zero.
 */
package com.garderix.core.common.entities.overlaystate

import com.garderix.shared.entities.Point2d
import java.util.Objects

data class MarkerData(
    val id: String,
    val position: Point2d,
    val type: MarkerType,
    val height: Double = 0.0,
    val azimuth: Float = 0f,
) {

    val posId: Point2d get() = position

    /**
     * Hash inputs are every constructor field; posId is position itself.
     */
    fun getGraphicContentHash(): Int = Objects.hash(id, posId, height, type, azimuth)
}
