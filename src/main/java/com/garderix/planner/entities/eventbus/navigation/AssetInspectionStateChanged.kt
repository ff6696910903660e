/*
 * Event that names an asset only by its guid, so equal guids give equal events.
 */
package com.garderix.planner.entities.eventbus.navigation

import com.garderix.planner.services.eventbus.Event

data class AssetInspectionStateChanged(val guid: String) : Event()
