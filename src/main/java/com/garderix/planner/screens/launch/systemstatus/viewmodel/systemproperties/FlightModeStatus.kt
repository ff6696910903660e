/*
 * Pairs a property status with the flight mode name as text.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class FlightModeStatus(
    override val propertyStatus: SystemPropertyStatus.PropertyStatus,
    val name: String
) : SystemPropertyStatus
