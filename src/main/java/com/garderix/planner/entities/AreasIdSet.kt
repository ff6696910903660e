package com.garderix.planner.entities

import kotlinx.serialization.Serializable

/**
 * Defines set of IDs of polygon, line, poi and composite areas.
 */
@Serializable
data class AreasIdSet(
    /** List of ids of polygon areas. */
    val polygons: List<Int>,
    /** List of ids of line areas. */
    val lines: List<Int>,
    /** List of ids of poi areas. */
    val pois: List<Int>,
    /** List of ids of composite areas. */
    val composites: List<Int>,
) : java.io.Serializable {

    /**
     * @return true if all of the lists are empty.
     */
    fun isEmpty(): Boolean {
        return polygons.isEmpty() && lines.isEmpty() && pois.isEmpty() && composites.isEmpty()
    }

    /**
     * @return id of the only contained item, or null if the set does not hold exactly one item.
     */
    fun getSingleId(): Int? {
        // Exactly one list may hold a single id and the other three must be empty, so two ids,
        // even a duplicate like [5, 5], give null. The result does not say which kind of area the
        // id belongs to.
        return if (polygons.size == 1 && lines.isEmpty() && pois.isEmpty() && composites.isEmpty()) {
            polygons.first()
        } else if (lines.size == 1 && polygons.isEmpty() && pois.isEmpty() && composites.isEmpty()) {
            lines.first()
        } else if (pois.size == 1 && polygons.isEmpty() && lines.isEmpty() && composites.isEmpty()) {
            pois.first()
        } else if (composites.size == 1 && polygons.isEmpty() && lines.isEmpty() && pois.isEmpty()) {
            composites.first()
        } else {
            null
        }
    }

    companion object {
        /**
         * Shared instance whose isEmpty() is true.
         */
        val EMPTY = AreasIdSet(
            polygons = listOf(),
            lines = listOf(),
            pois = listOf(),
            composites = listOf()
        )
    }
}
