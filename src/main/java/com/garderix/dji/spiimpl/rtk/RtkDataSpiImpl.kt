/*
 * Serves RTK state and RTK connection state to the core RTK data interface by delegating every
 * read to FlightControllerDroneDataApi. Each value comes in two forms: a Flowable for observing
 * changes and a getter for the latest value.
 */
package com.garderix.dji.spiimpl.rtk

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.rtk.data.RtkDataSpi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import io.reactivex.Flowable

class RtkDataSpiImpl(private val fcDroneDataApi: FlightControllerDroneDataApi) :
    AbstractSupportsSpiFeatures(), RtkDataSpi {

    /**
     * Passes the data API's flow through without adding operators or scheduling, so threading and
     * backpressure are whatever that API provides.
     */
    override fun getRtkStateFlow(): Flowable<RtkState> {
        return fcDroneDataApi.rtkStateFlow
    }

    /**
     * Returns the data API's current value synchronously rather than waiting for the flow to emit.
     */
    override fun getLatestRtkState(): RtkState {
        return fcDroneDataApi.latestRtkState
    }

    override fun getLatestRtkConnectionState(): RtkConnectionState {
        return fcDroneDataApi.latestRtkConnectionState
    }


    override fun getRtkConnectionState(): Flowable<RtkConnectionState> {
        return fcDroneDataApi.rtkConnectionState
    }
}
