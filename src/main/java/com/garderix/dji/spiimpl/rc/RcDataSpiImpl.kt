/*
 * Supplies remote controller data to the core by forwarding every call to the rc data API. It
 * offers latest-value getters for flight mode, signal level, stick use, stick state and radio
 * channel, plus flows for the first three.
 */
package com.garderix.dji.spiimpl.rc

import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.rc.data.RcDataSpi
import com.garderix.dji.droneapi.rc.RcDroneDataApi
import io.reactivex.Flowable

/**
 * SPI implementation for DJI for rc API.
 */
class RcDataSpiImpl(private val rcDroneDataApi: RcDroneDataApi) : AbstractSupportsSpiFeatures(), RcDataSpi {

    /**
     * A null from a latest-value getter reaches callers unchanged. The flight mode flow is typed
     * with non-null elements, whereas the signal and stick-use flows allow null items.
     */
    override fun getLastFlightModeValue(): ProfileFlightMode? {
        return rcDroneDataApi.getLastFlightModeValue()
    }

    override fun getFlightModeFlow(): Flowable<ProfileFlightMode> {
        return rcDroneDataApi.getFlightModeFlow()
    }

    override fun getLastRcSignalLevel(): SignalState? {
        return rcDroneDataApi.getLastRcSignalLevel()
    }

    /**
     * The SPI name getRcSignalLevelFlow maps onto the API's getSignalLevelFlow, and no
     * transformation is applied between them.
     */
    override fun getRcSignalLevelFlow(): Flowable<SignalState?> {
        return rcDroneDataApi.getSignalLevelFlow()
    }

    override fun getLastSticksInUseValue(): Boolean? {
        return rcDroneDataApi.getLastSticksInUseValue()
    }

    override fun getLastSticksStateValue(): SticksState? {
        return rcDroneDataApi.getLastSticksStateValue()
    }

    override fun getLatestRadioChanel(): Int? {
        return rcDroneDataApi.getLatestRadioChanel()
    }

    override fun getSticksInUseFlow(): Flowable<Boolean?> {
        return rcDroneDataApi.getSticksInUseFlow()
    }
}
