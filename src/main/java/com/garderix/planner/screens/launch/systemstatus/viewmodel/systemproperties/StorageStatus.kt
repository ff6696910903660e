/*
 * Pairs a property status with the storage state given as a string.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class StorageStatus(
    override val propertyStatus: SystemPropertyStatus.PropertyStatus,
    val stateString: String
) : SystemPropertyStatus
