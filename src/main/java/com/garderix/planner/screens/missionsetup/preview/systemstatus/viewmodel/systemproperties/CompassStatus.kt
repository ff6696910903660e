/*
 * Holds the compass check result as a PropertyStatus alone, with no extra value to show.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class CompassStatus(override val propertyStatus: PropertyStatus) : SystemPropertyStatus {
}
