/*
 * Pairs a fly-zone PropertyStatus with a name string; two values are equal only when both fields
 * match.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class FlyZoneStatus(override val propertyStatus: PropertyStatus, val name: String) : SystemPropertyStatus {
    }
