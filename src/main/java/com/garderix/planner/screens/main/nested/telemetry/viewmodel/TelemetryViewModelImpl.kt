/*
 * Turns live hardware data from CoreApi (aircraft, camera, RC, gimbal and RTK connections) and
 * DroneLocationManager into formatted LiveData values for a telemetry bar and its detail panels.
 * init starts one observer per source. Each observer subscribes to a connection-state flow and
 * then applies the current state at once, so values appear without waiting for the first emission.
 * Each connection handler first resets the reusable disposables under its key. If the connection
 * is up, it posts the current data snapshot and subscribes to the data flows under that same key.
 * Every update goes through postValue, so reads of .value see the last delivered value, not a
 * pending one.
 */
package com.garderix.planner.screens.main.nested.telemetry.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.gimbal.GimbalsState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.CalibrationStateChange
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Hilt supplies the constructor arguments. disposables, eventBus and the reusable-disposable
 * helpers are inherited members that every observer below relies on.
 */
@HiltViewModel
class TelemetryViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val api: CoreApi,
    private val droneLocationManager: DroneLocationManager
) : RootViewModel(logger, eventBus, navigationManager), TelemetryViewModel {

    override val flightModeName: MutableLiveData<String> = MutableLiveData<String>()
    override val numSats: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Kept private and exposed read-only through fixQuality. The GPS/RTK mediator also reads it
     * directly to pick the status colour of the GPS satellite count.
     */
    private val gpsFixQualityMLD = VolatileMutableLiveData<GpsState.GPSLockState>()
    override val fixQuality: LiveData<GpsState.GPSLockState>
        get() = gpsFixQualityMLD.asLiveData()
    /**
     * Declared as LiveData but created as MutableLiveData, so postRtkState casts it back to post.
     * Several fields below follow the same pattern.
     */
    override val rtkState: LiveData<TelemetryViewModel.RTKState> = MutableLiveData<TelemetryViewModel.RTKState>()
    /**
     * The first element is always a two-entry list: the GPS satellite text with its fix-quality
     * status, then the RTK text with NORMAL status. The second element is the size of the
     * previously delivered list, which is null before the first emission and 2 after it.
     */
    private val gpsRtkSatsNum = MediatorLiveData<Pair<List<Pair<String, TelemetryStatus>>, Int?>>()
    override val gpsAndRtkSatsCount: LiveData<Pair<List<Pair<String, TelemetryStatus>>, Int?>>
        get() = gpsRtkSatsNum
    override val chargeLeftPercents: MutableLiveData<List<Pair<String, TelemetryStatus>>> =
        MutableLiveData<List<Pair<String, TelemetryStatus>>>()
    /**
     * Holds (current battery count, previously delivered count). The previous count is null until
     * the first post.
     */
    override val batteriesAvailable: LiveData<Pair<Int, Int?>> = MutableLiveData<Pair<Int, Int?>>()
    override val batteriesStates: LiveData<Pair<List<TelemetryViewModel.BatteryState>,Int?>>
        = MutableLiveData<Pair<List<TelemetryViewModel.BatteryState>, Int?>>()
    override val velocityMain: LiveData<UnitData> = MutableLiveData<UnitData>()
    override val velocity: MutableLiveData<Triple<Float, Float, Float>>
        = MutableLiveData<Triple<Float, Float, Float>>()
    override val aircraftAltitudeMain: LiveData<UnitData> = MutableLiveData<UnitData>()
    override val aircraftAltitude: MutableLiveData<Pair<Float, Float>>
        = MutableLiveData<Pair<Float, Float>>()
    override val gimbalPitch: MutableLiveData<Pair<String, Int?>>
        = MutableLiveData<Pair<String, Int?>>()
    override val gimbalsAvailable: LiveData<Pair<Int, Int?>> = MutableLiveData<Pair<Int, Int?>>()
    override val gimbalsStates: LiveData<Pair<List<TelemetryViewModel.GimbalState>, Int?>>
        = MutableLiveData<Pair<List<TelemetryViewModel.GimbalState>, Int?>>()
    override val memoryLeftPercents: MutableLiveData<List<Pair<String, TelemetryStatus>>>
        = MutableLiveData<List<Pair<String, TelemetryStatus>>>()
    override val memoryStoragesAvailable: LiveData<Pair<Int, Int?>>
        = MutableLiveData<Pair<Int, Int?>>()
    override val storagesStates: LiveData<Pair<List<TelemetryViewModel.StorageState>, Int?>>
        = MutableLiveData<Pair<List<TelemetryViewModel.StorageState>, Int?>>()
    /**
     * Starts at NO_SIGNAL with zero values, so the UI has a state before any RC connection
     * reports.
     */
    override val signalState: MutableLiveData<SignalState>
            = MutableLiveData(SignalState(SignalLevel.NO_SIGNAL, 0, 0))

    /**
     * Starts hidden. It is changed by drone readiness and set to true directly on aircraft
     * connection.
     */
    private val telemetryVisibleMLD = VolatileMutableLiveData(false)
    override val telemetryBarVisibility: LiveData<Boolean>
        get() = telemetryVisibleMLD.asLiveData()
    private val recordingDotVisibleMLD = MutableLiveData<Boolean>()
    override val isRecordingDotVisible: LiveData<Boolean>
        get() = recordingDotVisibleMLD
    /**
     * Starts false. checkCalibration recomputes it from the aircraft's shift vector.
     */
    override val isCalibrationDone: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds (currently selected detail type, previously selected type). triggerAdditionalInfo
     * writes it and additionalInfoType exposes it.
     */
    private val additionalInfo: MutableLiveData<Pair<TelemetryViewModel.TelemetryType?, TelemetryViewModel.TelemetryType?>>
        = MutableLiveData()

    /**
     * The mediator is wired up first, so its sources are already attached when the observers start
     * posting satellite and RTK data.
     */
    init {
        setupGPSAndRTKMediator()
        startObservingDroneReadyFlow()
        startObservingAircraftConnection()
        startObservingCameraApiConnection()
        startObservingRcApiConnection()
        startObservingGimbalApiConnection()
        startObservingDroneLocation()
        startObservingCalibration()
        startObservingRtkApiConnection()
    }

    private fun setupGPSAndRTKMediator() {
        // Rebuilds the pair whenever the GPS count changes. The RTK text comes from the current
        // rtkState value, or an empty string when none has arrived. Example: 12 satellites with
        // lock value 2 gives ("12", WARNING).
        gpsRtkSatsNum.addSource(numSats) { gpsSats ->
            val count = rtkState.value?.satCount?.toString().orEmpty()
            gpsRtkSatsNum.postValue(
                Pair(
                    listOf(
                        gpsSats.toString() to getFixQualityTelemetryStatus(gpsFixQualityMLD.value),
                        count to TelemetryStatus.NORMAL
                    ), gpsRtkSatsNum.value?.first?.size
                )
            )
        }
        // Same rebuild, triggered by RTK changes. The GPS text is empty until numSats has a value.
        // A change in fix quality alone is not a source, so it only shows up on the next count or
        // RTK update.
        gpsRtkSatsNum.addSource(rtkState) { rtkState ->
            val gpsText: String = numSats.value?.toString().orEmpty()
            val count: String = rtkState?.satCount?.toString().orEmpty()
            gpsRtkSatsNum.postValue(
                Pair(
                    listOf(
                        gpsText to getFixQualityTelemetryStatus(gpsFixQualityMLD.value),
                        count to TelemetryStatus.NORMAL
                    ), gpsRtkSatsNum.value?.first?.size
                )
            )
        }
    }

    private fun startObservingAircraftConnection() {
        // On a flow error only the AIRCRAFT reusable disposables are reset. Nothing resubscribes
        // to the connection flow afterwards.
        disposables.add(api.aircraftApiFlow.subscribe({ newState ->
        onNewAircraftApiConnectionState(newState)
        }, {
            resetReusableDisposables("AIRCRAFT")
        }))
        // Applies the connection state that already exists, because the flow subscription may not
        // emit it.
        onNewAircraftApiConnectionState(api.aircraftApi)
    }

    private fun startObservingCalibration() {
        // Evaluated once at start, then again on every CalibrationStateChange event from the event
        // bus.
        checkCalibration()
        disposables.add(
            eventBus
                .getEvents(CalibrationStateChange::class)
                .subscribe {
                    checkCalibration()
                }
        )
    }

    /**
     * True only when a connected aircraft has a shift vector and it differs from Point.ZERO2. With
     * no connected aircraft, both checks see null and the result is false.
     */
    private fun checkCalibration() {
        (isCalibrationDone as MutableLiveData).postValue(
            api.connectedAircraftApi?.dataApi?.shiftVector != null
            && api.connectedAircraftApi?.dataApi?.shiftVector != Point.ZERO2
        )
    }

    private fun startObservingCameraApiConnection() {
        // Hides the recording dot until the camera state is known.
        recordingDotVisibleMLD.postValue(false)
        // Each observer below follows the same pattern: subscribe to the connection flow, reset
        // only its own key on error, then apply the current state.
        disposables.add(api.cameraApiFlow.subscribe({ newState ->
            onNewCameraApiConnectionState(newState)
        }, {
            resetReusableDisposables("CAMERA")
        }))
        onNewCameraApiConnectionState(api.cameraApi)
    }

    private fun startObservingRcApiConnection() {
        disposables.add(api.rcApiFlow.subscribe({ newState ->
            onNewRcConnectionState(newState)
        }, {
            resetReusableDisposables("RC")
        }))
        onNewRcConnectionState(api.rcApi)
    }

    private fun startObservingRtkApiConnection() {
        disposables.add(api.rtkApiFlow.subscribe({ newState ->
            onNewRtkConnectionState(newState)
        }, {
            resetReusableDisposables("RTK")
        }))
        onNewRtkConnectionState(api.rtkApi)
    }

    private fun startObservingGimbalApiConnection() {
        disposables.add(api.gimbalApiFlow.subscribe({ newState ->
            onNewGimbalConnectionState(newState)
        }, {
            resetReusableDisposables("GIMBAL")
        }))
        onNewGimbalConnectionState(api.gimbalApi)
    }

    private fun startObservingDroneLocation() {
        // Posts the last known location first if there is one. After that it posts every location
        // update whose position3dDirected is non-null; updates without a position are skipped.
        droneLocationManager.currentLocation?.let { postHeight(it) }
        disposables.add(
            droneLocationManager.locationFlow.subscribe { locationWrapper ->
                locationWrapper.position3dDirected?.let { postHeight(it) }
            }
        )
    }

    private fun startObservingDroneReadyFlow() {
        // Posts false, then follows droneReadyFlow, then applies the current isDroneReady.
        // postTelemetryVisible drops a post when the delivered value already matches.
        postTelemetryVisible(false)
        disposables.add(api.droneReadyFlow.subscribe {
            postTelemetryVisible(it)
        })
        postTelemetryVisible(api.isDroneReady)
    }

    /**
     * When RTK is not connected, the handler only resets the RTK subscriptions. The last posted
     * RTK state stays in place.
     */
    private fun onNewRtkConnectionState(newState: RtkApiConnectionState?) {
        resetReusableDisposables("RTK")
        if (newState is RtkApiConnectionState.Connected) {
            // Posts the cached RTK state, if any, before subscribing, so the UI does not wait for
            // the next flow emission.
            newState.api.dataApi.latestRtkState?.run { postRtkState(this) }
            addReusableDisposable(
                newState.api.dataApi.rtkStateFlow.subscribe { postRtkState(it) },
                "RTK"
            )
        }
    }

    /**
     * The reset comes first, so subscriptions from an earlier aircraft connection are handled
     * before new ones are added under the same key.
     */
    private fun onNewAircraftApiConnectionState(newState: AircraftApiConnectionState) {
        resetReusableDisposables("AIRCRAFT")
        if (newState is AircraftApiConnectionState.AircraftApiConnected) {
            newState.api.dataApi.flightMode?.run { postFlightMode(this) }
            addReusableDisposable(
                newState.api.dataApi.flightModeFlow.subscribe { postFlightMode(it) },
                "AIRCRAFT"
            )
            newState.api.dataApi.gpsState?.run { postGpsState(this) }
            addReusableDisposable(newState.api.dataApi.gpsStateFlow.subscribe { postGpsState(it) },
                "AIRCRAFT")
            // Each battery snapshot and update feeds both the battery count and the per-battery
            // percentages and details.
            newState.api.dataApi.chargeState?.run {
                postBatteriesAvailable(this)
                postChargeLeftPercents(this)
            }
            addReusableDisposable(
                newState.api.dataApi.chargeStateFlow.subscribe {
                    postBatteriesAvailable(it)
                    postChargeLeftPercents(it)
                }, "AIRCRAFT"
            )
            newState.api.dataApi.velocity?.run { postVelocity(this) }
            addReusableDisposable(
                newState.api.dataApi.velocityFlow.subscribe { postVelocity(velocity = it) },
                "AIRCRAFT"
            )
            // Only a one-time height snapshot is taken here. Ongoing height updates come from the
            // DroneLocationManager observer.
            newState.api.dataApi.getAircraftPosition()?.run { postHeight(this) }
            // Posts true directly, bypassing the equality check in postTelemetryVisible and
            // independent of drone readiness.
            telemetryVisibleMLD.postValue(true)
        }
    }

    private fun onNewCameraApiConnectionState(newState: CameraApiConnectionState) {
        resetReusableDisposables("CAMERA")
        if (newState is CameraApiConnectionState.CameraApiConnected) {
            val memoryState = newState.api.dataApi.memoryState
                // Runs even when memoryState is null, which posts (0, previous count). The
                // detailed storage values are posted only for a non-null state.
                postMemoryStoragesAvailable(memoryState)
            if (memoryState != null) {
                postMemoryState(memoryState)
            }
            addReusableDisposable(
                newState.api.dataApi.memoryStateFlow.subscribe {
                    postMemoryStoragesAvailable(it)
                    postMemoryState(it)
                }, "CAMERA"
            )
            // A null recording state is passed through as well, which hides the dot.
            postCameraRecordingState(newState.api.dataApi.cameraRecordingState)
            addReusableDisposable(newState.api.dataApi.cameraRecordingStateFlow.subscribe {
                postCameraRecordingState(it)
            }, "CAMERA")
        } else {
            // On disconnect the recording dot is hidden. Memory values keep their last posted
            // state.
            postCameraRecordingState(null)
            resetReusableDisposables("CAMERA")
        }
    }

    private fun postCameraRecordingState(recordingState: CameraRecordingState?) {
        if (recordingState == null) {
            recordingDotVisibleMLD.postValue(false)
        } else {
            // The dot is shown only while recording video or shooting at intervals. Every other
            // state hides it.
            recordingDotVisibleMLD.postValue(
                recordingState == CameraRecordingState.RECORDING_VIDEO
                        || recordingState == CameraRecordingState.SHOOTING_INTERVAL
            )
        }
    }

    private fun onNewRcConnectionState(newState: RcApiConnectionState?) {
        resetReusableDisposables("RC")
        if (newState is RcApiConnectionState.RcApiConnected) {
            postSignalStrength(newState.api.dataApi.rcSignal)
            addReusableDisposable(
                newState.api.dataApi.rcSignalFlow.subscribe { postSignalStrength(it) },
                "RC"
            )
        }
    }

    private fun onNewGimbalConnectionState(newState: GimbalApiConnectionState?) {
        resetReusableDisposables("GIMBAL")
        if (newState is GimbalApiConnectionState.GimbalApiConnected) {
            newState.api.dataApi.gimbalOrientation?.let {
                postGimbalsAvailable(it)
                postGimbalPitch(it)
            }
            addReusableDisposable(
                newState.api.dataApi.gimbalOrientationFlow.subscribe {
                    postGimbalsAvailable(it)
                    postGimbalPitch(it)
                }, "GIMBAL"
            )
        }
    }

    private fun postTelemetryVisible(visible: Boolean) {
        // Compares against the last delivered value, so a call while an earlier post is still
        // pending can still post.
        if (telemetryVisibleMLD.value != visible) {
            telemetryVisibleMLD.postValue(visible)
        }
    }

    private fun postFlightMode(flightMode: ProfileFlightMode) {
        flightModeName.postValue(flightMode.name)
    }

    private fun postSignalStrength(signalStrength: SignalState?) {
        signalState.postValue(signalStrength)
    }

    private fun postGpsState(gpsState: GpsState) {
        // Posts both GPS values. The mediator reacts to the count and reads whichever fix quality
        // has been delivered at that moment.
        this.numSats.postValue(gpsState.numStats)
        gpsFixQualityMLD.postValue(gpsState.lockState)
    }

    /**
     * The satellite text joins the two mobile-station counts, for example 14 and 12 become
     * "14/12". The aircraft altitude is rounded to 2 decimals.
     */
    private fun postRtkState(rtkState: RtkState) {
        (this.rtkState as MutableLiveData).postValue(
            TelemetryViewModel.RTKState(
            "${rtkState.mobileStation1SatelliteCount}/${rtkState.mobileStation2SatelliteCount}",
                NumberUtils.round(rtkState.aircraftAltitude, 2)
        ))
    }

    private fun postMemoryState(memoryState: MemoryState) {
        // Storages are looked up by type, so the percentage list always lists internal before SD
        // card, whatever the map order.
        val internal = memoryState.storages[MemoryState.StorageType.INTERNAL]
        val sdCard = memoryState.storages[MemoryState.StorageType.SD_CARD]
        val leftSpace = mutableListOf<Pair<String, TelemetryStatus>>()
        internal?.let {
            // Despite the list name, each entry shows the used percentage. Example: 80 gives
            // ("80%", WARNING).
            leftSpace.add(it.percentUsed.toString() + "%" to it.percentUsed.getMemoryTelemetryStatus())
        }
        sdCard?.let {
            leftSpace.add(it.percentUsed.toString() + "%" to it.percentUsed.getMemoryTelemetryStatus())
        }
        // When neither storage exists, no list is posted and the previous percentages stay.
        if (leftSpace.isNotEmpty()) {
            memoryLeftPercents.postValue(leftSpace)
        }
        // The previous list size, 0 before the first post, is passed along with the new list.
        val oldCount = storagesStates.value?.first?.size ?: 0
        (storagesStates as MutableLiveData).postValue(Pair(memoryState.storages.map {
            // This local shadows the outer internal and holds the total size of the current
            // storage.
            val internal = it.value.totalSpaceMb.megabytesToUnitPair()
            val spaceUsed = it.value.spaceUsed.megabytesToUnitPair()
            val spaceLeft = it.value.remainingSpaceMb.megabytesToUnitPair()
            // Any storage key other than INTERNAL gets the SD card label. Each size is shown as
            // "value unit".
            TelemetryViewModel.StorageState(
                if (it.key == MemoryState.StorageType.INTERNAL) R.string.storage_type_internal
                else R.string.storage_type_sd_card,
                "${internal.first} ${internal.second}",
                "${spaceUsed.first} ${spaceUsed.second}",
                "${spaceLeft.first} ${spaceLeft.second}"
            )
        }, oldCount))
    }

    private fun postMemoryStoragesAvailable(memoryState: MemoryState?) {
        // Pairs the new storage count with the last delivered count. A null state counts as 0
        // storages.
        val oldCount = memoryStoragesAvailable.value?.first
        if (memoryState == null) {
            (memoryStoragesAvailable as MutableLiveData).postValue(Pair(0, oldCount))
        } else {
            (memoryStoragesAvailable as MutableLiveData).postValue(Pair(memoryState.storages.size, oldCount))
        }
    }

    // 1024 MB per GB and 1024 GB per TB
    private fun Float.megabytesToUnitPair(): Pair<Float, String> {
        // Each threshold is checked on the rounded value that will be displayed. Example: 2097152
        // MB becomes 2048 GB, then 2 TB, giving (2.0, "TB"). 512 MB stays (512.0, "MB").
        var converted = this
        val units: String = if (NumberUtils.round(converted, 1) >= 1024f) {
            converted /= 1024f
            if (NumberUtils.round(converted, 1) >= 1024f) {
                converted /= 1024f
                "TB"
            } else {
                "GB"
            }
        } else {
            "MB"
        }
        return NumberUtils.round(converted, 1) to units
    }

    private fun postVelocity(velocity: Velocity) {
        // The same m/s value feeds both the UnitData output and the three-way text triple. The
        // imperial figure uses the SPEED_MPS_MPH coefficient.
        val metersPerSecond = velocity.velocity
        val imperial = (MeasurementSystemCategory.SPEED_MPS_MPH.imperialCoef * metersPerSecond).toFloat()
        (velocityMain as MutableLiveData).postValue(
            UnitData(metersPerSecond.toDouble(), MeasurementSystemCategory.SPEED_MPS_MPH, 1, false)
        )
        // m/s, km/h (x3.6) and imperial
        this.velocity.postValue(
            Triple(
            NumberUtils.round(metersPerSecond, 1), NumberUtils.round(metersPerSecond * 3.6f, 1),
                NumberUtils.round(imperial, 1)
        ))
    }

    /**
     * Used for the connection snapshot and for location updates. It posts both a UnitData form and
     * a rounded meters/feet pair.
     */
    private fun postHeight(position: Position3dDirected) {
        val altitude = position.position3d.altitude
        (aircraftAltitudeMain as MutableLiveData).postValue(
            UnitData(altitude, MeasurementSystemCategory.LENGTH, 1, false)
        )
        aircraftAltitude.postValue(altitudeToMetersAndFeet(altitude.toFloat()))
    }

    private fun altitudeToMetersAndFeet(metersValue: Float): Pair<Float, Float> {
        // Feet come from the LENGTH category's imperial coefficient. Both parts are rounded to 1
        // decimal only after the conversion.
        val feet = (metersValue * MeasurementSystemCategory.LENGTH.imperialCoef).toFloat()
        return Pair(NumberUtils.round(metersValue, 1), NumberUtils.round(feet, 1))
    }

    private fun postGimbalPitch(gimbalsState: GimbalsState) {
        // With no gimbals, nothing is posted and the previous pitch and gimbal details stay shown.
        if (gimbalsState.gimbals.isNotEmpty()) {
            var pitches = ""
            for (gimbalOrientation in gimbalsState.gimbals) {
                // Each pitch gets a leading space, and substring(1) strips the first one. Example:
                // -30.4 and 0.2 become "-30° 0°".
                pitches += " " + gimbalOrientation.pitch.pitchDegrees.roundToInt() + "°"
            }
            gimbalPitch.postValue(Pair(
                pitches.substring(1, pitches.length),
                if (gimbalsState.gimbals.size == 1) {
                    gimbalsState.gimbals.first().pitch.pitchDegrees.roundToInt()
                } else 0
            ))
            (gimbalsStates as MutableLiveData).postValue(Pair(
                gimbalsState.gimbals.map {
                    // One entry per gimbal with rounded pitch and display yaw. The previous list
                    // size, or 0, goes alongside the list.
                    TelemetryViewModel.GimbalState(
                        "${it.pitch.pitchDegrees.roundToInt()}°",
                        "${it.gimbalYaw.yawForDisplay}°"
                    )
                },
                gimbalsStates.value?.first?.size ?: 0
            ))
        }
    }

    /**
     * Pairs the new gimbal count with the last delivered count, which is null on the first post.
     */
    private fun postGimbalsAvailable(gimbalsState: GimbalsState) {
        (gimbalsAvailable as MutableLiveData).postValue(
            Pair(
            gimbalsState.gimbals.size,
            gimbalsAvailable.value?.first
        ))
    }

    private fun postChargeLeftPercents(chargeState: ChargeState) {
        // An empty battery list posts nothing, so the previous percentages and details stay.
        if (chargeState.batteries.isNotEmpty()) {
            // Example: 45 percent remaining gives ("45%", WARNING).
            val percents = chargeState.batteries.map {
                "${it.percentRemaining}%" to it.percentRemaining.getTelemetryStatus()
            }
            chargeLeftPercents.postValue(percents)
            (batteriesStates as MutableLiveData).postValue(Pair(
                chargeState.batteries.map {
                    // Voltage is rounded to 1 decimal and temperature to a whole number. The
                    // capacity values are shown as given.
                    TelemetryViewModel.BatteryState(
                        "${NumberUtils.round(it.voltage, 1)}V",
                        "${it.batteryFullCapacity} MAH",
                        "${it.batteryChargeRemaining} MAH",
                        "${it.temperature.roundToInt()} C",
                    )
                },
                batteriesStates.value?.first?.size ?: 0
            ))
        }
    }

    /**
     * Used-memory colour: 0–75 NORMAL, 76–90 WARNING, and any other value, including anything
     * above 90, DANGER.
     */
    private fun Int.getMemoryTelemetryStatus() = when(this) {
        in 0..75 -> TelemetryStatus.NORMAL
        in 76..90 -> TelemetryStatus.WARNING
        else -> TelemetryStatus.DANGER
    }
    /**
     * Remaining-charge colour: 0–30 DANGER, 31–50 WARNING, and any value outside 0..50 NORMAL.
     */
    private fun Int.getTelemetryStatus() = when(this) {
        in 0..30 -> TelemetryStatus.DANGER
        in 31..50 -> TelemetryStatus.WARNING
        else -> TelemetryStatus.NORMAL
    }
    /**
     * Fix-quality colour: lock value 0–1 DANGER, 2–3 WARNING. A null state or any other value
     * falls through to NORMAL.
     */
    private fun getFixQualityTelemetryStatus(newFixQuality: GpsState.GPSLockState?) = when(newFixQuality?.value) {
        in 0..1 -> TelemetryStatus.DANGER
        in 2..3 -> TelemetryStatus.WARNING
        else -> TelemetryStatus.NORMAL
    }

    private fun postBatteriesAvailable(chargeState: ChargeState) {
        // The previous count is the last delivered one and is null before the first post.
        val oldCount = batteriesAvailable.value?.first
        (batteriesAvailable as MutableLiveData).postValue(Pair(chargeState.batteries.size, oldCount))
    }

    /**
     * Toggles the detail panel. A new non-null type posts (type, previous) and returns true. The
     * same type or null posts (null, previous) and returns false. Example: with A shown,
     * triggering A gives (null, A) and false; triggering B next gives (B, null) and true.
     */
    override fun triggerAdditionalInfo(type: TelemetryViewModel.TelemetryType?): Boolean {
        // Read from the last delivered value, so two calls before a post is delivered both see the
        // same old type.
        val oldType = additionalInfo.value?.first
        var isTriggered = false
        if (type != null && oldType != type) {
            additionalInfo.postValue(Pair(type, oldType))
            isTriggered = true
        } else {
            additionalInfo.postValue(Pair(null, oldType))
        }
        return isTriggered
    }

    /**
     * Exposes the (current, previous) pair read-only, so other code can only change it through
     * triggerAdditionalInfo.
     */
    override val additionalInfoType: LiveData<Pair<TelemetryViewModel.TelemetryType?, TelemetryViewModel.TelemetryType?>>
            get() = additionalInfo

}
