/*
 * Lets the caller choose which overlay components are drawn, and set nullable click callbacks for
 * the home location and the drone.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite

interface NonSiteHandler {
    fun setDrawnComponents(components: Set<Components>)
    fun setOnHomeLocationClickListener(action: (() -> Unit)?)
    fun setOnDroneClickListener(action: (() -> Unit)?)
    enum class Components{ DEVICE_LOCATION, DRONE_LOCATION, HOME_LOCATION, TARGET_POSITION, FLIGHT_TRAJECTORIES }
}
