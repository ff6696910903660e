package com.garderix.planner.entities.eventbus.map.action

import com.garderix.core.common.entities.geo.Position2d

/**
 * Other component requests to choose point on map that user wants to be showed.
 */
class RequestLocationForLanding(val liftoffToShow: Position2d?) : MapActionEvent()
