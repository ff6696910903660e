/*
 * Starts and stops the drone's RTK link for the core RTK action interface by wrapping the
 * ConnectRTK and DisconnectRTK commands as RxJava Completables that subscribe on the io scheduler.
 */
package com.garderix.dji.spiimpl.rtk

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi
import com.garderix.dji.droneapi.flightcontroller.commands.ConnectRTK
import com.garderix.dji.droneapi.flightcontroller.commands.DisconnectRTK
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RtkActionSpiImpl(
    private val logger: Logger
) : AbstractSupportsSpiFeatures(), RtkActionSpi, Disposable {

    /**
     * The command object is built at call time, but subscribeOn moves its subscription work onto
     * the io scheduler, so callers can subscribe from the main thread.
     */
    override fun connectRTK(rtkSetupData: RTKSetupData): Completable =
        ConnectRTK(rtkSetupData, logger).asCompletable().subscribeOn(Schedulers.io())

    override fun disconnectRtk(): Completable =
        DisconnectRTK(logger).asCompletable().subscribeOn(Schedulers.io())

    /**
     * The class keeps only the logger, so there is nothing to release here.
     */
    override fun dispose() {
    }

}
