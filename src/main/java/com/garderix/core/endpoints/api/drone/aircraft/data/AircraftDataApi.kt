package com.garderix.core.endpoints.api.drone.aircraft.data

import com.garderix.core.common.entities.CalibrationData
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
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.AutopilotComputationData
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

import io.reactivex.rxjava3.core.Single

import kotlin.Pair
import kotlin.Unit

interface AircraftDataApi {
    /**
     * Provides attitude of the aircraft (normalized to North or according to control stick)
     */
    val aircraftOrientation: FlowableWrapper<Yaw?>

    /**
     * Latest values of 3-dimensional attitude of the aircraft
     *
     * @see Attitude
     */
    val latestAttitude: Attitude

    /**
     * Brief description of fly state
     */
    val flightModeName: FlowableWrapper<String?>

    /**
     * Type of the flight mode
     */
    val flightMode: FlowableWrapper<ProfileFlightMode?>

    /**
     * Indicates if virtual stick flight mode is on
     */
    val isVirtualStickFlightMode: FlowableWrapper<Boolean?>

    /**
     * Indicates if waypoints flight mode is on
     */
    val isWaypointsFlightMode: FlowableWrapper<Boolean?>

    /**
     * Gives the state of charge as percent. Range is 0 - 100%.
     */
    val chargePercentsRemaining: FlowableWrapper<Int?>

    /**
     * Gives the predicted charge time in seconds.
     */
    val chargeTimeEstimation: FlowableWrapper<SingleValue<Long>?>

    /**
     * Information about charge state of aircraft battery management system
     */
    val chargeState: FlowableWrapper<ChargeState?>

    /**
     * Extended battery data
     */
    val extendedChargeState: FlowableWrapper<ExtendedChargeState?>

    /**
     * Indicates whether aircraft is currently flying or not
     */
    val isFlying: FlowableWrapper<Boolean?>

    /**
     * Indicates whether aircraft was manually started landing
     */
    val isAircraftLanding: FlowableWrapper<Boolean?>

    /**
     * Indicates whether aircraft currently in RTH
     */
    val isGoingHome: FlowableWrapper<Boolean?>

    /**
     * Gives the aircraft position (with value of offset from aircraft start point). The position is corrected to represent the center of aircraft, not GPS antenna.
     * For results of long flights, coordinates ensured to represent traveled path on WGS84 ellipsoid
     */
    val calibratedAircraftPosition: FlowableWrapper<PointWithOrientation?>

    /**
     * Gives the position as directly received from the aircraft gps module. The position may not represent the center of aircraft
     * and may be different after each takeoff
     */
    val uncalibratedAircraftPosition: FlowableWrapper<PointWithOrientation?>

    /**
     * State of the GPS module
     *
     * @see GpsState
     */
    val gpsState: FlowableWrapper<GpsState?>

    /**
     * Position of the desired target point (i.e. point of landing or current waypoint)
     */
    val targetPosition: FlowableWrapper<Point3d?>

    /**
     * Indicates that horizontal GPS calibration is done
     *
     * @see GpsState
     */
    val isHorizontalGpsCalibrationDone: Boolean

    /**
     * Indicates that vertical GPS calibration is done
     *
     * @see GpsState
     */
    val isVerticalGpsCalibrationDone: Boolean

    /**
     * Aircraft velocity in NED format (m/s)
     *
     * @see Velocity
     */
    val velocity: FlowableWrapper<Velocity?>

    /**
     * Two levels of null: a null outer value differs from a SingleValue that wraps a null alert,
     * so check both.
     */
    val systemAlerts: FlowableWrapper<SingleValue<SystemAlert>?>

    val systemMessages: FlowableWrapper<SystemStatusUpdate?>

    val droneLiftoffPosition: FlowableWrapper<SingleValue<Point2d>?>

    /**
     * One value per subscription, not a stream; subscribe again to read a newer flight time.
     */
    val flightTimeMillis: Single<Long>

    /**
     * Synchronous snapshot read at call time; it does not update, so poll or use a stream for
     * changes.
     */
    val isDronePositionGot: Boolean

    val isDistanceLimitEnabled: Single<Boolean>

    /**
     * Either bound may be null on its own and the whole pair may be null, so handle each case
     * before clamping a limit.
     */
    val distanceLimitRange: Single<Pair<Int, Int>>

    val rthRange: Single<Pair<Int, Int>>

    val heightLimitRange: Single<Pair<Int, Int>>

    val shiftVector: FlowableWrapper<SingleValue<CalibrationData>?>

    val isObstacleAvoidanceEnabled: Single<Boolean>

    /**
     * Unlike the neighbouring streams, neither the wrapper nor the point is nullable here.
     */
    val homeLocation: FlowableWrapper<SingleValue<Point2d>>

    val distanceToHomeLocation: FlowableWrapper<SingleValue<Double>?>

    val currentDistanceLimit: Single<SingleValue<Int>>

    val currentHeightLimit: Single<SingleValue<Int>>

    /**
     * A Double, while setRthAltitude takes an Int, so compare with rounding rather than strict
     * equality.
     */
    val rthAltitude: FlowableWrapper<Double?>

    val currentRTHValue: Single<SingleValue<Int>>

    val countdownUntilAutomaticReturnHome: FlowableWrapper<SingleValue<Int>?>

    /**
     * Carries no data; each emission itself is the signal.
     */
    val isHotSwapDetected: FlowableWrapper<Unit?>

    /**
     * Plain nullable snapshot, read once per access with no change notification.
     */
    val droneManufacturerName: String?

    val windWarning: FlowableWrapper<WindWarning?>

    val windDirection: FlowableWrapper<WindDirection?>

    val windSpeed: FlowableWrapper<Double?>

    val airSenseInfo: FlowableWrapper<AirSenseInfo?>

    val obstacleProximity: FlowableWrapper<ObstacleProximity?>

    /**
     * Raw integer code with no mapping here; null when no value is held.
     */
    val lastFlyState: Int?

    val flyZoneCertificatesFromDrone: Single<List<FlyZoneCertificate>>

    /**
     * Read separately from flyZoneCertificatesFromDrone, so the two lists can differ and need
     * comparing.
     */
    val flyZoneCertificatesFromServer: Single<List<FlyZoneCertificate>>

    val remainingChargeData: FlowableWrapper<RemainingChargeData?>

    /**
     * Null until virtual stick computation data exists; snapshot only.
     */
    val latestVirtualStickComputationData: AutopilotComputationData?

    val latestDroneName: String?

    val latestDroneSerial: String?

    val flyZonesWarningState: FlowableWrapper<SingleValue<FlyZonesWarningState>?>

    /**
     * Snapshot string, nullable, with no stream counterpart in this interface.
     */
    val latestFlyZone: String?
}
