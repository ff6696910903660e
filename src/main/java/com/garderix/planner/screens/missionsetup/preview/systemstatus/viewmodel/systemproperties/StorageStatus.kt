/*
 * Pairs the storage PropertyStatus with a stateString describing the storage state to show beside
 * it.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class StorageStatus(override val propertyStatus: PropertyStatus, val stateString: String) : SystemPropertyStatus {
    }
