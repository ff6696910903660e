/*
 * Exposes the RTK command interface by forwarding each call, with its arguments unchanged, to the
 * wrapped RtkActionSpi. Every returned stream gets subscribeOn(Schedulers.io()), so subscribing to
 * the SPI stream happens on RxJava's I/O pool rather than on the subscriber's thread. No state is
 * kept between calls; the adapter holds only the spi reference.
 */
package com.garderix.core.implementation.adapters.rtk

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.endpoints.api.drone.rtk.action.RtkActionApi
import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Extending RootSpiToApiAdapter supplies the dispose() that RtkSpiToApiAdapter calls on this
 * instance; spi is a public property.
 */
class RtkActionSpiToApiAdapter(val spi: RtkActionSpi) : RootSpiToApiAdapter(), RtkActionApi {

    /**
     * Only this and startSearchingRtkStations return Observables of ActionExecutionState, so only
     * they report progress; every other command is a Completable that signals just completion or
     * an error.
     */
    override fun connectRTK(rtkSetupData: RTKSetupData): Observable<ActionExecutionState> {
        return spi.connectRTK(rtkSetupData).subscribeOn(Schedulers.io())
    }

    override fun disconnectRtk(): Completable {
        return spi.disconnectRtk().subscribeOn(Schedulers.io())
    }

    override fun enableRtk(): Completable {
        return spi.enableRtk().subscribeOn(Schedulers.io())
    }

    override fun disableRtk(): Completable {
        return spi.disableRtk().subscribeOn(Schedulers.io())
    }

    override fun enableMaintainRtkAccuracy(): Completable {
        return spi.enableMaintainRtkAccuracy().subscribeOn(Schedulers.io())
    }

    override fun disableMaintainRtkAccuracy(): Completable {
        return spi.disableMaintainRtkAccuracy().subscribeOn(Schedulers.io())
    }

    override fun startSearchingRtkStations(): Observable<ActionExecutionState> {
        return spi.startSearchingRtkStations().subscribeOn(Schedulers.io())
    }

    override fun stopSearchingRtkStations(): Completable {
        return spi.stopSearchingRtkStations().subscribeOn(Schedulers.io())
    }

    override fun connectToRtkStation(stationId: Int): Completable {
        return spi.connectToRtkStation(stationId).subscribeOn(Schedulers.io())
    }

    /**
     * The password goes through exactly as given; nothing here checks it or trims it.
     */
    override fun loginRtkStation(password: String): Completable {
        return spi.loginRtkStation(password).subscribeOn(Schedulers.io())
    }

    override fun setRtkStationName(name: String): Completable {
        return spi.setRtkStationName(name).subscribeOn(Schedulers.io())
    }

    /**
     * No validation or unit conversion happens here; the Point3d reaches the SPI untouched.
     */
    override fun changeRtkStationCoordinates(coordinates: Point3d): Completable {
        return spi.changeRtkStationCoordinates(coordinates).subscribeOn(Schedulers.io())
    }

    override fun resetRtkStationCoordinates(): Completable {
        return spi.resetRtkStationCoordinates().subscribeOn(Schedulers.io())
    }

    /**
     * Argument order matters: the current password comes first, then the new one, matching the SPI
     * signature.
     */
    override fun changeRtkStationPassword(currentPassword: String, newPassword: String): Completable {
        return spi.changeRtkStationPassword(currentPassword, newPassword).subscribeOn(Schedulers.io())
    }
}
