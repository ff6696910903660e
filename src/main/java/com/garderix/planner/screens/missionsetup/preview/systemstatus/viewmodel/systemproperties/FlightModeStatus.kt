/*
 * Pairs the flight-mode PropertyStatus with the mode's name string; data-class equality compares
 * both fields together.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class FlightModeStatus(override val propertyStatus: PropertyStatus, val name: String) : SystemPropertyStatus {
    }
