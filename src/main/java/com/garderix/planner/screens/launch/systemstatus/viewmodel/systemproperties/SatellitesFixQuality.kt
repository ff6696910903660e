/*
 * Pairs a property status with an integer quality; no range enforced here.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class SatellitesFixQuality(
    override val propertyStatus: SystemPropertyStatus.PropertyStatus,
    val quality: Int,
) : SystemPropertyStatus
