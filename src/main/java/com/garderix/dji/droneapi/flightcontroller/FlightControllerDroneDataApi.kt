/*
 * Collects telemetry, RTK status and mission progress from the DJI flight controller of the
 * connected aircraft and republishes them as RxJava streams and latest-value getters. init wires
 * the SDK callbacks, and each flight-controller state callback fans one snapshot out into several
 * BehaviorSubjects. Mission progress is a small state machine fed from two sources: the
 * controller's flight mode and waypoint execution events from the mission operator listeners. The
 * report* methods and abortMission drive that machine from the app side. missionExecutionStateLock
 * serializes the transitions, and currentMissionInfo must be set through reportMissionLoaded
 * before any non-Idle state can appear.
 */
package com.garderix.dji.droneapi.flightcontroller

import android.os.Handler
import android.os.Looper

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.Attitude
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.GpsState.GPSLockState
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingTriggeringMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.entities.launch_new.RLaunchType
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionInfo
import com.garderix.core.common.root.Disposable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VolatileBehaviourSubject
import com.garderix.dji.DjiConstants
import com.garderix.dji.droneapi.mission.DJIMissionOperatorListener
import com.garderix.dji.droneapi.mission.DJIMissionV2OperatorListener
import com.garderix.dji.entities.MissionExecutionEvent

import dji.common.error.DJIError
import dji.common.flightcontroller.FlightMode
import dji.common.flightcontroller.GPSSignalLevel
import dji.common.flightcontroller.rtk.NetworkServiceChannelState
import dji.common.flightcontroller.rtk.NetworkServiceState
import dji.common.util.CommonCallbacks
import dji.sdk.flightcontroller.FlightController
import dji.sdk.network.RTKNetworkServiceProvider
import dji.sdk.products.Aircraft
import dji.sdk.sdkmanager.DJISDKManager

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.Collections

/**
 Base API for telemetry of currently flown drone
 */
object FlightControllerDroneDataApi : Disposable {
  /**
   * Holds the subscriptions to the mission execution event flows; each init call adds two more,
   * and dispose releases them all.
   */
  private val disposables = CompositeDisposable()
  /**
   * BehaviorSubjects keep their last value, which the getLatest* getters read directly; once
   * completed in dispose, RxJava's BehaviorSubject reports a null value.
   */
  private val aircraftPositionOrientedFlow: BehaviorSubject<Position3dDirected> =
    BehaviorSubject.create()
  private val velocityFlow: BehaviorSubject<Velocity> = BehaviorSubject.create()
  private val gpsStateFlow: BehaviorSubject<GpsState> = BehaviorSubject.create()
  private val isFlyingFlow: BehaviorSubject<Boolean> = BehaviorSubject.create()
  /**
   * Emits once per flight-controller state callback, after positions, GPS, velocity, flying state
   * and mission state have been pushed.
   */
  private val stateUpdatedFlow: BehaviorSubject<Unit> = BehaviorSubject.create()
  /**
   * Starts as Disconnected with an empty reason until the RTK network service reports a state.
   */
  private val rtkConnectionState =
    VolatileBehaviourSubject<RtkConnectionState>(
      RtkConnectionState.Disconnected(
        "",
      ),
    )
  private val rtkState = VolatileBehaviourSubject<RtkState>()

  private lateinit var logger: Logger

  /**
   * Name of the last fly-zone state reported by the SDK, or null when none has arrived since the
   * last reset.
   */
  private var currentFlyZoneState: String? = null
  private var attitudeState: Attitude? = null
  /**
   * Index of the last flight mode within FlightMode.values(), or -1 when the controller reported
   * no mode.
   */
  private var flyState: Int? = null
  private var homeLocationFlow: BehaviorSubject<Position2d> = BehaviorSubject.create()

  private var droneName: String? = null
  private var droneSerial: String? = null
  private var flightController: FlightController? = null

  private var droneModelId: String? = null
  private var droneModelName: String? = null
  private var droneProfile: ProfileDrone? = null
  private var currentMissionInfo: MissionInfo? = null // set when mission is loaded and unset when mission ends or aborts
  private var missionExecutionStateFlow: VolatileBehaviourSubject<MissionExecutionState> =
    VolatileBehaviourSubject()
  /**
   * Guards transitions of missionExecutionStateFlow and changes to currentMissionInfo made through
   * the synchronized paths.
   */
  private val missionExecutionStateLock = Object()

  /**
   * Pending getFlightTimeMillis requests; each is completed and removed by the next
   * flight-controller state callback.
   */
  private val flightTimeListeners = Collections.synchronizedList(ArrayList<SingleEmitter<Long>>())

  /**
   * Reads logger, so logger must be assigned before this callback is registered, which init does
   * first.
   */
  private var networkStateCallback: NetworkServiceState.Callback =
    NetworkServiceState.Callback {
      logger.logError("Callback: ${it.channelState?.name ?: "null"}")
      logger.logError("Error: ${it.error?.description ?: "null"}")
      rtkConnectionState.onNext(it.getConnectionState())
    }

  /**
   * Fills the object from a connected aircraft; safe to call again because it resets cached values
   * and re-registers the RTK callback.
   */
  fun init(
    logger: Logger,
    aircraft: Aircraft,
    profileTranslator: DroneProfileTranslator,
  ) {
    this.logger = logger

    // Any non-Idle mission state left from an earlier aircraft is dropped through abortMission
    // here.
    resetValues()

    RTKNetworkServiceProvider.getInstance()?.apply {
      // Removing before adding keeps a single registration of the same callback across repeated
      // init calls.
      removeNetworkServiceStateCallback(networkStateCallback)
      addNetworkServiceStateCallback(networkStateCallback)
    }

    droneModelId = aircraft.model?.toString()
    droneProfile =
      profileTranslator.getDroneProfileByAndroidId(aircraft.model?.toString() ?: "")
    droneModelName = aircraft.model?.name

    flightController = aircraft.flightController
    if (flightController == null) {
      // Retries the whole init on the main thread every 300 ms until the aircraft exposes a flight
      // controller; nothing below runs until then.
      Handler(Looper.getMainLooper()).postDelayed({
        FlightControllerDroneDataApi.init(logger, aircraft, profileTranslator)
      }, 300)
      return
    }

    startObservingNoFLyZoneState()

    // The serial arrives asynchronously, so getLatestDroneSerial returns null until this callback
    // succeeds or after it fails.
    flightController!!.getSerialNumber(
      object : CommonCallbacks.CompletionCallbackWith<String> {
        override fun onSuccess(p0: String?) {
          droneSerial = p0
        }

        override fun onFailure(p0: DJIError?) {
          droneSerial = null
        }
      },
    )

    // Rtk init
    if (flightController!!.rtk == null) {
      logger.logD("RTK NOT FOUND")
    }
    // Only attempted when the controller has an RTK module; the result is only logged.
    flightController!!.rtk?.setRtkEnabled(true) { err ->
      if (err == null) {
        logger.logD("RTK Enabled")
      } else {
        logger.logD("RTK Enabling failed: ${err.description}")
      }
    }

    // Maps the SDK RTK state into the app's RtkState; mobile station 1 is stored as the
    // base-station count and station 2 as the mobile count.
    flightController!!.rtk?.setStateCallback { rtkState ->
      FlightControllerDroneDataApi.rtkState.onNext(
        RtkState(
          isRtkBeingUsed = rtkState.isRTKBeingUsed,
          aircraftAltitude = rtkState.aircraftAltitude,
          baseStationSatellitesCount = rtkState.mobileStation1SatelliteCount,
          mobileStationSatellitesCount = rtkState.mobileStation2SatelliteCount,
        ),
      )
    }

    flightController!!.setStateCallback { fcState ->

      val pendingFlightTimeListeners =
        synchronized(flightTimeListeners) {
          // Copy and clear happen under the list's own lock so a request added concurrently is
          // either served now or kept for the next callback.
          ArrayList(flightTimeListeners).also { flightTimeListeners.clear() }
        }
      for (emitter in pendingFlightTimeListeners) {
        // Every pending flight-time request is taken from the list and completes with the same
        // reading, so each emitter fires once. Example: 125 s of flight time gives 125000 ms.
        emitter.onSuccess(fcState.flightTimeInSeconds * 1000L)
      }

      val aircraftPosition =
        Position3dDirected(
          position =
            Position3d(
              fcState.aircraftLocation.latitude,
              fcState.aircraftLocation.longitude,
              fcState.aircraftLocation.altitude,
            ),
          yaw = yawFromDJIYaw(fcState.aircraftHeadDirection),
        )
      aircraftPositionOrientedFlow.onNext(aircraftPosition)

      val gpsState =
        GpsState(
          numberOfSatellites = maxOf(0.0, fcState.satelliteCount.toDouble()).toInt(),
          GPSLockState =
            when (fcState.gpsSignalLevel) {
              // A missing signal level is treated like no signal, and levels 5 through 10 all
              // collapse to EXCELLENT.
              GPSSignalLevel.NONE, null, GPSSignalLevel.LEVEL_0 -> GPSLockState.NO_SIGNAL
              GPSSignalLevel.LEVEL_1 -> GPSLockState.VERY_WEAK
              GPSSignalLevel.LEVEL_2 -> GPSLockState.WEAK
              GPSSignalLevel.LEVEL_3 -> GPSLockState.GOOD
              GPSSignalLevel.LEVEL_4 -> GPSLockState.VERY_GOOD
              GPSSignalLevel.LEVEL_5 ->
                GPSLockState.EXCELLENT

              GPSSignalLevel.LEVEL_6 -> GPSLockState.EXCELLENT
              GPSSignalLevel.LEVEL_7 -> GPSLockState.EXCELLENT
              GPSSignalLevel.LEVEL_8 -> GPSLockState.EXCELLENT
              GPSSignalLevel.LEVEL_9 -> GPSLockState.EXCELLENT
              GPSSignalLevel.LEVEL_10 ->
                GPSLockState.EXCELLENT
            },
        )
      // Invalid home points are skipped, so getLastHomePosition keeps the previous valid point
      // instead of a zero position.
      if (fcState.homeLocation.isValid) {
        homeLocationFlow.onNext(
          Position2d(
            fcState.homeLocation.latitude,
            fcState.homeLocation.longitude,
          ),
        )
      }
      gpsStateFlow.onNext(gpsState)

      val velocity = Velocity(x = fcState.velocityX, y = fcState.velocityY, fcState.velocityZ)
      velocityFlow.onNext(velocity)

      isFlyingFlow.onNext(fcState.isFlying)

      // Passes Idle when no state has been stored yet, so the flight-mode rules always get a
      // concrete starting state.
      updateMissionExecutionStateFromDjiFlightMode(
        getCurrentMissionExecutionState() ?: MissionExecutionState.Idle,
        fcState.flightMode,
      )
      // Sent before flyState and attitudeState are refreshed, so a subscriber reacting here reads
      // the previous callback's values from getLastFlyState and getLatestAttitude.
      stateUpdatedFlow.onNext(Unit)

      // A null flight mode is not in the array and gives -1; otherwise the value is the enum's
      // position.
      flyState = FlightMode.values().indexOf(fcState.flightMode)

      attitudeState =
        Attitude(
          fcState.attitude.yaw,
          fcState.attitude.pitch,
          fcState.attitude.roll,
        )
    }
    startObservingMissionExecutionEvents()
  }

  /**
   * No state, an empty channel state and any error all map to Disconnected, with the error
   * description or channel name as the reason; CONNECTING counts as Connected just like
   * TRANSMITTING.
   */
  private fun dji.common.flightcontroller.rtk.NetworkServiceState?.getConnectionState(): RtkConnectionState {
    val state = this ?: return RtkConnectionState.Disconnected("")
    val error = state.error

    if (error != null) {
      return RtkConnectionState.Disconnected(error.description)
    }

    val channelState = state.channelState

    if (channelState == null) {
      return RtkConnectionState.Disconnected("")
    } else {
      return when (channelState) {
        NetworkServiceChannelState.TRANSMITTING, NetworkServiceChannelState.CONNECTING -> {
          RtkConnectionState.Connected
        }
        else -> RtkConnectionState.Disconnected(channelState.name)
      }
    }
  }

  fun setLogger(logger: Logger) {
    this.logger = logger
  }

  /**
   * Both operator listeners are subscribed, but each event is routed by the drone profile: ids in
   * dronesWithWaypointV2 take the V2 events, all others the first listener's; with no profile
   * every event is ignored.
   */
  private fun startObservingMissionExecutionEvents() {
    disposables.add(
      DJIMissionOperatorListener.waypointMissionExecutionEventsFlow.subscribe(
        {
          if (droneProfile != null &&
            !DjiConstants.dronesWithWaypointV2.contains(droneProfile?.id)
          ) {
            processNewMissionExecutionEvent(it)
          }
        },
        {
        },
      ),
    )
    disposables.add(
      DJIMissionV2OperatorListener.waypointMissionExecutionEventsFlow.subscribe(
        {
          if (droneProfile != null &&
            DjiConstants.dronesWithWaypointV2.contains(droneProfile?.id)
          ) {
            processNewMissionExecutionEvent(it)
          }
        },
        {
        },
      ),
    )

    // if event was missed, process it now
    if (droneProfile != null) {
      // Replays the listener's last event so a mission already running before init still updates
      // the state.
      if (DjiConstants.dronesWithWaypointV2.contains(droneProfile?.id)) {
        processNewMissionExecutionEvent(
          DJIMissionV2OperatorListener.lastWaypointMissionExecutionEvent,
        )
      } else {
        processNewMissionExecutionEvent(DJIMissionOperatorListener.lastWaypointMissionExecutionEvent)
      }
    }
  }

  /**
   * Only update events move the state; a finish event resets to Idle only when it did not finish
   * successfully, leaving successful finishes to the flight-mode rules.
   */
  private fun processNewMissionExecutionEvent(it: MissionExecutionEvent?) {
    if (it == null) {
      return
    }
    // listener with old and new state
    if (it is MissionExecutionEvent.MissionExecutionUpdate) {
      updateMissionExecutionStateFromDjiExecutionState(
        getCurrentMissionExecutionState() ?: MissionExecutionState.Idle,
        it,
      )
    } else if (it is MissionExecutionEvent.MissionFinished) {
      if (!it.finishedSuccessfully) {
        abortMission()
      }
    }
  }

  /**
   * Clears the mission and publishes Idle directly, bypassing applyCompositeMissionInfo and the
   * lock, so it ends even a multi-part mission.
   */
  fun abortMission() {
    currentMissionInfo = null
    missionExecutionStateFlow.onNext(
      MissionExecutionState.Idle,
    )
  }

  /**
   * Emits SingleValue(null) at once when no controller is connected; an SDK failure becomes a
   * RuntimeException with its description or "Error".
   */
  fun getCurrentRTHValue(): Single<SingleValue<Int?>> {
    if (flightController == null) {
      return Single.just(SingleValue(null))
    }
    return Single.create { emitter ->
      flightController!!.getGoHomeHeightInMeters(
        object : CommonCallbacks.CompletionCallbackWith<Int> {
          override fun onSuccess(p0: Int?) {
            emitter.onSuccess(SingleValue(p0))
          }

          override fun onFailure(p0: DJIError?) {
            emitter.onError(RuntimeException(p0?.description ?: "Error"))
          }
        },
      )
    }
  }

  private fun resetValues() {
    processNewMissionExecutionState(MissionExecutionState.Idle)
    currentFlyZoneState = null
    attitudeState = null
    flyState = null
    currentMissionInfo = null
    droneName = null
    droneSerial = null
  }

  /**
   * Replaces any fly-zone callback already set on the SDK manager with one that stores only the
   * state name.
   */
  private fun startObservingNoFLyZoneState() {
    DJISDKManager.getInstance()
      .flyZoneManager
      .setFlyZoneStateCallback { p0 ->
        currentFlyZoneState = p0?.name
      }
  }

  /**
   * Completes the telemetry subjects but not stateUpdatedFlow, homeLocationFlow or the mission and
   * RTK subjects, and leaves the SDK callbacks registered.
   */
  override fun dispose() {
    disposables.dispose()
    flightController = null
    aircraftPositionOrientedFlow.onComplete()
    velocityFlow.onComplete()
    gpsStateFlow.onComplete()
    isFlyingFlow.onComplete()

    droneModelId = null
    droneModelName = null
  }

  fun getLatestAircraftPosition(): Position3dDirected? = aircraftPositionOrientedFlow.value

  /**
   * LATEST backpressure lets slow consumers see only the newest sample; subscribeOn affects only
   * the subscription, so values are still delivered on the thread that called onNext.
   */
  fun getAircraftPositionFlow(): Flowable<Position3dDirected> {
    return aircraftPositionOrientedFlow.toFlowable(io.reactivex.BackpressureStrategy.LATEST).subscribeOn(
      io.reactivex.schedulers.Schedulers.io(),
    )
  }

  fun getVelocityFlow(): Flowable<Velocity> {
    return velocityFlow.toFlowable(io.reactivex.BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.io())
  }

  fun getGpsStateFlow(): Flowable<GpsState> {
    return gpsStateFlow.toFlowable(io.reactivex.BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.io())
  }

  fun getIsFlyingFlow(): Flowable<Boolean> {
    return isFlyingFlow.toFlowable(io.reactivex.BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.io())
  }

  fun getCurrentMissionExecutionState(): MissionExecutionState? {
    return missionExecutionStateFlow.value
  }

  fun getMissionExecutionStateFlow(): Flowable<MissionExecutionState> {
    return missionExecutionStateFlow.asFlowable().subscribeOn(io.reactivex.schedulers.Schedulers.io())
  }

  fun getLatestVelocity(): Velocity? {
    return velocityFlow.value
  }

  fun getLatestIsFlyingState(): Boolean? {
    return isFlyingFlow.value
  }

  fun getLatestGpsState(): GpsState? {
    return gpsStateFlow.value
  }

  /**
   * Publishes only real changes; an Idle result goes through abortMission so currentMissionInfo is
   * cleared along with the state.
   */
  private fun processNewMissionExecutionState(newState: MissionExecutionState) {
    val newStateTranslatedIntoCompositeState = applyCompositeMissionInfo(newState)
    if (missionExecutionStateFlow.value != newStateTranslatedIntoCompositeState) {
      if (newStateTranslatedIntoCompositeState == MissionExecutionState.Idle) {
        abortMission()
      } else {
        missionExecutionStateFlow.onNext(
          newStateTranslatedIntoCompositeState,
        )
      }
    }
  }

  private fun updateMissionExecutionStateFromDjiFlightMode(
    current: MissionExecutionState,
    djiFlightMode: FlightMode?,
  ) {
    synchronized(missionExecutionStateLock) {
      val newState = getMissionExecutionStateFromDjiFlightMode(current, djiFlightMode)
      processNewMissionExecutionState(newState)
    }
  }

  /**
   * Example: Executing with withUpload true and a flight mode that yields Idle leaves the state
   * Executing, so nothing is published; with withUpload false Idle goes through.
   */
  private fun applyCompositeMissionInfo(newState: MissionExecutionState): MissionExecutionState {
    // if current mission is uploaded in parts, override Idle with Executing so buttons are locked all the time
    // when transition is made to Idle and back to Executing, it means that next part of mission was uploaded
    var result = newState

    val currentMissionExecutionState = missionExecutionStateFlow.value
    if (currentMissionExecutionState is MissionExecutionState.Executing) {
      if (newState is MissionExecutionState.Idle && currentMissionInfo?.withUpload == true) {
        result = currentMissionExecutionState
      }
    }
    return result
  }

  /**
   * Uses the flight mode only when one is reported; a null mode keeps the current state. With no
   * loaded mission any reported mode forces Idle.
   */
  private fun getMissionExecutionStateFromDjiFlightMode(
    current: MissionExecutionState,
    djiFlightMode: FlightMode?,
  ): MissionExecutionState {
    var newState = current
    if (djiFlightMode != null) {
      if (currentMissionInfo == null) {
        return MissionExecutionState.Idle
      }
      when {
        // Example: Uploading with a loaded mission and mode GPS_WAYPOINT becomes Executing; mode
        // GO_HOME leaves it Uploading.
        newState is MissionExecutionState.Idle ||
          newState is MissionExecutionState.Uploading ||
          newState is MissionExecutionState.UploadingNextPart -> {
          // when mission is being uploaded and mode is joystick or gps_waypoint, it means that mission started
          if (djiFlightMode == FlightMode.GPS_WAYPOINT || djiFlightMode == FlightMode.JOYSTICK) {
            newState = MissionExecutionState.Executing(currentMissionInfo!!)
          }
        }

        // Example: Executing with mode GO_HOME becomes Idle, while MOTORS_JUST_STARTED keeps it
        // Executing; other states such as Paused from GPS_WAYPOINT are kept.
        newState is MissionExecutionState.Paused ||
          newState is MissionExecutionState.Executing -> {
          // when mission is paused or executing and mode leaves waypoint, joystick and motors-started, the mission has ended
          if (djiFlightMode != FlightMode.GPS_WAYPOINT &&
            djiFlightMode != FlightMode.JOYSTICK &&
            djiFlightMode != FlightMode.MOTORS_JUST_STARTED
          ) {
            newState = MissionExecutionState.Idle
          }
        }
      }
    }
    return newState
  }

  private fun updateMissionExecutionStateFromDjiExecutionState(
    current: MissionExecutionState,
    executionEvent: MissionExecutionEvent.MissionExecutionUpdate?,
  ) {
    synchronized(missionExecutionStateLock) {
      val newState = getMissionExecutionStateFromDjiExecutionState(current, executionEvent)
      processNewMissionExecutionState(newState)
    }
  }

  /**
   * INITIALIZING moves to Uploading from any other state, PAUSED moves to Paused, and EXECUTING
   * only resumes a Paused mission; a null event or any other combination keeps the current state.
   */
  private fun getMissionExecutionStateFromDjiExecutionState(
    current: MissionExecutionState,
    executionEvent: MissionExecutionEvent.MissionExecutionUpdate?,
  ): MissionExecutionState {
    var newState = current
    if (executionEvent != null) {
      if (currentMissionInfo == null) {
        return MissionExecutionState.Idle
      }
      if (executionEvent.state ==
        MissionExecutionEvent.DjiMissionExecutionState.INITIALIZING &&
        newState !is MissionExecutionState.Uploading
      ) {
        newState = MissionExecutionState.Uploading(currentMissionInfo!!)
      } else if (executionEvent.state == MissionExecutionEvent.DjiMissionExecutionState.PAUSED &&
        newState !is MissionExecutionState.Paused
      ) {
        newState = MissionExecutionState.Paused(currentMissionInfo!!)
      } else if (executionEvent.state == MissionExecutionEvent.DjiMissionExecutionState.EXECUTING &&
        newState is MissionExecutionState.Paused
      ) {
        newState = MissionExecutionState.Executing(currentMissionInfo!!)
      }
    }
    return newState
  }

  /**
   * Adds a full turn to the SDK heading without wrapping: -90 becomes 270 and 90 becomes 450.
   */
  private fun yawFromDJIYaw(djiYaw: Double): Yaw {
    return Yaw(value = djiYaw + 360.0)
  }

  fun getDroneModelId(): String? = droneModelId

  fun getDroneModelName(): String? = droneModelName

  /**
   * Errors are replaced by a single Unit so subscribers see completion instead of an error.
   */
  fun getStateUpdatedFlow(): Flowable<Unit> {
    return stateUpdatedFlow.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.io())
      .onErrorReturn { }
  }

  fun getLastFlyState(): Int? = flyState

  fun getLastHomePosition(): Position2d? = homeLocationFlow.value

  /**
   * Unlike the other flows, no scheduler is applied to the subscription.
   */
  fun getHomeLocationFlow(): Flowable<Position2d> {
    return homeLocationFlow.toFlowable(BackpressureStrategy.LATEST)
  }

  fun getLatestAttitude(): Attitude? = attitudeState

  fun getLatestDroneSerial(): String? = droneSerial

  fun getLatestFlyZone(): String? = currentFlyZoneState

  /**
   * Must run before mission states can leave Idle, because every transition reads
   * currentMissionInfo and forces Idle when it is null.
   */
  fun reportMissionLoaded(
    mission: Mission,
    waypoint2Launch: Boolean,
    launchParams: RLaunchParams,
    withUpload: Boolean,
  ) {
    synchronized(missionExecutionStateLock) {
      val isRecording =
        if (waypoint2Launch) {
          launchParams.recordingParams.recordingType == RLaunchRecordingType.PHOTO &&
            launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.TIMER_BASED
        } else {
          // Here && binds tighter than ||: video always counts, and photo counts when timer-based,
          // or when precise-not-stopping with app-based triggering.
          launchParams.recordingParams.recordingType == RLaunchRecordingType.VIDEO ||
            launchParams.recordingParams.recordingType == RLaunchRecordingType.PHOTO &&
            (
              launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.TIMER_BASED ||
                launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING &&
                launchParams.recordingParams.triggeringMode == RLaunchRecordingTriggeringMode.APP_BASED
            )
        }
      // Mission type is always WAYPOINT here, whatever the launch parameters say.
      currentMissionInfo =
        MissionInfo(
          missionType = RLaunchType.WAYPOINT,
          mission = mission,
          withUpload = withUpload,
          recordsMedia = isRecording,
        )
    }
  }

  /**
   * The state itself stays as it is until the next flight-mode callback, which then finds no
   * mission and moves to Idle.
   */
  fun reportMissionEnded() {
    synchronized(missionExecutionStateLock) {
      currentMissionInfo = null
    }
  }

  /**
   * Only an Executing mission switches to UploadingNextPart, keeping its mission info; a later
   * GPS_WAYPOINT or JOYSTICK mode turns it back into Executing.
   */
  fun reportUploadingNextPartStarted() {
    synchronized(missionExecutionStateLock) {
      val currentMissionExecutionState = getCurrentMissionExecutionState()
      if (currentMissionExecutionState is MissionExecutionState.Executing) {
        missionExecutionStateFlow.onNext(
          MissionExecutionState.UploadingNextPart(currentMissionExecutionState.missionInfo),
        )
      }
    }
  }

  fun getDroneProfile() = droneProfile

  fun getRtkConnectionState() = rtkConnectionState.asFlowable()

  fun getLatestRtkConnectionState() = rtkConnectionState.value

  /**
   * The returned Single completes only at the next flight-controller state callback; with no
   * controller connected it stays pending.
   */
  fun getFlightTimeMillis(): Single<Long> =
    Single.create {
      flightTimeListeners.add(it)
    }

  fun getRtkStateFlow() = rtkState.asFlowable()

  fun getLatestRtkState() = rtkState.value

  /**
   * False when no controller is connected or the controller has no RTK module.
   */
  fun supportsRtk(): Boolean = flightController?.rtk != null
}
