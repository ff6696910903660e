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
 * Read-only view over the data handler. Every getter returns the handler's value or stream
 * directly, so all state lives in the handler. When built by AircraftSpiToApiAdapter, that handler
 * is the same one the action adapter writes to.
 */
internal class AircraftDataSpiToApiAdapter(
    private val dataHandler: AircraftSpiDataHandler
) : RootDataSpiToApiAdapter(dataHandler), AircraftDataApi {
    override fun getDroneManufacturerName(): String = dataHandler.droneManufacturerName
    override fun getCalibratedAircraftPosition() = dataHandler.calibratedAircraftPosition
    /**
     * True only while the calibrated position holds a non-null value; an uncalibrated fix alone
     * still gives false.
     */
    override fun isDronePositionGot() = dataHandler.calibratedAircraftPosition.value != null
    override fun getUncalibratedAircraftPosition() = dataHandler.uncalibratedAircraftPosition
    override fun getAircraftOrientation() = dataHandler.aircraftOrientation
    override fun getVelocity() = dataHandler.velocity
    override fun isGoingHome() = dataHandler.isGoingHome

    override fun getRthAltitude() = dataHandler.rthAltitude
    override fun isFlying() = dataHandler.isFlying
    override fun getFlightMode() = dataHandler.flightMode
    override fun getFlightModeName() = dataHandler.flightModeName
    override fun isWaypointsFlightMode() = dataHandler.isWaypointsFlightMode

    override fun isVirtualStickFlightMode() = dataHandler.isVirtualStickFlightMode

    override fun getChargeState() = dataHandler.chargeState

    override fun getExtendedChargeState() = dataHandler.extendedChargeState

    override fun getGpsState() = dataHandler.gpsState

    override fun isHorizontalGpsCalibrationDone() = dataHandler.isHorizontalGpsCalibrationDone

    override fun isVerticalGpsCalibrationDone() = dataHandler.isVerticalGpsCalibrationDone

    override fun getLastFlyState() = dataHandler.lastFlyState

    override fun getHomeLocation() = dataHandler.homeLocation

    override fun getLatestAttitude() = dataHandler.latestAttitude

    override fun getLatestDroneSerial() = dataHandler.latestDroneSerial

    override fun getLatestDroneName() = dataHandler.latestDroneName

    override fun getLatestFlyZone() = dataHandler.latestFlyZone

    override fun getCurrentRTHValue() = dataHandler.currentRTHValue

    override fun getRthRange() = dataHandler.rthRange

    override fun getCurrentHeightLimit() = dataHandler.currentHeightLimit
    override fun getHeightLimitRange() = dataHandler.heightLimitRange
    override fun isDistanceLimitEnabled() = dataHandler.isDistanceLimitEnabled
    override fun getCurrentDistanceLimit() = dataHandler.currentDistanceLimit

    override fun getDistanceLimitRange() = dataHandler.distanceLimitRange
    override fun getShiftVector() = dataHandler.shiftVector
    override fun getDroneLiftoffPosition() = dataHandler.droneLiftoffPosition
    override fun getTargetPosition(): FlowableWrapper<Point3d> = dataHandler.targetPosition

    override fun getLatestVirtualStickComputationData(): AutopilotComputationData {
        return dataHandler.lastVsComputationData
    }

    override fun getSystemMessages(): FlowableWrapper<SystemStatusUpdate> {
        return dataHandler.systemMessages
    }

    override fun getSystemAlerts(): FlowableWrapper<SingleValue<SystemAlert>> {
        return dataHandler.systemAlerts
    }

    /**
     * The handler's Single is returned as is, with no scheduler and no caching added here.
     */
    override fun getFlyZoneCertificatesFromServer(): Single<List<FlyZoneCertificate>> {
        return dataHandler.flyZoneCertificatesFromServer
    }

    override fun getFlyZoneCertificatesFromDrone(): Single<List<FlyZoneCertificate>> {
        return dataHandler.flyZoneCertificatesFromDrone
    }

    override fun getDistanceToHomeLocation() = dataHandler.distanceToHomeLocation

    override fun getChargeTimeEstimation() = dataHandler.chargeTimeEstimation

    override fun getChargePercentsRemaining() = dataHandler.chargePercentsRemaining

    override fun getRemainingChargeData() = dataHandler.remainingChargeData

    override fun isHotSwapDetected() = dataHandler.isHotSwapDetected

    override fun getFlightTimeMillis() = dataHandler.flightTimeMillis

    override fun getWindSpeed() = dataHandler.windSpeed

    override fun getWindDirection() = dataHandler.windDirection

    override fun getWindWarning() = dataHandler.windWarning

    override fun getObstacleProximity() = dataHandler.obstacleProximity

    override fun getAirSenseInfo() = dataHandler.airSenseInfo

    override fun isObstacleAvoidanceEnabled() = dataHandler.isObstacleAvoidanceEnabled

    override fun getCountdownUntilAutomaticReturnHome() = dataHandler.countdownUntilAutomaticReturnHome

    override fun isAircraftLanding() = dataHandler.isAircraftLanding

    override fun getFlyZonesWarningState() = dataHandler.flyZonesWarningState
}
