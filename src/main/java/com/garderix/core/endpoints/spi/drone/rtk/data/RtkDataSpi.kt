package com.garderix.core.endpoints.spi.drone.rtk.data

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Single

/**
 * RTK state, connection state and station lists are streams. The antenna and accuracy-maintenance
 * flags are one-off Single queries. rtkStationCoordinates is also a Single, so each subscription
 * yields one reading rather than ongoing updates.
 */
interface RtkDataSpi {

    /**
     * Provides information about current RTK state.
     */
    val rtkState: SubjectWrapper<RtkState>

    /**
     * Result of checking whether the RTK antenna is enabled or disabled.
     */
    fun isRtkEnabled(): Single<Boolean>

    /**
     * Provides information about current status of connection to the RTK base station.
     */
    val rtkConnectionState: SubjectWrapper<RtkConnectionState>

    /**
     * Result of checking whether the RTK antenna maintaining accuracy is enabled or disabled.
     */
    fun isMaintainRtkAccuracyEnabled(): Single<Boolean>

    /**
     * Provides the coordinates of the RTK station.
     */
    val rtkStationCoordinates: Single<SingleValue<Point3d>>

    /**
     * Provides the actual connection state of a connected RTK station.
     */
    val rtkStationConnectionState: SubjectWrapper<RtkStationConnectionState>

    /**
     * Provides list of accessible RTK stations.
     */
    val rtkStations: SubjectWrapper<List<RtkStation>>

    /**
     * Provides information of the connected RTK station.
     */
    val connectedRtkStation: SubjectWrapper<SingleValue<RtkStation.ConnectedRtkStation>>
}
