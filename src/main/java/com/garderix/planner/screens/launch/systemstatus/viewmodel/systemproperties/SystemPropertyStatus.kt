/*
 * Sealed base: each status entry exposes one three-level propertyStatus.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

sealed interface  SystemPropertyStatus {
    enum class PropertyStatus {
        VALID,
        INVALID,
        WITH_WARNING;

        /**
         * Only INVALID blocks launch; WITH_WARNING still allows it.
         */
        fun isLaunchAllowed(): Boolean = this != INVALID
    }

    val propertyStatus: PropertyStatus
}
