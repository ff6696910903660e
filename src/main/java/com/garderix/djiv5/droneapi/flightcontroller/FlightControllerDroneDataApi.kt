/*
 * Bridges the DJI flight controller, perception, fly-zone, waypoint-mission and device-health
 * managers into app-level state streams and alerts, all held in one object. init first calls reset
 * to tear down earlier listeners. It then registers key listeners, each with this object as holder
 * so a single cancelListen removes them, plus manager listeners whose callbacks convert SDK values
 * and push them into the public StateFlowable fields. Mission state comes from both waypoint
 * execution events and flight mode changes, serialized by one lock. One-off queries wrap SDK
 * callbacks in RxJava Singles subscribed on the io scheduler.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.drone.ObstacleAlertDistances
import com.garderix.core.common.entities.flight.AirSenseInfo
import com.garderix.core.common.entities.flight.WindDirection
import com.garderix.core.common.entities.flight.WindWarning
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.flyzones.FlyZoneInfo
import com.garderix.core.common.entities.flyzones.FlyZoneType
import com.garderix.core.common.entities.flyzones.FlyZoneUnlockingType
import com.garderix.core.common.entities.geo.Attitude
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.SimplifiedState.EXECUTING
import com.garderix.core.common.entities.mission.SimplifiedState.IDLE
import com.garderix.core.common.entities.mission.SimplifiedState.PAUSED
import com.garderix.core.common.entities.mission.SimplifiedState.PRE_FLIGHT_PREPARATION
import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.SystemHealthInfo
import com.garderix.core.common.entities.systemmessages.SystemStatus
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.systemmessages.SystemMessageReporter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.ui.core.base.DJISDKModel
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesManager
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import com.garderix.djiv5.ui.core.widget.radar.RadarWidgetModel
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.djiv5.utils.getSystemStatusCode
import com.garderix.djiv5.utils.toCoreType
import com.garderix.djiv5.utils.toFlyZoneCertificateType
import com.garderix.djiv5.utils.toFlyZoneType
import com.garderix.djiv5.utils.toSystemMessageWarningLevel
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.IntValueConfig
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.common.Velocity3D
import dji.sdk.keyvalue.value.flightassistant.VisionSensorPosition
import dji.sdk.keyvalue.value.flightcontroller.AirSenseSystemInformation
import dji.sdk.keyvalue.value.flightcontroller.FCFlightMode
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel
import dji.sdk.keyvalue.value.flightcontroller.GoHomeInfo
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.flysafe.FlySafeNotificationListener
import dji.v5.manager.aircraft.flysafe.FlyZoneManager
import dji.v5.manager.aircraft.flysafe.info.FlyZoneCategory
import dji.v5.manager.aircraft.flysafe.info.FlyZoneInformation
import dji.v5.manager.aircraft.flysafe.info.FlyZoneLicenseInfo
import dji.v5.manager.aircraft.perception.PerceptionManager
import dji.v5.manager.aircraft.perception.data.PerceptionDirection
import dji.v5.manager.aircraft.perception.data.PerceptionInfo
import dji.v5.manager.aircraft.waypoint3.WaypointMissionExecuteStateListener
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState
import dji.v5.manager.diagnostic.DJIDeviceHealthInfoChangeListener
import dji.v5.manager.diagnostic.DJIDeviceStatus
import dji.v5.manager.diagnostic.DJIDeviceStatusChangeListener
import dji.v5.manager.diagnostic.DeviceHealthManager
import dji.v5.manager.diagnostic.DeviceStatusManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.concurrent.schedule
import dji.sdk.keyvalue.value.common.Attitude as DjiAttitude
import dji.sdk.keyvalue.value.flightcontroller.WindDirection as DjiWindDirection
import dji.sdk.keyvalue.value.flightcontroller.WindWarning as DjiWindWarning

object FlightControllerDroneDataApi {

    /**
     * This pair and the two pairs below are the fallback ranges that getSingleIntRange hands to
     * its callback for the return-home height, height limit and distance limit keys.
     */
    private const val MIN_RTH_ALTITUDE = 20
    private const val MAX_RTH_ALTITUDE = 1500

    private const val MIN_HEIGHT_LIMIT = 20
    private const val MAX_HEIGHT_LIMIT = 1500

    private const val MIN_DISTANCE_LIMIT = 15
    private const val MAX_DISTANCE_LIMIT = 8000

    /**
     * Seconds before postSystemAlert clears an alert that is still current. It is multiplied by
     * 1000 for postDelayed, giving 20000 ms.
     */
    private const val RESET_SYSTEM_ALERT_SEC = 20

    /**
     * Retry interval for updateDroneSerial while the serial key still yields null or empty.
     */
    private const val SAFETY_TICK_TIMEOUT_MILLIS = 3000L

    /**
     * Countdown start for the auto return-home notice. The value shown is this number minus the
     * goHomeInfo events already counted.
     */
    private const val AUTO_RTH_COUNTDOWN_SECONDS = 10
    /**
     * Events that must arrive before any countdown is published, so the first value shown is 10 -
     * 4 = 6.
     */
    private const val AUTO_RTH_EVENT_COUNT_THRESHOLD = 4
    /**
     * If no goHomeInfo event arrives within this many milliseconds, the countdown state is
     * cleared.
     */
    private const val AUTO_RETURN_HOME_DISMISS_DELAY_MS = 1500L
    /**
     * 10 * 1000 = 10000 ms without listening to goHomeInfo after the user reacts to the auto
     * return-home notice.
     */
    private const val AUTO_RETURN_HOME_IDLE_TIME_AFTER_USER_ACTION_TAKEN = AUTO_RTH_COUNTDOWN_SECONDS * 1000L

    var droneName: String? = null
        internal set

    /**
     * Volatile because updateDroneSerial writes it from Timer threads while readers may run on
     * other threads.
     */
    @Volatile
    var droneSerial: String? = null
        internal set

    /**
     * Set when the user unlocks enhanced warning zones, or when a stored unlock is newer than the
     * current motor start. Cleared by reset.
     */
    @Volatile
    var hasUnlockedAllEnhancedWarningZones = false

    /**
     * Shared by the waypoint execution listener and the flight mode listener, so their mission
     * state transitions never interleave.
     */
    private val missionExecutionStateLock = Object()

    /**
     * Pending getFlightTimeMillis subscribers. The queue is drained and each one completed on the
     * next flight time key update.
     */
    private val flightTimeListeners = ConcurrentLinkedQueue<SingleEmitter<Long>>()

    /**
     * The 3D location listener fills the point and the attitude listener fills the yaw. Each keeps
     * the other's part of the last value.
     */
    val aircraftPositionOriented = StateFlowable<PointWithOrientation>()
    val velocity = StateFlowable<Velocity>()
    val gpsState = StateFlowable<GpsState>()
    val isGoingHome = StateFlowable<Boolean>(false)
    val isInVirtualStickMode = StateFlowable<Boolean>(false)
    val rthAltitude = StateFlowable<Double>()
    val isFlying = StateFlowable<Boolean>()
    val systemAlerts = StateFlowable<SingleValue<SystemAlert>>()
    val windSpeed = StateFlowable<Double>()
    val windDirection = StateFlowable<WindDirection>()
    /**
     * Fed from the wind warning key after an alert has been posted for severe levels.
     */
    val windWarning = StateFlowable<WindWarning>()
    val obstacleProximity = StateFlowable<ObstacleProximity>()
    val airSenseInfo = StateFlowable<AirSenseInfo>()
    val missionExecutionState = StateFlowable<SimplifiedState>()
    val homeLocation = StateFlowable<SingleValue<Point2d>>()
    val flightModeName = StateFlowable<String>()
    val isWaypointsFlightMode = StateFlowable<Boolean>()
    val isVirtualStickFlightMode = StateFlowable<Boolean>()

    /**
     * Empty while no countdown is shown; otherwise holds the seconds left before automatic return
     * home.
     */
    val countdownUntilAutomaticReturnHome = StateFlowable<SingleValue<Int>>(SingleValue(null))
    val isDroneLanding = StateFlowable<Boolean>(false)
    /**
     * Empty while no fly-zone warning is pending. Set from fly-safe notifications or from
     * partiallyUnlockFlyZones.
     */
    val flyZonesWarningState = StateFlowable<SingleValue<FlyZonesWarningState>>(SingleValue(null))

    /**
     * Keys are built once and reused for both one-off reads and listen registrations.
     */
    private val fcSerialNumberKey: DJIKey<String> = KeyTools.createKey(FlightControllerKey.KeySerialNumber)
    private val aircraftNameKey: DJIKey<String> = KeyTools.createKey(FlightControllerKey.KeyAircraftName)
    private val satelliteCountKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyGPSSatelliteCount)
    private val gpsLevelKey: DJIKey<GPSSignalLevel> = KeyTools.createKey(FlightControllerKey.KeyGPSSignalLevel)
    private val homeLocationKey: DJIKey<LocationCoordinate2D> = KeyTools.createKey(FlightControllerKey.KeyHomeLocation)
    private val aircraftVelocityKey: DJIKey<Velocity3D> = KeyTools.createKey(FlightControllerKey.KeyAircraftVelocity)
    private val aircraftIsFlyingKey: DJIKey<Boolean> = KeyTools.createKey(FlightControllerKey.KeyIsFlying)
    private val fcFlightModeKey: DJIKey<FCFlightMode> = KeyTools.createKey(FlightControllerKey.KeyFCFlightMode)
    private val aircraftAttitudeKey: DJIKey<DjiAttitude> = KeyTools.createKey(FlightControllerKey.KeyAircraftAttitude)
    private val goHomeHeightKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyGoHomeHeight)
    private val heightLimitKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyHeightLimit)
    private val distanceLimitKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyDistanceLimit)
    private val goHomeHeightRangeKey: DJIKey<IntValueConfig> = KeyTools.createKey(FlightControllerKey.KeyGoHomeHeightRange)
    private val heightLimitRangeKey: DJIKey<IntValueConfig> = KeyTools.createKey(FlightControllerKey.KeyHeightLimitRange)
    private val maxFlightAltitudeKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyFlightLimitHeight)
    private val windSpeedKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyWindSpeed)
    private val windDirectionKey: DJIKey<DjiWindDirection> = KeyTools.createKey(FlightControllerKey.KeyWindDirection)
    private val windWarningKey: DJIKey<DjiWindWarning> = KeyTools.createKey(FlightControllerKey.KeyWindWarning)
    private val airSenseKey: DJIKey<AirSenseSystemInformation> = KeyTools.createKey(FlightControllerKey.KeyAirSenseSystemInformation)
    private val aircraftLocation3DKey: DJIKey<LocationCoordinate3D> = KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D)
    private val distanceLimitEnabledKey: DJIKey<Boolean> = KeyTools.createKey(FlightControllerKey.KeyDistanceLimitEnabled)
    private val distanceLimitRangeKey: DJIKey<IntValueConfig> = KeyTools.createKey(FlightControllerKey.KeyDistanceLimitRange)
    private val flightTimeInSecondsKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyFlightTimeInSeconds)
    private val goHomeInfoKey: DJIKey<GoHomeInfo> = KeyTools.createKey(FlightControllerKey.KeyGoHomeInfo)

    var droneModelName: String? = null
        private set

    /**
     * Latest flight limit height. It is attached to system status messages only for the
     * in-no-fly-zone max height status.
     */
    private var maxFlightAltitude: Int = 0
    private var radarWidgetModel: RadarWidgetModel? = null
    private var perceptionInfo: PerceptionInfo? = null

    /**
     * Index of the current FCFlightMode in FCFlightMode.values(). Null until the first non-null
     * flight mode update, and again after reset.
     */
    fun getFlyState() = flyState
    private var flyState: Int? = null

    fun getAttitudeState() = attitudeState
    private var attitudeState: Attitude? = null

    fun getCurrentFlyZoneState() = currentFlyZoneState
    private var currentFlyZoneState: String? = null

    /**
     * Null until a NAVI_GO or NAVI_GO_NEW mode is seen, then false. abortMission sets it back to
     * null.
     */
    @Volatile
    private var waitingForValidationToExit: Boolean? = null
    /**
     * Airplane last alerted by AirSense. It suppresses repeated alerts for the same airplane
     * unless its level rises.
     */
    @Volatile
    private var lastAirplaneWithLargestWarningLevel: AirSenseInfo.AirplaneState? = null
    /**
     * Previous raw waypoint state, read when READY arrives to tell whether the mission just left
     * PREPARING.
     */
    @Volatile
    private var lastDjiMissionExecutionState: WaypointMissionExecuteState? = null

    private var compositeDisposable: CompositeDisposable? = null

    private var savedAircraftPosition: Pair<Point3d, GimbalPitch>? = null
    private var gimbalLoopFuture: ScheduledFuture<*>? = null
    /**
     * Pending main-thread runnable that clears the current alert; replaced each time
     * postSystemAlert runs.
     */
    private var resetSystemAlert: Runnable? = null
    private var profileTranslator: DroneProfileTranslator? = null
    private var visionDetectionDisposable: Disposable? = null
    private var goHomeInfoKeyTimerTask: TimerTask? = null
    private var goHomeResubscribeTimerTask: TimerTask? = null
    /**
     * Count of goHomeInfo events since the countdown was last cleared.
     */
    private var numberOfGoHomeCountdownTicks = 0
    private var flySafeNotificationListener: FlySafeNotificationListener? = null

    /**
     * Status changes and health changes both rebuild both message sets, so either kind of change
     * refreshes everything reported.
     */
    private val deviceStatusChangeListener = DJIDeviceStatusChangeListener { _, _ ->
        updateSystemHealthAndStatusMessages()
    }
    private val deviceHealthChangeListener = DJIDeviceHealthInfoChangeListener {
        updateSystemHealthAndStatusMessages()
    }

    /**
     * Maps raw waypoint execution states onto SimplifiedState. Every transition goes through
     * processNewMissionExecutionState, which ignores repeats of the current state.
     */
    private val missionExecutionStateListener = WaypointMissionExecuteStateListener { lastState ->
        synchronized(missionExecutionStateLock) {
            Logger.logInfo("New WaypointMissionExecuteState: ${lastState?.name}")
            when (lastState) {
                null,
                WaypointMissionExecuteState.IDLE,
                WaypointMissionExecuteState.UNKNOWN,
                WaypointMissionExecuteState.NOT_SUPPORTED,
                WaypointMissionExecuteState.RETURN_TO_START_POINT,
                WaypointMissionExecuteState.DISCONNECTED,
                WaypointMissionExecuteState.FINISHED,
                -> processNewMissionExecutionState(IDLE)

                WaypointMissionExecuteState.UPLOADING -> {
                    processNewMissionExecutionState(PRE_FLIGHT_PREPARATION)
                }

                WaypointMissionExecuteState.PREPARING,
                WaypointMissionExecuteState.ENTER_WAYLINE,
                WaypointMissionExecuteState.EXECUTING,
                WaypointMissionExecuteState.RECOVERING,
                -> processNewMissionExecutionState(EXECUTING)

                // READY has three cases. After upload it starts execution. Right after PREPARING
                // it ends the mission. Otherwise it ends the mission unless one is executing.
                // Example: current EXECUTING with previous raw state EXECUTING stays EXECUTING,
                // while current PAUSED becomes IDLE.
                WaypointMissionExecuteState.READY -> {
                    val currentState = missionExecutionState.value ?: IDLE
                    when (currentState) {
                        PRE_FLIGHT_PREPARATION -> {
                            processNewMissionExecutionState(EXECUTING)
                        }
                        else -> {
                            // Back to READY right after PREPARING ends the mission even while executing
                            if (lastDjiMissionExecutionState == WaypointMissionExecuteState.PREPARING) {
                                processNewMissionExecutionState(IDLE)
                            } else if (currentState != EXECUTING) {
                                processNewMissionExecutionState(IDLE)
                            }
                        }
                    }
                }

                // An interruption counts as a pause only while the flight controller is still in
                // GPS_ATTI or NAVI_GO. Any other mode, including a null read, ends the mission.
                WaypointMissionExecuteState.INTERRUPTED -> {
                    val mode = KeyManager.getInstance().getValue(fcFlightModeKey)
                    if (mode == FCFlightMode.GPS_ATTI || mode == FCFlightMode.NAVI_GO) {
                        processNewMissionExecutionState(PAUSED)
                    } else {
                        processNewMissionExecutionState(IDLE)
                    }
                }
            }
            // Recorded after handling, so the READY branch compares against the state before the
            // current one.
            lastDjiMissionExecutionState = lastState
        }
    }

    /**
     * Main-looper handler, so alert reset runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun setDroneProfileManager(profileTranslator: DroneProfileTranslator) {
        this.profileTranslator = profileTranslator
    }

    /**
     * Call this for each newly connected product. reset must run first because it nulls
     * compositeDisposable and cancels prior listeners. The new CompositeDisposable must exist
     * before listenToFlightMode can add gimbal subscriptions to it.
     */
    fun init(
        productType: ProductType,
        preferencesManager: PreferencesManager,
    ) {
        reset()

        compositeDisposable = CompositeDisposable()
        setDroneInfo(productType)
        setDroneSerialNumber()

        listenToFlightTimeInSeconds()
        listenToAircraftLocation3D()
        listenToSatelliteCount()
        listenToGpsLevel()
        listenToHomeLocation()
        listenToAircraftVelocity()
        listenToAircraftIsFlying()
        listenToAircraftAltitude()
        listenToRthAltitude()
        listenToSystemHealthAndStatus()
        listenToFlightMode()
        listenToWindSpeed()
        listenToWindDirection()
        listenToWindWarning()
        listenToAirSenseInfo()
        startObservingMissionExecutionEvents()
        recreateRadarWidgetModel()
        startObservingAutoRthNotification()
        startListeningToFlySafeNotifications(preferencesManager)
    }

    /**
     * Clears the validation flag and always posts IDLE, even when IDLE is already current.
     */
    fun abortMission() {
        waitingForValidationToExit = null
        postNewMissionExecutionState(IDLE)
    }

    /**
     * Publishes the given state directly, bypassing both the repeat check and the abort path.
     */
    fun updateMissionExecutionState(state: SimplifiedState) {
        missionExecutionState.onNext(state)
    }

    /**
     * This getter and the two below are one-shot reads of an int key on the io scheduler, with the
     * result delivered through SingleIntValueCallback.
     */
    fun getCurrentRTHValue(): Single<SingleValue<Int>> = getSingleIntValueFromDJI(goHomeHeightKey)

    fun getCurrentHeightLimit(): Single<SingleValue<Int>> = getSingleIntValueFromDJI(heightLimitKey)

    fun getCurrentDistanceLimit(): Single<SingleValue<Int>> = getSingleIntValueFromDJI(distanceLimitKey)

    /**
     * One-shot read whose result DistanceLimitEnabledCallback delivers into the emitter.
     */
    fun isDistanceLimitEnabled(): Single<Boolean> {
        return Single.create<Boolean> {
            KeyManager.getInstance().getValue(
                distanceLimitEnabledKey,
                DistanceLimitEnabledCallback(it),
            )
        }.subscribeOn(Schedulers.io())
    }

    fun getRTHRange(): Single<Pair<Int, Int>> {
        return getSingleIntRange(goHomeHeightRangeKey, Pair(MIN_RTH_ALTITUDE, MAX_RTH_ALTITUDE))
    }

    /**
     * Builds the model lazily when reset, or nothing else, has created one yet.
     */
    fun getRadarWidgetModel(): RadarWidgetModel {
        if (radarWidgetModel == null) {
            recreateRadarWidgetModel()
        }
        return radarWidgetModel!!
    }

    private fun getObstacleAlertDistances(): Single<ObstacleAlertDistances> = Single.zip(
        getObstacleWarningDistance(PerceptionDirection.HORIZONTAL),
        getObstacleWarningDistance(PerceptionDirection.UPWARD),
        getObstacleWarningDistance(PerceptionDirection.DOWNWARD),
        getObstacleBrakingDistance(PerceptionDirection.HORIZONTAL),
        getObstacleBrakingDistance(PerceptionDirection.UPWARD),
        getObstacleBrakingDistance(PerceptionDirection.DOWNWARD),
        ObstacleAlertDistancesFunction,
    )

    fun getHeightLimitRange(): Single<Pair<Int, Int>> {
        return getSingleIntRange(heightLimitRangeKey, Pair(MIN_HEIGHT_LIMIT, MAX_HEIGHT_LIMIT))
    }

    fun getDistanceLimitRange(): Single<Pair<Int, Int>> {
        return getSingleIntRange(distanceLimitRangeKey, Pair(MIN_DISTANCE_LIMIT, MAX_DISTANCE_LIMIT))
    }

    /**
     * Wraps the PerceptionManager callback in a Single for one direction.
     * getObstacleBrakingDistance below follows the same pattern.
     */
    fun getObstacleWarningDistance(perceptionDistance: PerceptionDirection): Single<Double> {
        return Single.create<Double> {
            PerceptionManager.getInstance().getObstacleAvoidanceWarningDistance(perceptionDistance, ObstacleWarningDistanceCallback(it))
        }
            .subscribeOn(Schedulers.io())
    }

    fun getObstacleBrakingDistance(perceptionDistance: PerceptionDirection): Single<Double> {
        return Single.create<Double> {
            PerceptionManager.getInstance().getObstacleAvoidanceBrakingDistance(perceptionDistance, ObstacleBrakingDistanceCallback(it))
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Tears down all listeners and per-drone state. Every key listener was registered with this
     * object as holder, so cancelListen(this) removes all of them at once. The IDLE transition
     * runs before the listeners are removed, so subscribers see the mission end first.
     */
    fun reset() {
        setDroneInfo(null)
        processNewMissionExecutionState(IDLE)
        KeyManager.getInstance().cancelListen(this)

        stopListeningToSystemStatus()
        DeviceHealthManager.getInstance().removeDJIDeviceHealthInfoChangeListener(deviceHealthChangeListener)

        WaypointMissionManager.getInstance()
            .removeWaypointMissionExecuteStateListener(missionExecutionStateListener)

        flySafeNotificationListener?.let {
            FlyZoneManager.getInstance().removeFlySafeNotificationListener(it)
        }

        radarWidgetModel?.cleanup()
        radarWidgetModel = null

        currentFlyZoneState = null
        attitudeState = null
        flyState = null

        droneName = null
        droneSerial = null

        hasUnlockedAllEnhancedWarningZones = false

        lastDjiMissionExecutionState = null

        compositeDisposable?.dispose()
        compositeDisposable?.clear()
        compositeDisposable = null

        isDroneLanding.onNext(false)
    }

    /**
     * Only one alert is live at a time. The pending reset for the previous alert is removed, the
     * new alert is emitted, and after 20000 ms it is cleared only if it is still current. Example:
     * alert A, then alert B 5 s later; A's reset is dropped and B clears at 25 s.
     */
    fun postSystemAlert(alert: SystemAlert) {
        resetSystemAlert?.let {
            handler.removeCallbacks(it)
            resetSystemAlert = null
        }
        systemAlerts.onNext(SingleValue(alert))
        val resetAlert = Runnable {
            // Clears only if this alert is still the one shown, so a newer value is never wiped by
            // an old timer.
            if (systemAlerts.value?.value == alert) {
                systemAlerts.onNext(SingleValue(null))
            }
            resetSystemAlert = null
        }
        handler.postDelayed(resetAlert, RESET_SYSTEM_ALERT_SEC * 1000L)
        resetSystemAlert = resetAlert
    }

    fun getDroneProfile(): ProfileDrone? {
        return profileTranslator?.connectedDroneProfile
    }

    /**
     * True only when a profile is connected and its id is in the listed models; no profile gives
     * false.
     */
    fun supportsBuiltInFpvFeed(): Boolean {
        val devicesForBuiltInFpv = listOf("m30", "m30t", "m300", "m350")
        return profileTranslator?.connectedDroneProfile?.id in devicesForBuiltInFpv
    }

    /**
     * Resolves with the flight time in milliseconds at the next flight time key update, not
     * immediately. If the key never updates, the Single never completes. Disposing removes the
     * emitter from the queue.
     */
    fun getFlightTimeMillis(): Single<Long> {
        return Single.create<Long> { emitter ->
            flightTimeListeners.add(emitter)
            emitter.setCancellable {
                flightTimeListeners.remove(emitter)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun notifyFlightModeNotAutoCapable() {
        stopMission()
    }

    /**
     * Stops countdown events and clears the shown countdown, then resubscribes after 10000 ms. Any
     * earlier resubscribe task is cancelled, so repeated actions keep only the latest.
     */
    fun onAutoRthActionTaken() {
        KeyManager.getInstance().cancelListen(goHomeInfoKey)
        clearAutoRthCountdownState()
        goHomeResubscribeTimerTask?.cancel()
        val timer = Timer()
        goHomeResubscribeTimerTask = timer.schedule(AUTO_RETURN_HOME_IDLE_TIME_AFTER_USER_ACTION_TAKEN) {
            startObservingAutoRthNotification()
        }
    }

    /**
     * Asks perception and radar in parallel. An error counts as false, and any true result makes
     * the answer true. Example: perception fails and radar says true, giving true; both false
     * gives false.
     */
    fun isObstacleAvoidanceEnabled(): Single<Boolean> {
        return Single.merge(
            getIsObstacleAvoidanceEnabledByPerceptionManager().onErrorReturnItem(false),
            getIsObstacleAvoidanceEnabledByRadarManager().onErrorReturnItem(false),
        ).any { isEnabled -> isEnabled }
            .subscribeOn(Schedulers.io())
    }

    fun notifyMissionExecutionFinished() {
        processNewMissionExecutionState(IDLE)
    }

    fun notifyAircraftIsLanding() {
        isDroneLanding.onNext(true)
    }

    fun notifyAircraftFinishedLanding() {
        isDroneLanding.onNext(false)
    }

    /**
     * Does nothing when no warning is pending or none of its zones is ENHANCED_WARNING. Otherwise
     * it marks the enhanced zones unlocked and stores the time, which the next init compares
     * against the motor start.
     */
    fun unlockAllEnhancedWarningFlyZones(preferencesManager: PreferencesManager) {
        flyZonesWarningState.value?.value?.let { flyZonesWarningInfos ->
            val timestamp = System.currentTimeMillis()
            if (flyZonesWarningInfos.zones.any { it.type == FlyZoneType.ENHANCED_WARNING }) {
                hasUnlockedAllEnhancedWarningZones = true
                preferencesManager.setEnhancedWarningZonesUnlockTimestamp(timestamp)
            }
        }
    }

    /**
     * Stores an unlock time only for a zone with the given id in the current warning; unknown ids
     * are ignored.
     */
    fun unlockAuthorizationFlyZone(preferencesManager: PreferencesManager, flyZoneId: Int) {
        flyZonesWarningState.value?.value?.let { flyZonesWarningInfos ->
            val timestamp = System.currentTimeMillis()
            flyZonesWarningInfos.zones.firstOrNull { it.id == flyZoneId }?.let {
                preferencesManager.setAuthorizationUnlockTimestamp(it.id, timestamp)
            }
        }
    }

    fun partiallyUnlockFlyZones(newFlyZonesList: List<FlyZoneInfo>) {
        flyZonesWarningState.onNext(SingleValue(FlyZonesWarningState(newFlyZonesList)))
    }

    fun closeFlyZonesWarningState() {
        flyZonesWarningState.onNext(SingleValue(null))
    }

    /**
     * Also runs from the dismiss timer thread and from onAutoRthActionTaken. Zeroing the tick
     * count makes the next countdown start from 10 again.
     */
    internal fun clearAutoRthCountdownState() {
        numberOfGoHomeCountdownTicks = 0
        countdownUntilAutomaticReturnHome.onNext(SingleValue(null))
        goHomeInfoKeyTimerTask?.cancel()
    }

    /**
     * Repeats of the current state are dropped. IDLE goes through abortMission, so the validation
     * flag is cleared whenever a mission ends.
     */
    private fun processNewMissionExecutionState(newState: SimplifiedState) {
        if (missionExecutionState.value != newState) {
            if (newState == IDLE) {
                abortMission()
            } else {
                postNewMissionExecutionState(newState)
            }
        }
    }

    /**
     * Null means disconnected, which clears the name and the model. Otherwise the name is read
     * synchronously and also requested asynchronously through DroneNameCallback.
     */
    private fun setDroneInfo(productType: ProductType?) {
        profileTranslator?.updateConnectedDroneByAndroidId(productType?.name)
        droneModelName = productType?.name
        if (productType == null) {
            droneName = null
        } else {
            droneName = KeyManager.getInstance().getValue(aircraftNameKey)
            KeyManager.getInstance().getValue(aircraftNameKey, DroneNameCallback())
        }
    }

    private fun setDroneSerialNumber() {
        updateDroneSerial()
        KeyManager.getInstance().getValue(fcSerialNumberKey, DroneSerialCallback())
    }

    /**
     * Reads the cached serial. While it is null or empty, this method schedules itself again after
     * 3000 ms on a new Timer.
     */
    internal fun updateDroneSerial() {
        droneSerial = KeyManager.getInstance().getValue(fcSerialNumberKey)
        if (droneSerial.isNullOrEmpty()) {
            // Serial is not available yet, retry later
            Timer().schedule(SAFETY_TICK_TIMEOUT_MILLIS) { updateDroneSerial() }
        }
    }

    /**
     * Seeds maxFlightAltitude from the current key value, then tracks its changes; null updates
     * keep the previous value.
     */
    private fun listenToSystemHealthAndStatus() {
        DeviceStatusManager.getInstance().addDJIDeviceStatusChangeListener(deviceStatusChangeListener)

        KeyManager.getInstance()?.getValue(maxFlightAltitudeKey)?.let { maxFlightAltitude = it }
        KeyManager.getInstance()?.listen(maxFlightAltitudeKey, this) {
                _, new: Int? ->
            new?.let {
                maxFlightAltitude = new
            }
        }
        DeviceHealthManager.getInstance().addDJIDeviceHealthInfoChangeListener(deviceHealthChangeListener)
    }

    private fun updateSystemHealthAndStatusMessages() {
        updateCurrentDeviceHealthInfos()

        updateCurrentDjiDeviceStatusMessage()
    }

    /**
     * Skips statuses with a blank description. maxAltitude is filled only for IN_NFZ_MAX_HEIGHT;
     * other statuses carry null.
     */
    private fun updateCurrentDjiDeviceStatusMessage() {
        DeviceStatusManager.getInstance().currentDJIDeviceStatus?.let { currentDeviceStatus ->
            if (currentDeviceStatus.description().isNullOrBlank()) return

            val maxFlightAltitude = if (isMaxAltitudeSystemStatus(currentDeviceStatus)) {
                this.maxFlightAltitude
            } else {
                null
            }
            val status =
                SystemStatus(
                    message = currentDeviceStatus.description(),
                    maxAltitude = maxFlightAltitude,
                    warningLevel = currentDeviceStatus.warningLevel().toSystemMessageWarningLevel(),
                    statusCode = currentDeviceStatus.getSystemStatusCode()
                )
            SystemMessageReporter.replaceLastSystemStatus(status)
            SystemMessageReporter.sendMessageUpdate(isFlying.value ?: false)
        }
    }

    /**
     * Sorts with HealthInfoComparator when there are two or more entries. It drops entries with
     * neither description nor title, and uses the title as the message when the description is
     * blank. The whole reported set is replaced, so cleared issues disappear.
     */
    private fun updateCurrentDeviceHealthInfos() {
        val currentDeviceHealthInfos = DeviceHealthManager
            .getInstance()
            .currentDJIDeviceHealthInfos ?: return
        if (currentDeviceHealthInfos.size > 1) {
            val descendingComparator =
                HealthInfoComparator()
            currentDeviceHealthInfos.sortWith(descendingComparator)
        }
        val systemHealthInfos: List<SystemHealthInfo> = currentDeviceHealthInfos.mapNotNull { deviceHealthInfo ->
            deviceHealthInfo?.run {
                if (this.description().isNullOrEmpty() && this.title().isNullOrBlank()) {
                    return@run null
                }
                val message: String = if (this.description().isNullOrBlank()) {
                    this.title()!!
                } else {
                    this.description()
                }
                SystemHealthInfo(
                    message = message,
                    warningLevel = deviceHealthInfo.warningLevel().toSystemMessageWarningLevel(),
                    componentId = componentId(),
                    statusCode = informationCode()
                )
            }
        }
        SystemMessageReporter.replaceAllSystemHealthInfos(systemHealthInfos)
        SystemMessageReporter.sendMessageUpdate(isFlying.value ?: false)
    }

    private fun stopListeningToSystemStatus() {
        DeviceStatusManager.getInstance().removeDJIDeviceStatusChangeListener(deviceStatusChangeListener)
    }

    private fun isMaxAltitudeSystemStatus(status: DJIDeviceStatus): Boolean {
        return status == DJIDeviceStatus.IN_NFZ_MAX_HEIGHT
    }

    /**
     * Stores yaw, pitch and roll, then republishes the position with the new yaw. Before any
     * location arrives, the point is 0,0,0.
     */
    private fun listenToAircraftAltitude() {
        KeyManager.getInstance().listen(aircraftAttitudeKey, this) { _: DjiAttitude?, new: DjiAttitude? ->
            new?.let { attitude ->
                val yaw = attitude.yaw
                val pitch = attitude.pitch
                val roll = attitude.roll
                attitudeState = Attitude(yaw, pitch, roll)
                aircraftPositionOriented.onNext(
                    PointWithOrientation(
                        point3d = aircraftPositionOriented.value?.point3d ?: Point3d(0.0, 0.0, 0.0),
                        yaw = Yaw(attitude.yaw.toDouble()),
                    ),
                )
            }
        }
    }

    /**
     * Converts the height to Double and emits only when it differs from the current value.
     */
    private fun listenToRthAltitude() {
        KeyManager.getInstance().listen(
            goHomeHeightKey,
            this,
        ) { _, new: Int? ->
            new?.let { newVal ->
                val value = newVal.toDouble()
                if (rthAltitude.value != value) {
                    rthAltitude.onNext(value)
                }
            }
        }
    }

    /**
     * Seeds isFlying from a synchronous read, treating null as false. Each false update triggers
     * the camera index reset and sets isDroneLanding to false, so landing ends when the aircraft
     * reports it is not flying.
     */
    private fun listenToAircraftIsFlying() {
        isFlying.onNext(KeyManager.getInstance().getValue(aircraftIsFlyingKey) ?: false)

        KeyManager.getInstance().listen(aircraftIsFlyingKey, this) { _: Boolean?, new: Boolean? ->
            val isFlying = new ?: false
            this.isFlying.onNext(isFlying)
            if (isFlying.not()) {
                WidgetsSettings.triggerResetCameraIndexAfterLanded()
                notifyAircraftFinishedLanding()
            }
        }
    }

    private fun listenToAircraftVelocity() {
        KeyManager.getInstance().listen(aircraftVelocityKey, this) { _: Velocity3D?, new ->
            new?.let {
                velocity.onNext(
                    Velocity(new.x.toFloat(), new.y.toFloat(), new.z.toFloat()),
                )
            }
        }
    }

    /**
     * A point rejected by GeoUtils.isGeoPointValid publishes an empty value rather than being
     * dropped, so subscribers do not keep an old home point.
     */
    private fun listenToHomeLocation() {
        KeyManager.getInstance()
            .listen(homeLocationKey, this) { _: LocationCoordinate2D?, new ->
                new?.let {
                    val geoPoint = Point2d(new.latitude.toDouble(), new.longitude.toDouble())
                    if (GeoUtils.isGeoPointValid(geoPoint)) {
                        homeLocation.onNext(SingleValue(geoPoint))
                    } else {
                        homeLocation.onNext(SingleValue(null))
                    }
                }
            }
    }

    /**
     * Maps signal level to lock state and keeps the satellite count from the last gpsState, or 0
     * if there is none. Null, UNKNOWN, LEVEL_NONE and LEVEL_0 all mean no signal.
     */
    private fun listenToGpsLevel() {
        KeyManager.getInstance().listen(gpsLevelKey, this) { _, new: GPSSignalLevel? ->
            val previousState = gpsState.value
            val newState =
                when (new) {
                    null, GPSSignalLevel.UNKNOWN, GPSSignalLevel.LEVEL_NONE, GPSSignalLevel.LEVEL_0 -> GpsState.GPSLockState.NO_SIGNAL
                    GPSSignalLevel.LEVEL_1 -> GpsState.GPSLockState.VERY_WEAK
                    GPSSignalLevel.LEVEL_2 -> GpsState.GPSLockState.WEAK
                    GPSSignalLevel.LEVEL_3 -> GpsState.GPSLockState.GOOD
                    GPSSignalLevel.LEVEL_4 -> GpsState.GPSLockState.VERY_GOOD
                    GPSSignalLevel.LEVEL_5, GPSSignalLevel.LEVEL_10 -> GpsState.GPSLockState.EXCELLENT
                }
            val gpsState =
                if (previousState == null) {
                    GpsState(0, newState)
                } else {
                    GpsState(previousState.numStats, newState)
                }
            // Lock-state values are compared numerically; with no previous state, the old value
            // counts as 5. Example, in flight during an executing mission: 5 to 4 posts a warning,
            // 4 to 2 posts a danger alert, and 2 to 3 posts nothing.
            val newValue = gpsState.lockState.value
            val isFlying = this.isFlying.value == true
            val isExecutingOrPausedMission = missionExecutionState.value in listOf(EXECUTING, PAUSED)
            // Alert only when the signal gets worse during an active mission in flight
            val shouldSendMessage = newValue <= 4 && isFlying && isExecutingOrPausedMission
            if (shouldSendMessage) {
                val oldValue = previousState?.lockState?.value ?: 5
                if (oldValue > newValue) {
                    val level: WarningLevel
                    val message = if (newValue == 4) {
                        level = WarningLevel.WARNING
                        "Bad GPS signal!"
                    } else {
                        level = WarningLevel.DANGER
                        "GPS signal is too low to continue the flight!"
                    }
                    postSystemAlert(
                        SystemAlert(
                            message,
                            level,
                            AlertType.LowGps,
                            DismissParam(false),
                            AlertPurpose.GENERAL,
                        ),
                    )
                }
            }
            this.gpsState.onNext(gpsState)
        }
    }

    /**
     * Negative or null counts become 0. The lock state is kept, or set to NO_SIGNAL if none exists
     * yet.
     */
    private fun listenToSatelliteCount() {
        KeyManager.getInstance().listen(satelliteCountKey, this) { _: Int?, new: Int? ->
            val previousState = gpsState.value
            val newState = new?.takeIf { it >= 0 } ?: 0
            gpsState.onNext(
                if (previousState == null) {
                    GpsState(newState, GpsState.GPSLockState.NO_SIGNAL)
                } else {
                    GpsState(newState, previousState.lockState)
                },
            )
        }
    }

    private fun listenToAircraftLocation3D() {
        KeyManager.getInstance().listen(aircraftLocation3DKey, this) { _, new: LocationCoordinate3D? ->
            new?.let {
                aircraftPositionOriented.onNext(
                    PointWithOrientation(
                        point3d =
                        Point3d(
                            new.latitude.toDouble(),
                            new.longitude.toDouble(),
                            new.altitude.toDouble(),
                        ),
                        yaw = aircraftPositionOriented.value?.yaw ?: Yaw.DEFAULT,
                    ),
                )
            }
        }
    }

    /**
     * Each update drains the whole pending queue, so every waiting getFlightTimeMillis subscriber
     * gets the same value exactly once. runCatching stops one failing emitter from halting the
     * drain.
     */
    private fun listenToFlightTimeInSeconds() {
        KeyManager.getInstance().listen(flightTimeInSecondsKey, this) { _: Int?, new: Int? ->
            new?.toLong()?.let {
                val millis = TimeUnit.SECONDS.toMillis(it)
                while (true) {
                    val emitter = flightTimeListeners.poll() ?: break
                    runCatching { emitter.onSuccess(millis) }
                }
            }
        }
    }

    private fun postNewMissionExecutionState(state: SimplifiedState) {
        missionExecutionState.onNext(state)
    }

    /**
     * Registered once per init; reset removes it.
     */
    private fun startObservingMissionExecutionEvents() {
        WaypointMissionManager.getInstance()
            .addWaypointMissionExecuteStateListener(missionExecutionStateListener)
    }

    /**
     * Runs under the same lock as the waypoint listener. Null modes are ignored entirely, leaving
     * every flag unchanged.
     */
    private fun listenToFlightMode() {
        KeyManager.getInstance().listen(fcFlightModeKey, this) { old: FCFlightMode?, new: FCFlightMode? ->
            synchronized(missionExecutionStateLock) {
                new ?: return@synchronized
                Logger.logInfo("New FlightMode: ${new.name}")

                when (new) {
                    // Pitches the gimbal forward once when auto landing starts, not on repeated
                    // AUTO_LANDING reports.
                    FCFlightMode.AUTO_LANDING -> {
                        if (old != FCFlightMode.AUTO_LANDING) {
                            compositeDisposable?.add(
                                GimbalDroneActionApi.forwardPitch()
                                    .subscribe({}, FlightModeErrorConsumer)
                            )
                        }
                    }

                    // These modes stop the running mission and set IDLE.
                    FCFlightMode.TRIPOD_GPS, FCFlightMode.GPS_SPORT -> stopMission()

                    // Waypoint navigation modes imply a running mission even without an execution
                    // event.
                    FCFlightMode.NAVI_GO, FCFlightMode.NAVI_GO_NEW -> {
                        processNewMissionExecutionState(EXECUTING)
                        if (waitingForValidationToExit == null) {
                            waitingForValidationToExit = false
                        }
                    }

                    else -> { }
                }

                // The derived flags below are refreshed for every non-null mode; the last two emit
                // only on change.
                flyState = FCFlightMode.values().indexOf(new)
                isWaypointsFlightMode.onNext(new == FCFlightMode.NAVI_GO || new == FCFlightMode.NAVI_GO_NEW)
                isVirtualStickFlightMode.onNext(new == FCFlightMode.JOYSTICK)
                flightModeName.onNext(new.name)
                isGoingHome.onNextIfChanged(new == FCFlightMode.GO_HOME)
                isInVirtualStickMode.onNextIfChanged(new == FCFlightMode.JOYSTICK)
            }
        }
    }

    /**
     * The raw value is divided by ten, so 57 becomes 5.7.
     */
    private fun listenToWindSpeed() {
        KeyManager.getInstance().listen(windSpeedKey, this) { _: Int?, new: Int? ->
            new?.toDouble()?.let { mpsWithDecimal ->
                windSpeed.onNext(mpsWithDecimal / 10.0)
            }
        }
    }

    private fun listenToWindDirection() {
        KeyManager.getInstance().listen(windDirectionKey, this) { _: DjiWindDirection?, new ->
            new?.let {
                windDirection.onNext(new.toCoreType())
            }
        }
    }

    /**
     * The alert is posted before the new warning is published.
     */
    private fun listenToWindWarning() {
        KeyManager.getInstance().listen(windWarningKey, this) { _: DjiWindWarning?, new ->
            new?.let {
                val windWarning = new.toCoreType()
                postSystemAlertForSevereWindWarning(windWarning)
                this.windWarning.onNext(windWarning)
            }
        }
    }

    /**
     * Publishes the converted info, then checks whether a new airplane alert is due.
     */
    private fun listenToAirSenseInfo() {
        KeyManager.getInstance().listen(airSenseKey, this) { _, new ->
            new?.let {
                airSenseInfo.onNext(new.toCoreType())
                notifyWarningLevelIncreasingForClosestAircraft(new.toCoreType())
            }
        }
    }

    private fun notifyWarningLevelIncreasingForClosestAircraft(airSenseInfo: AirSenseInfo) {
        getAirplaneStateWithMaxWarningLevel(airSenseInfo)?.let { airplaneWithMaxWarningLevel ->
            if (shouldPostNewAirSenseAlertForAirplane(airplaneWithMaxWarningLevel)) {
                updateLastReportedAirplane(airplaneWithMaxWarningLevel)
                postSystemAlertForNewAirplane(airplaneWithMaxWarningLevel)
            }
        }
    }

    /**
     * True when nothing has been alerted yet, when the top airplane has a different code, or when
     * the same airplane's level rose. Example: same code at level 2 after level 3 gives false;
     * another code at any level gives true.
     */
    private fun shouldPostNewAirSenseAlertForAirplane(newAirplane: AirSenseInfo.AirplaneState) =
        lastAirplaneWithLargestWarningLevel?.let { previousReportedAirplane ->
            val comparison = previousReportedAirplane.warningLevel < newAirplane.warningLevel
            val isSameAirplane = previousReportedAirplane.code == newAirplane.code
            !isSameAirplane || comparison
        } ?: true

    /**
     * Null when no airplanes are reported, which skips alerting.
     */
    private fun getAirplaneStateWithMaxWarningLevel(airSenseInfo: AirSenseInfo) = airSenseInfo.airplaneStates.maxByOrNull { it.warningLevel }

    private fun updateLastReportedAirplane(airplane: AirSenseInfo.AirplaneState) {
        lastAirplaneWithLargestWarningLevel = airplane
    }

    /**
     * Asks the waypoint manager to stop and moves to IDLE without waiting for the callback.
     */
    private fun stopMission() {
        WaypointMissionManager.getInstance().stopMission(
            "waypoints_garderix",
            StopMissionCallback(),
        )
        processNewMissionExecutionState(IDLE)
    }

    private fun stopGimbalControlLoop() {
        gimbalLoopFuture?.cancel(false)
        gimbalLoopFuture = null
        savedAircraftPosition = null
    }

    /**
     * Re-emits the current position so subscribers receive it again; does nothing before the first
     * value.
     */
    fun triggerPositionDataUpdate() {
        aircraftPositionOriented.value?.let { aircraftPositionOriented.onNext(it) }
    }

    /**
     * Both certificate getters wrap a FlyZoneManager callback in a Single on the io scheduler.
     * Server download and aircraft pull use separate callbacks.
     */
    fun getFlyZoneCertificatesFromServer(): Single<List<FlyZoneCertificate>> {
        return Single.create<List<FlyZoneCertificate>> {
            FlyZoneManager.getInstance().downloadFlyZoneLicensesFromServer(FlyZoneCertificatesFromServerCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    fun getFlyZoneCertificatesFromDrone(): Single<List<FlyZoneCertificate>> {
        return Single.create<List<FlyZoneCertificate>> {
            FlyZoneManager.getInstance().pullFlyZoneLicensesFromAircraft(FlyZoneCertificatesFromDroneCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    private fun getIsObstacleAvoidanceEnabledByPerceptionManager(): Single<Boolean> {
        return Single.create<Boolean> {
            PerceptionManager.getInstance().getObstacleAvoidanceType(ObstacleAvoidanceEnabledByPerceptionCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    private fun getIsObstacleAvoidanceEnabledByRadarManager(): Single<Boolean> {
        return Single.create<Boolean> {
            PerceptionManager.getInstance()
                .radarManager
                .getObstacleAvoidanceEnabled(
                    PerceptionDirection.HORIZONTAL,
                    ObstacleAvoidanceEnabledByRadarCallback(it),
                )
        }.subscribeOn(Schedulers.io())
    }

    private fun updateCurrentPerceptionInfo(newInfo: PerceptionInfo) {
        perceptionInfo = newInfo
    }

    /**
     * Drops licenses whose type has no core mapping. Start and end are multiplied by 1000 to
     * compare with Date().time in milliseconds, and a certificate is valid when now falls in the
     * inclusive range. A missing description or serial gets fixed text.
     */
    internal fun mapFlyZoneCertificates(flyZoneLicenses: List<FlyZoneLicenseInfo>) =
        flyZoneLicenses.mapNotNull { certificateInfo ->
            certificateInfo.licenseType.toFlyZoneCertificateType()?.let { type ->
                val startDate = certificateInfo.startTimeStamp * 1000
                val endDate = certificateInfo.endTimeStamp * 1000
                val currentDate = Date().time
                FlyZoneCertificate(
                    id = certificateInfo.licenseId,
                    type = type,
                    unlockingType = FlyZoneUnlockingType.DEFAULT,
                    startTimeStamp = startDate,
                    endTimeStamp = endDate,
                    description = certificateInfo.description ?: "Certificate",
                    serialNumber = certificateInfo.sn ?: "Unknown serial number",
                    isValid = startDate <= currentDate && currentDate <= endDate,
                    isEnabled = certificateInfo.isEnabled,
                )
            }
        }

    private fun getSingleIntValueFromDJI(intDjiKey: DJIKey<Int>): Single<SingleValue<Int>> {
        return Single.create<SingleValue<Int>> {
            KeyManager.getInstance().getValue(intDjiKey, SingleIntValueCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The given pair is passed to the callback as its default range.
     */
    private fun getSingleIntRange(
        key: DJIKey<IntValueConfig>,
        pair: Pair<Int, Int>,
    ): Single<Pair<Int, Int>> {
        return Single.create<Pair<Int, Int>> {
            KeyManager.getInstance().getValue(key, SingleIntRangeCallback(it, defaultValue = pair))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Synchronized so two callers cannot build models at once. The old model and its subscription
     * are released first. Then visionDetectionState and verticalObstacleAlertState are combined,
     * and RadarStateConsumer receives a map created fresh for this model.
     */
    @Synchronized
    private fun recreateRadarWidgetModel() {
        radarWidgetModel?.cleanup()
        visionDetectionDisposable?.dispose()

        radarWidgetModel =
            RadarWidgetModel(
                djiSdkModel = DJISDKModel.getInstance(),
                keyedStore = ObservableInMemoryKeyedStore.getInstance(),
                globalPreferences = GlobalPreferencesManager.getInstance(),
            ).apply {
                setup()
            }

        val stateMap = mutableMapOf<VisionSensorPosition, ObstacleProximity>()
        val model = radarWidgetModel ?: return
        visionDetectionDisposable =
            Flowable.combineLatest(
                model.visionDetectionState,
                model.verticalObstacleAlertState,
                RecreateRadarWidgetModelCombiner,
            ).subscribe(
                RadarStateConsumer(stateMap),
                RadarErrorConsumer,
            )
    }

    /**
     * Treats enhanced zones as already unlocked when the stored unlock time is at or after the
     * estimated motor start, computed as now minus flight time. Example: with a flight time of 120
     * s and an unlock 60 s ago, the unlock is later than the start, so zones count as unlocked. A
     * null flight time counts as 0, making the start now.
     */
    private fun startListeningToFlySafeNotifications(preferencesManager: PreferencesManager) {
        val flyZoneUnlockTimestamp = preferencesManager.getEnhancedWarningZonesUnlockTimestamp()
        val currentFlightTime = KeyManager.getInstance().getValue(flightTimeInSecondsKey)?.toLong()?.times(1000) ?: 0L
        val lastEnteringStateForStartMotorsTimestamp = System.currentTimeMillis() - currentFlightTime
        if (flyZoneUnlockTimestamp >= lastEnteringStateForStartMotorsTimestamp) {
            hasUnlockedAllEnhancedWarningZones = true
            Logger.logInfo("Enhanced warning zones already unlocked, skipping zones checks")
        } else {
            Logger.logInfo("Enhanced warning zones are not unlocked, waiting for warnings")
        }
        // Kept in a field so reset can remove exactly this listener.
        val listener = initFlySafeNotificationListener(lastEnteringStateForStartMotorsTimestamp, preferencesManager)
        flySafeNotificationListener = listener
        FlyZoneManager.getInstance().addFlySafeNotificationListener(listener)
    }

    private fun initFlySafeNotificationListener(lastMotorsStartedTimestamp: Long, preferencesManager: PreferencesManager): FlySafeNotificationListener {
        return FlySafeNotificationHandler(preferencesManager, lastMotorsStartedTimestamp)
    }

    internal fun postFlyZoneWarningEvent(zones: List<FlyZoneInfo>) = flyZonesWarningState.onNext(SingleValue(FlyZonesWarningState(zones)))

    /**
     * Keeps infos of the given category whose type maps to a core type, and builds a polygon from
     * each sub-polygon's points. A zone is kept only if the aircraft's 2D position lies inside one
     * of them. Names are cut to 40 characters, and zones without polygons are never in scope.
     */
    internal fun getFlyZoneNamesWithCategoryAtAircraftLocation(
        aircraftLocation: Point,
        category: FlyZoneCategory,
        infos: List<FlyZoneInformation>,
    ): List<FlyZoneInfo> = infos.filter { it?.category == category }.mapNotNull { flyZoneInfo ->
        flyZoneInfo?.category?.toFlyZoneType()?.let { flyZoneType ->
            val flyZonePolygons =
                flyZoneInfo.multiPolygonFlyZoneInformation?.mapNotNull { multi ->
                    multi.polygonPoints
                        ?.map {
                            Point2d(it.latitude.toDouble(), it.longitude.toDouble()).asPoint()
                        }.let { points -> points?.let { Polygon(it) } }
                } ?: emptyList()
            val isInScope = flyZonePolygons.any { it.is2DPointInside2DPolygon(aircraftLocation.to2Point()) }
            if (isInScope) {
                FlyZoneInfo(flyZoneInfo.flyZoneID, flyZoneInfo.name.take(40), flyZoneType)
            } else {
                null
            }
        }
    }

    /**
     * Each goHomeInfo event counts as one tick. Example: events one to four publish nothing; the
     * fifth has four earlier ticks and publishes 10 - 4 = 6, and the sixth publishes 5. Each event
     * pushes the 1500 ms clear timer back, so the state clears shortly after events stop.
     */
    internal fun startObservingAutoRthNotification() {
        KeyManager.getInstance().listen(goHomeInfoKey, this) { _, _ ->
            val frontendValue = AUTO_RTH_COUNTDOWN_SECONDS - numberOfGoHomeCountdownTicks
            sendReturnHomeCountdownIfEventThresholdMet(frontendValue)
            numberOfGoHomeCountdownTicks++
            postponeDismissalOfRTHTimerOrClearStateAfterDelay()
        }
    }

    /**
     * The countdown stays hidden until enough events have arrived.
     */
    private fun sendReturnHomeCountdownIfEventThresholdMet(timeBeforeAutoRTHSeconds: Int) {
        if (numberOfGoHomeCountdownTicks >= AUTO_RTH_EVENT_COUNT_THRESHOLD) {
            countdownUntilAutomaticReturnHome.onNext(SingleValue(timeBeforeAutoRTHSeconds))
            Logger.logInfo("Seconds before auto RTH: $timeBeforeAutoRTHSeconds")
        }
    }

    /**
     * Cancels the previous clear task so only the latest delay applies.
     */
    private fun postponeDismissalOfRTHTimerOrClearStateAfterDelay() {
        goHomeInfoKeyTimerTask?.cancel()
        val action = Timer().schedule(AUTO_RETURN_HOME_DISMISS_DELAY_MS) { clearAutoRthCountdownState() }
        goHomeInfoKeyTimerTask = action
    }

    /**
     * Only LEVEL_1 and LEVEL_2 yield both a message and a level; other warnings post nothing.
     */
    private fun postSystemAlertForSevereWindWarning(windWarning: WindWarning) {
        getMessageForWindWarning(windWarning)?.let { message ->
            getWarningLevelForWindWarning(windWarning)?.let { level ->
                postSystemAlert(
                    SystemAlert(
                        message = message,
                        warningLevel = level,
                        type = AlertType.Wind,
                        dismissParam = DismissParam(autoDismiss = false),
                        purpose = AlertPurpose.GENERAL,
                    ),
                )
            }
        }
    }

    /**
     * Levels without a mapping post nothing. AirSense alerts auto-dismiss after 10 seconds, unlike
     * the GPS and wind alerts.
     */
    private fun postSystemAlertForNewAirplane(airplane: AirSenseInfo.AirplaneState) {
        val level = getWarningLevelForAirSenseWarningLevel(airplane.warningLevel) ?: return
        val message = getMessageForClosestAircraft(airplane)
        return postSystemAlert(
            SystemAlert(
                message = message,
                warningLevel = level,
                type = AlertType.AirSense(
                    airplane.distance,
                    airplane.warningLevel,
                    airplane.relativeDirection,
                ),
                dismissParam = DismissParam(autoDismiss = true, seconds = 10),
                purpose = AlertPurpose.GENERAL,
            ),
        )
    }

    private fun getMessageForWindWarning(windWarning: WindWarning): String? {
        return when (windWarning) {
            WindWarning.LEVEL_1 -> "Wind is strong. Fly carefully."
            WindWarning.LEVEL_2 -> "Wind is very strong. Fly carefully."
            else -> null
        }
    }

    private fun getWarningLevelForWindWarning(windWarning: WindWarning): WarningLevel? {
        return when (windWarning) {
            WindWarning.LEVEL_1 -> WarningLevel.WARNING
            WindWarning.LEVEL_2 -> WarningLevel.DANGER
            else -> null
        }
    }

    /**
     * The distance is converted and given an m or ft suffix according to
     * GlobalSettings.measurementSystem.
     */
    private fun getMessageForClosestAircraft(airplaneState: AirSenseInfo.AirplaneState): String {
        val defaultUnits =
            UnitData(
                data = airplaneState.distance.toDouble(),
                category = MeasurementSystemCategory.LENGTH,
                0,
                true,
                textAfter =
                mapOf(
                    MeasurementSystem.METRIC to "m",
                    MeasurementSystem.IMPERIAL to "ft",
                ),
            )

        val headline = "Aircraft in the airspace. Fly with caution."
        val distance = "Distance: " + MeasurementSystemUtils.getConvertedValueAsString(defaultUnits, GlobalSettings.measurementSystem)
        return "$headline $distance"
    }

    /**
     * LEVEL_0 still maps to NORMAL, so a new airplane at the lowest level also posts an alert.
     */
    private fun getWarningLevelForAirSenseWarningLevel(airSenseWarningLevel: AirSenseInfo.WarningLevel): WarningLevel? {
        return when (airSenseWarningLevel) {
            AirSenseInfo.WarningLevel.LEVEL_0 -> WarningLevel.NORMAL
            AirSenseInfo.WarningLevel.LEVEL_1 -> WarningLevel.WARNING
            AirSenseInfo.WarningLevel.LEVEL_2 -> WarningLevel.WARNING
            AirSenseInfo.WarningLevel.LEVEL_3 -> WarningLevel.DANGER
            AirSenseInfo.WarningLevel.LEVEL_4 -> WarningLevel.DANGER
            else -> null
        }
    }

    /**
     * False in TRIPOD_GPS or GPS_SPORT, or when no drone profile is connected. Otherwise the RC
     * flight mode's auto capability decides.
     */
    fun getShouldExecuteEndMissionActions(): Boolean {
        val isGpsOrAttitude =
            KeyManager.getInstance().getValue(fcFlightModeKey) in listOf(FCFlightMode.TRIPOD_GPS, FCFlightMode.GPS_SPORT)
        if (isGpsOrAttitude) return false
        val isAutoCapable = RcDroneDataApi.isCurrentRcFlightModeAutoCapable(getDroneProfile() ?: return false)
        return isAutoCapable
    }
}
