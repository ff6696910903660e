/*
 * Event carrying a MapType value as its only field, compared by value.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.maps.MapType
import com.garderix.planner.services.eventbus.Event

data class MapTypeUpdated(val mapType: MapType):Event()
