/*
 * Pairs a property status with a satellite count; the count is unchecked.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class SatellitesStatus(
        override val propertyStatus: SystemPropertyStatus.PropertyStatus,
        val count: Int,
    ) : SystemPropertyStatus
