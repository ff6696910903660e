/*
 * Declares RTK commands: toggling RTK itself and accuracy maintenance, managing a base station's
 * password, coordinates and name, logging in, connecting and disconnecting, and searching for
 * stations. Most of them return a Completable.
 */
package com.garderix.core.endpoints.api.drone.rtk.action

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface RtkActionApi {
    fun enableMaintainRtkAccuracy(): Completable
    fun disableMaintainRtkAccuracy(): Completable
    fun enableRtk(): Completable
    fun disableRtk(): Completable
    fun changeRtkStationPassword(currentPassword: String, newPassword: String): Completable
    fun changeRtkStationCoordinates(coordinates: Point3d): Completable
    fun resetRtkStationCoordinates(): Completable
    fun setRtkStationName(name: String): Completable
    /**
     * This returns an Observable of ActionExecutionState instead of a Completable, so callers can
     * watch intermediate execution states; startSearchingRtkStations does the same.
     */
    fun connectRTK(rtkSetupData: RTKSetupData): Observable<ActionExecutionState>
    fun disconnectRtk(): Completable
    fun loginRtkStation(password: String): Completable
    /**
     * The search is stopped by the separate stopSearchingRtkStations call.
     */
    fun startSearchingRtkStations(): Observable<ActionExecutionState>
    fun stopSearchingRtkStations(): Completable
    /**
     * Selects the station by an integer id.
     */
    fun connectToRtkStation(stationId: Int): Completable
}
