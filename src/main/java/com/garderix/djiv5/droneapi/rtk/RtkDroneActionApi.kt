/*
 * Exposes RTK actions as RxJava streams, creating one new command object per call and turning it
 * into either a Completable or an Observable of ActionExecutionState. Every method adds
 * subscribeOn with the IO scheduler, so subscribing to the command happens off the calling thread.
 * The object keeps no state between calls. Search, station connection, login, renaming and
 * coordinate changes are separate methods, and this code imposes no order among them.
 */
package com.garderix.djiv5.droneapi.rtk

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.root.Disposable
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.flightcontroller.commands.ChangeRtkStationCoordinates
import com.garderix.djiv5.droneapi.flightcontroller.commands.ChangeRtkStationPassword
import com.garderix.djiv5.droneapi.flightcontroller.commands.ConnectRTK
import com.garderix.djiv5.droneapi.flightcontroller.commands.ConnectToRtkStation
import com.garderix.djiv5.droneapi.flightcontroller.commands.DisconnectRTK
import com.garderix.djiv5.droneapi.flightcontroller.commands.LoginRtkStation
import com.garderix.djiv5.droneapi.flightcontroller.commands.ResetRtkStationCoordinates
import com.garderix.djiv5.droneapi.flightcontroller.commands.SetRTKEnabled
import com.garderix.djiv5.droneapi.flightcontroller.commands.SetRTKMaintainAccuracyEnabled
import com.garderix.djiv5.droneapi.flightcontroller.commands.SetRtkStationName
import com.garderix.djiv5.droneapi.flightcontroller.commands.StartSearchingRtkStations
import com.garderix.djiv5.droneapi.flightcontroller.commands.StopSearchingRtkStations
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

object RtkDroneActionApi : Disposable {

    /**
     * The connection reports its progress as a stream of ActionExecutionState values, not as a
     * single completion, and preferencesManager is passed on to the command.
     */
    fun connectRTK(rtkSetupData: RTKSetupData, preferencesManager: PreferencesManager): Observable<ActionExecutionState> =
        ConnectRTK(rtkSetupData, preferencesManager).asObservableAction()
            .subscribeOn(Schedulers.io())

    /**
     * This is the counterpart of connectRTK, and only the preferences manager is passed, with no
     * setup data.
     */
    fun disconnectRtk(preferencesManager: PreferencesManager): Completable =
        DisconnectRTK(preferencesManager).asCompletable()
            .subscribeOn(Schedulers.io())

    /**
     * It uses the same command as disableRtk, with the flag set to true.
     */
    fun enableRtk(): Completable = SetRTKEnabled(true).asCompletable()
        .subscribeOn(Schedulers.io())

    fun disableRtk(): Completable = SetRTKEnabled(false).asCompletable()
        .subscribeOn(Schedulers.io())

    fun enableMaintainRtkAccuracy(): Completable = SetRTKMaintainAccuracyEnabled(true).asCompletable()
        .subscribeOn(Schedulers.io())

    fun disableMaintainRtkAccuracy(): Completable = SetRTKMaintainAccuracyEnabled(false).asCompletable()
        .subscribeOn(Schedulers.io())

    /**
     * Searching reports states as an Observable, while stopSearchingRtkStations is a plain
     * Completable.
     */
    fun startSearchingRtkStations(): Observable<ActionExecutionState> =
        StartSearchingRtkStations().asObservableAction()
            .subscribeOn(Schedulers.io())

    fun stopSearchingRtkStations(): Completable = StopSearchingRtkStations().asCompletable()
        .subscribeOn(Schedulers.io())

    /**
     * stationId is forwarded as it is, and nothing here checks that it came from a search.
     */
    fun connectToRtkStation(stationId: Int): Completable = ConnectToRtkStation(stationId).asCompletable()
        .subscribeOn(Schedulers.io())

    /**
     * The password is forwarded unchanged to the login command.
     */
    fun loginRtkStation(password: String): Completable = LoginRtkStation(password).asCompletable()
        .subscribeOn(Schedulers.io())

    fun setRtkStationName(name: String): Completable = SetRtkStationName(name).asCompletable()
        .subscribeOn(Schedulers.io())

    fun changeRtkStationCoordinates(coordinates: Point3d): Completable =
        ChangeRtkStationCoordinates(coordinates).asCompletable()
            .subscribeOn(Schedulers.io())

    fun resetRtkStationCoordinates(): Completable = ResetRtkStationCoordinates().asCompletable()
        .subscribeOn(Schedulers.io())

    /**
     * Both the current and the new password go to the command, and no comparison between them is
     * made here.
     */
    fun changeRtkStationPassword(currentPassword: String, newPassword: String): Completable =
        ChangeRtkStationPassword(currentPassword, newPassword).asCompletable()
            .subscribeOn(Schedulers.io())

    /**
     * The object holds no fields, so disposing has nothing to release.
     */
    override fun dispose() = Unit
}
