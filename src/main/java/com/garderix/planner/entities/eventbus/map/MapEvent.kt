package com.garderix.planner.entities.eventbus.map

import com.garderix.planner.services.eventbus.Event

/**
 * Base class for events from map.
 */
abstract class MapEvent : Event()
