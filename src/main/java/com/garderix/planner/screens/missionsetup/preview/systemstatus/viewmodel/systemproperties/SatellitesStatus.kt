/*
 * Pairs the satellites PropertyStatus with an integer count; the count is not range-checked here.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class SatellitesStatus(override val propertyStatus: PropertyStatus, val count: Int) : SystemPropertyStatus { }
