/*
 * Exposes gimbal pitch and yaw streams to API callers by returning the filtered wrappers held by
 * the shared gimbal data handler.
 */
package com.garderix.core.implementation.adapters.gimbal

import com.garderix.core.endpoints.api.drone.gimbal.data.GimbalDataApi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.Yaw

internal class GimbalDataSpiToApiAdapter(
    private val dataHandler: GimbalSpiDataHandler
) : RootDataSpiToApiAdapter(dataHandler), GimbalDataApi {

    override val gimbalPitchDegrees: FlowableWrapper<Double?> get() =
        dataHandler.gimbalPitchDegrees

    /**
     * Yaw arrives with the handler's 0.1 change threshold already applied.
     */
    override val gimbalYaw: FlowableWrapper<Yaw?> get() = dataHandler.gimbalYaw
}
