package com.garderix.planner.entities.eventbus.map.data

import com.garderix.planner.entities.eventbus.map.MapEvent

/**
 * Base class for events from map, that provide data to listeners.
 */
abstract class MapDataEvent : MapEvent()
