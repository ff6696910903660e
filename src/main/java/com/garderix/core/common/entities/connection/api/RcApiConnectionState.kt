/*
 * Two states for the RcApi link; only Connected carries the RcApi instance to call.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.rc.RcApi

sealed class RcApiConnectionState {
    object Disconnected : RcApiConnectionState()

    data class Connected(val api: RcApi) : RcApiConnectionState()
}
