/*
 * Lets a component register a callback told whether the bottom panel is available.
 */
package com.garderix.planner.screens.missioncreation.planning

interface BottomPanelAvailabilityListener {
    fun setBottomPanelAvailabilityListener(listener: (isAvailable: Boolean) -> Unit)
}
