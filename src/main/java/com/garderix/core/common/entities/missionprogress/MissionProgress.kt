/*
 * Holds one snapshot of mission progress, with image counts optional.
 */
package com.garderix.core.common.entities.missionprogress

data class MissionProgress(
    val percentsComplete: Int,
    val waypointsReached: Int,
    val waypointsTotal: Int,
    val imagesTaken: Int?,
    val additionalImagesTaken: Int?,
    val imagesTotal: Int?,
    val timeLeft: Int
) {
    /**
     * True only when all three image counts are non-null.
     */
    fun hasImageInfo() =
        imagesTaken != null && imagesTotal != null && additionalImagesTaken != null
}
