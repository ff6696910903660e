/*
 * Names which parts of the planner state a change touched; the companion set holds all three.
 */
package com.garderix.planner.model.state

enum class RStateChangeType {
    AREAS,
    MISSIONS,
    FLIGHTS;

    companion object {
        val ALL_STATE_CHANGE_TYPES = setOf(
            AREAS,
            MISSIONS,
            FLIGHTS
        )
    }
}
