/*
 * Pairs the satellite fix PropertyStatus with an integer quality value; no range for quality is
 * enforced here.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class SatellitesFixQuality(override val propertyStatus: PropertyStatus, val quality: Int) : SystemPropertyStatus {
    }
