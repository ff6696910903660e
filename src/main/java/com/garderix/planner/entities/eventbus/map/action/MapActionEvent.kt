package com.garderix.planner.entities.eventbus.map.action

import com.garderix.planner.entities.eventbus.map.MapEvent

/**
 * Base class for events from map, that other components request a map action.
 */
abstract class MapActionEvent : MapEvent()
