/*
 * Implements the aircraft action SPI by forwarding almost every call to the injected
 * flight-controller action API. Simulation, virtual-stick setup and safety command lists, limits,
 * home location, fly-zone certificates, take-off and landing, return-to-home, lights and
 * low-battery prompts all pass through unchanged. The Completable or Single returned by the API is
 * handed back as is, so errors and threading come from that API. There are two exceptions to this
 * pattern. The mission-finished notification goes to FlightControllerDroneDataApi itself rather
 * than an injected instance, and the fly-zone unlock is the one call that receives the preferences
 * manager. Disposal does nothing here.
 */
package com.garderix.djiv5.spiimpl.aircraft

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.flyzones.FlyZonesUnlockResult
import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.CommandRelativeOrientation
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.launch_new.LaunchParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AircraftActionSpiImpl(
    private val fcDroneActionApi: FlightControllerDroneActionApi,
    private val preferencesManager: PreferencesManager,
) : AircraftActionSpi, Disposable {

    /**
     * Only the start position and satellite count are passed to the flight-controller API.
     */
    override fun startSimulation(startPosition: Point2d, updateFrequency: Int, satCount: Int): Completable {
        return fcDroneActionApi.startSimulation(startPosition, satCount)
    }

    /**
     * The setup command list is the one the API builds for entering virtual stick mode and taking
     * off.
     */
    override fun createVsSetupCommands(): List<Command> {
        return fcDroneActionApi.enterVSAndTakeOff()
    }

    /**
     * currentPositionOnLand may be null; handling of that case is left to the flight-controller
     * API.
     */
    override fun createSafetyCommands(launchParams: LaunchParams, currentPositionOnLand: Point2d?): List<Command> {
        return fcDroneActionApi.createSafetyCommands(launchParams, currentPositionOnLand)
    }

    /**
     * Both overloads return nothing, so the caller gets no completion or error signal for a single
     * stick command.
     */
    override fun sendVirtualStickCommand(command: CommandAbsoluteOrientation) {
        fcDroneActionApi.executeFlightCommand(command)
    }

    override fun sendVirtualStickCommand(command: CommandRelativeOrientation) {
        fcDroneActionApi.executeFlightCommand(command)
    }

    /**
     * The remaining members return the API's Completable or Single directly, so nothing happens
     * until the caller subscribes, unless the API itself starts work eagerly.
     */
    override fun enterVirtualStickMode(): Completable = fcDroneActionApi.enterVirtualStickMode()
    override fun exitVirtualStickMode(): Completable = fcDroneActionApi.exitVirtualStickMode()
    override fun setRthAltitude(rthAltitude: Int): Completable = fcDroneActionApi.setRthAltitude(rthAltitude)
    override fun setHeightLimit(limit: Int): Completable = fcDroneActionApi.setHeightLimit(limit)
    override fun setDistanceLimitEnabled(enabled: Boolean): Completable = fcDroneActionApi.setDistanceLimitEnabled(enabled)
    override fun setDistanceLimit(limit: Int): Completable = fcDroneActionApi.setDistanceLimit(limit)
    override fun setHomeLocation(position: Point2d): Completable = fcDroneActionApi.setHomeLocation(position)
    override fun importAllFlyZoneCertificatesToDrone(): Completable = fcDroneActionApi.importAllFlyZoneCertificatesToDrone()
    override fun deleteAllFlyZoneCertificatesFromDrone(): Completable = fcDroneActionApi.deleteAllFlyZoneCertificatesFromDrone()
    override fun setFlyZoneCertificateEnabled(certificate: FlyZoneCertificate, enable: Boolean): Completable = fcDroneActionApi.setFlyZoneCertificateEnabled(certificate, enable)
    override fun startDroneTakeOff(): Completable = fcDroneActionApi.startDroneTakeOff()
    override fun startDroneLanding(): Completable = fcDroneActionApi.startDroneLanding()
    override fun stopDroneLanding(): Completable = fcDroneActionApi.stopDroneLanding()
    override fun stopRth(): Completable = fcDroneActionApi.stopRth()
    override fun changeFrontLEDsOnValue(): Completable = fcDroneActionApi.changeFrontLEDsOnValue()
    override fun changeRearLEDsOnValue(): Completable = fcDroneActionApi.changeRearLEDsOnValue()
    /**
     * This forwards to changeNavigationLEDsOnOnValue, the flight-controller API's method for this
     * call.
     */
    override fun changeNavigationLEDsOnValue(): Completable = fcDroneActionApi.changeNavigationLEDsOnOnValue()
    override fun changeStatusIndicatorLEDsOnValue(): Completable = fcDroneActionApi.changeStatusIndicatorLEDsOnValue()
    override fun setObstacleAvoidanceEnabled(isEnabled: Boolean): Completable = fcDroneActionApi.setObstacleAvoidanceEnabled(isEnabled)
    override fun toggleBottomAuxiliaryLight(): Completable = fcDroneActionApi.toggleBottomAuxiliaryLight()
    override fun toggleTopAuxiliaryLight(): Completable = fcDroneActionApi.toggleTopAuxiliaryLight()
    override fun confirmGoHomeWhenBatteryIsLow(): Completable = fcDroneActionApi.confirmGoHomeWhenBatteryIsLow()
    override fun cancelGoHomeWhenBatteryIsLow(): Completable = fcDroneActionApi.cancelGoHomeWhenBatteryIsLow()
    /**
     * This is called through the FlightControllerDroneDataApi type rather than the injected action
     * API, so it needs no instance.
     */
    override fun notifyMissionExecutionFinished() = FlightControllerDroneDataApi.notifyMissionExecutionFinished()
    /**
     * The only use of preferencesManager in this class, passed through so the API can consult
     * stored preferences while unlocking.
     */
    override fun unlockFlyZonesWithWarning(): Single<FlyZonesUnlockResult> = fcDroneActionApi.unlockFlyZonesWithWarning(preferencesManager)
    override fun closeFlyZonesWarning(): Completable = fcDroneActionApi.closeFlyZonesWarning()

    /**
     * Nothing to release: this class keeps no subscriptions or resources of its own.
     */
    override fun dispose() {}
}
