/*
 * Wraps the current flight; a null flight is allowed and must be handled.
 */
package com.garderix.core.common.entities.flight

import com.garderix.core.common.entities.flight.impl.FlightImpl

data class FlightState(val flight: FlightImpl?)
