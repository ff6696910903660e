/*
 * Reports whether a gimbal API is available: only Connected carries the GimbalApi, and
 * Disconnected is a singleton with no data.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.gimbal.GimbalApi

sealed class GimbalApiConnectionState {
    data class Connected(val api: GimbalApi) : GimbalApiConnectionState() {
        override fun toString(): String {
            return "Connected(api=$api)"
        }
    }

    object Disconnected : GimbalApiConnectionState()
}
