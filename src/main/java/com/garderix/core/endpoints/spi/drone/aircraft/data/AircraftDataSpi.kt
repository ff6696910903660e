/*
 * Declares the aircraft telemetry a drone integration supplies. Changing readings such as battery
 * charge, wind, position, flight mode and warnings are SubjectWrapper channels. Limits, ranges,
 * certificate lists and flight time are one-shot Single queries. The getLatest methods and the
 * manufacturer name return values synchronously with no stream behind them.
 * triggerPositionDataUpdate and requestCurrentFlightMode let callers ask for position and flight
 * mode on demand.
 */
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

interface AircraftDataSpi {
    fun getSystemAlerts(): SubjectWrapper<SingleValue<SystemAlert>>
    fun getSystemMessages(): SubjectWrapper<SystemStatusUpdate>
    fun getChargeState(): SubjectWrapper<ChargeState>
    fun getExtendedChargeState(): SubjectWrapper<ExtendedChargeState>
    fun getRemainingChargeData(): SubjectWrapper<RemainingChargeData>
    fun getChargePercentsRemaining(): SubjectWrapper<Int>
    fun getChargeTimeEstimation(): SubjectWrapper<SingleValue<Long>>
    fun getAirSenseInfo(): SubjectWrapper<AirSenseInfo>
    fun getWindSpeed(): SubjectWrapper<Double>
    fun getWindDirection(): SubjectWrapper<WindDirection>
    fun getWindWarning(): SubjectWrapper<WindWarning>
    fun getObstacleProximity(): SubjectWrapper<ObstacleProximity>
    fun getHomeLocation(): SubjectWrapper<SingleValue<Point2d>>
    fun getRthAltitude(): SubjectWrapper<Double>
    fun getVelocity(): SubjectWrapper<Velocity>
    fun isFlying(): SubjectWrapper<Boolean>
    fun isInVirtualStickMode(): SubjectWrapper<Boolean>
    fun getFlightMode(): SubjectWrapper<ProfileFlightMode>
    fun getFlightModeName(): SubjectWrapper<String>
    fun getGpsState(): SubjectWrapper<GpsState>
    fun getAircraftPosition(): SubjectWrapper<PointWithOrientation>
    fun isGoingHome(): SubjectWrapper<Boolean>
    fun getFlyZonesWarningState(): SubjectWrapper<SingleValue<FlyZonesWarningState>>
    fun getCountdownUntilAutomaticReturnHome(): SubjectWrapper<SingleValue<Int>>
    fun isAircraftLanding(): SubjectWrapper<Boolean>
    fun isWaypointsFlightMode(): SubjectWrapper<Boolean>
    fun isVirtualStickFlightMode(): SubjectWrapper<Boolean>
    /**
     * Certificates can be read from the drone and from the server separately; importing, deleting
     * and enabling them are actions in AircraftActionSpi.
     */
    fun getFlyZoneCertificatesFromDrone(): Single<List<FlyZoneCertificate>>
    fun getFlyZoneCertificatesFromServer(): Single<List<FlyZoneCertificate>>
    /**
     * Emits Unit, so subscribers learn only that a hot swap was detected, with no data about it.
     */
    fun isHotSwapDetected(): SubjectWrapper<Unit>
    /**
     * Returns a nullable Int, unlike the other synchronous getters, so callers need a null branch.
     */
    fun getLastFlyState(): Int?

    fun getFlightTimeMillis(): Single<Long>
    fun getDroneManufacturerName(): String

    fun getCurrentHeightLimit(): Single<SingleValue<Int>>
    /**
     * Each Range method returns a Pair of Ints, while the current values come wrapped in
     * SingleValue, so a caller checking a new limit needs both queries.
     */
    fun getHeightLimitRange(): Single<Pair<Int, Int>>
    fun getCurrentDistanceLimit(): Single<SingleValue<Int>>
    fun getDistanceLimitRange(): Single<Pair<Int, Int>>
    fun isDistanceLimitEnabled(): Single<Boolean>
    fun getRthRange(): Single<Pair<Int, Int>>
    fun getCurrentRTHValue(): Single<SingleValue<Int>>
    fun getLatestDroneName(): String
    fun getLatestDroneSerial(): String
    fun getLatestFlyZone(): String
    fun getLatestAttitude(): Attitude
    fun isObstacleAvoidanceEnabled(): Single<Boolean>
    /**
     * Returns Unit, so any refreshed position is not handed back here and has to be observed
     * through a stream such as getAircraftPosition.
     */
    fun triggerPositionDataUpdate()
    /**
     * A Maybe can complete without emitting, so callers need to handle an empty result as well as
     * a returned flight mode.
     */
    fun requestCurrentFlightMode(): Maybe<ProfileFlightMode>
}
