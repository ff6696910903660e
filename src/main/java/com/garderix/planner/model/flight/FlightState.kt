/*
 * Immutable value pairing a flight with its flying and selection flags.
 */
package com.garderix.planner.model.flight

import com.garderix.core.common.entities.flight.impl.FlightImpl

data class FlightState(val flight: FlightImpl, val isFlying: Boolean, val isSelected: Boolean)
