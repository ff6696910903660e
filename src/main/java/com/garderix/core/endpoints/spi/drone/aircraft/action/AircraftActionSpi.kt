/*
 * Declares the commands a drone integration carries out. Most return Completable, so a settings
 * change, LED change, landing, takeoff or fly-zone certificate step reports only success or error.
 * Two factory methods instead build Command lists for the caller to run. The virtual stick sends
 * and notifyMissionExecutionFinished return nothing.
 */
package com.garderix.core.endpoints.spi.drone.aircraft.action

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.flyzones.FlyZonesUnlockResult
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.CommandRelativeOrientation
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.launch_new.LaunchParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AircraftActionSpi {
    fun setHomeLocation(position: Point2d): Completable
    fun setRthAltitude(rthAltitude: Int): Completable
    fun stopRth() : Completable
    fun setHeightLimit(limit: Int): Completable
    fun setDistanceLimit(limit: Int): Completable
    fun setDistanceLimitEnabled(enabled: Boolean): Completable

    /**
     * currentPositionOnLand is nullable, so an implementation has to produce the safety commands
     * even when no ground position is given.
     */
    fun createSafetyCommands(launchParams: LaunchParams, currentPositionOnLand: Point2d?): List<Command>
    fun createVsSetupCommands(): List<Command>

    fun changeNavigationLEDsOnValue(): Completable
    fun changeStatusIndicatorLEDsOnValue(): Completable
    fun changeFrontLEDsOnValue(): Completable
    fun changeRearLEDsOnValue(): Completable
    fun notifyMissionExecutionFinished()
    fun confirmGoHomeWhenBatteryIsLow(): Completable
    fun cancelGoHomeWhenBatteryIsLow(): Completable
    fun startDroneLanding(): Completable
    fun stopDroneLanding(): Completable
    fun setObstacleAvoidanceEnabled(isEnabled: Boolean): Completable
    fun unlockFlyZonesWithWarning(): Single<FlyZonesUnlockResult>
    fun closeFlyZonesWarning(): Completable
    fun importAllFlyZoneCertificatesToDrone(): Completable
    fun deleteAllFlyZoneCertificatesFromDrone(): Completable
    fun setFlyZoneCertificateEnabled(certificate: FlyZoneCertificate, enable: Boolean): Completable
    fun startDroneTakeOff(): Completable
    fun toggleBottomAuxiliaryLight(): Completable
    fun toggleTopAuxiliaryLight(): Completable

    /**
     * Entering and leaving virtual stick mode are Completable, but the two sendVirtualStickCommand
     * overloads below return Unit, so a failing individual send is not reported to the caller.
     */
    fun enterVirtualStickMode(): Completable
    fun exitVirtualStickMode(): Completable
    fun sendVirtualStickCommand(command: CommandAbsoluteOrientation)
    fun sendVirtualStickCommand(command: CommandRelativeOrientation)
    /**
     * updateFrequency and satCount are plain Ints with no range set by this contract, so checking
     * them falls to the implementation.
     */
    fun startSimulation(startPosition: Point2d, updateFrequency: Int, satCount: Int) : Completable
}
