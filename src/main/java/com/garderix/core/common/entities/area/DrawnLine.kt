/*
 * Polyline of Position2d points with id, finished flag and line type; getSections splits it into
 * consecutive segments.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Position2d

data class DrawnLine(
    val id: Int,
    val points: List<Position2d>,
    val isFinished: Boolean,
    val type: LineType = LineType.AREA_LINE_COLOR_0
) {
    fun getSections(): Set<Pair<Position2d, Position2d>> {
        val res : MutableSet<Pair<Position2d, Position2d>> = mutableSetOf()
        // Fewer than two points yields an empty set, and repeated segments collapse into one
        // entry.
        for (i in 0 until points.lastIndex)
            res.add(Pair(points[i], points[i + 1]))
        return res
    }
}
