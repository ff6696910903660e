/*
 * Tracks camera API availability in three states: Connected carries the CameraApi, while
 * PayloadDetected and Disconnected are shared objects holding no API.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.camera.CameraApi

sealed class CameraApiConnectionState {
    data class Connected(val api: CameraApi) : CameraApiConnectionState() {
        override fun toString(): String {
            return "Connected(api=$api)"
        }
    }

    object PayloadDetected : CameraApiConnectionState()

    object Disconnected : CameraApiConnectionState()
}
