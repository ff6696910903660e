package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

/**
 * The count is not checked here; zero or negative values are kept as given.
 */
data class SatellitesStatus(override val propertyStatus: PropertyStatus, val count: Int) : SystemPropertyStatus { }
