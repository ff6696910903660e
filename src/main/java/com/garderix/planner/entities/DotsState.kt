/*
 * Describes a sequence of dots, each inactive, active or selected, kept in list order.
 */
package com.garderix.planner.entities

data class DotsState(
    val dots: List<DotState>,
) {
    enum class DotState {
        INACTIVE,
        ACTIVE,
        SELECTED
    }
}
