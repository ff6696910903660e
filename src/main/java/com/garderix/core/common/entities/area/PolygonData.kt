/*
 * Holds one polygon's type, ring of points, height and name. Its id and guid defaults are
 * evaluated fresh for each construction, and it derives a drawing hash and its edge set from the
 * points.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.utils.IdManager
import java.util.Objects
import java.util.UUID

data class PolygonData(
    val type: PolygonType,
    val points: List<Position2d>,
    val height: Double = 0.0,
    val name: String = "",
    val id : Int = IdManager.nextId(IdManager.Target.AREA),
    val guid: String = UUID.randomUUID().toString()
) {

    val posId:List<Position2d>
        get() = points

    /**
     * Folds in type, height and each point in order, leaving out name, id and guid, so renaming a
     * polygon keeps the same hash.
     */
    val graphicContentHash: Int
        get() {
            var acc = Objects.hash(type, height)

            points.forEach {
                acc = Objects.hash(acc, it)
            }

            return acc
        }

    /**
     * Points A, B, C yield (A,B), (B,C) and (C,A). A single point yields (A,A), and an empty list
     * makes last() throw.
     */
    val sections: Set<Pair<Position2d, Position2d>>
        get():Set<Pair<Position2d, Position2d>> {
            val indicesOfSections = mutableSetOf<Pair<Position2d, Position2d>>()
            for (i in 0 until points.lastIndex) {
                indicesOfSections.add(Pair(points[i], points[i+1]))
            }
            indicesOfSections.add(Pair(points.last(), points.first()))

            return indicesOfSections
        }
}
