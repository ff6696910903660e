/*
 * Exposes RTK commands to core by passing each call to the drone RTK action API and returning its
 * reactive result untouched. Connecting and station searching come back as Observable streams of
 * ActionExecutionState, so callers can watch progress, while every other command is a Completable
 * that only signals completion or error. The class holds no state beyond its two injected
 * collaborators, so dispose releases nothing.
 */
package com.garderix.djiv5.spiimpl.rtk

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.rtk.RtkDroneActionApi
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class RtkActionSpiImpl(
    private val preferencesManager: PreferencesManager,
    private val rtkActionApi: RtkDroneActionApi,
): RtkActionSpi, Disposable {

    /**
     * Only connecting and disconnecting receive the preferences manager; the other RTK commands
     * are passed on without it.
     */
    override fun connectRTK(rtkSetupData: RTKSetupData): Observable<ActionExecutionState> {
        return rtkActionApi.connectRTK(rtkSetupData, preferencesManager)
    }

    override fun disconnectRtk(): Completable {
        return rtkActionApi.disconnectRtk(preferencesManager)
    }

    override fun enableRtk(): Completable {
        return rtkActionApi.enableRtk()
    }

    override fun disableRtk(): Completable {
        return rtkActionApi.disableRtk()
    }

    override fun enableMaintainRtkAccuracy(): Completable {
        return rtkActionApi.enableMaintainRtkAccuracy()
    }

    override fun disableMaintainRtkAccuracy(): Completable {
        return rtkActionApi.disableMaintainRtkAccuracy()
    }

    override fun startSearchingRtkStations(): Observable<ActionExecutionState> {
        return rtkActionApi.startSearchingRtkStations()
    }

    override fun stopSearchingRtkStations(): Completable {
        return rtkActionApi.stopSearchingRtkStations()
    }

    /**
     * Station commands pass their arguments as given: no check is made here on the id, password,
     * name or coordinates before they reach the API.
     */
    override fun connectToRtkStation(stationId: Int): Completable {
        return rtkActionApi.connectToRtkStation(stationId)
    }

    override fun loginRtkStation(password: String): Completable {
        return rtkActionApi.loginRtkStation(password)
    }

    override fun setRtkStationName(name: String): Completable {
        return rtkActionApi.setRtkStationName(name)
    }

    override fun changeRtkStationCoordinates(coordinates: Point3d): Completable {
        return rtkActionApi.changeRtkStationCoordinates(coordinates)
    }

    override fun resetRtkStationCoordinates(): Completable {
        return rtkActionApi.resetRtkStationCoordinates()
    }

    /**
     * Both passwords go to the API in this order, current first.
     */
    override fun changeRtkStationPassword(currentPassword: String, newPassword: String): Completable {
        return rtkActionApi.changeRtkStationPassword(currentPassword, newPassword)
    }

    override fun dispose() = Unit
}
