/*
 * Reports whether an aircraft API is available: only Connected holds the AircraftApi, and
 * Disconnected is one shared object.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi

sealed class AircraftApiConnectionState {
    data class Connected(val api: AircraftApi) : AircraftApiConnectionState() {
        override fun toString(): String {
            return "Connected(api=$api)"
        }
    }

    object Disconnected : AircraftApiConnectionState()
}
