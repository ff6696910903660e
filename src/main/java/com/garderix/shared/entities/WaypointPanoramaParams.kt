package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
data class WaypointPanoramaParams(
    private val levelsIntoCount: Map<Int, Int>,
) {
    // Pitch levels paired with their counts, highest pitch first
    val levels: List<Pair<Int, Int>> = levelsIntoCount.entries
        .sortedByDescending { it.key }
        .map { it.key to it.value }

    /**
     * Keys keep the map's own order, not the descending pitch order used by levels.
     */
    val gimbalPitchAngles: Set<Int>
        get() = levelsIntoCount.keys
}
