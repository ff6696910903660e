/*
 * Turns live aircraft, camera, remote-controller, gimbal, mission, RTK and LTE data from CoreApi
 * into display-ready LiveData for the telemetry screen. It also forwards the screen's clicks to
 * the matching action APIs or the event bus. The init block first builds two MediatorLiveData
 * chains, then subscribes to each API's connection-state flowable. Every connection handler drops
 * the subscriptions it made for the previous state, grouped under the companion keys, and when
 * connected posts each cached value before subscribing to its flowable. Small post* helpers turn
 * raw values into strings, counts and TelemetryStatus colours and write them with postValue, which
 * may be called from any thread. User actions run Completables whose outcome is reported as
 * MessageEvent texts.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.RemainingChargeData
import com.garderix.core.common.entities.RtkStatus
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.LteApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.flight.WindDirection
import com.garderix.core.common.entities.flight.WindWarning
import com.garderix.core.common.entities.geo.PositionWrapper
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.GpsState.GPSLockState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.camera.MemoryState.StorageType
import com.garderix.core.common.entities.hardware.lte.LteConnectionState
import com.garderix.core.common.entities.hardware.lte.LteSignalQuality
import com.garderix.core.common.entities.hardware.lte.LteState as CoreLteState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.core.common.entities.missionprogress.MissionProgress as CoreMissionProgress
import com.garderix.core.common.entities.remotecontroller.RcBatteryInfo
import com.garderix.core.common.entities.remotecontroller.RcBatteryState as CoreRcBatteryState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.systemmessages.DisplayableSystemStatusUpdate
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.maps.GeoUtils
import com.garderix.planner.R
import com.garderix.planner.entities.ChargeTimeEstimationData
import com.garderix.planner.entities.DRTKStatus
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.planner.entities.eventbus.CreateNewFolder
import com.garderix.planner.entities.eventbus.FormatStorage
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKSetup
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKStations
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RthAltitude
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RtkMenu
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.telemetry.TelemetryManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.BatteryState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.GimbalState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.LteState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.MissionProgress
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.RTKSourceState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.RTKSourceState.DRTKState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.RTKSourceState.RTKState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.RcBatteryState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.StorageState
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.SystemMessages
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.TelemetryType
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.WindSpeedData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.utils.FormatUtils
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Hilt injects this class. The location managers, telemetry manager and settings repository are
 * used directly. All drone hardware is reached through api, either its per-component connection
 * flowables or its connected* shortcuts, which are null when that component is not connected.
 */
@HiltViewModel
class TelemetryViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val api: CoreApi,
    private val telemetryManager: TelemetryManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val settingsRepository: GlobalSettingsRepository
) : RootViewModel(eventBus, navigationManager), TelemetryViewModel {

    /**
     * These are group keys for addReusableDisposable and resetReusableDisposables. Each connection
     * handler resets its own key before subscribing again, so all subscriptions tied to one API
     * connection are disposed together when that connection changes. Other groups and
     * subscriptions added with plain addDisposable are not affected.
     */
    companion object {
        private const val AIRCRAFT = "AIRCRAFT"
        private const val CAMERA = "CAMERA"
        private const val MISSION = "MISSION"
        private const val RC = "RC"
        private const val RTK = "RTK"
        private const val GIMBAL = "GIMBAL"
        private const val LTE = "LTE"
    }

    @Volatile
    private var isGalleryModeEnabled = false
    /**
     * Backs the lastSystemStatusProcessed property only; nothing else in this class reads or
     * writes it.
     */
    private var lastSystemMessageProcessed: SystemStatusUpdate? = null

    private val flightModeMLD = MutableLiveData<String>()
    private val flightModeNameMLD = MutableLiveData<String>()
    /**
     * Holds null until the connected aircraft reports a distance to its home location.
     */
    private val distanceToHomeMLD = MutableLiveData<Double?>(null)
    private val distanceToPilotMLD = MutableLiveData<Double?>()
    private val missionProgressMLD = MutableLiveData<MissionProgress?>()
    private val gpsNumSatsMLD = VolatileMutableLiveData<Int>()
    private val gpsFixQualityMLD = VolatileMutableLiveData<GPSLockState>()
    private val rtkStateMLD = VolatileMutableLiveData<RTKSourceState.RTKState?>(null)
    private val drtkStateMLD = VolatileMutableLiveData<RTKSourceState.DRTKState?>(null)
    /**
     * Combined RTK source: a connected D-RTK station takes precedence over the aircraft's own RTK
     * state. The rules are in setupRTKAndDRTKMediator.
     */
    private val rtkSourceStateMLD = MediatorLiveData<RTKSourceState?>()
    /**
     * The value is ((satellite count text, fix-quality colour), RTK status drawable id or null).
     * setupGPSAndRTKMediator rebuilds it from the GPS fields and rtkSourceStateMLD.
     */
    private val gpsRtkSatsNum = MediatorLiveData<Pair<Pair<String, TelemetryStatus>, Int?>?>()
    private val calibrationVector = MutableLiveData<Point3d?>()
    private val calibrationVectorValue = MutableLiveData<UnitData?>()
    private val chargeLeftPercentsMLD = MutableLiveData<List<Pair<String, TelemetryStatus>>?>()
    private val lteStateMLD = VolatileMutableLiveData<LteState?>(null)
    /**
     * In every *AvailableMLD field, first is the current count and second is the count that was
     * current before it, so observers can tell how the number changed.
     */
    private val batteriesAvailableMLD = MutableLiveData<Pair<Int, Int?>>()
    /**
     * Pairs the battery rows with the number of rows in the previously delivered value.
     */
    private val batteriesStatesMLD = MutableLiveData<Pair<List<BatteryState>, Int>>()
    private val rcChargeLeftPercentsMLD = MutableLiveData<List<Pair<String, TelemetryStatus>>?>()
    private val rcBatteriesAvailableMLD = MutableLiveData<Pair<Int, Int?>>()
    private val rcBatteriesStatesMLD = MutableLiveData<Pair<List<RcBatteryState>, Int>>()
    private val velocityMainMLD = MutableLiveData<UnitData?>()
    private val velocityMLD = MutableLiveData<Triple<Float, Float, Float>>()
    private val heightMainMLD = MutableLiveData<UnitData?>()
    private val heightMLD = MutableLiveData<String>()
    private val rthAltitudeMLD = MutableLiveData<String>()
    private val gimbalPitchMLD = MutableLiveData<Pair<String, Int>>()
    private val gimbalsAvailableMLD = MutableLiveData<Pair<Int, Int?>>()
    private val gimbalsStatesMLD = VolatileMutableLiveData<Pair<List<GimbalState>, Int>>()
    private val memoryLeftPercentsMLD = MutableLiveData<List<Pair<String, TelemetryStatus>>?>()
    private val memoryStoragesAvailableMLD = MutableLiveData<Pair<Int, Int?>>()
    /**
     * Holds the storage rows, the previous row count, and the storage type marked active in the
     * previously delivered rows.
     */
    private val storagesStatesMLD =
        MutableLiveData<Triple<List<StorageState>, Int, StorageType?>>()
    /**
     * Starts at NO_SIGNAL with both numbers at 0 until a connected remote controller reports its
     * level.
     */
    private val signalStateMLD = MutableLiveData(SignalState(SignalLevel.NO_SIGNAL, 0, 0))
    private val isDroneConnected = VolatileMutableLiveData<Boolean?>(false)
    private val recordingDotVisibleMLD = MutableLiveData<Boolean?>()
    /**
     * Starts with the default displayable update and NORMAL colour, the same value
     * postSystemMessages posts for an update with no messages.
     */
    private val systemMessagesMLD = MutableLiveData(
        SystemMessages(DisplayableSystemStatusUpdate.default, TelemetryStatus.NORMAL)
    )
    private val chargeTimeEstimationDataMLD = VolatileMutableLiveData<ChargeTimeEstimationData?>()
    private val absoluteAltitudeMLD = MutableLiveData<String>()
    /**
     * First is the additional-info type now shown and second the type that was shown before; see
     * triggerAdditionalInfo.
     */
    private val additionalInfo =
        VolatileMutableLiveData<Pair<TelemetryType?, TelemetryType?>>()
    override val windSpeed = MutableLiveData<WindSpeedData?>()
    override val windDirection = MutableLiveData<WindDirection?>()
    /**
     * Stays false until a wind speed or wind direction value arrives; this class only ever sets it
     * to true.
     */
    override val isWindTelemetrySupported = MutableLiveData(false)

    override val flightMode: MutableLiveData<String>
        get() = flightModeMLD
    override val numSats: LiveData<Int>
        get() = gpsNumSatsMLD.asLiveData()
    override val fixQuality: LiveData<GPSLockState>
        get() = gpsFixQualityMLD.asLiveData()
    override val rtkState: LiveData<RTKSourceState.RTKState?>
        get() = rtkStateMLD.asLiveData()
    override val drtkState: LiveData<RTKSourceState.DRTKState?>
        get() = drtkStateMLD.asLiveData()
    override val rtkSourceState: LiveData<RTKSourceState?>
        get() = rtkSourceStateMLD
    override val gpsAndRtkSatsCount: LiveData<Pair<Pair<String, TelemetryStatus>, Int?>?>
        get() = gpsRtkSatsNum

    override fun getAdditionalTelemetryHeight(): Int? {
        return telemetryManager.additionalTelemetryHeight.value
    }

    override fun setAdditionalTelemetryHeight(height: Int) {
        telemetryManager.setAdditionalTelemetryHeight(height)
    }

    override fun setMainTelemetryHeight(height: Int) {
        telemetryManager.setMainTelemetryHeight(height)
    }

    /**
     * True only when telemetry visibility and the drone-ready flag are both true; a null in either
     * counts as false.
     */
    override val isFullTelemetryVisible: Boolean
        get() = telemetryManager.telemetryVisibility().value == true && droneConnectedValue.value == true

    override fun showAbsoluteAltitude(): Boolean {
        return false
    }

    override val isDroneTelemetryAvailable: Boolean
        get() = api.droneProviderSettings.supportsDrones

    /**
     * When an aircraft is connected, clears its shift vector. It then closes the additional-info
     * panel, because triggerAdditionalInfo(null) posts (null, previous).
     */
    override fun onResetCalibrationClick() {
        api.connectedAircraftApi?.actionApi?.setShiftVector(null)
        triggerAdditionalInfo(null)
    }

    /**
     * The two mediators are wired first, so their sources are registered before any observation
     * below starts posting. The GPS mediator also uses rtkSourceStateMLD as one of its sources.
     */
    init {
        setupGPSAndRTKMediator()
        setupRTKAndDRTKMediator()
        startObservingDroneReadyFlow()
        startObservingAircraftConnection()
        startObservingCameraApiConnection()
        startObservingRcApiConnection()
        startObservingGimbalApiConnection()
        startObservingMissionApiConnection()
        startObservingLteApiConnection()
        startObservingDroneLocation()
        startObservingDeviceLocation()
        startObservingRtkApiConnection()
        startObservingMeasurementSystemChanges()
    }

    /**
     * Posts a distance from the currently known positions right away. Each new device location is
     * then paired with the drone's stored location. An error ends this subscription and nothing
     * re-subscribes.
     */
    private fun startObservingDeviceLocation() {
        postDistanceToPilot(
            droneLocationManager.getCurrentLocation(),
            deviceLocationManager.getCurrentLocation()
        )
        addDisposable(
            deviceLocationManager.getLocationFlow()
                .subscribe(
                    { pilotLocation: Point2d ->
                        postDistanceToPilot(
                            droneLocationManager.getCurrentLocation(),
                            pilotLocation
                        )
                    },
                    { }
                )
        )
    }

    /**
     * An RTK update passes through only while the current source is not a D-RTK station, and a
     * null RTK state is never forwarded. A D-RTK update always wins, and a null D-RTK falls back
     * to the last delivered RTK state. Example: while a station is shown, RTK changes are ignored;
     * when the station disconnects, the stored RTKState is shown again. MediatorLiveData forwards
     * source changes only while it has an active observer.
     */
    private fun setupRTKAndDRTKMediator() {
        rtkSourceStateMLD.addSource(rtkStateMLD.asLiveData()) { rtkState: RTKState? ->
            if (rtkState != null && rtkSourceStateMLD.value !is DRTKState) {
                rtkSourceStateMLD.postValue(rtkState)
            }
        }
        rtkSourceStateMLD.addSource(drtkStateMLD.asLiveData()) { drtkState: DRTKState? ->
            if (drtkState != null) {
                rtkSourceStateMLD.postValue(drtkState)
            } else {
                rtkSourceStateMLD.postValue(rtkStateMLD.value)
            }
        }
    }

    /**
     * Both sources build the same nested pair from the latest satellite count, fix quality and RTK
     * source. Fix quality is not a source of its own, so a fix-quality change alone appears only
     * with the next count or RTK change. In the RTK branch a missing satellite count becomes an
     * empty string.
     */
    private fun setupGPSAndRTKMediator() {
        gpsRtkSatsNum.addSource(
            gpsNumSatsMLD.asLiveData()
        ) { gpsNumSats: Int ->
            gpsRtkSatsNum.postValue(
                Pair(
                    Pair(
                        gpsNumSats.toString(),
                        getFixQualityTelemetryStatus(gpsFixQualityMLD.value)
                    ),
                    getRtkStatus(rtkSourceStateMLD.value)
                )
            )
        }
        gpsRtkSatsNum.addSource(rtkSourceStateMLD) { rtkSourceState: RTKSourceState? ->
            gpsRtkSatsNum.postValue(
                Pair(
                    Pair<String, TelemetryStatus>(
                        if (gpsNumSatsMLD.value != null) gpsNumSatsMLD.value.toString() else "",
                        getFixQualityTelemetryStatus(gpsFixQualityMLD.value)
                    ), getRtkStatus(rtkSourceState)
                )
            )
        }
    }

    /**
     * Returns a drawable resource id. Any D-RTK station maps to the CONNECTED D-RTK icon, an RTK
     * state maps through its own status, and null means no icon.
     */
    private fun getRtkStatus(rtkSourceState: RTKSourceState?): Int? {
        return when (rtkSourceState) {
            is DRTKState -> EnumToResUtils.getDrawableForDrtkStatus(DRTKStatus.CONNECTED)
            is RTKState -> EnumToResUtils.getDrawableForRtkStatus(rtkSourceState.rtkStatus)
            null -> null
        }
    }

    /**
     * Subscribes first and only then handles the cached state, so no state emitted in between is
     * missed. Each handler resets its group before subscribing, so handling the same state twice
     * still leaves a single set of subscriptions. A flowable error disposes the aircraft group and
     * ends this subscription.
     */
    private fun startObservingAircraftConnection() {
        addDisposable(
            api.aircraftApi.flowable.subscribe(
                { state: AircraftApiConnectionState -> onNewAircraftApiConnectionState(state) },
                {
                    resetReusableDisposables(AIRCRAFT)
                }
            )
        )
        // The cached state defaults to Disconnected when none is known yet, which only resets the
        // group.
        onNewAircraftApiConnectionState(api.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
    }

    private fun startObservingCameraApiConnection() {
        // Keeps the recording dot hidden until a camera state has been handled.
        recordingDotVisibleMLD.postValue(false)
        addDisposable(
            api.cameraApi.flowable.subscribe(
                { state: CameraApiConnectionState -> onNewCameraApiConnectionState(state) },
                {
                    resetReusableDisposables(CAMERA)
                }
            )
        )
        onNewCameraApiConnectionState(api.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
    }

    private fun startObservingMissionApiConnection() {
        addDisposable(
            api.missionApi.flowable.subscribe(
                { state: MissionApiConnectionState ->
                    onNewMissionApiConnectionState(
                        state
                    )
                },
                {
                    resetReusableDisposables(MISSION)
                }
            )
        )
        // As with the other components, a missing cached state is treated as Disconnected.
        onNewMissionApiConnectionState(api.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
    }

    private fun startObservingRcApiConnection() {
        addDisposable(
            api.rcApi.flowable.subscribe(
                { state: RcApiConnectionState -> onNewRcConnectionState(state) },
                {
                    resetReusableDisposables(RC)
                }
            )
        )
        onNewRcConnectionState(api.rcApi.getValueOrDefault(RcApiConnectionState.Disconnected))
    }

    /**
     * RTK and D-RTK observation both hang off this one connection flowable and share the RTK
     * group.
     */
    private fun startObservingRtkApiConnection() {
        addDisposable(
            api.rtkApi.flowable.subscribe(
                { state: RtkApiConnectionState -> onNewRtkConnectionState(state) },
                { resetReusableDisposables(RTK) }
            )
        )
        onNewRtkConnectionState(api.rtkApi.getValueOrDefault(RtkApiConnectionState.Disconnected))
    }

    private fun startObservingGimbalApiConnection() {
        addDisposable(
            api.gimbalApi.flowable.subscribe(
                { state: GimbalApiConnectionState -> onNewGimbalConnectionState(state) },
                {
                    resetReusableDisposables(GIMBAL)
                }
            )
        )
        onNewGimbalConnectionState(api.gimbalApi.getValueOrDefault(GimbalApiConnectionState.Disconnected))
    }

    private fun startObservingLteApiConnection() {
        addDisposable(
            api.lteApi.flowable.subscribe(
                { state: LteApiConnectionState -> onNewLteConnectionState(state) },
                {
                    resetReusableDisposables(LTE)
                }
            )
        )
        onNewLteConnectionState(api.lteApi.getValueOrDefault(LteApiConnectionState.Disconnected))
    }

    /**
     * Mirrors startObservingDeviceLocation: each new drone position is paired with the device's
     * stored location.
     */
    private fun startObservingDroneLocation() {
        postDistanceToPilot(droneLocationManager.getCurrentLocation(), deviceLocationManager.getCurrentLocation())
        addDisposable(
            droneLocationManager.getLocationFlow()
                .subscribe(
                    { positionWrapper: PositionWrapper ->
                        postDistanceToPilot(positionWrapper.point, deviceLocationManager.getCurrentLocation())
                    },
                    { }
                )
        )
    }

    /**
     * Posts false first, then follows the ready flag, then applies its cached value. The
     * connected-aircraft handler also posts true, so either path can mark the drone as ready.
     */
    private fun startObservingDroneReadyFlow() {
        postDroneReady(false)
        addDisposable(
            api.isDroneReady.flowable
                .subscribe(
                    { isReady: Boolean -> postDroneReady(isReady) },
                    { }
                )
        )
        postDroneReady(api.isDroneReady.getValueOrDefault(false))
    }

    /**
     * Only the length strings are formatted with the measurement system at post time. They are
     * rebuilt whenever the length setting emits; the emitted value itself is not used.
     */
    private fun startObservingMeasurementSystemChanges() {
        addDisposable(
            settingsRepository.lengthMetricFlow.subscribe(
                { updateStaticValuesForNewMeasurementSystem() },
                { }
            )
        )
    }

    /**
     * Does nothing without a connected aircraft. It re-posts from the aircraft's cached RTH
     * altitude and uncalibrated position, skipping whichever is null.
     */
    private fun updateStaticValuesForNewMeasurementSystem() {
        val aircraftApi = api.connectedAircraftApi
        if (aircraftApi != null) {
            aircraftApi.dataApi.rthAltitude.value?.let { postRthAltitude(it) }
            aircraftApi.dataApi.uncalibratedAircraftPosition.value
                ?.let { postHeight(it) }
        }
    }

    /**
     * Any new RTK connection state drops both subscriptions together. A disconnected state posts
     * nothing, so the last RTK and D-RTK values remain.
     */
    private fun onNewRtkConnectionState(state: RtkApiConnectionState) {
        resetReusableDisposables(RTK)
        if (state is RtkApiConnectionState.Connected) {
            startObservingRtkState(state)
            startObservingDrtkState(state)
        }
    }

    /**
     * SingleValue wraps the station or null. The cached station is posted first, so null clears
     * the D-RTK state, and then every later emission is posted.
     */
    private fun startObservingDrtkState(state: RtkApiConnectionState.Connected) {
        val rtkDataApi = state.api.dataApi
        postDrtkState(rtkDataApi.connectedRtkStation.value?.value)
        addReusableDisposable(
            rtkDataApi.connectedRtkStation.flowable
                .subscribe(
                    { postDrtkState(it.value) },
                    { }
                ),
            RTK
        )
    }

    /**
     * The cached state may be null, which clears the RTK state. postRtkState drops updates that
     * are close to the last posted one.
     */
    private fun startObservingRtkState(state: RtkApiConnectionState.Connected) {
        postRtkState(state.api.dataApi.rtkState.value)
        addReusableDisposable(
            state.api.dataApi.rtkState.flowable
                .subscribe(
                    { postRtkState(it) },
                    { }
                ),
            RTK
        )
    }

    /**
     * The shiftVectorValue magnitude is posted only when it exceeds 0.01, otherwise null. The
     * vector itself is still posted whenever it exists. Example: a shift of magnitude 0.005 posts
     * the vector but a null value. A null input posts a null value and leaves calibrationVector
     * unchanged.
     */
    private fun applyShiftVector(vector: CalibrationData?) {
        val result = vector?.horizontalShift?.to3Point(vector.verticalShift)
        calibrationVectorValue.postValue(
            if (result != null && result.magnitude() > 0.01) UnitData(result.magnitude(), MeasurementSystemCategory.LENGTH, 1, false) else null
        )
        if (result != null) calibrationVector.postValue(result)
    }

    /**
     * Each aircraft field follows the same order: post the cached value, then subscribe in the
     * AIRCRAFT group. A non-connected state only drops those subscriptions and posts nothing.
     */
    private fun onNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        resetReusableDisposables(AIRCRAFT)
        if (state is AircraftApiConnectionState.Connected) {
            applyShiftVector(state.api.dataApi.shiftVector.value?.value)
            addReusableDisposable(
                state.api.dataApi.shiftVector.flowable
                    .subscribe(
                        { vector: SingleValue<CalibrationData> -> applyShiftVector(vector.value) },
                        { }
                    ),
                AIRCRAFT
            )
            // Flight mode is posted up front only when the mode is known; the two mode flags
            // default to false when unknown.
            val flightMode = state.api.dataApi.flightMode.value
            val isWaypointsFlightMode = state.api.dataApi.isWaypointsFlightMode.value ?: false
            val isVirtualStickFlightMode = state.api.dataApi.isVirtualStickFlightMode.value ?: false
            if (flightMode != null) {
                postFlightMode(
                    flightMode,
                    isWaypointsFlightMode,
                    isVirtualStickFlightMode
                )
            }
            // combineLatest emits only after all three flowables have each emitted once, and then
            // on any change. Each label is therefore built from the latest mode and both flags.
            addReusableDisposable(
                Flowable.combineLatest(
                    state.api.dataApi.flightMode.flowable,
                    state.api.dataApi.isWaypointsFlightMode.flowable,
                    state.api.dataApi.isVirtualStickFlightMode.flowable,
                    { mode: ProfileFlightMode, isWaypointsMode: Boolean, isVirtualStickMode: Boolean ->
                        Triple(mode, isWaypointsMode, isVirtualStickMode)
                    }
                ).subscribe(
                    { data: Triple<ProfileFlightMode, Boolean, Boolean> ->
                        postFlightMode(
                            data.first,
                            data.second,
                            data.third
                        )
                    },
                    { }
                ),
                AIRCRAFT
            )
            state.api.dataApi.flightModeName.value?.let { flightModeNameMLD.postValue(it) }
            addReusableDisposable(
                state.api.dataApi.flightModeName.flowable
                    .subscribe({ name: String? ->
                        flightModeNameMLD.postValue(name)
                    }, { }),
                AIRCRAFT
            )
            // SingleValue may wrap null. A null cached distance is skipped, but a null emitted
            // later is posted and clears the distance.
            val distanceToHomeLocation = state.api.dataApi.distanceToHomeLocation.value?.value
            if (distanceToHomeLocation != null) distanceToHomeMLD.postValue(distanceToHomeLocation)
            addReusableDisposable(
                state.api.dataApi.distanceToHomeLocation.flowable
                    .subscribe(
                        { distance: SingleValue<Double> -> distanceToHomeMLD.postValue(distance.value) },
                        { }
                    ),
                AIRCRAFT
            )
            state.api.dataApi.gpsState.value?.let { postGpsState(it) }
            addReusableDisposable(
                state.api.dataApi.gpsState.flowable
                    .subscribe({ gpsState: GpsState -> postGpsState(gpsState) }, { }),
                AIRCRAFT
            )
            // Battery count and per-battery charge are posted together from the same charge state,
            // both for the cached value and for each emission.
            state.api.dataApi.chargeState.value?.let {
                postBatteriesAvailable(it)
                postChargeLeftPercents(it)
            }
            addReusableDisposable(
                state.api.dataApi.chargeState.flowable
                    .subscribe(
                        { chargeState: ChargeState ->
                            postBatteriesAvailable(chargeState)
                            postChargeLeftPercents(chargeState)
                        },
                        { }
                    ),
                AIRCRAFT
            )
            state.api.dataApi.velocity.value?.let { postVelocity(it) }
            addReusableDisposable(
                state.api.dataApi.velocity.flowable
                    .subscribe({ velocity: Velocity -> postVelocity(velocity) }, { }),
                AIRCRAFT
            )
            // The cached update is shown with displayWithoutSound set to true. The equality check
            // below uses equals, so every later emission equal to this initial update is skipped,
            // not only the first.
            val initialStatusUpdate = state.api.dataApi.systemMessages.value
            initialStatusUpdate?.let { postSystemMessages(it, true) }
            addReusableDisposable(
                state.api.dataApi.systemMessages.flowable
                    .subscribe(
                        { statusUpdate: SystemStatusUpdate ->
                            // The current update has already been posted silently above
                            if (statusUpdate != initialStatusUpdate) postSystemMessages(statusUpdate)
                        },
                        { }
                    ),
                AIRCRAFT
            )
            state.api.dataApi.remainingChargeData.value?.let { postChargeTimeEstimationData(it) }
            addReusableDisposable(
                state.api.dataApi.remainingChargeData.flowable
                    .subscribe(
                        { remainingChargeData: RemainingChargeData ->
                            postChargeTimeEstimationData(
                                remainingChargeData
                            )
                        },
                        { }
                    ),
                AIRCRAFT
            )
            // postHeight ignores null, so an unknown cached position leaves any earlier height in
            // place.
            postHeight(state.api.dataApi.uncalibratedAircraftPosition.value)
            addReusableDisposable(
                state.api.dataApi.uncalibratedAircraftPosition.flowable
                    .subscribe(
                        { position: PointWithOrientation -> postHeight(position) },
                        { }
                    ),
                AIRCRAFT
            )
            state.api.dataApi.rthAltitude.value?.let { postRthAltitude(it) }
            addReusableDisposable(
                state.api.dataApi.rthAltitude.flowable.subscribe(
                    { rthAltitude: Double -> postRthAltitude(rthAltitude) },
                    { }
                ),
                AIRCRAFT
            )
            // This block runs only when showAbsoluteAltitude() returns true. The first post needs
            // both a shift vector and a position. A combined emission whose shift vector wraps
            // null is dropped.
            if (showAbsoluteAltitude()) {
                val shiftVector = state.api.dataApi.shiftVector.value?.value
                val position = state.api.dataApi.uncalibratedAircraftPosition.value
                if (shiftVector != null && position != null) {
                    postAbsoluteAltitude(shiftVector, position)
                }
                addReusableDisposable(
                    Flowable.combineLatest(
                        state.api.dataApi.shiftVector.flowable,
                        state.api.dataApi.uncalibratedAircraftPosition.flowable,
                        { shiftVectorValue, positionValue -> Pair(shiftVectorValue, positionValue) }
                    )
                        .subscribe(
                            { input ->
                                val shiftVectorValue = input.first.value
                                if (shiftVectorValue != null)
                                    postAbsoluteAltitude(shiftVectorValue, input.second)
                            }, { }
                        ),
                    AIRCRAFT
                )
            }
            // Wind observation starts after every other aircraft field has been posted.
            // postDroneReady(true) posts only if the flag actually changes.
            startObservingWindSpeed(state)
            startObservingWindDirection(state)
            postDroneReady(true)
        }
    }

    /**
     * Unlike the fields above, this subscribes before posting the cached speed, and posts nothing
     * when no speed is cached.
     */
    private fun startObservingWindSpeed(state: AircraftApiConnectionState.Connected) {
        val d = state.api.dataApi.windSpeed.flowable
            .subscribe(
                { postWindSpeed(it) },
                { },
            )
        addReusableDisposable(d, AIRCRAFT)
        state.api.dataApi.windSpeed.value?.let { postWindSpeed(it) }
    }

    private fun startObservingWindDirection(state: AircraftApiConnectionState.Connected) {
        val d = state.api.dataApi.windDirection.flowable
            .subscribe(
                { postWindDirection(it) },
                { },
            )
        addReusableDisposable(d, AIRCRAFT)
        state.api.dataApi.windDirection.value?.let { postWindDirection(it) }
    }

    /**
     * The distance uses only the drone's horizontal point. If either position is missing, null is
     * posted and replaces any earlier distance.
     */
    private fun postDistanceToPilot(droneLocation: PointWithOrientation?, pilotLocation: Point2d?) {
        if (droneLocation == null || pilotLocation == null) {
            distanceToPilotMLD.postValue(null)
        } else {
            distanceToPilotMLD.postValue(
                GeoUtils.geoPointsDistanceInMeters(droneLocation.point3d.point2d, pilotLocation)
            )
        }
    }

    /**
     * Without a known percentage the estimate is cleared to null. Otherwise the new data is handed
     * to postIfHasChanged together with the flight-time and warning thresholds.
     */
    private fun postChargeTimeEstimationData(data: RemainingChargeData) {
        data.percentsLeft?.let {
            chargeTimeEstimationDataMLD.postIfHasChanged(
                ChargeTimeEstimationData(
                    data.flightTimeEstimationSeconds,
                    data.batteryLifeEstimationSeconds,
                    it,
                    data.lowBatteryWarningLevelPercent,
                    data.percentsToRth,
                    data.seriousLowBatteryWarningLevelPercent
                )
            )
        } ?: run { chargeTimeEstimationDataMLD.postValue(null) }
    }

    /**
     * On connection the storage count is posted even for a null memory state, counting as 0, while
     * the rows need a non-null state. Gallery-mode tracking uses the CAMERA group, so it stops
     * when the camera connection changes.
     */
    private fun onNewCameraApiConnectionState(state: CameraApiConnectionState) {
        resetReusableDisposables(CAMERA)
        if (state is CameraApiConnectionState.Connected) {
            val memoryState = state.api.dataApi.memoryState.value
            postMemoryStoragesAvailable(memoryState)
            if (memoryState != null) postMemoryState(memoryState)
            addReusableDisposable(
                state.api.dataApi.memoryState.flowable
                    .subscribe(
                        { memoryState1: MemoryState ->
                            postMemoryStoragesAvailable(memoryState1)
                            postMemoryState(memoryState1)
                        },
                        { }
                    ),
                CAMERA
            )
            postCameraRecordingState(state.api.dataApi.cameraRecordingState.value)
            addReusableDisposable(
                state.api.dataApi.cameraRecordingState.flowable
                    .subscribe(
                        { cameraRecordingState: CameraRecordingState? ->
                            postCameraRecordingState(
                                cameraRecordingState
                            )
                        },
                        { }
                    ),
                CAMERA
            )
            startObservingIsGalleryModeEnabled(state.api)
        } else {
            postCameraRecordingState(null)
            resetReusableDisposables(CAMERA)
        }
    }

    /**
     * The dot shows for every recording state other than IDLE; null hides it.
     */
    private fun postCameraRecordingState(state: CameraRecordingState?) {
        recordingDotVisibleMLD.postValue(
            if (state == null) false else (state != CameraRecordingState.IDLE)
        )
    }

    private fun onNewMissionApiConnectionState(state: MissionApiConnectionState) {
        resetReusableDisposables(MISSION)
        if (state is MissionApiConnectionState.Connected) {
            postMissionProgress(state.api.dataApi.missionProgress.value?.value)
            addReusableDisposable(
                state.api.dataApi.missionProgress.flowable
                    .subscribe(
                        { missionProgress: SingleValue<CoreMissionProgress?> ->
                            postMissionProgress(
                                missionProgress.value
                            )
                        },
                        { }
                    ),
                MISSION
            )
        }
    }

    /**
     * Example: 45 percent, 3 of 10 waypoints, 12 of 40 images gives "45%", "3/10", "12/40".
     * Without image info the third text is an em dash. A null progress posts null.
     */
    private fun postMissionProgress(missionProgress: CoreMissionProgress?) {
        missionProgressMLD.postValue(
            if (missionProgress == null) null else TelemetryViewModel.MissionProgress(
                "${missionProgress.percentsComplete}%",
                "${missionProgress.waypointsReached}/${missionProgress.waypointsTotal}",
                if (missionProgress.hasImageInfo())
                    "${missionProgress.imagesTaken}/${missionProgress.imagesTotal}"
                else
                    "—",
                FormatUtils.getMissionProgressTimeEstimationAsString(missionProgress.timeLeft)
            )
        )
    }

    /**
     * Signal level and battery state are optional on the RC data API; each is posted and followed
     * only when present. The first post for either may be null.
     */
    private fun onNewRcConnectionState(state: RcApiConnectionState) {
        resetReusableDisposables(RC)
        if (state is RcApiConnectionState.Connected) {
            postSignalStrength(state.api.dataApi.rcSignalLevel?.value)
            state.api.dataApi.rcSignalLevel?.flowable?.subscribe(
                { signalStrength: SignalState -> postSignalStrength(signalStrength) },
                { }
            )?.let { addReusableDisposable(it, RC) }
            postRcBatteryState(state.api.dataApi.batteryState?.value)
            state.api.dataApi.batteryState?.flowable?.subscribe(
                { rcBatteryState: CoreRcBatteryState? ->
                    postRcBatteryState(
                        rcBatteryState
                    )
                },
                { }
            )?.let { addReusableDisposable(it, RC) }
        }
    }

    /**
     * The gimbal count is set to 1 each time a pitch or yaw value arrives. Until then
     * gimbalsAvailable is not touched, even while connected.
     */
    private fun onNewGimbalConnectionState(state: GimbalApiConnectionState) {
        resetReusableDisposables(GIMBAL)
        if (state is GimbalApiConnectionState.Connected) {
            state.api.dataApi.gimbalPitchDegrees.value?.let {
                postGimbalsAvailable()
                postGimbalPitch(it)
            }
            addReusableDisposable(
                state.api.dataApi.gimbalPitchDegrees.flowable
                    .subscribe(
                        {
                            postGimbalsAvailable()
                            postGimbalPitch(it)
                        },
                        { }
                    ),
                GIMBAL
            )
            state.api.dataApi.gimbalYaw.value?.let {
                postGimbalsAvailable()
                postGimbalYaw(it)
            }
            addReusableDisposable(
                state.api.dataApi.gimbalYaw.flowable
                    .subscribe(
                        {
                            postGimbalsAvailable()
                            postGimbalYaw(it)
                        },
                        { }
                    ),
                GIMBAL
            )
        }
    }

    /**
     * Any state other than Connected clears the LTE display to null.
     */
    private fun onNewLteConnectionState(state: LteApiConnectionState) {
        resetReusableDisposables(LTE)
        if (state is LteApiConnectionState.Connected) {
            state.api.dataApi.lteState.value?.let { postLteState(it) }
            addReusableDisposable(
                state.api.dataApi.lteState.flowable
                    .subscribe({ lteState: CoreLteState -> postLteState(lteState) }, { }),
                LTE
            )
        } else {
            postLteState(null)
        }
    }

    /**
     * The worse of the two links sets the connection state: DENIED beats DISCONNECTED, which beats
     * CONNECTING, and only when none of these appears is the state CONNECTED. The colour is DANGER
     * unless the state is CONNECTED, in which case the weaker signal decides. Example: aircraft
     * CONNECTED with GOOD signal and RC CONNECTED with MEDIUM signal gives CONNECTED and WARNING.
     */
    private fun postLteState(lteState: CoreLteState?) {
        if (lteState != null) {
            val states = setOf(
                lteState.aircraftConnectionState,
                lteState.rcConnectionState
            )
            val state = if (states.contains(LteConnectionState.DENIED)) {
                LteConnectionState.DENIED
            } else if (states.contains(LteConnectionState.DISCONNECTED)) {
                LteConnectionState.DISCONNECTED
            } else if (states.contains(LteConnectionState.CONNECTING)) {
                LteConnectionState.CONNECTING
            } else {
                LteConnectionState.CONNECTED
            }
            val qualities = listOf(
                lteState.aircraftNetworkSignal,
                lteState.rcNetworkSignal
            )
            // minBy picks the quality with the lowest level, so the weaker link decides; LOW and
            // NO_SIGNAL both map to DANGER.
            val color = when (qualities.minBy { it.level }) {
                LteSignalQuality.LOW, LteSignalQuality.NO_SIGNAL -> TelemetryStatus.DANGER
                LteSignalQuality.MEDIUM -> TelemetryStatus.WARNING
                LteSignalQuality.GOOD -> TelemetryStatus.NORMAL
            }
            val finalColor = if (state == LteConnectionState.CONNECTED) {
                color
            } else {
                TelemetryStatus.DANGER
            }
            val display = formatString(R.string.lte)
            lteStateMLD.postValue(
                LteState(
                    display,
                    finalColor,
                    lteState.aircraftNetworkSignal.name,
                    lteState.rcNetworkSignal.name,
                    state.name,
                    lteState.isEnabled
                )
            )
        } else {
            lteStateMLD.postValue(null)
        }
    }

    /**
     * Posts only when the flag differs from the last delivered value. Every false, changed or not,
     * also clears the charge estimate.
     */
    private fun postDroneReady(visible: Boolean) {
        if (isDroneConnected.value != visible) isDroneConnected.postValue(visible)
        if (!visible) {
            chargeTimeEstimationDataMLD.postValue(null)
        }
    }

    /**
     * Waypoint mode wins over virtual-stick mode, which wins over the profile mode's name.
     * Example: both flags true gives "WP".
     */
    private fun postFlightMode(
        flightMode: ProfileFlightMode,
        isWaypointsMode: Boolean,
        isVirtualStickMode: Boolean
    ) {
        flightModeMLD.postValue(if (isWaypointsMode) "WP" else if (isVirtualStickMode) "VS" else flightMode.name)
    }

    private fun postSignalStrength(signalStrength: SignalState?) {
        signalStateMLD.postValue(signalStrength)
    }

    /**
     * Only enabled batteries are listed. Every listed charge gets the same status, the
     * TelemetryStatus with the smallest value property among them, and NORMAL when the list is
     * empty. A null battery state posts nothing.
     */
    private fun postRcBatteryState(batteryState: CoreRcBatteryState?) {
        if (batteryState != null) {
            val display = mutableListOf<RcBatteryInfo>()
            if (batteryState.mainBattery.isEnabled) display.add(batteryState.mainBattery)
            batteryState.additionalBattery?.let {
                if (it.isEnabled) {
                    display.add(it)
                }
            }

            val minStatus = display.map {
                getTelemetryStatus(it.percentsLeft)
            }.minByOrNull { it.value } ?: TelemetryStatus.NORMAL
            rcChargeLeftPercentsMLD.postValue(display.map {
                Pair("${it.percentsLeft}%", minStatus)
            })
            // Second is the count from the last delivered value, so observers can see how many RC
            // batteries were listed before.
            rcBatteriesAvailableMLD.postValue(Pair(display.size, rcBatteriesAvailableMLD.value?.first))
            val previousNumberOfBatteries = rcBatteriesStatesMLD.value?.first?.size ?: 0
            rcBatteriesStatesMLD.postValue(
                Pair(
                    display.map {
                        RcBatteryState(
                            "${it.powerLeft} MAH",
                            "${it.percentsLeft}%"
                        )
                    },
                    previousNumberOfBatteries
                )
            )
        }
    }

    private fun postGpsState(gpsState: GpsState) {
        gpsNumSatsMLD.postValue(gpsState.numStats)
        gpsFixQualityMLD.postValue(gpsState.lockState)
    }

    /**
     * A new state is posted only when equalsWithEpsilon, with tolerance 0.1 against the last
     * posted original, reports a difference; a null state always clears. Satellite counts become
     * "a/b" for the two mobile stations, and the altitude passes through NumberUtils.round with 2
     * places.
     */
    private fun postRtkState(rtkState: RtkState?) {
        if (rtkState != null) {
            if (!rtkState.equalsWithEpsilon(
                    rtkStateMLD.value?.originalValue,
                    0.1
                )
            ) {
                rtkStateMLD.postValue(
                    RTKState(
                        rtkState.isRTKEnabled,
                        rtkState.status,
                        "${rtkState.mobileStation1SatelliteCount}/${rtkState.mobileStation2SatelliteCount}",
                        NumberUtils.round(rtkState.aircraftAltitude, 2),
                        rtkState
                    )
                )
            }
        } else {
            rtkStateMLD.postValue(null)
        }
    }

    /**
     * The enabled flag is copied from the last delivered RTK state and defaults to true when none
     * is known. The signal level is shown through its toString.
     */
    private fun postDrtkState(rtkStation: RtkStation.ConnectedRtkStation?) {
        if (rtkStation != null) {
            drtkStateMLD.postValue(
                DRTKState(
                    rtkStateMLD.value?.isRTKEnabled ?: true,
                    rtkStation.name,
                    "${rtkStation.batteryCapacityPercent}%",
                    rtkStation.signalLevel.toString(),
                    rtkStation.id
                )
            )
        } else {
            drtkStateMLD.postValue(null)
        }
    }

    /**
     * The mph figure uses the SPEED_MPS_MPH imperial coefficient. Both figures pass through
     * NumberUtils.round with one place before posting.
     */
    private fun postWindSpeed(speedMps: Double) {
        val speedMph = MeasurementSystemCategory.SPEED_MPS_MPH.imperialCoef * speedMps
        val data = WindSpeedData(
            NumberUtils.round(speedMps, 1),
            NumberUtils.round(speedMph, 1),
        )
        isWindTelemetrySupported.postValue(true)
        windSpeed.postValue(data)
    }

    private fun postWindDirection(direction: WindDirection) {
        isWindTelemetrySupported.postValue(true)
        windDirection.postValue(direction)
    }

    private fun postWindWarning(warning: WindWarning) {
        getMessageResourceForWindWarning(warning)?.let {
            eventBus.postEvent(MessageEvent(formatString(it)))
        }
    }

    private fun getMessageResourceForWindWarning(warning: WindWarning): Int? {
        return when(warning) {
            WindWarning.LEVEL_1 -> R.string.wind_is_fast_please_fly_carefully
            WindWarning.LEVEL_2 -> R.string.wind_is_very_fast_please_fly_carefully
            else -> null
        }
    }

    /**
     * Each internal or SD-card entry shows its used percentage and a status from
     * getMemoryTelemetryStatus. When neither storage is present the list is left unchanged.
     */
    private fun postMemoryState(memoryState: MemoryState) {
        val internalStorage = memoryState.storages[MemoryState.StorageType.INTERNAL]
        val sdCardStorage = memoryState.storages[MemoryState.StorageType.SD_CARD]
        val percentsLeft: MutableList<Pair<String, TelemetryStatus>> = ArrayList()
        if (internalStorage != null) {
            percentsLeft.add(Pair("${internalStorage.getPercentUsed()}%", getMemoryTelemetryStatus(internalStorage.getPercentUsed())))
        }
        if (sdCardStorage != null) {
            percentsLeft.add(Pair("${sdCardStorage.getPercentUsed()}%", getMemoryTelemetryStatus(sdCardStorage.getPercentUsed())))
        }
        if (percentsLeft.isNotEmpty()) {
            memoryLeftPercentsMLD.postValue(percentsLeft)
        }

        // Row count and active type are read from the last delivered rows, before this post takes
        // effect.
        val previousNumberOfStorages = storagesStatesMLD.value?.first?.size ?: 0
        val activeStorageType = storagesStatesMLD.value?.first?.firstOrNull { it.isActive }?.type
        storagesStatesMLD.postValue(
            Triple(
                memoryState.storages.map {
                    val totalSpace = mbToMaxUnit(it.value.totalSpaceMb)
                    val spaceUsed = mbToMaxUnit(it.value.getSpaceUsed())
                    // The active row is memoryState.active, or SD_CARD when active is null, even
                    // if the map has no SD card.
                    val isActive =
                        it.key == (memoryState.active ?: MemoryState.StorageType.SD_CARD)
                    StorageState(
                        it.key,
                        if (it.key == MemoryState.StorageType.INTERNAL) R.string.storage_type_internal else R.string.storage_type_sd_card,
                        "${totalSpace.first} ${totalSpace.second}",
                        "${spaceUsed.first} ${spaceUsed.second}",
                        "(${it.value.getPercentUsed()}%)",
                        getMemoryTelemetryStatus(it.value.getPercentUsed()),
                        isActive
                    )
                }.sortedBy { it.type },
                previousNumberOfStorages,
                activeStorageType
            )
        )
    }

    /**
     * A null memory state counts as zero storages.
     */
    private fun postMemoryStoragesAvailable(memoryState: MemoryState?) {
        val previousAvailable = memoryStoragesAvailableMLD.value?.first
        memoryStoragesAvailableMLD.postValue(
            if (memoryState == null) Pair(0, previousAvailable) else Pair(
                memoryState.storages.size,
                previousAvailable
            )
        )
    }

    /**
     * Steps up from MB to GB to TB by factors of 1,024. Each comparison uses the value after
     * NumberUtils.round with one place. Example: 1,536,000 MB becomes 1,500 GB, which is at least
     * 1,024, so it becomes about 1.46 TB and is returned after rounding.
     */
    private fun mbToMaxUnit(megabytes: Float): Pair<Float, String> {
        var outputValue: Float = megabytes
        var unit = "MB"
        if (NumberUtils.round(outputValue, 1) >= 1_024) {
            outputValue /= 1_024
            unit = "GB"
            if (NumberUtils.round(outputValue, 1) >= 1_024) {
                outputValue /= 1_024
                unit = "TB"
            }
        }
        return Pair(NumberUtils.round(outputValue, 1), unit)
    }

    /**
     * Velocity is posted two ways: raw m/s as UnitData, and a (m/s, km/h, mph) triple each rounded
     * to one place. Example: 10 m/s gives 36 km/h through the 3.6 factor.
     */
    private fun postVelocity(velocity: Velocity) {
        val localVelocity = velocity.getVelocity()
        val velocityMPH: Float =
            (MeasurementSystemCategory.SPEED_MPS_MPH.imperialCoef * localVelocity.toDouble()).toFloat()
        velocityMainMLD.postValue(
            UnitData(localVelocity.toDouble(), MeasurementSystemCategory.SPEED_MPS_MPH, 1, false)
        )
        velocityMLD.postValue(
            Triple(
                NumberUtils.round(localVelocity, 1),
                NumberUtils.round(3.6f * localVelocity, 1),
                NumberUtils.round(velocityMPH, 1)
            )
        )
    }

    /**
     * Height is the uncalibrated altitude. Its string form uses the measurement system in effect
     * at this call, and a null position is ignored.
     */
    private fun postHeight(position: PointWithOrientation?) {
        position ?: return
        val meters = position.point3d.altitude
        heightMainMLD.postValue(
            UnitData(meters, MeasurementSystemCategory.LENGTH, 1, false)
        )
        heightMLD.postValue(metersToChosenUnitsPrecision1(meters.toFloat()))
    }

    private fun postRthAltitude(rthAltitude: Double) {
        rthAltitudeMLD.postValue(metersToChosenUnitsPrecision1(rthAltitude.toFloat()))
    }

    /**
     * A missing liftoff altitude counts as 0. Example: liftoff 120.0 plus altitude 35.5 gives
     * 155.5, which is then formatted in the chosen units.
     */
    private fun postAbsoluteAltitude(
        shiftVector: CalibrationData,
        position: PointWithOrientation
    ) {
        absoluteAltitudeMLD.postValue(
            metersToChosenUnitsPrecision1(
                ((shiftVector.liftoffAltitude
                    ?: 0.0) + position.point3d.altitude).toFloat()
            )
        )
    }

    /**
     * Being internal rather than private, it can also be called from elsewhere in the module. An
     * update with no messages resets to the default NORMAL state.
     */
    internal fun postSystemMessages(
        systemStatusUpdate: SystemStatusUpdate,
        displayWithoutSound: Boolean = false
    ) {
        if (systemStatusUpdate.messages.isEmpty()) {
            systemMessagesMLD.postValue(
                SystemMessages(
                    DisplayableSystemStatusUpdate.default,
                    TelemetryStatus.NORMAL
                )
            )
            return
        }
        // Enum comparison follows declaration order, so maxBy picks the last-declared WarningLevel
        // present, and that level sets the colour.
        val warningLevel = systemStatusUpdate.messages
            .maxBy { it.warningLevel }.warningLevel
        val statusColor: TelemetryStatus =
            when (warningLevel) {
                WarningLevel.NORMAL -> TelemetryStatus.NORMAL
                WarningLevel.WARNING -> TelemetryStatus.WARNING
                WarningLevel.DANGER -> TelemetryStatus.DANGER
            }
        // The auto-display choices are read from settings at every update, so a changed setting
        // applies from the next update on. suppressSound follows displayWithoutSound.
        val displayOptions = DisplayableSystemStatusUpdate.DisplayOptions(
            displayAfterDangerMessages = settingsRepository.isDangerSystemMessagesAutoDisplayEnabled,
            displayAfterWarningMessages = settingsRepository.isWarningSystemMessagesAutoDisplayEnabled,
            displayAfterInfoMessages = settingsRepository.isInfoSystemMessagesAutoDisplayEnabled,
            suppressSound = displayWithoutSound
        )
        val displayable = DisplayableSystemStatusUpdate(systemStatusUpdate, displayOptions)
        systemMessagesMLD.postValue(SystemMessages(displayable, statusColor))
    }

    /**
     * Converts through MeasurementSystemUtils using GlobalSettings.measurementSystem at call time,
     * with a separate suffix string resource for metric and imperial.
     */
    private fun metersToChosenUnitsPrecision1(meters: Float): String {
        return MeasurementSystemUtils.getConvertedValueAsString(
            UnitData(
                meters.toDouble(),
                MeasurementSystemCategory.LENGTH,
                precision = 1,
                textAfter = hashMapOf(
                    MeasurementSystem.METRIC to formatString(R.string.meters_short_lower),
                    MeasurementSystem.IMPERIAL to formatString(R.string.feet_short_lower)
                )
            ),
            GlobalSettings.measurementSystem,
        )
    }

    /**
     * Keeps the pitch of the first known gimbal and replaces only its yaw. When no gimbal is
     * known, gimbal 0 is created with pitch "0°".
     */
    private fun postGimbalYaw(gimbalYaw: Yaw) {
        val gimbalState = gimbalsStatesMLD.value?.first?.firstOrNull()?.copy(
            yaw = "${gimbalYaw.getDisplayYawDegrees()}°"
        ) ?: GimbalState(
            0,
            pitch = "0°",
            yaw = "${gimbalYaw.getDisplayYawDegrees()}°"
        )
        // The list always holds exactly one gimbal, so the second value is always 1.
        gimbalsStatesMLD.postValue(Pair(listOf(gimbalState), 1))
    }

    /**
     * roundToInt rounds halves upward, so 12.5 gives 13 and -89.6 gives -90. The same integer
     * feeds both the text and the number.
     */
    private fun postGimbalPitch(pitchDegrees: Double) {
        gimbalPitchMLD.postValue(
            Pair(
                "${pitchDegrees.roundToInt()}°",
                pitchDegrees.roundToInt()
            )
        )

        val gimbalState = gimbalsStatesMLD.value?.first?.firstOrNull()?.copy(
            pitch = "${pitchDegrees.roundToInt()}°"
        ) ?: GimbalState(
            0,
            pitch = "${pitchDegrees.roundToInt()}°",
            yaw = "0°"
        )
        gimbalsStatesMLD.postValue(Pair(listOf(gimbalState), 1))
    }

    private fun postGimbalsAvailable() {
        val previousAvailable = gimbalsAvailableMLD.value?.first
        gimbalsAvailableMLD.postValue(Pair(1, previousAvailable))
    }

    /**
     * An empty battery list posts nothing, leaving the previous charges and rows in place.
     * Example: 42% gives ("42%", WARNING).
     */
    private fun postChargeLeftPercents(chargeState: ChargeState) {
        if (chargeState.batteries.isNotEmpty()) {
            chargeLeftPercentsMLD.postValue(chargeState.batteries.map {
                Pair("${it.percentRemaining}%", getTelemetryStatus(it.percentRemaining))
            })
            val previousNumberOfBatteries = batteriesStatesMLD.value?.first?.size ?: 0
            batteriesStatesMLD.postValue(
                Pair(
                    chargeState.batteries.map {
                        BatteryState(
                            "${NumberUtils.round(it.voltage, 1)}V",
                            "${it.batteryFullCapacity} MAH",
                            "${it.batteryChargeRemaining} MAH",
                            "${it.temperature.roundToInt()} C"
                        )
                    },
                    previousNumberOfBatteries
                )
            )
        }
    }

    /**
     * Maps used percentage: 0–75 NORMAL, 76–90 WARNING, and anything else DANGER, including values
     * below 0 or above 100. Example: 80 gives WARNING.
     */
    private fun getMemoryTelemetryStatus(percents: Int) =
        when (percents) {
            in 0..75 -> TelemetryStatus.NORMAL
            in 76..90 -> TelemetryStatus.WARNING
            else -> TelemetryStatus.DANGER
        }

    /**
     * Maps remaining charge: 0–30 DANGER, 31–50 WARNING, and anything else NORMAL, including
     * negative values.
     */
    private fun getTelemetryStatus(percents: Int) =
        when (percents) {
            in 0..30 -> TelemetryStatus.DANGER
            in 31..50 -> TelemetryStatus.WARNING
            else -> TelemetryStatus.NORMAL
        }

    /**
     * Maps the lock-state value: 0–1 DANGER, 2–3 WARNING, anything else NORMAL. A null state
     * yields a null value, which also lands on NORMAL.
     */
    private fun getFixQualityTelemetryStatus(fixQuality: GPSLockState?) =
        when (fixQuality?.value) {
            in 0..1 -> TelemetryStatus.DANGER
            in 2..3 -> TelemetryStatus.WARNING
            else -> TelemetryStatus.NORMAL
        }

    /**
     * Posts the count even when it is zero, with the previously current count as second.
     */
    private fun postBatteriesAvailable(chargeState: ChargeState) {
        val previousAvailable = batteriesAvailableMLD.value?.first
        batteriesAvailableMLD.postValue(Pair(chargeState.batteries.size, previousAvailable))
    }

    override fun setRtkEnabled(enabled: Boolean) {
        val completable = if (enabled)
            api.connectedRtkApi?.actionApi?.disableRtk()
        else
            api.connectedRtkApi?.actionApi?.enableRtk()
        // When no RTK action API is connected, or the action fails, the unchanged RTK state is
        // posted again so observers receive the current state anew.
        if (completable != null) addDisposable(
            completable.subscribe(
                { },
                { rtkStateMLD.postValue(rtkStateMLD.value) }
            )
        )
        else rtkStateMLD.postValue(rtkStateMLD.value)
    }

    /**
     * The local api shadows the injected CoreApi inside this method. When the LTE API is missing
     * or the action fails, the unchanged LTE state is posted again.
     */
    override fun setLteEnabled(enabled: Boolean) {
        val api = api.connectedLteApi
        if (api == null) {
            lteStateMLD.postValue(lteStateMLD.value)
            return
        }
        val completable = api.actionApi.enableLteEnhancedTransmission(enabled)
        addDisposable(completable.subscribe({}, {
            lteStateMLD.postValue(lteStateMLD.value)
            return@subscribe
        }))
    }

    /**
     * A CONNECTED or CONVERGING RTK link opens the setup screen. Any other status, or no RTK state
     * at all, opens the RTK menu.
     */
    override fun openRtkMenu() {
        val rtkState = rtkStateMLD.value
        if (rtkState?.rtkStatus == RtkStatus.CONNECTED || rtkState?.rtkStatus == RtkStatus.CONVERGING)
            navigateTo(RTKSetup)
        else
            navigateTo(RtkMenu)
    }

    override fun openDrtkMenu(stationId: Int) {
        when (stationId) {
            else -> navigateTo(RTKStations)
        }
    }

    /**
     * Every outcome becomes a message: a success text, a failure text, or a not-connected notice
     * when no gimbal API is connected.
     */
    override fun onCenterGimbalYawClick() {
        val gimbalApi = api.connectedGimbalApi
        if (gimbalApi != null) {
            addDisposable(
                gimbalApi.actionApi
                    .setGimbalYawToCenter()
                    .subscribe({
                        eventBus.postEvent(MessageEvent(formatString(R.string.gimbal_yaw_reset)))
                    }, {
                        eventBus.postEvent(MessageEvent(formatString(R.string.failed_to_reset_gimbal_yaw)))
                        return@subscribe
                    })
            )
        } else {
            eventBus.postEvent(MessageEvent(formatString(R.string.gimbal_not_connected)))
        }
    }

    override fun onForwardGimbalPitchClick() {
        val gimbalApi = api.connectedGimbalApi
        if (gimbalApi != null) {
            addDisposable(
                gimbalApi.actionApi
                    .setGimbalPitchForward()
                    .subscribe({
                        eventBus.postEvent(MessageEvent(formatString(R.string.gimbal_pitch_reset)))
                    }, {
                        eventBus.postEvent(MessageEvent(formatString(R.string.failed_to_reset_gimbal_pitch)))
                        return@subscribe
                    })
            )
        } else {
            eventBus.postEvent(MessageEvent(formatString(R.string.gimbal_not_connected)))
        }
    }

    /**
     * On failure, the message depends on isPayloadConnected read at that moment: with a payload
     * camera it says gimbal-down is not supported, otherwise it shows the generic failure.
     */
    override fun onDownGimbalPitchClick() {
        val gimbalApi = api.connectedGimbalApi
        if (gimbalApi != null) {
            addDisposable(
                gimbalApi.actionApi
                    .setGimbalPitchDown()
                    .subscribe({
                        eventBus.postEvent(MessageEvent(formatString(R.string.gimbal_pitch_reset)))
                    }, {
                        if (isPayloadConnected) {
                            eventBus.postEvent(
                                MessageEvent(
                                    formatString(R.string.payload_gimbal_down_not_supported)
                                )
                            )
                        } else {
                            eventBus.postEvent(MessageEvent(formatString(R.string.failed_to_reset_gimbal_pitch)))
                        }
                    })
            )
        } else {
            eventBus.postEvent(MessageEvent(formatString(R.string.gimbal_not_connected)))
        }
    }

    /**
     * No formatting happens here; a FormatStorage request for that storage type goes onto the
     * event bus.
     */
    override fun onFormatStorageClick(storageType: StorageType) {
        eventBus.postEvent(FormatStorage(storageType))
    }

    /**
     * While gallery mode is on, the switch runs as disable gallery, set storage, re-enable
     * gallery. The work sits in the CAMERA group, so a camera connection change disposes it if it
     * is still running.
     */
    override fun onSwitchStorageClick(storageType: StorageType) {
        val cameraApi = api.connectedCameraApi
        if (cameraApi == null) {
            eventBus.postEvent(MessageEvent(formatString(R.string.camera_not_connected)))
            return
        }

        addReusableDisposable(
            if (isGalleryModeEnabled) {
                setActiveStorageTypeAndRestartGallery(cameraApi, storageType)
            } else {
                setActiveStorageType(cameraApi, storageType)
            }.subscribe(
                { postSuccessfullySwitchedToStorageMessage(storageType) },
                { postFailedToSwitchToStorageMessage(storageType) }
            ),
            CAMERA
        )
    }

    override fun onCreateNewFolderClick() {
        eventBus.postEvent(CreateNewFolder)
    }

    override val chargeLeftPercents: MutableLiveData<List<Pair<String, TelemetryStatus>>?>
        get() = chargeLeftPercentsMLD
    override val lteState: LiveData<LteState?>
        get() = lteStateMLD.asLiveData()
    override val batteriesAvailable: LiveData<Pair<Int, Int?>>
        get() = batteriesAvailableMLD
    override val batteriesStates: LiveData<Pair<List<BatteryState>, Int>>
        get() = batteriesStatesMLD
    override val rcChargeLeftPercents: LiveData<List<Pair<String, TelemetryStatus>>?>
        get() = rcChargeLeftPercentsMLD
    override val rcBatteriesAvailable: LiveData<Pair<Int, Int?>>
        get() = rcBatteriesAvailableMLD
    override val rcBatteriesStates: LiveData<Pair<List<RcBatteryState>, Int>>
        get() = rcBatteriesStatesMLD
    override val memoryLeftPercents: MutableLiveData<List<Pair<String, TelemetryStatus>>?>
        get() = memoryLeftPercentsMLD
    override val memoryStoragesAvailable: LiveData<Pair<Int, Int?>>
        get() = memoryStoragesAvailableMLD
    override val storagesStates: LiveData<Triple<List<StorageState>, Int, StorageType?>>
        get() = storagesStatesMLD
    override val velocityMain: LiveData<UnitData?>
        get() = velocityMainMLD
    override val velocity: MutableLiveData<Triple<Float, Float, Float>>
        get() = velocityMLD
    override val aircraftAltitudeMain: LiveData<UnitData?>
        get() = heightMainMLD
    override val aircraftAltitude: MutableLiveData<String>
        get() = heightMLD
    override val rthAltitude: MutableLiveData<String>
        get() = rthAltitudeMLD
    override val gimbalPitch: MutableLiveData<Pair<String, Int>>
        get() = gimbalPitchMLD
    override val gimbalsAvailable: LiveData<Pair<Int, Int?>>
        get() = gimbalsAvailableMLD
    override val gimbalsStates: LiveData<Pair<List<GimbalState>, Int>>
        get() = gimbalsStatesMLD.asLiveData()
    override val signalState: MutableLiveData<SignalState>
        get() = signalStateMLD
    override val droneConnectedValue: LiveData<Boolean?>
        get() = isDroneConnected.asLiveData()
    override val isRecordingDotVisible: LiveData<Boolean?>
        get() = recordingDotVisibleMLD
    override val shiftVectorValue: LiveData<UnitData?>
        get() = calibrationVectorValue
    override val shiftVector: LiveData<Point3d?>
        get() = calibrationVector
    override val systemMessages: LiveData<SystemMessages>
        get() = systemMessagesMLD

    override var lastSystemStatusProcessed: SystemStatusUpdate?
        get() = lastSystemMessageProcessed
        set(status) {
            lastSystemMessageProcessed = status
        }

    /**
     * Toggles the panel. Null or the type already shown posts (null, current) and returns false;
     * any other type posts (type, current) and returns true. Example: with A shown, triggering A
     * gives (null, A) and false, and triggering B gives (B, A) and true. The current type is read
     * from the last delivered value.
     */
    override fun triggerAdditionalInfo(type: TelemetryType?): Boolean {
        val previous = additionalInfo.value?.first
        if (type == null || previous == type) {
            additionalInfo.postValue(Pair(null, previous))
            return false
        }
        additionalInfo.postValue(Pair(type, previous))
        return true
    }

    override val additionalInfoType: LiveData<Pair<TelemetryType?, TelemetryType?>>
        get() = additionalInfo.asLiveData()

    override val currentAdditionalInfoType: TelemetryType?
        get() = additionalInfo.value?.first

    override val chargeTimeEstimationData: LiveData<ChargeTimeEstimationData?>
        get() = chargeTimeEstimationDataMLD.asLiveData()

    /**
     * False whenever no camera is connected.
     */
    override val isNewFolderCreationSupported: Boolean
        get() = api.connectedCameraApi?.dataApi?.isNewFolderCreationSupported == true

    override fun onRthMenuButtonClick() {
        navigateTo(RthAltitude)
    }

    /**
     * Without a connected aircraft or a takeoff action, null is handed to addDisposable and no
     * message is posted.
     */
    override fun onAutoLiftoffClick() {
        val aircraftApi = api.connectedAircraftApi
        val completable = aircraftApi?.actionApi?.startDroneTakeOff()
        addDisposable(
            if (aircraftApi == null || completable == null) null else completable
                .subscribe({
                    eventBus.postEvent(
                        MessageEvent(
                            formatString(
                                R.string.successfully_started_automatic_lift_off
                            )
                        )
                    )
                }, {
                    eventBus.postEvent(
                        MessageEvent(
                            formatString(
                                R.string.failed_to_start_automatic_lift_off
                            )
                        )
                    )
                    return@subscribe
                })
        )
    }

    override val absoluteAltitude: LiveData<String>
        get() = absoluteAltitudeMLD

    override val flightModeName: LiveData<String>
        get() = flightModeNameMLD

    override val distanceToHome: LiveData<Double?>
        get() = distanceToHomeMLD

    override val distanceToPilot: LiveData<Double?>
        get() = distanceToPilotMLD

    override val missionProgress: LiveData<MissionProgress?>
        get() = missionProgressMLD

    /**
     * The flag follows every gallery-mode emission; before the first one it keeps its previous
     * value, false at start.
     */
    private fun startObservingIsGalleryModeEnabled(cameraApi: CameraApi) {
        addReusableDisposable(
            cameraApi.dataApi.galleryModeState.flowable
                .subscribe({
                    isGalleryModeEnabled = it is GalleryModeState.Enabled
                }, { }),
            CAMERA
        )
    }

    /**
     * The steps run strictly in order; andThen does not start a later step once an earlier one
     * fails, and the error reaches the caller's subscriber.
     */
    private fun setActiveStorageTypeAndRestartGallery(
        cameraApi: CameraApi,
        storageType: StorageType
    ): Completable = cameraApi.actionApi.disableMediaGalleryMode()
        .andThen(setActiveStorageType(cameraApi, storageType))
        .andThen(cameraApi.actionApi.enableMediaGalleryMode())

    private fun setActiveStorageType(
        cameraApi: CameraApi,
        storageType: StorageType
    ): Completable = cameraApi.actionApi.setActiveStorageType(storageType)

    /**
     * Shows the internal-storage text for INTERNAL and the SD-card text for every other type.
     */
    private fun postFailedToSwitchToStorageMessage(storageType: StorageType) {
        eventBus.postEvent(
            MessageEvent(
                formatString(
                    if (storageType == StorageType.INTERNAL) R.string.failed_to_switch_to_internal_storage else R.string.failed_to_switch_to_sd_card_storage
                )
            )
        )
    }

    /**
     * Uses the same type-to-text choice as the failure message.
     */
    private fun postSuccessfullySwitchedToStorageMessage(storageType: StorageType) {
        eventBus.postEvent(
            MessageEvent(
                formatString(
                    if (storageType == StorageType.INTERNAL) R.string.successfully_switched_to_internal_storage else R.string.successfully_switched_to_sd_card_storage
                )
            )
        )
    }

    /**
     * False when no camera is connected or the camera does not report a payload.
     */
    override val isPayloadConnected: Boolean
        get () = api.connectedCameraApi?.dataApi?.isPayloadConnected == true
}
