/*
 * A line is an ordered set of keyed points, and insertion order sets the drawing order. Each
 * editing method returns a copy through the data class copy, and most of them build a new
 * LinkedHashMap. Closed line types repeat their first point when drawn.
 */
package com.garderix.core.common.entities.overlaystate

import com.garderix.core.common.utils.addElement
import com.garderix.shared.entities.Point2d
import java.util.Objects

data class LineData(
    val id: String,
    val type: LineType,
    val points: LinkedHashMap<String, Point2d>,
) {
    val points_2: List<Point2d>
        get() = points.values.toList()

    /**
     * For a closed type with more than two points, the first point is passed to addElement. With
     * two or fewer points, the list is drawn as it is.
     */
    val pointsToDraw: List<Point2d>
        get() = points.values.toList().let { map ->
            if (type.isClosed() && map.size > 2) map.addElement(map.first()) else map
        }

    /**
     * Folds the id, the type and each point value, in insertion order, into one hash. Moving or
     * reordering points changes it, while point keys are left out.
     */
    fun getGraphicContentHash() = points.entries.fold(Objects.hash(id, type)) { hash, point ->
        Objects.hash(hash, point.value)
    }

    /**
     * Throws on an empty map, since first() needs at least one entry.
     */
    fun isPointFirst(id: String): Boolean = points.entries.first().key == id

    fun removePoint(id: String): LineData = copy(points = LinkedHashMap(points).also { it.remove(id) })

    /**
     * Uses the passed map as it is, without copying it.
     */
    fun replacePoints(points: LinkedHashMap<String, Point2d>) = copy(points = points)

    fun movePoint(id: String, newPosition: Point2d): LineData {
        // Putting an existing key keeps its place in the order, and an unknown id is appended.
        return copy(points = LinkedHashMap(points).apply { put(id, newPosition) })
    }

    fun addPoint(id: String, position: Point2d): LineData {
        return copy(points = LinkedHashMap(points).apply { put(id, position) })
    }

    fun addPointAtPosition(id: String, vertexBeforeId: String, position2d: Point2d): LineData {
        val entries = points.map { Pair(it.key, it.value) }.toMutableList()
        // Find a key position +1 as we want to add this point after the one that was clicked on
        val position = entries.indexOfFirst{it.first == vertexBeforeId}
        // An absent vertexBeforeId returns this same instance unchanged. For example, points A,B,C
        // with vertexBeforeId B give A,B,new,C.
        if (position == -1) return this
        entries.add(position + 1, Pair(id, position2d))
        val newPoints = LinkedHashMap<String, Point2d>().apply {
            entries.forEach { put(it.first, it.second) }
        }

        return copy(points = newPoints)
    }
}
