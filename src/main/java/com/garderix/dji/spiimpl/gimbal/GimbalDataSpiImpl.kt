/*
 * Exposes gimbal state to the core by handing back the data API's orientation stream and its
 * latest value unchanged.
 */
package com.garderix.dji.spiimpl.gimbal

import com.garderix.core.common.entities.hardware.gimbal.GimbalsState
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.gimbal.data.GimbalDataSpi
import com.garderix.dji.droneapi.gimbal.GimbalDroneDataApi
import io.reactivex.Flowable

/**
 * Implementation of the DataSPI interface.
 */
class GimbalDataSpiImpl(private val gimbalDroneDataApi: GimbalDroneDataApi) : AbstractSupportsSpiFeatures(), GimbalDataSpi {

    /**
     * No mapping or filtering is added, so emission timing and null items are exactly those of
     * gimbalOrientationFlow.
     */
    override fun getGimbalsStateFlow(): Flowable<GimbalsState?> {
        return gimbalDroneDataApi.gimbalOrientationFlow
    }

    override fun getLatestGimbalState(): GimbalsState? {
        return gimbalDroneDataApi.latestGimbalOrientation
    }
}
