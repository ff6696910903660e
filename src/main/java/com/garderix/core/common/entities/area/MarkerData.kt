/*
 * Marker at a Position2d with type, height, azimuth and an id defaulting to IdManager.nextId for
 * MARKER.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.utils.IdManager

import java.util.Objects

data class MarkerData(
    val position: Position2d,
    val type:MarkerType,
    val height: Double = 0.0,
    val id: Int = IdManager.nextId(IdManager.Target.MARKER),
    val azimuth: Float = 0f
) {
    fun getPosId(): Position2d {
        return position
    }

    fun getGraphicContentHash(): Int {
        // Covers all five fields, so changing position, height, type or azimuth gives a new value
        // barring collisions.
        return Objects.hash(id, getPosId(), height, type, azimuth)
    }
}
