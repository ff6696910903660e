/*
 * Turns an aircraft data spi into reactive streams that drop repeated values, plus one-shot
 * queries, and adds GPS calibration and liftoff tracking on top. Most telemetry streams are copied
 * from the spi, filtered against their previous value and registered through addSubjectWrapper.
 * Calibrated positions are shifted by the latest calibration data, and each calibrated position or
 * home-location change recomputes the distance to home. At construction the flight time is read
 * once to restore a saved calibration and liftoff position, then isFlying is followed to record or
 * clear the liftoff position. calibrationData, droneLiftoffPositionSubject and distanceToHome hold
 * the state these paths share.
 */
package com.garderix.core.implementation.adapters.aircraft

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.DroneLiftoffPosition
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.RemainingChargeData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.flight.AirSenseInfo
import com.garderix.core.common.entities.flight.WindDirection
import com.garderix.core.common.entities.flight.WindWarning
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.core.common.utils.CoreDroneDataRepository
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.applyShiftVectorForDronePosition
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.chargeStateChanged
import com.garderix.core.common.utils.extendedChargeStateChanged
import com.garderix.core.common.utils.flightModeChanged
import com.garderix.core.common.utils.gpsStateChanged
import com.garderix.core.common.utils.isFlyingStateChanged
import com.garderix.core.common.utils.positionChanged
import com.garderix.core.common.utils.velocityChanged
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.entities.AutopilotComputationData
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.math.abs

/**
 * Exposes the aircraft's streams and queries. Its own state comes from setShiftVector, from the
 * liftoff logic started in init and from onNewAutopilotComputationData.
 */
class AircraftSpiDataHandler(private val droneDataRepository: CoreDroneDataRepository,
                             private val systemData: SystemData,
                             private val spi: AircraftDataSpi) : RootSpiDataHandler() {

    companion object {
        /**
         * Milliseconds. It is compared with an absolute difference, so a saved liftoff age may be
         * up to this much larger or smaller than the reported flight time.
         */
        private const val APPLY_SAVED_DRONE_LIFTOFF_THRESHOLD = 5000L
    }

    /** Latest AutopilotComputationData from the autopilot, or null
     */
    var lastVsComputationData: AutopilotComputationData? = null
        private set


    /**
     * Starts at NORTH so subscribers get a heading before any position arrives. Afterwards it is
     * fed only by uncalibratedAircraftPosition.
     */
    private val aircraftOrientationSubject = StateFlowable(Yaw.NORTH)
    /**
     * Current calibration wrapped in SingleValue, where a null inner value means no calibration.
     * The calibrated position map and both calibration checks read its value at call time.
     */
    private var calibrationData = StateFlowable<SingleValue<CalibrationData>>()
    /**
     * Liftoff position published to subscribers. setDroneLiftoffPosition also mirrors it into the
     * repository so it can be restored later.
     */
    private var droneLiftoffPositionSubject = StateFlowable<SingleValue<Point2d>>()
    private var vsTarget = StateFlowable<Point3d>()
    /**
     * Written only by postDistanceFromAircraftToHomeLocation.
     */
    private var distanceToHome = StateFlowable<SingleValue<Double>>()

    private fun startListeningToFlightTimeMillis() {
        // getFlightTimeMillis is a Single, so this runs once. On error, startListeningToIsFlying
        // is still called, without restoring a saved liftoff position.
        disposables.add(spi.getFlightTimeMillis().subscribe({ flightTimeMillis ->
            systemData.savedCalibrationData?.let { calibrationData ->
                val calibrationDoneFlightTimeMillis = System.currentTimeMillis() - calibrationData.timeApplied
                // The calibration is restored only if it is younger than the current flight time.
                // For example, with a flight time of 600000 ms and a calibration applied 240000 ms
                // ago, 600000 > 240000, so it is restored. A calibration applied 700000 ms ago is
                // skipped.
                if (flightTimeMillis > calibrationDoneFlightTimeMillis) {
                    setShiftVector(calibrationData)
                }
            }
            val savedDroneLiftoffPosition = droneDataRepository.droneLiftoffPosition
            savedDroneLiftoffPosition?.let {
                // the saved liftoff position is reused only if it matches flightTimeMillis within 5 seconds
                val droneLiftoffPositionFlightTimeMillis = System.currentTimeMillis() - it.timeApplied
                // For example, a flight time of 120000 and a saved position 123000 ms old differ
                // by 3000, so the saved position is reused.
                if (abs(flightTimeMillis - droneLiftoffPositionFlightTimeMillis) <= APPLY_SAVED_DRONE_LIFTOFF_THRESHOLD) {
                    setDroneLiftoffPosition(it.position)
                } else {
                    // The saved position is too old or too new, so the current home location is
                    // stored instead. Its timestamp is moved back to now minus flightTimeMillis so
                    // that a later restore matches this flight. If there is no home location yet,
                    // null is stored and the repository entry is cleared.
                    val liftoffLatestDroneLiftoffTimestamp = System.currentTimeMillis() - flightTimeMillis
                    setDroneLiftoffPosition(homeLocation.value?.value, liftoffLatestDroneLiftoffTimestamp)
                }
            }
            // If a saved position existed, it was either restored or replaced above. The first
            // takeoff report must then not overwrite it.
            startListeningToIsFlying(ignoreFirstIsFlying = savedDroneLiftoffPosition != null)
        }, {
            // without a flight time nothing is restored, so liftoff tracking starts fresh
            startListeningToIsFlying(ignoreFirstIsFlying = false)
        }))
    }

    /**
     * Only the isFlying subscription below changes the liftoff position from here on.
     */
    private fun startListeningToIsFlying(ignoreFirstIsFlying: Boolean) {
        // when true, a takeoff stores the current position as the liftoff position
        var firstIsFlyingIgnored = !ignoreFirstIsFlying
        disposables.add(isFlying.flowable.subscribe({
            when {
                // Records the uncalibrated position, so the liftoff point does not depend on the
                // shift vector. With ignoreFirstIsFlying true, the first true goes to the else
                // branch and leaves the restored value alone.
                it && firstIsFlyingIgnored -> {
                    setDroneLiftoffPosition(uncalibratedAircraftPosition.value?.point3d?.point2d)
                }
                // Landing clears both the published and the saved liftoff position. It also arms
                // the next takeoff to record a new one.
                !it -> {
                    setDroneLiftoffPosition(null)
                    firstIsFlyingIgnored = true
                }
                else -> firstIsFlyingIgnored = true
            }
        }, {
            // errors are ignored
        }))
    }

    fun onNewAutopilotComputationData(data: AutopilotComputationData?) {
        // Overwrites the previous value, and null clears it. Nothing else in this class reads it.
        this.lastVsComputationData = data
    }

    @Synchronized
    @Suppress("UNUSED_PARAMETER")
    fun addShiftVector(point: Point3d): Boolean = false

    @Synchronized
    fun setShiftVector(point: CalibrationData?) {
        calibrationData.onNext(SingleValue(point))
        // Comes after the publish, so any position pushed in response is mapped with the new shift
        // vector.
        spi.triggerPositionDataUpdate()
    }

    @Synchronized
    private fun setDroneLiftoffPosition(position: Point2d?, timeApplied: Long = System.currentTimeMillis()) {
        droneLiftoffPositionSubject.onNext(SingleValue(position))
        droneDataRepository.saveDroneLiftoffPosition(position?.let { DroneLiftoffPosition(position, timeApplied) })
    }

    /**
     * Drops invalid coordinates and positions that positionChanged reports as unchanged from the
     * previous value. It then adds the current shift vector and refreshes the distance to home
     * after each emission and on termination.
     */
    val calibratedAircraftPosition: FlowableWrapper<PointWithOrientation> = spi.getAircraftPosition().copy()
            .filter { oldValue: PointWithOrientation?, newValue: PointWithOrientation ->
                GeoUtils.isGeoPointValid(newValue.point3d.latitude, newValue.point3d.longitude)
                        && positionChanged(oldValue, newValue)
            }
            .map {
                // Read per emission, so a later setShiftVector affects only positions that arrive
                // afterwards.
                val shiftVector = calibrationData.value?.value?.asPoint3d() ?: Point3d.ZERO
                applyShiftVectorForDronePosition(it, shiftVector)
            }
            .doAfterNext { postDistanceFromAircraftToHomeLocation() }
            .doFinally { postDistanceFromAircraftToHomeLocation() }.also { addSubjectWrapper(it) }
    /**
     * Same filtering as the calibrated stream but without the shift. Each value that passes pushes
     * its yaw into aircraftOrientationSubject.
     */
    val uncalibratedAircraftPosition: FlowableWrapper<PointWithOrientation> = spi.getAircraftPosition().copy()
            .filter { oldValue: PointWithOrientation?, newValue: PointWithOrientation ->
                GeoUtils.isGeoPointValid(newValue.point3d.latitude, newValue.point3d.longitude)
                        && positionChanged(oldValue, newValue)
            }
            .doAfterNext { aircraftOrientationSubject.onNext(it.yaw) }.also { addSubjectWrapper(it) }
    /**
     * Only invalid coordinates are dropped, so unchanged positions are emitted again.
     */
    val rawAircraftPosition: FlowableWrapper<PointWithOrientation> = spi.getAircraftPosition().copy()
        .filter {  _, v -> GeoUtils.isGeoPointValid(v.point3d.latitude, v.point3d.longitude) }
        .also { addSubjectWrapper(it) }
    /**
     * Exposes the subject directly, without a copy or addSubjectWrapper registration.
     */
    val aircraftOrientation: FlowableWrapper<Yaw> = aircraftOrientationSubject
    val velocity: FlowableWrapper<Velocity> = spi.getVelocity().copy()
            .filter { oldValue: Velocity?, newValue: Velocity -> velocityChanged(oldValue, newValue) }.also { addSubjectWrapper(it) }
    val gpsState: FlowableWrapper<GpsState> = spi.getGpsState().copy()
            .filter { oldValue: GpsState?, newValue: GpsState -> gpsStateChanged(oldValue, newValue) }.also { addSubjectWrapper(it) }
    val flightMode: FlowableWrapper<ProfileFlightMode> = spi.getFlightMode().copy()
            .filter { oldValue: ProfileFlightMode?, newValue: ProfileFlightMode -> flightModeChanged(oldValue, newValue) }.also { addSubjectWrapper(it) }
    val flightModeName: FlowableWrapper<String> = spi.getFlightModeName().copy()
            .filter { oldName, newName -> oldName != newName }.also { addSubjectWrapper(it) }
    val isWaypointsFlightMode: FlowableWrapper<Boolean> = spi.isWaypointsFlightMode().copy()
            .filter { oldValue: Boolean?, newValue: Boolean -> oldValue != newValue }.also { addSubjectWrapper(it) }
    val isVirtualStickFlightMode: FlowableWrapper<Boolean> = spi.isVirtualStickFlightMode().copy()
            .filter { oldValue: Boolean?, newValue: Boolean -> oldValue != newValue }.also { addSubjectWrapper(it) }
    val chargeState: FlowableWrapper<ChargeState> = spi.getChargeState().copy()
            .filter { oldValue: ChargeState?, newValue: ChargeState -> chargeStateChanged(oldValue, newValue) }.also { addSubjectWrapper(it) }
    val extendedChargeState: FlowableWrapper<ExtendedChargeState> = spi.getExtendedChargeState().copy()
            .filter { oldValue: ExtendedChargeState?, newValue: ExtendedChargeState -> extendedChargeStateChanged(oldValue, newValue) }.also { addSubjectWrapper(it) }
    val isFlying: FlowableWrapper<Boolean> = spi.isFlying().copy()
            .filter { oldValue: Boolean?, newValue: Boolean -> isFlyingStateChanged(oldValue, newValue) }.also { addSubjectWrapper(it) }
    val isGoingHome: FlowableWrapper<Boolean> = spi.isGoingHome().copy()
            .filter { oldValue: Boolean?, newValue: Boolean -> oldValue != newValue }.also { addSubjectWrapper(it) }
    val isInVirtualStickMode: FlowableWrapper<Boolean> = spi.isInVirtualStickMode().copy()
            .filter { oldValue: Boolean?, newValue: Boolean -> oldValue != newValue }.also { addSubjectWrapper(it) }
    /**
     * Compares the inner points, so two SingleValue wrappers with equal points count as unchanged.
     */
    val homeLocation: FlowableWrapper<SingleValue<Point2d>> = spi.getHomeLocation().copy()
            .filter { oldValue: SingleValue<Point2d>?, newValue: SingleValue<Point2d> -> oldValue?.value != newValue?.value }
            .doAfterNext { postDistanceFromAircraftToHomeLocation() }
            .doFinally { postDistanceFromAircraftToHomeLocation() }.also { addSubjectWrapper(it) }
    /**
     * shiftVector, droneLiftoffPosition, targetPosition and distanceToHomeLocation expose the
     * internal StateFlowables as read-only wrappers.
     */
    val shiftVector: FlowableWrapper<SingleValue<CalibrationData>> = calibrationData
    val droneLiftoffPosition: FlowableWrapper<SingleValue<Point2d>> = droneLiftoffPositionSubject
    val targetPosition: FlowableWrapper<Point3d> = vsTarget
    val rthAltitude: FlowableWrapper<Double> = spi.getRthAltitude().copy()
            .filter { oldValue: Double?, newValue: Double -> oldValue != newValue }.also { addSubjectWrapper(it) }
    /**
     * This and the next six streams are returned as the spi gives them, with no change filter and
     * no addSubjectWrapper registration.
     */
    val systemMessages: FlowableWrapper<SystemStatusUpdate> = spi.getSystemMessages()
    val systemAlerts: FlowableWrapper<SingleValue<SystemAlert>> = spi.getSystemAlerts()
    val distanceToHomeLocation: FlowableWrapper<SingleValue<Double>> = distanceToHome
    val chargeTimeEstimation: FlowableWrapper<SingleValue<Long>> = spi.getChargeTimeEstimation()
    val chargePercentsRemaining: FlowableWrapper<Int> = spi.getChargePercentsRemaining()
    val remainingChargeData: FlowableWrapper<RemainingChargeData> = spi.getRemainingChargeData()
    val isHotSwapDetected: FlowableWrapper<Unit> = spi.isHotSwapDetected()
    /**
     * This group drops repeats with distinctUntilChanged, which uses equality, instead of a custom
     * compare.
     */
    val windSpeed: FlowableWrapper<Double> = spi.getWindSpeed().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val windDirection: FlowableWrapper<WindDirection> = spi.getWindDirection().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val windWarning: FlowableWrapper<WindWarning> = spi.getWindWarning().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val obstacleProximity: FlowableWrapper<ObstacleProximity> = spi.getObstacleProximity().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val airSenseInfo: FlowableWrapper<AirSenseInfo> = spi.getAirSenseInfo().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val countdownUntilAutomaticReturnHome: FlowableWrapper<SingleValue<Int>> = spi.getCountdownUntilAutomaticReturnHome().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val isAircraftLanding: FlowableWrapper<Boolean> = spi.isAircraftLanding().copy().distinctUntilChanged().also { addSubjectWrapper(it) }
    val flyZonesWarningState: FlowableWrapper<SingleValue<FlyZonesWarningState>> = spi.getFlyZonesWarningState().copy().distinctUntilChanged().also { addSubjectWrapper(it) }

    /**
     * These getters call the spi each time they are read, and no value is cached here.
     */
    val droneManufacturerName
        get() = spi.getDroneManufacturerName()

    val lastFlyState
        get() = spi.getLastFlyState()

    val latestAttitude
        get() = spi.getLatestAttitude()

    val latestDroneSerial
        get() = spi.getLatestDroneSerial()

    val latestDroneName
        get() = spi.getLatestDroneName()

    val latestFlyZone
        get() = spi.getLatestFlyZone()

    /**
     * Each query below subscribes on the io scheduler, so the spi call runs off the caller's
     * thread.
     */
    fun getCurrentRTHValue(): Single<SingleValue<Int>> = spi.getCurrentRTHValue().subscribeOn(Schedulers.io())

    fun getRthRange(): Single<Pair<Int, Int>> = spi.getRthRange().subscribeOn(Schedulers.io())

    fun getCurrentHeightLimit(): Single<SingleValue<Int>> = spi.getCurrentHeightLimit().subscribeOn(Schedulers.io())

    fun getHeightLimitRange(): Single<Pair<Int, Int>> = spi.getHeightLimitRange().subscribeOn(Schedulers.io())

    fun isDistanceLimitEnabled(): Single<Boolean> = spi.isDistanceLimitEnabled().subscribeOn(Schedulers.io())

    fun getCurrentDistanceLimit(): Single<SingleValue<Int>> = spi.getCurrentDistanceLimit().subscribeOn(Schedulers.io())

    fun getDistanceLimitRange(): Single<Pair<Int, Int>> = spi.getDistanceLimitRange().subscribeOn(Schedulers.io())

    fun isObstacleAvoidanceEnabled(): Single<Boolean> = spi.isObstacleAvoidanceEnabled().subscribeOn(Schedulers.io())

    /**
     * let runs on the nullable shift. The result is true only when a calibration exists and its
     * horizontal shift is non-null and not Point2d.ZERO.
     */
    fun isHorizontalGpsCalibrationDone() = calibrationData.value?.value?.horizontalShift.let { it != null && it != Point2d.ZERO }

    /**
     * Only the presence of a liftoff altitude counts, and any value, zero included, is treated as
     * done.
     */
    fun isVerticalGpsCalibrationDone() = calibrationData.value?.value?.liftoffAltitude != null

    fun getFlyZoneCertificatesFromServer(): Single<List<FlyZoneCertificate>> = spi.getFlyZoneCertificatesFromServer().subscribeOn(Schedulers.io())

    fun getFlyZoneCertificatesFromDrone(): Single<List<FlyZoneCertificate>> = spi.getFlyZoneCertificatesFromDrone().subscribeOn(Schedulers.io())

    fun getFlightTimeMillis(): Single<Long> = spi.getFlightTimeMillis().subscribeOn(Schedulers.io())

    /**
     * Uses the calibrated position, not the raw one. When either the position or the home location
     * is missing, an empty SingleValue is emitted so subscribers drop the stale distance.
     */
    private fun postDistanceFromAircraftToHomeLocation() {
        val aircraftPositionValue = calibratedAircraftPosition.value
        val homeLocationValue = homeLocation.value?.value
        if (aircraftPositionValue != null && homeLocationValue != null) {
            val posPoint2d = aircraftPositionValue.point3d.point2d.asPoint()
            val distance = GeoUtils.geoPointsDistanceInMeters(posPoint2d, homeLocationValue.asPoint())
            distanceToHome.onNext(SingleValue(distance))
        } else {
            distanceToHome.onNext(SingleValue(null))
        }
    }

    /**
     * Placed after all property initializers, which Kotlin runs in textual order. This way
     * isFlying and homeLocation exist even if the flight-time Single calls back synchronously.
     */
    init {
        startListeningToFlightTimeMillis()
    }
}
