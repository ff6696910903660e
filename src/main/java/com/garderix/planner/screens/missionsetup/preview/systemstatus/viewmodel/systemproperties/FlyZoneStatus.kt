package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

/**
 * The name has no effect on launch; isLaunchAllowed reads propertyStatus only.
 */
data class FlyZoneStatus(override val propertyStatus: PropertyStatus, val name: String) : SystemPropertyStatus {
    }
