/*
 * Event-bus message carrying a Point2d and an optional zoom level, null unless given.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event
import com.garderix.shared.entities.Point2d

data class OpenLocation(val location: Point2d, val zoomLevel: Float? = null) : Event()
