/*
 * Adapts RTK telemetry from the drone data API to the core RTK data SPI, passing every value
 * through without change. Continuous state arrives as SubjectWrapper streams, while the enablement
 * flags and station coordinates are Single one-shot reads; values that may be absent come wrapped
 * in SingleValue rather than as null.
 */
package com.garderix.djiv5.spiimpl.rtk

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.endpoints.spi.drone.rtk.data.RtkDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.rtk.RtkDroneDataApi
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Single

class RtkDataSpiImpl(
    private val rtkDataApi: RtkDroneDataApi
): RtkDataSpi {

    override val rtkState: SubjectWrapper<RtkState> get() = rtkDataApi.rtkState

    override val rtkConnectionState: SubjectWrapper<RtkConnectionState>
        get() = rtkDataApi.rtkConnectionState

    /**
     * Both flags are functions backed by API properties, so each call reads the property again and
     * may get a new Single.
     */
    override fun isRtkEnabled(): Single<Boolean> = rtkDataApi.isRtkEnabled

    override fun isMaintainRtkAccuracyEnabled(): Single<Boolean> = rtkDataApi.isMaintainRtkAccuracyEnabled

    override val rtkStationCoordinates: Single<SingleValue<Point3d>> get() = rtkDataApi.rtkStationCoordinates

    override val rtkStations: SubjectWrapper<List<RtkStation>> get() = rtkDataApi.rtkStations

    override val connectedRtkStation: SubjectWrapper<SingleValue<RtkStation.ConnectedRtkStation>> get() {
        return rtkDataApi.connectedRtkStation
    }

    override val rtkStationConnectionState: SubjectWrapper<RtkStationConnectionState> get() = rtkDataApi.rtkStationConnectionState
}
