/*
 * Event-bus message that carries one GeoBounds value to its subscribers.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.planner.services.eventbus.Event

data class OpenGeoBounds(val bounds: GeoBounds) : Event()
