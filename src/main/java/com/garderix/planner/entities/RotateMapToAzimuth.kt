/*
 * An event carrying the azimuth the map should rotate to.
 */
package com.garderix.planner.entities

import com.garderix.planner.services.eventbus.Event

data class RotateMapToAzimuth(val newAzimuth: Float): Event()
