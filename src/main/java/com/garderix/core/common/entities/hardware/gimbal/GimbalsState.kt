/*
 * Holds the orientations of all gimbals as an ordered list.
 */
package com.garderix.core.common.entities.hardware.gimbal

data class GimbalsState(
    val gimbals: List<GimbalOrientation> = emptyList()
) {
    /**
     * Builds a new list of each orientation's copy(), so the new state shares no list with this
     * one.
     */
    fun copy(): GimbalsState {
        val gimbalsCopy = mutableListOf<GimbalOrientation>()
        for (gimbal in gimbals) {
            gimbalsCopy += gimbal.copy()
        }
        return GimbalsState(gimbals = gimbalsCopy)
    }

    fun isEmpty(): Boolean {
        return gimbals.isEmpty()
    }
}
