/*
 * Flattens panorama level and count pairs into two parallel int arrays for serialization, and
 * rebuilds a map from them. Index i of levels pairs with index i of counts.
 */
package com.garderix.core.common.entities.json

import com.garderix.shared.entities.WaypointPanoramaParams

class JsonWaypointPanoramaParams(
    waypointPanoramaParams: WaypointPanoramaParams
): JsonSerializable() {

    var levels: IntArray
    var counts: IntArray

    init {
        // Duplicate pairs collapse in the set, so both arrays are sized to the number of distinct
        // pairs.
        val map = waypointPanoramaParams.levels.toSet()
        levels = IntArray(map.size)
        counts = IntArray(map.size)
        map.forEachIndexed { i, pair ->
            levels[i] = pair.first
            counts[i] = pair.second
        }
    }

    fun fromJson(): WaypointPanoramaParams {
        val hm = hashMapOf<Int, Int>()
        // If a level repeats, the later count overwrites the earlier one.
        levels.forEachIndexed { i, elevation ->
            hm[elevation] = counts[i]
        }

        return WaypointPanoramaParams(hm)
    }
}
