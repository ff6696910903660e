/*
 * Adapts the flight controller, remote controller and battery data APIs to the AircraftDataSpi
 * contract by forwarding each call to one of them. Nearly every method is a one-line pass-through.
 * Live streams come back as SubjectWrapper, one-shot queries such as limits, ranges, flight time
 * and certificates come back as Single, and current snapshots come back as plain values. The class
 * holds no state beyond its four injected collaborators, so calls can be made in any order and
 * results reflect whatever those APIs hold. The few methods that add logic either turn nullable
 * snapshots into non-null defaults, read the connected drone profile at call time, or use the
 * shared SystemMessageReporter instead of an injected API.
 */
package com.garderix.djiv5.spiimpl.aircraft

import com.garderix.core.common.entities.DroneProfileTranslator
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
import com.garderix.core.common.utils.systemmessages.SystemMessageReporter
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.batteries.BatteriesDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.Pair
import kotlin.Unit

class AircraftDataSpiImpl(
    private val droneProfileTranslator: DroneProfileTranslator,
    private val fcDroneDataApi: FlightControllerDroneDataApi,
    private val rcDroneDataApi: RcDroneDataApi,
    private val batteriesDroneDataApi: BatteriesDroneDataApi
) : AircraftDataSpi {
    /**
     * Answers with the flight controller's model name; a null name becomes an empty string, so
     * callers cannot tell an unknown model from a blank one.
     */
    override fun getDroneManufacturerName(): String = fcDroneDataApi.droneModelName.orEmpty()

    override fun getAircraftPosition(): SubjectWrapper<PointWithOrientation> =
        fcDroneDataApi.aircraftPositionOriented

    override fun getVelocity() = fcDroneDataApi.velocity

    override fun isGoingHome() = fcDroneDataApi.isGoingHome

    override fun isInVirtualStickMode() = fcDroneDataApi.isInVirtualStickMode

    override fun getRthAltitude() = fcDroneDataApi.rthAltitude

    override fun isFlying() = fcDroneDataApi.isFlying

    /**
     * The flight mode comes from the remote controller data API, while getFlightModeName below
     * reads the flight controller, so the two methods draw on different sources.
     */
    override fun getFlightMode() = rcDroneDataApi.flightMode

    override fun getChargeState() = batteriesDroneDataApi.getChargeState()

    override fun getExtendedChargeState(): SubjectWrapper<ExtendedChargeState> =
        batteriesDroneDataApi.getExtendedChargeState()

    override fun getGpsState(): SubjectWrapper<GpsState> = fcDroneDataApi.gpsState

    /**
     * The nullable fly state passes through unchanged; null reaches the caller instead of being
     * replaced by a default.
     */
    override fun getLastFlyState(): Int? = fcDroneDataApi.getFlyState()

    override fun getHomeLocation(): SubjectWrapper<SingleValue<Point2d>> =
        fcDroneDataApi.homeLocation

    /**
     * When the flight controller has no attitude yet, Attitude.DEFAULT is returned, so this method
     * never yields null.
     */
    override fun getLatestAttitude(): Attitude = fcDroneDataApi.getAttitudeState() ?: Attitude.DEFAULT

    /**
     * Like the name and fly-zone getters below, a missing serial is turned into an empty string
     * instead of null.
     */
    override fun getLatestDroneSerial(): String = fcDroneDataApi.droneSerial.orEmpty()

    override fun getLatestDroneName(): String = fcDroneDataApi.droneName.orEmpty()

    override fun getLatestFlyZone(): String = fcDroneDataApi.getCurrentFlyZoneState().orEmpty()

    override fun getCurrentRTHValue() = fcDroneDataApi.getCurrentRTHValue()

    /**
     * One-shot query: the Single delivers one pair or an error and then ends, unlike the
     * SubjectWrapper streams that keep publishing.
     */
    override fun getRthRange(): Single<Pair<Int, Int>> = fcDroneDataApi.getRTHRange()

    override fun getCurrentHeightLimit(): Single<SingleValue<Int>> =
        fcDroneDataApi.getCurrentHeightLimit()

    override fun getHeightLimitRange(): Single<Pair<Int, Int>> = fcDroneDataApi.getHeightLimitRange()

    override fun isDistanceLimitEnabled(): Single<Boolean> =
        fcDroneDataApi.isDistanceLimitEnabled()

    override fun getCurrentDistanceLimit(): Single<SingleValue<Int>> =
        fcDroneDataApi.getCurrentDistanceLimit()

    override fun getDistanceLimitRange(): Single<Pair<Int, Int>> =
        fcDroneDataApi.getDistanceLimitRange()

    override fun getFlightTimeMillis(): Single<Long> = fcDroneDataApi.getFlightTimeMillis()

    override fun getFlightModeName(): SubjectWrapper<String> = fcDroneDataApi.flightModeName

    override fun isWaypointsFlightMode(): SubjectWrapper<Boolean> =
        fcDroneDataApi.isWaypointsFlightMode

    /**
     * Returns the same flight controller stream as isInVirtualStickMode, so both methods always
     * observe identical values.
     */
    override fun isVirtualStickFlightMode(): SubjectWrapper<Boolean> =
        fcDroneDataApi.isInVirtualStickMode

    /**
     * Unlike the other streams, system messages come from the shared SystemMessageReporter object
     * rather than an injected API, so every instance of this class returns the same stream.
     */
    override fun getSystemMessages(): SubjectWrapper<SystemStatusUpdate> =
        SystemMessageReporter.systemMessages

    override fun getSystemAlerts(): SubjectWrapper<SingleValue<SystemAlert>> =
        fcDroneDataApi.systemAlerts

    override fun getFlyZoneCertificatesFromServer(): Single<List<FlyZoneCertificate>> =
        fcDroneDataApi.getFlyZoneCertificatesFromServer()

    override fun getFlyZoneCertificatesFromDrone(): Single<List<FlyZoneCertificate>> =
        fcDroneDataApi.getFlyZoneCertificatesFromDrone()

    /**
     * Charge time, percentage, remaining-charge data and hot-swap detection are all forwarded to
     * the batteries API, alongside the two charge-state getters above.
     */
    override fun getChargeTimeEstimation(): SubjectWrapper<SingleValue<Long>> =
        batteriesDroneDataApi.getChargeTimeEstimation()

    override fun getChargePercentsRemaining(): SubjectWrapper<Int> =
        batteriesDroneDataApi.getChargePercentsRemaining()

    override fun getRemainingChargeData(): SubjectWrapper<RemainingChargeData> =
        batteriesDroneDataApi.getRemainingChargeData()

    /**
     * The stream carries Unit, so an emission itself is the signal and holds no data.
     */
    override fun isHotSwapDetected(): SubjectWrapper<Unit> =
        batteriesDroneDataApi.isHotSwapDetected()

    override fun getWindSpeed(): SubjectWrapper<Double> = fcDroneDataApi.windSpeed

    override fun getWindDirection(): SubjectWrapper<WindDirection> =
        fcDroneDataApi.windDirection

    override fun getWindWarning(): SubjectWrapper<WindWarning> = fcDroneDataApi.windWarning

    override fun getObstacleProximity(): SubjectWrapper<ObstacleProximity> =
        fcDroneDataApi.obstacleProximity

    override fun getAirSenseInfo() = fcDroneDataApi.airSenseInfo

    override fun isObstacleAvoidanceEnabled(): Single<Boolean> =
        fcDroneDataApi.isObstacleAvoidanceEnabled()

    override fun getCountdownUntilAutomaticReturnHome(): SubjectWrapper<SingleValue<Int>> =
        fcDroneDataApi.countdownUntilAutomaticReturnHome

    override fun isAircraftLanding(): SubjectWrapper<Boolean> = fcDroneDataApi.isDroneLanding

    override fun getFlyZonesWarningState(): SubjectWrapper<SingleValue<FlyZonesWarningState>> =
        fcDroneDataApi.flyZonesWarningState

    override fun triggerPositionDataUpdate() = fcDroneDataApi.triggerPositionDataUpdate()

    /**
     * The connected drone profile is looked up on each call, so the request uses whichever drone
     * is connected at that moment; the Maybe may complete without a value.
     */
    override fun requestCurrentFlightMode(): Maybe<ProfileFlightMode> =
        rcDroneDataApi.requestCurrentFlightMode(droneProfileTranslator.getConnectedDroneProfile())
}
