/*
 * Defines the progress status shared by launch-setup properties; only VALID and WITH_WARNING allow
 * a launch.
 */
package com.garderix.planner.screens.launch.launching.progressproperties

interface ProgressPropertyStatus {
    val propertyStatus: ProgressStatus

    enum class ProgressStatus {
        LOADING,
        VALID,
        WITH_WARNING,
        INVALID,
        ;

        fun isLaunchAllowed() = this == VALID || this == WITH_WARNING
    }
}
