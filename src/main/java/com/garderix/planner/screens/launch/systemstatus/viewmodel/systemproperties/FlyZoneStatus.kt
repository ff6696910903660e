/*
 * Pairs a property status with the fly zone's name string.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class FlyZoneStatus(
    override val propertyStatus: SystemPropertyStatus.PropertyStatus,
    val name: String,
) : SystemPropertyStatus
