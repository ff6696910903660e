/*
 * Holds a location, the ids of neighbouring regular-or-control waypoints and two sets of earlier
 * waypoint ids.
 */
package com.garderix.shared.entities

data class FractionalPartResult(
    val location: Point3d,
    val lastRegularOrControlId: Int?,
    val nextRegularOrControlId: Int?,

    val previousRegularWpIds: Set<Int>,
    val previousControlWpIds: Set<Int>,
) {
    /**
     * Builds a fresh set on every access, and an id found in both sets appears once.
     */
    val allPreviousWpIds: Set<Int> get()= HashSet<Int>().apply {
        addAll(previousRegularWpIds)
        addAll(previousControlWpIds)
    }
}
