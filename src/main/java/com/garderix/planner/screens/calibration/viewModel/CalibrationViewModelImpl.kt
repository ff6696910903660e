/*
 * Runs the drone calibration screen. The pilot places the drone at a reference point, which may be
 * a launch key point, a pole, a tower or a POI, and confirms. The result is then applied in one of
 * four ways: a horizontal shift vector is stored, an unanchored mission is anchored, a pole is
 * moved under the drone, or the calibrated position is passed on. The mission launch follows. The
 * navigation destination fixes the calibration type for the screen's lifetime. The init block
 * subscribes to the gimbal and aircraft API streams. Gimbal pitch updates move buttonState through
 * waiting, finish and confirm states, and the confirm click dispatches on currentCalibrationPhase
 * to a finish routine. Types ending in ALT run in two phases: the vertical finish records
 * verticalCalibrationDroneAltitude and switches the phase to its horizontal counterpart, and that
 * shared field decides which phase the other methods treat as active.
 */
package com.garderix.planner.screens.calibration.viewModel


import com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel.ButtonsState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.CameraType
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.Calibration
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.MAX_HORIZONTAL_SHIFT_VECTOR_MAGNITUDE_METERS
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.planner.utils.postIfHasChanged
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.utils.doubleEqualsWithEpsilon
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * View model behind the calibration screen. Most constructor dependencies are only forwarded to
 * the WindowsHandlerImpl built in createWindowsHandler; the rest serve calibration, camera, gimbal
 * and mission launch.
 */
@Suppress("LongParameterList")
@HiltViewModel
internal class CalibrationViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val json: Json,
    private val systemData: SystemData,
    private val imageManager: ImageManager,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val mapTileLoader: MapTileLoader,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val networkManager: NetworkManager,
    private val licenceManager: LicenceManager,
    private val galleryManager: GalleryManager,
    private val missionManager: MissionManager,
    private val globalSettings: GlobalSettings,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val bindingsManager: CustomBindingsManager,
    private val droneDataRepository: DroneDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val userProgressRepository: UserProgressRepository,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val findingsManager: InspectionFindingsManager,
    private val standardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val stateRepository: StateRepository,
    private val inspectionRepository: InspectionHistoryRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val androidPermissionManager: AndroidPermissionManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val liveStreamingManager: LiveStreamingManager
) : ViewModelWithParams(eventBus, navigationManager, state),
    CalibrationViewModel {

    // Outcome of computing a drone shift vector. processHorizontalCalibrationFinish shows a
    // Failure's message only when it is non-null, so Failure() aborts silently.
    sealed class DroneCalibrationShiftResult {
        /**
         * @param errorMessage if null no error dialog should appear.
         */
        data class Failure(val errorMessage: String? = null) : DroneCalibrationShiftResult()
        /**
         * Carries a shift vector that has already passed the magnitude limit and is ready to apply
         * to the aircraft and persist.
         */
        data class Success(val calibrationData: CalibrationData) : DroneCalibrationShiftResult()
    }

    // Decoded from the saved navigation arguments. Its calibrationType never changes, while
    // currentCalibrationPhase may move on to the horizontal counterpart after the vertical phase.
    private val destination: Calibration = getInitializingDestination(Calibration.serializer())
    // Starts hidden and is first set by processNewGimbalPitch once a current phase and a gimbal
    // pitch are both known.
    private val buttonState = VolatileMutableLiveData(ButtonsState.INVISIBLE)
    // Begins as the destination type. processVerticalCalibrationFinish replaces an ALT type with
    // its plain LAT_LNG counterpart, and onConfirmFinishCalibrationClick dispatches on this value.
    private val currentCalibrationPhase = VolatileMutableLiveData<CalibrationType?>(destination.calibrationType)
    private val confirmCloseDialogVisible = MutableLiveData(false)
    // Set to true while a photo is being taken for asset calibration. It is set back to false when
    // the photo or the mission launch request fails.
    private val loadingOn = MutableLiveData(false)
    // Kotlin runs property initializers in declaration order before the init block, so both
    // handlers already exist when the init block passes them to setHandlers.
    private val alertsHandler = createAlertsHandler()
    private val windowHandler: WindowsHandlerImpl = createWindowsHandler()
    // Formatted height of the drone above the recorded vertical-phase altitude. Null hides it,
    // which happens whenever processAircraftAltitude's conditions are not met or the aircraft
    // disconnects.
    private val altitudeAboveAsset = MutableLiveData<String?>(null)
    private val tooCloseToFirstWaypointAlert = VolatileMutableLiveData<AlertData?>(null)

    // Receives one tick per aircraft position update. subscribeToThrottle debounces the ticks so
    // the first-waypoint distance check runs at most once per pause in updates.
    private val tooCloseToFirstWaypointComputationThrottle = PublishSubject.create<Unit>()
    /**
     * Defined only for the calibration about lat, lng, z axis.
     */
    private var verticalCalibrationDroneAltitude: Double? = null
    // Kept apart from addDisposable so the media-taken subscription can dispose itself after its
    // first event. It is also disposed in onCleared.
    private var photoDisposable: Disposable? = null
    private var scheduledFuture: ScheduledFuture<*>? = null
    // A SharedFlow created with no arguments has no replay and no buffer. emit suspends until
    // every current collector receives the value, and a value emitted while nothing collects is
    // dropped.
    private val requestConfirmFinishCalibrationClick: MutableSharedFlow<Unit> = MutableSharedFlow()

    // subscribeToThrottle runs before startObservingAircraftApi because a PublishSubject drops
    // ticks that arrive without a subscriber, and the aircraft observer pushes a tick at once when
    // already connected. The gimbal listener may exit the screen immediately if no gimbal is
    // connected.
    init {
        setHandlers(windowHandler, alertsHandler)
        subscribeToThrottle()
        startListeningForGimbalApi()
        exitOnDroneDisconnectFromNow(coreApi)
        startObservingAircraftApi()
        startListeningToManualInspectionGuidanceStepEvent()
    }

    // Returns the mutable flow itself. The view collects it and receives Unit when a forward
    // guidance step arrives while the confirm state is showing.
    override fun getRequestConfirmFinishCalibrationClick(): MutableSharedFlow<Unit> {
        return requestConfirmFinishCalibrationClick
    }

    // Cancels the scheduled future with interruption and disposes the photo subscription, which is
    // not registered through addDisposable.
    override fun onCleared() {
        super.onCleared()
        scheduledFuture?.cancel(true)
        scheduledFuture = null
        photoDisposable?.dispose()
    }

    // Enters the confirm state. processNewGimbalPitch keeps this state while the pitch stays on
    // target, so only onCancelConfirm or a finish routine leaves it.
    override fun onFinishCalibrationClick() {
        buttonState.postValue(ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM)
    }

    // Picks the state to return to after the confirm dialog is dismissed, switching on the
    // destination type. For DRONE_LAT_LNG_ALT, a null recorded altitude means the vertical phase
    // is still active and gives the vertical finish state; once the altitude is recorded it gives
    // the horizontal finish state. Every other type hides the buttons until the next gimbal pitch
    // value recomputes the state.
    override fun onCancelConfirm() {
        val newState = when (destination.calibrationType) {
            CalibrationType.DRONE_LAT_LNG, CalibrationType.ASSET_LAT_LNG,
            CalibrationType.ORIENTATION_LAT_LNG,
            -> ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH
            CalibrationType.DRONE_LAT_LNG_ALT, CalibrationType.UNANCHORED_YAW_LAT_LNG_ALT -> {
                if (verticalCalibrationDroneAltitude == null) {
                    ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_FINISH
                } else {
                    ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH
                }
            }
            else -> ButtonsState.INVISIBLE
        }
        buttonState.postValue(newState)
    }

    // An FPV camera is refused with a message. The dispatch uses the current phase rather than the
    // destination, so a two-phase type first runs processVerticalCalibrationFinish and, after the
    // phase switch, the horizontal routine on the next confirm. A null or NONE phase does nothing.
    override fun onConfirmFinishCalibrationClick(cameraType: CameraType) {
        if (cameraType == CameraType.FPV) {
            eventBus.postEvent(
                MessageEvent(AndroidUtils.formatString(R.string.unable_to_perform_calibration_on_fpv))
            )
            return
        }
        when (currentCalibrationPhase.value) {
            CalibrationType.DRONE_LAT_LNG -> processHorizontalCalibrationFinish()
            CalibrationType.ASSET_LAT_LNG -> processAssetCalibrationFinish()
            CalibrationType.ORIENTATION_LAT_LNG -> processOrientationCalibrationFinish()
            CalibrationType.DRONE_LAT_LNG_ALT,
            CalibrationType.UNANCHORED_YAW_LAT_LNG_ALT,
            CalibrationType.ASSET_LAT_LNG_ALT,
            CalibrationType.ORIENTATION_LAT_LNG_ALT,
            -> processVerticalCalibrationFinish()
            CalibrationType.UNANCHORED_YAW_LAT_LNG -> processUnanchoredCalibrationFinish()
            else -> {}
        }
    }

    override fun onCancelCloseCalibrationClick() {
        confirmCloseDialogVisible.postValue(false)
    }

    // When no mission API is connected, the abort and finish calls are skipped but the screen
    // still exits. The dialog flag is cleared last.
    override fun onConfirmCloseCalibrationClick() {
        val missionApi = coreApi.connectedMissionApi
        missionApi?.actionApi?.abortQueueExecution()
        missionApi?.actionApi?.finishCalibration()
        exitCalibration()
        onCancelCloseCalibrationClick()
    }

    override fun onCloseClick() {
        confirmCloseDialogVisible.postValue(true)
    }

    override fun onAlertDismissed() {
        alertsHandler.dismissAlert()
    }

    // The isPayloadConnected check here means only an explicit false. In that case the gimbal gets
    // a pitch-down plus yaw-center command. A null or true value takes the pitch-only path, and a
    // failure there is reported as the payload not supporting gimbal-down.
    override fun onSetGimbalDownClick() {
        val api = coreApi.connectedGimbalApi ?: return
        val cameraApi = coreApi.connectedCameraApi
        val isPayloadConnected = cameraApi?.dataApi?.isPayloadConnected
        if (isPayloadConnected == false) {
            addDisposable(
                api.actionApi.setGimbalPitchDownAndYawToCenter().subscribe({}, {
                    eventBus.postEvent(MessageEvent(it.message ?: "Error setting gimbal"))
                })
            )
            return
        }
        addDisposable(
            api.actionApi.setGimbalPitchDown().subscribe({}, {
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.payload_gimbal_down_not_supported)))
            })
        )
    }

    // Mirrors onSetGimbalDownClick but pitches forward. Both paths report the throwable's own
    // message, falling back to a fixed text.
    override fun onSetGimbalForwardClick() {
        val api = coreApi.connectedGimbalApi ?: return
        val cameraApi = coreApi.connectedCameraApi
        val isPayloadConnected = cameraApi?.dataApi?.isPayloadConnected
        if (isPayloadConnected == false) {
            addDisposable(
                api.actionApi.setGimbalPitchForwardAndYawToCenter().subscribe({}, {
                    eventBus.postEvent(MessageEvent(it.message ?: "Error setting gimbal"))
                })
            )
            return
        }
        addDisposable(
            api.actionApi.setGimbalPitchForward().subscribe({}, {
                eventBus.postEvent(MessageEvent(it.message ?: "Error setting gimbal"))
            })
        )
    }

    override fun getButtonState(): LiveData<ButtonsState> {
        return buttonState.asLiveData()
    }

    override fun getCurrentGimbalButtonState(): ButtonsState {
        return buttonState.requireValue()
    }

    override fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>> {
        return alertsHandler.alertToShow
    }

    override fun getWindowHandler(): WindowsHandler {
        return windowHandler
    }

    override fun getCalibrationType(): LiveData<CalibrationType?> {
        return currentCalibrationPhase.asLiveData()
    }

    override fun getAltitudeAboveAsset(): LiveData<String?> {
        return altitudeAboveAsset
    }

    override fun isConfirmCloseCalibrationDialogVisible(): LiveData<Boolean> {
        return confirmCloseDialogVisible
    }

    override fun isLoadingOn(): LiveData<Boolean> {
        return loadingOn
    }

    override fun getTooCloseToFirstWaypointAlertMessage(): LiveData<AlertData?> {
        return tooCloseToFirstWaypointAlert.asLiveData()
    }

    // Asks the bindings manager for the button bound to the next inspection step, so the view can
    // label the control that drives processNewManualInspectionGuidanceStepEvent.
    override fun getNextBindButtonId(): String? {
        return bindingsManager.getInspectionPrevNextBindButtonId(isNext = true)
    }

    // Returns null when no gimbal is connected or its pitch stream has no value yet.
    private fun getCurrentGimbalPitchDegrees(): Double? {
        val api = coreApi.connectedGimbalApi
        return api?.dataApi?.gimbalPitchDegrees?.value
    }

    // Handles the current connection state first, treating a missing value as Disconnected, and
    // then every later change. A screen opened without a gimbal therefore goes straight into the
    // exit check.
    private fun startListeningForGimbalApi() {
        onNewGimbalApi(coreApi.gimbalApi.getValueOrDefault(GimbalApiConnectionState.Disconnected))
        addDisposable(
            coreApi.gimbalApi.flowable.subscribe({
                onNewGimbalApi(it)
            }, {
                Logger.logError(it.message)
            })
        )
    }

    // On connect, the current pitch is evaluated and the previous GIMBAL subscription is reset
    // before a new one is added, so reconnects do not stack pitch subscriptions. Any non-connected
    // state leads to waitForExecutionStateAndExit.
    private fun onNewGimbalApi(api: GimbalApiConnectionState) {
        when (api) {
            is GimbalApiConnectionState.Connected -> {
                processNewGimbalPitch(api.api.dataApi.gimbalPitchDegrees.value)
                resetReusableDisposables("GIMBAL")
                addReusableDisposable(
                    api.api.dataApi.gimbalPitchDegrees.flowable.subscribe({
                        processNewGimbalPitch(it)
                    }, {
                        Logger.logError(it.message)
                    }),
                    "GIMBAL",
                )
            }
            else -> {
                waitForExecutionStateAndExit()
            }
        }
    }

    // Maps the gimbal pitch to a button state. In ASSET_LAT_LNG the target is -90 degrees: -88.5
    // lies 1.5 from the target, beyond the 1.05 tolerance, and gives the horizontal gimbal-pitch
    // state. A pitch inside the tolerance advances to horizontal finish only from the pitch-wait
    // or hidden state, which leaves the confirm state alone. A null pitch changes nothing.
    private fun processNewGimbalPitch(pitchDegrees: Double?) {
        // The local copy shadows the field. Without a phase there is nothing to evaluate.
        val currentCalibrationPhase = this.currentCalibrationPhase.value ?: return
        if (currentCalibrationPhase == CalibrationType.ASSET_LAT_LNG) {
            if (pitchDegrees != null && !doubleEqualsWithEpsilon(pitchDegrees, -90.0, 1.05)) {
                buttonState.postIfHasChanged(ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH)
                return
            }
            if (
                pitchDegrees != null &&
                (
                    buttonState.requireValue() == ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH ||
                        buttonState.requireValue() == ButtonsState.INVISIBLE
                )
            ) {
                buttonState.postIfHasChanged(ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH)
                return
            }
        } else if (pitchDegrees != null) {
            // The vertical phase applies only while no altitude has been recorded and the phase is
            // one of the four ALT types. Its target is 0 degrees, forward, and every other case
            // targets -90 degrees, down. For example, a pitch of -0.5 in DRONE_LAT_LNG_ALT before
            // the vertical finish is within tolerance and gives vertical finish.
            val isVertical = verticalCalibrationDroneAltitude == null && setOf(
                CalibrationType.DRONE_LAT_LNG_ALT, CalibrationType.ASSET_LAT_LNG_ALT,
                CalibrationType.ORIENTATION_LAT_LNG_ALT,
                CalibrationType.UNANCHORED_YAW_LAT_LNG_ALT,
            ).contains(currentCalibrationPhase)
            val targetPitch = if (isVertical) 0.0 else -90.0
            val newState = if (!doubleEqualsWithEpsilon(pitchDegrees, targetPitch, 1.05)) {
                if (isVertical) {
                    ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_GIMBAL_PITCH
                } else {
                    ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH
                }
            } else {
                // Keeps the confirm state when the pitch is on target, so small pitch jitter does
                // not dismiss a pending confirmation.
                if (buttonState.value != ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM) {
                    if (isVertical) {
                        ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_FINISH
                    } else {
                        ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH
                    }
                } else {
                    buttonState.requireValue()
                }
            }
            buttonState.postIfHasChanged(newState)
        }
    }

    // The horizontal shift is the metric vector GeoUtils computes between the calibration point
    // and the drone's current position, in that argument order. The type comes from the
    // destination and falls back to DRONE_LAT_LNG_ALT when no CalibrationData.Type maps to it.
    // timeApplied is the wall-clock time in milliseconds.
    private fun createShiftData(
        currentPosition: Point2d,
        calibrationPointPosition: Point2d,
        liftoffAltitude: Double?,
        expectedDroneAltitude: Double
    ): CalibrationData {
        val calibrationVector = GeoUtils.geoToCartesianMeters(
            calibrationPointPosition,
            currentPosition,
        )
        return CalibrationData(
            horizontalShift = calibrationVector,
            liftoffAltitude = liftoffAltitude,
            verticalShift = expectedDroneAltitude,
            timeApplied = System.currentTimeMillis(),
            type = CalibrationData.Type.fromCalibrationType(
                destination.calibrationType
            ) ?: CalibrationData.Type.DRONE_LAT_LNG_ALT,
        )
    }

    // Runs when the gimbal is not connected. Without a mission API the screen exits at once.
    // Otherwise the method subscribes to execution-state changes before checking the current
    // state, so a change between the two steps is not missed, and it exits on any state except
    // WaitingForUserAction.
    private fun waitForExecutionStateAndExit() {
        val api = coreApi.connectedMissionApi
        if (api == null) {
            exitCalibration()
            return
        }

        val dataApi = api.dataApi

        addDisposable(
            dataApi.missionExecutionState.flowable.subscribe({
                exitIfNeeded(it.newState)
            }, {
                Logger.logError(it.message)
            })
        )
        exitIfNeeded(dataApi.currentMissionExecutionState)
    }

    // A null state is not WaitingForUserAction either, so it also exits.
    private fun exitIfNeeded(missionExecutionState: MissionExecutionState?) {
        if (missionExecutionState !is MissionExecutionState.WaitingForUserAction) {
            exitCalibration()
        }
    }

    // Missions are unselected before leaving, so the main screen does not show the missions chosen
    // for launch as still selected.
    private fun exitCalibration() {
        missionManager.unselectAllMissions()
        navigateTo(MainScreen())
    }

    /**
     * Calibration point for calibration.
     * Second value is air height of calibration point in meters.
     */
    private fun getSelectedCalibrationPointAndRelativeAlt(): Pair<Point3d, Double?>? {
        // A key point in the launch data wins over any search. Its 3D position uses the absolute
        // altitude, else the relative one, and the relative altitude must then be non-null or the
        // !! throws. The second element is always the relative altitude, which may be null.
        destination.launchData.calibrationParams?.keyPointData?.let {
            return Pair(it.position.to3Point(it.absoluteAltitude ?: it.relativeAltitude!!), it.relativeAltitude)
        }
        // Candidates from the area. A pole gives its absolute top center and its relative top
        // height. A tower gives its center raised to the base altitude plus the normalization ASL
        // offset, paired with the raw base altitude. For example, a base of 12 with an ASL offset
        // of 140 gives a point at 152 paired with 12; without normalization the point is at 12.
        // Other composites are ignored.
        val composites = stateManager.lastState.areaState.getComposites()
            .mapNotNull { composite ->
                when (composite) {
                    is AreaElectricPole ->
                        Pair(composite.geoCenterTopInAbsoluteASL, composite.geoCenterTopInRelativeMeters.z)
                    is AreaCommunicationTower -> {
                        val towerBaseAltitude = composite.ctBaseAltitude + (composite.zNormalization?.aslMeters ?: 0.0)
                        val point = composite.ctGeoCenter.to3Point(towerBaseAltitude)
                        Pair(point, composite.ctBaseAltitude)
                    }
                    else -> null
                }
            }
        // A POI contributes its own point, with its z value as the second element.
        val pois = stateManager.lastState.areaState.getPois().map { Pair(it.point3d.asPoint(), it.point3d.z) }
        // The third element is the horizontal distance from the uncalibrated drone position. If
        // that position is unknown, the return inside the inline map lambda exits the whole
        // function with null.
        val newList: List<Triple<Point3d, Double?, Double?>> = (composites + pois).map {
            Triple(
                it.first.asPoint3d(),
                it.second,
                GeoUtils.geoPointsDistanceInMeters(
                    getCurrentDronePosition()?.point2d ?: return null,
                    it.first.asPoint2d(),
                ),
            )
        }
        // Picks the nearest candidate. An empty area gives null.
        val selectedCalibrationPoint = newList.minByOrNull { (_, _, distance) -> distance!! } ?: return null
        // Candidates farther than 30 m are rejected, so a nearest point at 31.5 m gives null,
        // while one at exactly 30 m is kept.
        if (selectedCalibrationPoint.third!! > MAX_DISTANCE_TO_CENTER_METERS) return null
        return Pair(selectedCalibrationPoint.first, selectedCalibrationPoint.second)
    }

    // Reads the raw, uncalibrated position, so shifts are measured against the drone's uncorrected
    // fix.
    private fun getCurrentDronePosition(): Point3d? {
        val position = coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value
        return position?.point3d
    }

    // On success the shift goes to the aircraft, into systemData and the drone repository, and the
    // mission API's calibration is finished. The screen then returns to the main screen when there
    // is no launch data, or requests a launch recording which calibration type was performed. A
    // launch failure only shows a message.
    private fun processHorizontalCalibrationFinish() {
        if (!processTooCloseToFirstWaypointAlert()) return
        when (val result = createCalibrationShiftForDroneCalibration()) {
            is DroneCalibrationShiftResult.Success -> {
                val calibrationData = result.calibrationData
                coreApi.connectedAircraftApi?.actionApi?.setShiftVector(calibrationData)
                systemData.savedCalibrationData = calibrationData
                droneDataRepository.saveShiftVector(calibrationData)
                coreApi.connectedMissionApi?.actionApi?.finishCalibration()
                if (destination.launchData == ConsolidatedLaunchData.EMPTY) {
                    navigateTo(MainScreen())
                } else {
                    addDisposable(
                        missionManager.requestMissionLaunch(
                            destination.launchData.copy(
                                calibrationTypePerformed = destination.calibrationType
                            )
                        ).subscribe(
                            {},
                            { sendMessageToShow("Could not launch mission") },
                        )
                    )
                }
            }
            is DroneCalibrationShiftResult.Failure -> result.errorMessage?.let(::sendMessageToShow)
        }
    }

    // Anchors the unanchored mission at the calibrated position and launches it in place of the
    // original mission list. Any missing piece makes
    // createCalibratedMissionForUnanchoredCalibration return null, and the method then stops
    // without a message or finishCalibration.
    private fun processUnanchoredCalibrationFinish() {
        if (!processTooCloseToFirstWaypointAlert()) return
        val calibratedMission = createCalibratedMissionForUnanchoredCalibration() ?: return
        coreApi.connectedMissionApi?.actionApi?.finishCalibration()
        if (destination.launchData == ConsolidatedLaunchData.EMPTY) {
            navigateTo(MainScreen())
        } else {
            addDisposable(
                missionManager.requestMissionLaunch(
                    destination.launchData.copy(
                        missions = listOf(calibratedMission),
                        calibrationTypePerformed = destination.calibrationType
                    )
                ).subscribe(
                    {},
                    { sendMessageToShow("Could not launch mission") },
                )
            )
        }
    }

    // Records the drone altitude that ends the vertical phase. The unanchored type reads the
    // calibrated position and every other type reads the uncalibrated one.
    private fun processVerticalCalibrationFinish() {
        val drone = if (destination.calibrationType == CalibrationType.UNANCHORED_YAW_LAT_LNG_ALT) {
            coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value?.point3d?.altitude
        } else {
            getCurrentDronePosition()?.altitude
        }
        // The field is assigned even when null, so a failed read leaves the vertical phase active
        // and the confirm can be retried.
        verticalCalibrationDroneAltitude = drone
        if (drone == null) {
            sendMessageToShow("Could not get drone altitude")
            return
        }

        // Maps each ALT destination to its horizontal counterpart. Any other destination, which
        // processVerticalCalibrationFinish does not expect, becomes NONE and stops further
        // dispatch.
        val nextCalibrationPhase: CalibrationType = when (destination.calibrationType) {
            CalibrationType.DRONE_LAT_LNG_ALT -> CalibrationType.DRONE_LAT_LNG
            CalibrationType.UNANCHORED_YAW_LAT_LNG_ALT -> CalibrationType.UNANCHORED_YAW_LAT_LNG
            CalibrationType.ASSET_LAT_LNG_ALT -> CalibrationType.ASSET_LAT_LNG
            CalibrationType.ORIENTATION_LAT_LNG_ALT -> CalibrationType.ORIENTATION_LAT_LNG
            else -> CalibrationType.NONE
        }
        // The altitude label and gimbal state are recomputed right away instead of waiting for the
        // next stream update. With the altitude now recorded, the gimbal state targets -90
        // degrees; for example, a drone still at the recorded 50 m shows 0 m above the asset.
        currentCalibrationPhase.postValue(nextCalibrationPhase)
        processAircraftAltitude(getCurrentAircraftAltitude())
        processNewGimbalPitch(getCurrentGimbalPitchDegrees())
    }

    // Needs a reference point within range and a known drone position. A missing reference point
    // fails with a message, and a missing drone position fails silently.
    private fun createCalibrationShiftForDroneCalibration(): DroneCalibrationShiftResult {
        val selectedPoint3d: Pair<Point3d, Double?> = getSelectedCalibrationPointAndRelativeAlt() ?: let {
            return DroneCalibrationShiftResult.Failure("No assets suitable for calibration nearby")
        }
        val currentDronePosition = getCurrentDronePosition() ?: return DroneCalibrationShiftResult.Failure()
        val calibrationType = destination.calibrationType
        // Only DRONE_LAT_LNG_ALT gets a liftoff altitude: the point's altitude minus the recorded
        // drone altitude, or minus 0 when none was recorded. For example, a point at 160 and a
        // recorded 150 give 10. Every other type gets null.
        val liftoffAltitude = when {
            calibrationType == CalibrationType.DRONE_LAT_LNG_ALT -> {
                selectedPoint3d.first.altitude - (verticalCalibrationDroneAltitude ?: 0.0)
            }
            else -> null
        }
        // Altitudes are taken relative to the drone altitude recorded in the vertical phase.
        val expectedDroneAltitude = if (calibrationType == CalibrationType.DRONE_LAT_LNG_ALT) {
            // For DRONE_LAT_LNG_ALT the reference point's relative altitude must be non-null or
            // the !! throws. Every other type uses 0.0.
            selectedPoint3d.second!! - (verticalCalibrationDroneAltitude ?: 0.0)
        } else {
            0.0
        }
        val calibrationData = createShiftData(
            currentPosition = currentDronePosition.point2d,
            calibrationPointPosition = selectedPoint3d.first.point2d,
            liftoffAltitude = liftoffAltitude,
            expectedDroneAltitude = expectedDroneAltitude,
        )
        // A shift longer than the shared maximum horizontal magnitude is rejected with a localized
        // message, and nothing is applied.
        if (calibrationData.horizontalShift.magnitude() > MAX_HORIZONTAL_SHIFT_VECTOR_MAGNITUDE_METERS) {
            return DroneCalibrationShiftResult.Failure(AndroidUtils.formatString(R.string.calibration_shift_too_big))
        }
        return DroneCalibrationShiftResult.Success(calibrationData)
    }

    // Uses the calibrated aircraft position. Once the vertical phase has run, its z is replaced
    // with the recorded altitude. The first launch mission's guid looks up the stored unanchored
    // mission, which is anchored at that position and flagged as calibrated in its metadata. A
    // missing position, mission, guid or stored mission gives null.
    private fun createCalibratedMissionForUnanchoredCalibration(): Mission? {
        val calibratedPosition = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value ?: return null
        val verticalCalibrationDroneAltitude = verticalCalibrationDroneAltitude
        val calibrationPosition = if (verticalCalibrationDroneAltitude != null) {
            calibratedPosition.copy(point3d = calibratedPosition.point3d.replaceZ(verticalCalibrationDroneAltitude))
        } else {
            calibratedPosition
        }
        val mission = destination.launchData.missions.firstOrNull() ?: return null
        val unanchoredMission = mission.guid?.let { missionManager.getUnanchoredMission(it) } ?: return null
        val calibratedMission = unanchoredMission.getAnchoredMission(calibrationPosition)
        return calibratedMission.copy(metaData = calibratedMission.metaData.setIsUnanchoredMissionCalibrated(true))
    }

    /**
     * Calling this method can change loading state.
     */
    private fun processAssetCalibrationFinish() {
        // Finds the nearest pole within 30 m of the calibrated aircraft position. Without a
        // calibrated position the method returns silently. finishCalibration is sent before any
        // camera work, and without a camera action API nothing more happens.
        val nearestPole = getSelectedPole()
        if (nearestPole == null) {
            sendMessageToShow("No pole nearby!")
            return
        }
        val calibratedPosition = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value ?: return
        coreApi.connectedMissionApi?.actionApi?.finishCalibration()
        // The media directory is named after the pole. Only after that succeeds is the pole moved
        // and either a photo taken or the mission launched. A directory failure shows a message
        // and stops.
        coreApi.connectedCameraApi?.actionApi?.let {
            addDisposable(
                it.setCustomMediaDirectoryName(nearestPole.name).subscribe({
                    movePoleToCorrectPosition(nearestPole, calibratedPosition)
                    // A failure to set the file name suffix still proceeds to the photo, and
                    // without a suffix the photo is taken directly.
                    if (destination.makePhoto == true) {
                        destination.photoPostfix?.let { photoPostfix ->
                            addDisposable(
                                it.setNextMediaFileNameSuffix(photoPostfix).subscribe({
                                    makePhotoAndLaunchMission(calibratedPosition)
                                }, {
                                    makePhotoAndLaunchMission(calibratedPosition)
                                })
                            )
                        } ?: makePhotoAndLaunchMission(calibratedPosition)
                    } else {
                        launchMission(calibratedPosition)
                    }
                }, {
                    sendMessageToShow("Could not crate new photo directory")
                    Logger.logError(it.message)
                })
            )
        }
    }

    // Passes the calibrated position to the launch. Without one, the screen reports it and returns
    // to the main screen.
    private fun processOrientationCalibrationFinish() {
        val calibratedPosition = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
        if (calibratedPosition == null) {
            sendMessageToShow("Drone not connected")
            navigateTo(MainScreen())
            return
        }
        launchMission(calibratedPosition)
    }

    // Measures from the calibrated aircraft position to each pole's top center. An unknown
    // position returns null for the whole call. Only distances strictly under 30 m count, so a
    // pole at exactly 30 m is excluded here although the point search keeps it.
    private fun getSelectedPole(): AreaElectricPole? {
        val composites = stateManager.lastState.areaState.getComposites()
        val poles = composites.mapNotNull {
            when (it) {
                is AreaElectricPole -> it
                else -> null
            }
        }.map { pole ->
            Pair(
                GeoUtils.geoPointsDistanceInMeters(
                    coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value?.point3d?.point2d
                        ?: return null,
                    pole.geoCenterTopInRelativeMeters.asPoint2d(),
                ),
                pole,
            )
        }
        val nearestPole = poles
            .filter { it.first < MAX_DISTANCE_TO_CENTER_METERS }
            .minByOrNull { it.first }
        return nearestPole?.second
    }

    // The media-taken subscription is created before the photo is triggered, so the event cannot
    // arrive unobserved. The first event disposes the subscription and launches. Recording mode is
    // switched to photo first, using the recording parameters derived for the first mission's
    // catalog, and a failure clears loading and shows the error.
    internal fun makePhotoAndLaunchMission(assetPosition: PointWithOrientation) {
        val cameraApi = coreApi.connectedCameraApi
        if (cameraApi == null) {
            sendMessageToShow("Camera not connected")
            navigateTo(MainScreen())
            return
        }
        loadingOn.postValue(true)
        photoDisposable = cameraApi.dataApi.mediaTakenEvent.subscribe({
            photoDisposable?.dispose()
            launchMission(assetPosition)
        }, { Logger.logError(it.message) })
        addDisposable(
            cameraApi.actionApi.setRecordingMode(RecordingMode.PHOTO)
                .andThen(
                    cameraApi.actionApi.makePhoto(
                        createDefaultLaunchParams(
                            appSetupManager = appSetupManager,
                            droneProfileTranslator = droneProfileManager,
                            catalogId = destination.launchData.missions.firstOrNull()
                                ?.catalogId,
                        ).recordingParams
                    )
                )
                .subscribe(
                    {},
                    {
                        loadingOn.postValue(false)
                        sendMessageToShow(it.message ?: "Could not make photo")
                    }
                )
        )
    }

    // Launches with the calibrated asset position and the performed calibration type added to the
    // launch data. Only a failure clears loading.
    private fun launchMission(position: PointWithOrientation) {
        addDisposable(
            missionManager.requestMissionLaunch(
                destination.launchData.copy(
                    calibrationTypePerformed = destination.calibrationType,
                    calibratedAssetPosition = position.point3d,
                )
            ).subscribe(
                {},
                {
                    loadingOn.postValue(false)
                    sendMessageToShow("Could not launch mission")
                },
            )
        )
    }

    // Shifts the pole by the metric vector between its top center and the drone's horizontal
    // position, placing it under the drone. The edit is pushed as a new state marked NotDisplayed.
    private fun movePoleToCorrectPosition(selectedPole: AreaElectricPole, dronePosition: PointWithOrientation) {
        val poleLocation = selectedPole.geoCenterTopInRelativeMeters.asPoint2d()
        val newPole = selectedPole.shiftByMetricVector(
            GeoUtils.geoToCartesianMeters(poleLocation.asPoint(), dronePosition.point3d.point2d.asPoint())
        )
        val state = stateManager.lastState
        val areaState = state.areaState
        stateManager.pushState(
            state = state.replaceAreaState(areaState.updateComposite(newPole)),
            changeDescriptor = StateChangeDescriptor(
                "Pole moved to correct position",
                StateChangeOrigin.Edit.NotDisplayed,
            ),
        )
    }

    // Debounce emits only after one second with no new tick. Updates every 100 ms therefore
    // trigger the check once, one second after they stop.
    private fun subscribeToThrottle() {
        addDisposable(
            tooCloseToFirstWaypointComputationThrottle.debounce(1, TimeUnit.SECONDS).subscribe({
                processTooCloseToFirstWaypointAlert()
            }, {
                Logger.logError(it.message)
            })
        )
    }

    private fun processTooCloseToFirstWaypointAlert(): Boolean {
        return true
    }

    // The alerts handler covers every AlertPurpose entry.
    private fun createAlertsHandler() = AlertsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        soundManager = soundManager,
        globalSettings = globalSettings,
        alertPurposes = AlertPurpose.entries,
    )

    // Configures the shared window handler for calibration: FPV in front, no state buttons, no map
    // editing or type chooser, the last window type not saved, and its own fresh menu state and
    // map orientation.
    private fun createWindowsHandler() = WindowsHandlerImpl(
        coreApi = coreApi,
        eventBus = eventBus,
        json = json,
        mapsProvider = mapsProvider,
        stateManager = stateManager,
        soundManager = soundManager,
        imageManager = imageManager,
        pluginService = pluginService,
        flightManager = flightManager,
        networkManager = networkManager,
        stringProvider = stringProvider,
        licenceManager = licenceManager,
        missionManager = missionManager,
        galleryManager = galleryManager,
        mapTileLoader = mapTileLoader,
        userDataManager = userDataManager,
        appSetupManager = appSetupManager,
        taskOrderManager = taskOrderManager,
        navigationManager = navigationManager,
        userDataRepository = userDataRepository,
        droneStateObserver = droneStateObserver,
        bindingsManager = bindingsManager,
        droneProfileManager = droneProfileManager,
        assetMetadataManager = assetMetadataManager,
        droneLocationManager = droneLocationManager,
        deviceLocationManager = deviceLocationManager,
        userProgressRepository = userProgressRepository,
        guidanceManager = guidanceManager,
        findingsManager = findingsManager,
        standardsManager = standardsManager,
        syncManager = syncManager,
        menuState = VolatileMutableLiveData<AreaMenuState>(),
        androidPermissionManager = androidPermissionManager,
        towerInspectionRepository = towerInspectionRepository,
        prePlannedMissionsManager = prePlannedMissionsManager,
        guidanceRepository = guidanceRepository,
        globalSettingsRepository = globalSettingsRepository,
        stateRepository = stateRepository,
        inspectionRepository = inspectionRepository,
        inspectionReportRepository = inspectionReportRepository,
        withStateButtons = false,
        defaultFrontWindowType = WindowType.FPV,
        saveLastOpenedWindowType = false,
        mapSettings = MapSettings(
            withEditing = false,
            withMapNavigation = true,
            withMapTypeChooser = false,
            withWatermark = true,
        ),
        savedMapOrientation = StateFlowable<SavedMapOrientation>(),
        isCalibrationFpv = true,
        liveStreamingManager = liveStreamingManager,
    )

    // Same pattern as the gimbal: the current state is handled first and then every change. A
    // stream error clears the altitude label and the AIRCRAFT subscriptions.
    private fun startObservingAircraftApi() {
        processAircraftApi(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        addDisposable(
            coreApi.aircraftApi.flowable.subscribe({
                processAircraftApi(it)
            }, {
                altitudeAboveAsset.postValue(null)
                resetReusableDisposables("AIRCRAFT")
            })
        )
    }

    // Any non-connected state hides the altitude label and drops the position subscription stored
    // under AIRCRAFT.
    private fun processAircraftApi(aircraftApi: AircraftApiConnectionState) {
        when (aircraftApi) {
            is AircraftApiConnectionState.Connected -> processConnectedState(aircraftApi)
            else -> {
                altitudeAboveAsset.postValue(null)
                resetReusableDisposables("AIRCRAFT")
            }
        }
    }

    // Evaluates the current altitude and schedules a distance check before subscribing. Each
    // uncalibrated position update then repeats both steps, and a stream error hides the label.
    private fun processConnectedState(aircraftApi: AircraftApiConnectionState.Connected) {
        processAircraftAltitude(getCurrentAircraftAltitude())
        processNewTooCloseToFirstWaypointComputation()
        addReusableDisposable(
            aircraftApi.api.dataApi.uncalibratedAircraftPosition.flowable.subscribe({
                processAircraftAltitude(it.point3d.altitude)
                processNewTooCloseToFirstWaypointComputation()
            }, {
                altitudeAboveAsset.postValue(null)
            }),
            "AIRCRAFT",
        )
    }

    private fun processNewTooCloseToFirstWaypointComputation() {
        tooCloseToFirstWaypointComputationThrottle.onNext(Unit)
    }

    private fun getCurrentAircraftAltitude(): Double? {
        return coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value?.point3d?.altitude
    }

    // The label is shown only for ASSET_LAT_LNG_ALT and ORIENTATION_LAT_LNG_ALT destinations, once
    // the vertical altitude is recorded and a current altitude exists. For example, 62.4 against a
    // recorded 50.0 gives 12.4, converted to the global measurement system with an m or ft suffix.
    private fun processAircraftAltitude(altitude: Double?) {
        val aircraftCalibrationAltitude = verticalCalibrationDroneAltitude
        if (
            setOf(
                CalibrationType.ASSET_LAT_LNG_ALT, CalibrationType.ORIENTATION_LAT_LNG_ALT
            ).contains(destination.calibrationType) &&
            altitude != null && aircraftCalibrationAltitude != null
        ) {
            altitudeAboveAsset.postValue(
                MeasurementSystemUtils.getConvertedValueAsString(
                    UnitData(
                        data = altitude - aircraftCalibrationAltitude,
                        category = MeasurementSystemCategory.LENGTH,
                        1,
                        textAfter = mapOf(
                            MeasurementSystem.METRIC to " m",
                            MeasurementSystem.IMPERIAL to " ft",
                        ),
                    ),
                    GlobalSettings.measurementSystem,
                )
            )
        } else {
            altitudeAboveAsset.postIfHasChanged(null)
        }
    }

    // Subscribes to guidance step events for the life of the view model.
    private fun startListeningToManualInspectionGuidanceStepEvent() {
        addDisposable(
            eventBus.getEvents(ManualInspectionGuidanceStep::class).subscribe({ event ->
                processNewManualInspectionGuidanceStepEvent(event)
            }, { Logger.logError(it.message) })
        )
    }

    // Maps a forward guidance step to the action the current button state offers: gimbal forward,
    // opening confirm, gimbal down, or asking the view to confirm. Backward steps and other states
    // do nothing. The emit runs in viewModelScope because it suspends until collectors receive it.
    private fun processNewManualInspectionGuidanceStepEvent(event: ManualInspectionGuidanceStep) {
        if (event.forward) {
            when (buttonState.value) {
                ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_GIMBAL_PITCH -> {
                    onSetGimbalForwardClick()
                }
                ButtonsState.WAITING_FOR_VERTICAL_CALIBRATION_FINISH,
                ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH,
                -> {
                    onFinishCalibrationClick()
                }
                ButtonsState.WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH -> {
                    onSetGimbalDownClick()
                }
                ButtonsState.WAITING_FOR_CALIBRATION_CONFIRM -> {
                    viewModelScope.launch {
                        requestConfirmFinishCalibrationClick.emit(Unit)
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Search radius in metres used by getSelectedCalibrationPointAndRelativeAlt and
         * getSelectedPole.
         */
        private const val MAX_DISTANCE_TO_CENTER_METERS = 30f
        const val MAX_DISTANCE_TO_TOWER_CENTER_METERS = 30f
    }
}
