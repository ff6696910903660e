/*
 * Gives a launch property a progress status; only VALID and WITH_WARNING report isLaunchAllowed as
 * true.
 */
package com.garderix.planner.screens.launching.progressproperties

interface ProgressPropertyStatus {
    enum class ProgressStatus {
        LOADING,
        VALID,
        WITH_WARNING,
        INVALID;

        val isLaunchAllowed: Boolean
            get() = this == VALID || this == WITH_WARNING
    }

    val propertyStatus: ProgressStatus
}
