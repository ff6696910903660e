/*
 * Tracks FPV availability: Connected pairs the FpvComponentProvider with the FpvApi and prints
 * both, while Disconnected is one shared object carrying neither.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.fpv.FpvApi
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider

sealed class FpvApiConnectionState {
    data class Connected(val provider: FpvComponentProvider, val api: FpvApi) : FpvApiConnectionState() {
        override fun toString(): String {
            return "Connected(provider=$provider, api=$api)"
        }
    }

    object Disconnected : FpvApiConnectionState()
}
