/*
 * Event carrying a MapMode, with value equality and copy supplied by the data class.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.services.eventbus.Event

data class MainScreenMapMode(val mapMode: MapMode):Event()
