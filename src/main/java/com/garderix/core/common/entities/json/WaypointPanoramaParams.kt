/*
 * Wraps a level-to-count map, copying it at construction into a map ordered by descending key;
 * gimbalPitchAngles reads the constructor map's keys instead.
 */
package com.garderix.core.common.entities.json

import java8.util.stream.StreamSupport

class WaypointPanoramaParams(private val levelsIntoCount: Map<Int, Int>) {
    val levels: Map<Int, Int>

    init {
        // Insertion-ordered so the levels keep their descending key order
        val levels = LinkedHashMap<Int, Int>()
        StreamSupport.stream(levelsIntoCount.entries)
            .sorted { level1, level2 -> level2.key.compareTo(level1.key) }
            .forEach { level -> levels[level.key] = level.value }
        this.levels = levels
    }

    /**
     * Iteration order follows the input map, not levels.
     */
    val gimbalPitchAngles: Set<Int>
        get() = levelsIntoCount.keys
}
