package com.garderix.core.endpoints.spi.drone.aircraft.data

import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.RemainingChargeData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.flight.AirSenseInfo
import com.garderix.core.common.entities.flight.WindDirection
import com.garderix.core.common.entities.flight.WindWarning
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.geo.Attitude
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.Pair
import kotlin.Unit

/**
 * Mixes three access styles. SubjectWrapper members are streams, Single members emit once per
 * subscription, and plain properties are read at access time with no change notification.
 */
interface AircraftDataSpi {
    val systemAlerts: SubjectWrapper<SingleValue<SystemAlert>>
    val systemMessages: SubjectWrapper<SystemStatusUpdate>
    val chargeState: SubjectWrapper<ChargeState>
    val extendedChargeState: SubjectWrapper<ExtendedChargeState>
    val remainingChargeData: SubjectWrapper<RemainingChargeData>
    val chargePercentsRemaining: SubjectWrapper<Int>
    val chargeTimeEstimation: SubjectWrapper<SingleValue<Long>>
    val airSenseInfo: SubjectWrapper<AirSenseInfo>
    val windSpeed: SubjectWrapper<Double>
    val windDirection: SubjectWrapper<WindDirection>
    val windWarning: SubjectWrapper<WindWarning>
    val obstacleProximity: SubjectWrapper<ObstacleProximity>
    val homeLocation: SubjectWrapper<SingleValue<Point2d>>
    val rthAltitude: SubjectWrapper<Double>
    val velocity: SubjectWrapper<Velocity>
    val isFlying: SubjectWrapper<Boolean>
    val isInVirtualStickMode: SubjectWrapper<Boolean>
    val flightMode: SubjectWrapper<ProfileFlightMode>
    val flightModeName: SubjectWrapper<String>
    val gpsState: SubjectWrapper<GpsState>
    val aircraftPosition: SubjectWrapper<PointWithOrientation>
    val isGoingHome: SubjectWrapper<Boolean>
    val flyZonesWarningState: SubjectWrapper<SingleValue<FlyZonesWarningState>>
    val countdownUntilAutomaticReturnHome: SubjectWrapper<SingleValue<Int>>
    val isAircraftLanding: SubjectWrapper<Boolean>
    val isWaypointsFlightMode: SubjectWrapper<Boolean>
    val isVirtualStickFlightMode: SubjectWrapper<Boolean>
    val flyZoneCertificatesFromDrone: Single<List<FlyZoneCertificate>>
    val flyZoneCertificatesFromServer: Single<List<FlyZoneCertificate>>
    /**
     * Carries Unit, so only the fact that it emitted matters.
     */
    val isHotSwapDetected: SubjectWrapper<Unit>
    /**
     * Nullable, so readers must handle the case where no fly state has been recorded.
     */
    val lastFlyState: Int?

    val flightTimeMillis: Single<Long>
    val droneManufacturerName: String

    val currentHeightLimit: Single<SingleValue<Int>>
    /**
     * A Pair does not name which end is which. Check the implementation before treating first as
     * the minimum.
     */
    val heightLimitRange: Single<Pair<Int, Int>>
    val currentDistanceLimit: Single<SingleValue<Int>>
    val distanceLimitRange: Single<Pair<Int, Int>>
    val isDistanceLimitEnabled: Single<Boolean>
    val rthRange: Single<Pair<Int, Int>>
    val currentRTHValue: Single<SingleValue<Int>>
    /**
     * These latest* values are plain reads that can be stale. Nothing notifies the caller when
     * they change.
     */
    val latestDroneName: String
    val latestDroneSerial: String
    val latestFlyZone: String
    val latestAttitude: Attitude
    val isObstacleAvoidanceEnabled: Single<Boolean>
    /**
     * Returns Unit. Fresh data, if any, arrives on aircraftPosition or the other streams, not from
     * this call.
     */
    fun triggerPositionDataUpdate()
    /**
     * Maybe may complete with no value, so callers must handle the empty case as well as an error.
     */
    fun requestCurrentFlightMode(): Maybe<ProfileFlightMode>
}
