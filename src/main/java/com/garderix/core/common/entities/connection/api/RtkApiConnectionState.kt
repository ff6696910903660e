/*
 * Two states for the RtkApi link; only Connected holds an RtkApi, so check the type first.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.rtk.RtkApi

sealed class RtkApiConnectionState {
    object Disconnected : RtkApiConnectionState()

    data class Connected(val api: RtkApi) : RtkApiConnectionState()
}
