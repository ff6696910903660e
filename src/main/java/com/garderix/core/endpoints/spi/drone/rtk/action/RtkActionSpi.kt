package com.garderix.core.endpoints.spi.drone.rtk.action

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Antenna control (enable, disable and accuracy maintenance) is kept apart from base-station
 * handling. Station calls such as login, coordinate, password and name changes act on the
 * connected station. connectRTK and the station search report progress as an ActionExecutionState
 * stream; every other call completes or fails once through a Completable.
 */
interface RtkActionSpi {

    /**
     * Enables RTK antenna.
     */
    fun enableRtk(): Completable

    /**
     * Disables currently set RTK antenna, this can be enabled again with [enableRtk] method.
     */
    fun disableRtk(): Completable

    /**
     * Enables maintaining of RTK accuracy - if RTK status is lost during the flight it will try to get it back.
     */
    fun enableMaintainRtkAccuracy(): Completable

    /**
     * Disables maintaining of RTK accuracy - if RTK status is lost during the flight it will not try to get it back.
     */
    fun disableMaintainRtkAccuracy(): Completable

    /**
     * Disconnects from currently connected RTK station.
     */
    fun disconnectRtk(): Completable

    /**
     * Fully configure RTK using given [rtkSetupData].
     */
    fun connectRTK(rtkSetupData: RTKSetupData): Observable<ActionExecutionState>

    /**
     * Connects to a RTK station specified by its [stationId].
     */
    fun connectToRtkStation(stationId: Int): Completable

    /**
     * Starts to search for accessible RTK stations.
     */
    fun startSearchingRtkStations(): Observable<ActionExecutionState>

    /**
     * Stops searching for RTK stations.
     */
    fun stopSearchingRtkStations(): Completable

    /**
     * Logins into a RTK station using [password].
     */
    fun loginRtkStation(password: String): Completable

    /**
     * Sets new coordinates and altitude for connected RTK station.
     */
    fun changeRtkStationCoordinates(coordinates: Point3d): Completable

    /** Resets coordinates and altitude of connected RTK station to the default/reference values. */
    fun resetRtkStationCoordinates(): Completable

    /**
     * Sets [newPassword] for the RTK station, authorized by [currentPassword].
     */
    fun changeRtkStationPassword(currentPassword: String, newPassword: String): Completable

    /**
     * Sets a RTK station [name].
     */
    fun setRtkStationName(name: String): Completable
}
