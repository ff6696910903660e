/*
 * Reports whether an LTE API is available: Connected holds the LteApi, and Disconnected is a
 * singleton with no data.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.lte.LteApi

sealed class LteApiConnectionState {
    data class Connected(val api: LteApi) : LteApiConnectionState() {
        override fun toString(): String {
            return "Connected(api=$api)"
        }
    }

    object Disconnected : LteApiConnectionState()
}
