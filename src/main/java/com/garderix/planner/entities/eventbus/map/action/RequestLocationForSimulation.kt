package com.garderix.planner.entities.eventbus.map.action

/**
 * Other component requests to choose point on map that user wants to be showed.
 */
object RequestLocationForSimulation : MapActionEvent()
