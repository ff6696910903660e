/*
 * Serves the RTK read interface by delegating every property to the RtkSpiDataHandler, which is
 * also passed to the base class. Stream properties return the handler's filtered FlowableWrapper
 * instances. The three Single properties are getters too, so each read calls the handler again and
 * gets a freshly built I/O-scheduled query.
 */
package com.garderix.core.implementation.adapters.rtk

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.endpoints.api.drone.rtk.data.RtkDataApi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Single

class RtkDataSpiToApiAdapter(private val dataHandler: RtkSpiDataHandler) : RootDataSpiToApiAdapter(dataHandler), RtkDataApi {
    override val rtkState: FlowableWrapper<RtkState> get() = dataHandler.rtkState
    override val rtkConnectionState: FlowableWrapper<RtkConnectionState> get() = dataHandler.rtkConnectionState
    /**
     * Because this is a getter, every access calls isRtkEnabled() on the handler and returns a new
     * Single rather than a cached one.
     */
    override val isRtkEnabled: Single<Boolean> get() = dataHandler.isRtkEnabled()
    override val isMaintainRtkAccuracyEnabled: Single<Boolean> get() = dataHandler.isMaintainRtkAccuracyEnabled()
    override val rtkStationCoordinates: Single<SingleValue<Point3d>> get() = dataHandler.getRtkStationCoordinates()
    /**
     * Station lists arrive whole, and a new list passes only when rtkStationsChanged in the
     * handler reports a difference from the previous one.
     */
    override val rtkStations: FlowableWrapper<List<RtkStation>> get() = dataHandler.rtkStations
    override val connectedRtkStation: FlowableWrapper<SingleValue<RtkStation.ConnectedRtkStation>> get() = dataHandler.connectedRtkStation
    override val rtkStationConnectionState: FlowableWrapper<RtkStationConnectionState> get() = dataHandler.rtkStationConnectionState

}
