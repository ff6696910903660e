/*
 * Declares the read side of RTK positioning data. Station and connection state come as ongoing
 * FlowableWrapper streams. The station coordinates and whether RTK and accuracy maintenance are
 * switched on are one-shot Single queries.
 */
package com.garderix.core.endpoints.api.drone.rtk.data

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Single

interface RtkDataApi {

    val rtkConnectionState: FlowableWrapper<RtkConnectionState>
    val rtkStations: FlowableWrapper<List<RtkStation>>
    val connectedRtkStation: FlowableWrapper<SingleValue<RtkStation.ConnectedRtkStation>>
    /**
     * Unlike the stream members above, this is a Single, so each subscription yields one
     * coordinate result rather than a stream of updates.
     */
    val rtkStationCoordinates: Single<SingleValue<Point3d>>
    val rtkState: FlowableWrapper<RtkState>
    val rtkStationConnectionState: FlowableWrapper<RtkStationConnectionState>

    val isRtkEnabled: Single<Boolean>
    val isMaintainRtkAccuracyEnabled: Single<Boolean>
}
