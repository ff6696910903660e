/*
 * Reports mission API availability: Connected carries the MissionApi plus a withCamera flag, both
 * shown by toString, while Disconnected holds nothing.
 */
package com.garderix.core.common.entities.connection.api

import com.garderix.core.endpoints.api.drone.mission.MissionApi

sealed class MissionApiConnectionState {
    data class Connected(val api: MissionApi, val withCamera: Boolean) : MissionApiConnectionState() {
        override fun toString(): String {
            return "Connected(api=$api, withCamera=$withCamera)"
        }
    }

    object Disconnected : MissionApiConnectionState()
}
