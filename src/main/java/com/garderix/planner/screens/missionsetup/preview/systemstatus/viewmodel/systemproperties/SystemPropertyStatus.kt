/*
 * Gives every status type one PropertyStatus; isLaunchAllowed is false only for INVALID, so
 * WITH_WARNING still permits launch.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

interface SystemPropertyStatus {

    val propertyStatus: PropertyStatus

    enum class PropertyStatus{ VALID, INVALID, WITH_WARNING;
        fun isLaunchAllowed(): Boolean {
            return (this != INVALID)
        }
    }
}
