/*
 * Line description whose id defaults to IdManager.nextId for AREA, plus a content hash over id,
 * type and points.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.utils.IdManager

import java.util.Objects

data class LineData(
    val lineType: LineType,
    val points: List<Position2d>,
    val id: Int = IdManager.nextId(IdManager.Target.AREA)
) {
    fun getPosId(): List<Position2d> {
        return points
    }

    fun getGraphicContentHash(): Int {
        // Folds each point into a hash seeded by id and type, so point order changes the result.
        return points.fold(Objects.hash(id, lineType)) { result, next -> Objects.hash(result, next) }
    }
}
