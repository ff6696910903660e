/*
 * Presents the aircraft's telemetry, limits, battery, wind, obstacle and fly-zone data to API
 * callers by reading each value from an AircraftSpiDataHandler. Every member is a getter without a
 * backing field, so each read goes to the handler at that moment and sees whatever object or value
 * it holds then. Some members read handler properties while others call handler methods, such as
 * the limit and range getters. Nothing is cached or transformed here except isDronePositionGot.
 */
package com.garderix.core.implementation.adapters.aircraft

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.core.endpoints.api.drone.aircraft.data.AircraftDataApi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.AutopilotComputationData
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Single

/**
 * The same handler is passed to the base, which does not keep it; disposing this adapter never
 * calls the handler's own dispose(), so the handler's subscriptions and wrappers stay active.
 */
internal class AircraftDataSpiToApiAdapter(
    private val dataHandler: AircraftSpiDataHandler
) : RootDataSpiToApiAdapter(dataHandler), AircraftDataApi {
    override val droneManufacturerName: String get() = dataHandler.droneManufacturerName
    override val calibratedAircraftPosition get() = dataHandler.calibratedAircraftPosition
    /**
     * Derived on every read: false while the calibrated position holds a null value and true once
     * it holds one; the uncalibrated position is not consulted.
     */
    override val isDronePositionGot get() = dataHandler.calibratedAircraftPosition.value != null
    override val uncalibratedAircraftPosition get() = dataHandler.uncalibratedAircraftPosition
    override val aircraftOrientation get() = dataHandler.aircraftOrientation
    override val velocity get() = dataHandler.velocity
    override val isGoingHome get() = dataHandler.isGoingHome

    override val rthAltitude get() = dataHandler.rthAltitude
    override val isFlying get() = dataHandler.isFlying
    override val flightMode get() = dataHandler.flightMode
    override val flightModeName get() = dataHandler.flightModeName
    override val isWaypointsFlightMode get() = dataHandler.isWaypointsFlightMode

    override val isVirtualStickFlightMode get() = dataHandler.isVirtualStickFlightMode

    override val chargeState get() = dataHandler.chargeState

    override val extendedChargeState get() = dataHandler.extendedChargeState

    override val gpsState get() = dataHandler.gpsState

    /**
     * These call handler methods, so the calibration flags are evaluated by the handler on each
     * read rather than stored here.
     */
    override val isHorizontalGpsCalibrationDone get() = dataHandler.isHorizontalGpsCalibrationDone()

    override val isVerticalGpsCalibrationDone get() = dataHandler.isVerticalGpsCalibrationDone()

    override val lastFlyState get() = dataHandler.lastFlyState

    override val homeLocation get() = dataHandler.homeLocation

    override val latestAttitude get() = dataHandler.latestAttitude

    override val latestDroneSerial get() = dataHandler.latestDroneSerial

    override val latestDroneName get() = dataHandler.latestDroneName

    override val latestFlyZone get() = dataHandler.latestFlyZone

    /**
     * The current values and ranges for return-to-home altitude, height and distance limits come
     * from handler methods; the setters in AircraftActionSpiToApiAdapter do not check against
     * them.
     */
    override val currentRTHValue get() = dataHandler.getCurrentRTHValue()

    override val rthRange get() = dataHandler.getRthRange()

    override val currentHeightLimit get() = dataHandler.getCurrentHeightLimit()
    override val heightLimitRange get() = dataHandler.getHeightLimitRange()
    override val isDistanceLimitEnabled get() = dataHandler.isDistanceLimitEnabled()
    override val currentDistanceLimit get() = dataHandler.getCurrentDistanceLimit()

    override val distanceLimitRange get() = dataHandler.getDistanceLimitRange()
    /**
     * Reads back the vector stored through AircraftActionSpiToApiAdapter.setShiftVector, since
     * both adapters hold the same handler inside AircraftSpiToApiAdapter.
     */
    override val shiftVector get() = dataHandler.shiftVector
    override val droneLiftoffPosition get() = dataHandler.droneLiftoffPosition
    override val targetPosition: FlowableWrapper<Point3d> get() = dataHandler.targetPosition

    /**
     * Nullable; null is returned whenever the handler's lastVsComputationData is null.
     */
    override val latestVirtualStickComputationData: AutopilotComputationData? get() {
        return dataHandler.lastVsComputationData
    }

    override val systemMessages: FlowableWrapper<SystemStatusUpdate> get() {
        return dataHandler.systemMessages
    }

    override val systemAlerts: FlowableWrapper<SingleValue<SystemAlert>> get() {
        return dataHandler.systemAlerts
    }

    /**
     * Each read calls the handler method again; no earlier Single is reused here.
     */
    override val flyZoneCertificatesFromServer: Single<List<FlyZoneCertificate>> get() {
        return dataHandler.getFlyZoneCertificatesFromServer()
    }

    override val flyZoneCertificatesFromDrone: Single<List<FlyZoneCertificate>> get() {
        return dataHandler.getFlyZoneCertificatesFromDrone()
    }

    override val distanceToHomeLocation get() = dataHandler.distanceToHomeLocation

    override val chargeTimeEstimation get() = dataHandler.chargeTimeEstimation

    override val chargePercentsRemaining get() = dataHandler.chargePercentsRemaining

    override val remainingChargeData get() = dataHandler.remainingChargeData

    override val isHotSwapDetected get() = dataHandler.isHotSwapDetected

    /**
     * Evaluated by a handler method on each read, so successive reads may differ.
     */
    override val flightTimeMillis get() = dataHandler.getFlightTimeMillis()

    override val windSpeed get() = dataHandler.windSpeed

    override val windDirection get() = dataHandler.windDirection

    override val windWarning get() = dataHandler.windWarning

    override val obstacleProximity get() = dataHandler.obstacleProximity

    override val airSenseInfo get() = dataHandler.airSenseInfo

    override val isObstacleAvoidanceEnabled get() = dataHandler.isObstacleAvoidanceEnabled()

    override val countdownUntilAutomaticReturnHome get() = dataHandler.countdownUntilAutomaticReturnHome

    override val isAircraftLanding get() = dataHandler.isAircraftLanding

    override val flyZonesWarningState get() = dataHandler.flyZonesWarningState
}
