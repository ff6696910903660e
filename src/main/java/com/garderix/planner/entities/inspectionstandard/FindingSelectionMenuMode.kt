package com.garderix.planner.entities.inspectionstandard

/** Display mode of the finding selection menu. */
enum class FindingSelectionMenuMode {

    /**
     * With exactly two values, toggling the mode always has exactly one other mode to switch to.
     */
    HISTORY,

    NEW_SELECTION,
}
