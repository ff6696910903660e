package com.garderix.planner.entities.eventbus.map.data

import com.garderix.core.common.entities.geo.Position2d

/**
 * After user chooses one point on map.
 */
data class LocationForLandingChosen(val positionSelected: Position2d) : MapDataEvent()
