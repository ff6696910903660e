/*
 * Backs the drone menu. It turns the CoreApi connection streams, the drone location and sign-in
 * events into LiveData flags and one shared MenuItemRequirementsState, and it turns menu clicks
 * into navigation, dialog state or event bus messages. The init block first seeds the
 * last-position flags, then starts one observer per source. Each connection observer subscribes
 * first and then applies the current value. The aircraft, RTK, LTE and position observers all
 * write the requirements state by copying its current value under a lock, and each changes only
 * its own fields. User feedback goes out through sendMessage as a MessageEvent.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.LteApiConnectionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.EnterAppFullscreen
import com.garderix.planner.entities.eventbus.ExitAppFullscreen
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.events.SpiSignInFail
import com.garderix.planner.entities.eventbus.events.SpiSignInSuccess
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.external.ExternalGoogleMaps
import com.garderix.planner.entities.eventbus.navigation.external.SpiSignIn
import com.garderix.planner.entities.eventbus.navigation.internal.Bindings
import com.garderix.planner.entities.eventbus.navigation.internal.Calibration
import com.garderix.planner.entities.eventbus.navigation.internal.MediaGallery
import com.garderix.planner.entities.eventbus.navigation.internal.menu.FlightLogs
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Limits
import com.garderix.planner.entities.eventbus.navigation.internal.menu.LteSetup
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RthAltitude
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RtkMenu
import com.garderix.planner.entities.eventbus.navigation.internal.menu.StartSimulation
import com.garderix.planner.entities.eventbus.navigation.internal.menu.UnlockCertificate
import com.garderix.planner.entities.eventbus.navigation.internal.menu.UpdateHomeLocation
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.GlobalExceptionHandler
import com.garderix.planner.utils.hasAreaSuitableForCalibration
import com.garderix.planner.utils.supportsWorkingWithGallery
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable

import jakarta.inject.Inject

import javax.inject.Singleton

/**
 * As a singleton, the observers started in init are set up once, and every screen that reads this
 * manager's LiveData or flowable shares them.
 */
@Singleton
internal class DroneMenuManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: CoreApi,
    private val eventBus: DhEventBus,
    private val systemData: SystemData,
    private val stateManager: StateManager,
    private val licenceManager: LicenceManager,
    private val userDataManager: UserDataManager,
    private val clipboardManager: ClipboardManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val bindingsManager: CustomBindingsManager,
    private val droneDataRepository: DroneDataRepository,
    private val droneLocationManager: DroneLocationManager,
    private val globalExceptionHandler: GlobalExceptionHandler,
) : DroneMenuManager {

    /**
     * Null hides the last-position dialog, and a Point2d shows it with those coordinates.
     * onLastDronePositionClick fills it only when Play Services are available; otherwise it uses
     * the copy dialog instead.
     */
    private val dialogLastPositionVisibleWithCoordsMLD = MutableLiveData<Point2d?>()

    /**
     * Each flag mirrors whether that API's latest connection state is Connected, and is posted by
     * the update methods below. isTakingPhotoOrVideo also reads cameraConnectionState as a gate.
     */
    private val aircraftConnectionState = MutableLiveData<Boolean>()
    private val cameraConnectionState = MutableLiveData<Boolean>()
    private val rtkApiConnectionState = MutableLiveData<Boolean>()
    private val lteApiConnectionState = MutableLiveData<Boolean>()
    /**
     * True while the latest position seen by updateAircraftPosition is non-null.
     */
    private val aircraftPositionNotNull = MutableLiveData<Boolean>()
    /**
     * Whether any drone position has been known since start; it is moved only while the
     * updateLastPositionPresent latch is on.
     */
    private val aircraftLastPositionPresent = MutableLiveData<Boolean>()
    /**
     * Holds the account manager's systemName while the sign-in dialog should be shown, and null
     * once it is dismissed.
     */
    private val showManufacturerSignInDialog = MutableLiveData<String?>()
    /**
     * First is visibility and second the coordinates offered for copying; dismissal posts (false,
     * null).
     */
    private val showCopyLastDronePositionDialog = MutableLiveData<Pair<Boolean, Point2d?>>()

    /**
     * Latest gallery mode of the connected camera. setupGalleryModeState seeds it, and
     * startObservingIsGalleryModeProcessing then feeds it.
     */
    private val galleryModeState = MutableLiveData<GalleryModeState>()

    /**
     * Read as a Flowable by getMenuItemRequirementsFlow and as a snapshot by
     * getCurrentMenuItemsRequirementsState. Every write in this class happens inside a
     * synchronized block on this object.
     */
    private val menuItemRequirementsState = StateFlowable(DroneMenuManager.MenuItemRequirementsState())

    /**
     * Stays true until a non-null position has been seen. Once it is false,
     * aircraftLastPositionPresent is never posted again.
     */
    private var updateLastPositionPresent = true

    // region subscription
    private val disposables = CompositeDisposable()
    /**
     * Holds at most one gallery mode subscription; setting a new one disposes the one it replaces.
     */
    private val galleryModeDisposable = SerialDisposable()
    // endregion

    // region init
    init {
        // postValue works from any thread but delivers later on the main thread, so observers
        // registered right after construction may briefly see no value.
        dialogLastPositionVisibleWithCoordsMLD.postValue(null)

        // Example: with a stored last location, lastPresent is true and the latch turns off, so
        // later null positions cannot clear the flag. With none, the latch stays on until the
        // first non-null position arrives.
        val lastPresent = droneLocationManager.getLastKnownLocation() != null
        updateLastPositionPresent = !lastPresent
        aircraftLastPositionPresent.postValue(lastPresent)

        // Each start call subscribes and then applies the state known right now. By the end of
        // init, the requirements state reflects aircraft, RTK, LTE and position without waiting
        // for any stream to emit.
        startObservingAircraftConnectionState()
        startObservingCameraConnectionState()
        startObservingRtkConnectionState()
        startObservingLteConnectionState()
        startObservingAircraftPosition()
        startObservingSignInEvents()
        // Seeds the gallery mode only when a camera is already connected and its state holds a
        // value. The camera observer above also subscribes to that camera's gallery stream when it
        // is Connected.
        setupGalleryModeState()
    }

    // endregion

    override fun onLastDronePositionClick() {
        // Does nothing without a known last location. With Play Services the map dialog gets the
        // coordinates; without them only the copy dialog can be offered.
        val p = droneLocationManager.getLastKnownLocation() ?: return
        if (AndroidUtils.isGooglePlayServicesAvailable()) {
            dialogLastPositionVisibleWithCoordsMLD.postValue(p.point3d.point2d)
        } else {
            showCopyLastDronePositionDialog.postValue(Pair(true, p.point3d.point2d))
        }
    }

    /**
     * Reads the location manager directly, so it can be false while aircraftLastPositionPresent,
     * which only latches, is still true.
     */
    override fun isLastDronePositionAvailable(): Boolean = droneLocationManager.getLastKnownLocation() != null

    override fun onMediaGalleryClick() = navigateToMediaGallery()

    override fun onMediaViewerClick() {
        // Not implemented yet
    }

    override fun onMediaStorageLocationClick() {
        // Not implemented yet
    }

    // region private methods
    private fun navigateToMediaGallery() {
        // With the DRONE preference the camera must also be idle and not in gallery mode. Any
        // other preference needs only a mission state that allows the gallery. Checks run in
        // order, and only the first failing one sends its message.
        if (userDataRepository.getGalleryTypePreference() == "DRONE") {
            if (!isGalleryAvailable()) {
                sendMessage(R.string.mission_execution_alert)
            } else if (isTakingPhotoOrVideo()) {
                sendMessage(R.string.camera_busy_alert)
            } else if (isCameraModeProcessing()) {
                sendMessage(R.string.camera_busy_alert)
            } else {
                navigationManager.navigate(MediaGallery)
            }
        } else {
            if (!isGalleryAvailable()) {
                sendMessage(R.string.mission_execution_alert)
            } else {
                navigationManager.navigate(MediaGallery)
            }
        }
    }

    /**
     * Only an explicit false camera flag returns false. If the flag is still unset, or the camera
     * API or its recording state is missing, the null recording state differs from IDLE, so the
     * result is true.
     */
    private fun isTakingPhotoOrVideo(): Boolean {
        if (cameraConnectionState.value == false) {
            return false
        }

        val cameraRecordingState = api.connectedCameraApi?.dataApi?.cameraRecordingState?.value
        val isShootingInterval = api.connectedCameraApi?.dataApi?.isShootingInterval ?: false
        return isShootingInterval || cameraRecordingState != CameraRecordingState.IDLE
    }

    /**
     * Enabled and Processing both count as busy. An unset state falls back to false and matches
     * neither, so it counts as not busy.
     */
    private fun isCameraModeProcessing(): Boolean {
        return when (galleryModeState.value ?: false) {
            GalleryModeState.Enabled, GalleryModeState.Processing -> true
            else -> false
        }
    }

    /**
     * Passes a state that is null when no mission API is connected; supportsWorkingWithGallery
     * decides what that case means.
     */
    private fun isGalleryAvailable(): Boolean {
        val executionState = api.connectedMissionApi?.dataApi?.currentMissionExecutionState
        return executionState.supportsWorkingWithGallery()
    }

    /**
     * Ignored without an aircraft. Without an account manager it shows an error. If the account is
     * logged in, the certificate screen opens; otherwise the sign-in dialog is shown with the
     * account's system name.
     */
    override fun onUnlockCertificateClick() {
        if (api.connectedAircraftApi == null) return
        val accountManager = api.accountManager
        if (accountManager == null) {
            sendMessage(R.string.no_account_manager)
        } else {
            if (accountManager.isLoggedIn) {
                navigationManager.navigate(UnlockCertificate)
            } else {
                showManufacturerSignInDialog.postValue(accountManager.systemName)
            }
        }
    }

    /**
     * Runs after both the success and the failure sign-in event and checks the account itself. It
     * first restores fullscreen, which onProceedManufacturerSignInDialog left. A value from
     * userAccountName then opens the certificate screen, and an error shows the failure message.
     * Each event adds one more subscription to disposables.
     */
    private fun updateAfterSignInResult() {
        val accountManager = api.accountManager
        eventBus.postEvent(EnterAppFullscreen)
        if (accountManager == null) {
            sendMessage(R.string.failed_to_sign_in)
        } else {
            disposables.add(accountManager.userAccountName.subscribe(
                { navigationManager.navigate(UnlockCertificate) },
                { sendMessage(R.string.failed_to_sign_in) }
            ))
        }
    }

    override fun isManufacturerSignInDialogVisible(): LiveData<String?> = showManufacturerSignInDialog

    override fun isCopyLastDronePositionDialogVisible() = showCopyLastDronePositionDialog

    /**
     * Checks the app user's details, which are separate from the account manager login used in
     * onUnlockCertificateClick.
     */
    override fun isSigned() = userDataManager.currentUserDetails != null

    /**
     * Leaves fullscreen before asking for the external sign-in, whose result comes back as
     * SpiSignInSuccess or SpiSignInFail. The dialog is dismissed in both branches.
     */
    override fun onProceedManufacturerSignInDialog() {
        val accountManager = api.accountManager
        if (accountManager == null) {
            sendMessage(R.string.no_account_manager)
        } else {
            eventBus.postEvent(ExitAppFullscreen)
            eventBus.postEvent(SpiSignIn(accountManager.systemName))
        }
        onDismissManufacturerSignInDialog()
    }

    override fun onDismissManufacturerSignInDialog() {
        showManufacturerSignInDialog.postValue(null)
    }

    /**
     * Copies the given text as it is, not the stored Point2d, and then hides the dialog.
     */
    override fun onProceedCopyLastDronePositionDialog(position: String) {
        clipboardManager.copy(position)
        onDismissCopyLastDronePositionDialog()
    }

    /**
     * Posting (false, null) hides the dialog and also drops the coordinates it held.
     */
    override fun onDismissCopyLastDronePositionDialog() {
        showCopyLastDronePositionDialog.postValue(Pair(false, null))
    }

    /**
     * Hides the dialog first, then reads the location again instead of using the coordinates the
     * dialog showed. A missing location sends errNoPositionRecord instead of navigating.
     */
    override fun onOpenLastPositionInGoogleMapsClick() {
        dialogLastPositionVisibleWithCoordsMLD.postValue(null)
        val lastDronePosition = droneLocationManager.getLastKnownLocation()
        if (lastDronePosition != null) {
            navigationManager.navigate(ExternalGoogleMaps.withPosition(lastDronePosition.point3d.point2d))
        } else {
            sendMessage(R.string.errNoPositionRecord)
        }
    }

    override fun getDialogLastPositionVisibleWithCoordsMLD(): LiveData<Point2d?> = dialogLastPositionVisibleWithCoordsMLD

    override fun onDialogLastDronePositionDismissed() {
        dialogLastPositionVisibleWithCoordsMLD.postValue(null)
    }

    override fun onFlightLogsClick() {
        navigationManager.navigate(FlightLogs)
    }

    /**
     * Nothing happens when the stored error text is null or empty; otherwise the text is copied
     * and a confirmation is shown.
     */
    override fun onCopyErrorClick() {
        val e = globalExceptionHandler.takePreviousError()
        if (!e.isNullOrEmpty()) {
            clipboardManager.copy(e)
            sendMessage(R.string.error_copied)
        }
    }

    /**
     * Both the aircraft API and the RTK API must be connected; otherwise the click is ignored
     * without any message.
     */
    override fun onRtkOptionsClick() {
        if (api.connectedAircraftApi == null || api.connectedRtkApi == null) {
            return
        }
        navigationManager.navigate(RtkMenu)
    }

    /**
     * Same gate as RTK, here using the LTE API.
     */
    override fun onLteSettingsClick() {
        if (api.connectedAircraftApi == null || api.connectedLteApi == null) {
            return
        }
        navigationManager.navigate(LteSetup)
    }

    /**
     * Gates run in order: aircraft and current location, then no running mission, then the
     * paid-feature licence, then a suitable area. Only a Granted result goes on; any other result
     * is posted inside FeatureAccessBlocked.
     */
    override fun onCalibrationClick() {
        if (api.connectedAircraftApi == null || droneLocationManager.getCurrentLocation() == null) return

        val missionExecutionState = api.connectedMissionApi?.dataApi?.currentMissionExecutionState
        // A null mission state, such as when no mission API is connected, counts as idle and lets
        // calibration continue.
        val notIdle = missionExecutionState != null && missionExecutionState != MissionExecutionState.Idle
        if (notIdle) {
            sendMessage(R.string.cant_calibrate_drone_mission_executing)
            return
        }

        when (val result = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.Calibration)) {
            is PaidFeatureAccessResult.Granted -> {
                // Starts a DRONE_LAT_LNG calibration with empty launch data and the three trailing
                // arguments left null.
                if (hasAreaSuitableForCalibration(stateManager.lastState.areaState)) {
                    navigationManager.navigate(
                        Calibration(ConsolidatedLaunchData.EMPTY, CalibrationType.DRONE_LAT_LNG, null, null, null)
                    )
                } else {
                    sendMessage(R.string.no_area_suitable_for_calibration)
                }
            }
            else -> {
                eventBus.postEvent(FeatureAccessBlocked(result))
            }
        }
    }

    /**
     * Needs no aircraft. The shift vector is cleared on the aircraft only if one is connected, but
     * it is always cleared in systemData and the repository, and the expanded menu is closed
     * afterwards.
     */
    override fun onResetCalibrationClick() {
        val missionExecutionState = api.connectedMissionApi?.dataApi?.currentMissionExecutionState
        val notIdle = missionExecutionState != null && missionExecutionState != MissionExecutionState.Idle
        if (notIdle) {
            sendMessage(R.string.cant_reset_calibration_mission_executing)
            return
        }

        api.connectedAircraftApi?.actionApi?.setShiftVector(null)
        systemData.savedCalibrationData = null
        droneDataRepository.saveShiftVector(null)
        eventBus.postEvent(HideExpandedMenu)
    }

    override fun onButtonBindingsClick() {
        navigationManager.navigate(Bindings)
    }

    /**
     * A null vector, meaning no aircraft, no value or no point, gives NONE. Point3d.ZERO gives
     * CALIBRATE. Any other vector, such as a shift of one metre north, gives RESET_CALIBRATION.
     */
    override fun getCurrentCalibrationOption(): DroneMenuManager.CurrentCalibrationOption =
        when (api.connectedAircraftApi?.dataApi?.shiftVector?.value?.value?.asPoint3d()) {
            null -> DroneMenuManager.CurrentCalibrationOption.NONE
            Point3d.ZERO -> DroneMenuManager.CurrentCalibrationOption.CALIBRATE
            else -> DroneMenuManager.CurrentCalibrationOption.RESET_CALIBRATION
        }

    override fun onSimulationClick() {
        if (api.connectedAircraftApi == null) return
        navigationManager.navigate(StartSimulation)
    }

    override fun onUpdateHomeLocationClick() {
        if (api.connectedAircraftApi == null) return
        navigationManager.navigate(UpdateHomeLocation)
    }

    override fun onRthAltitudeClick() {
        if (api.connectedAircraftApi == null) return
        navigationManager.navigate(RthAltitude)
    }

    override fun onLimitsClick() {
        if (api.connectedAircraftApi == null) return
        navigationManager.navigate(Limits)
    }

    override fun onGimbalExtendedRangeClick() {
        // Not implemented yet
    }

    /**
     * Needs both the API flag and at least one available button.
     */
    override fun areButtonBindingsSupported(): Boolean {
        val hasButtons = bindingsManager.availableButtons.isNotEmpty()
        return api.areButtonBindingsSupported && hasButtons
    }

    private fun startObservingRtkConnectionState() {
        // The current connection state is applied once subscribed: the stream replays nothing, so a
        // state posted between reading it and subscribing was lost (More's RTK entry stayed off with
        // RTK connected). A missing value counts as Disconnected.
        disposables.add(api.rtkApi.flowable.subscribe(
            { updateRtkApiConnectionState(it) },
            {}
        ))
        updateRtkApiConnectionState(api.rtkApi.getValueOrDefault(RtkApiConnectionState.Disconnected))
    }

    private fun updateRtkApiConnectionState(state: RtkApiConnectionState) {
        // Any state other than Connected counts as disconnected.
        val isConnected = state is RtkApiConnectionState.Connected
        rtkApiConnectionState.postValue(isConnected)

        // Read-modify-write on the shared requirements state, under its lock: the streams update it
        // from their own threads, and an update made between another's read and write was lost.
        // Copying the current value keeps the fields owned by the other observers; building a fresh
        // state would reset them to defaults.
        synchronized(menuItemRequirementsState) {
            val update = getMenuOptionsAvailability().copy(isRtkConnected = isConnected)
            menuItemRequirementsState.onNext(update)
        }
    }

    /**
     * Same pattern as RTK: subscribe, then apply the current value, with Disconnected as the
     * default.
     */
    private fun startObservingLteConnectionState() {
        disposables.add(api.lteApi.flowable.subscribe(
            { updateLteApiConnectionState(it) },
            {}
        ))
        updateLteApiConnectionState(api.lteApi.getValueOrDefault(LteApiConnectionState.Disconnected))
    }

    private fun updateLteApiConnectionState(state: LteApiConnectionState) {
        // The LTE state is stored in the isDonglesConnected field; no other field is touched.
        val isConnected = state is LteApiConnectionState.Connected
        lteApiConnectionState.postValue(isConnected)

        synchronized(menuItemRequirementsState) {
            val update = getMenuOptionsAvailability().copy(isDonglesConnected = isConnected)
            menuItemRequirementsState.onNext(update)
        }
    }

    /**
     * The aircraft and camera observers follow the same order as RTK: subscribe first, then apply
     * the current value with Disconnected as the default.
     */
    private fun startObservingAircraftConnectionState() {
        disposables.add(api.aircraftApi.flowable.subscribe(
            { updateAircraftConnectionState(it) },
            {}
        ))
        updateAircraftConnectionState(api.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
    }

    private fun startObservingCameraConnectionState() {
        disposables.add(api.cameraApi.flowable.subscribe(
            { updateCameraConnectionState(it) },
            {}
        ))
        updateCameraConnectionState(api.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
    }

    /**
     * Falls back to a default state when the flowable holds no value yet, so every copy() in the
     * update methods has a base.
     */
    private fun getMenuOptionsAvailability(): DroneMenuManager.MenuItemRequirementsState {
        var menuItemRequirementsCurrentState = menuItemRequirementsState.value
        if (menuItemRequirementsCurrentState == null) {
            menuItemRequirementsCurrentState = DroneMenuManager.MenuItemRequirementsState()
        }
        return menuItemRequirementsCurrentState
    }

    /**
     * Example: the aircraft drops while RTK stays Connected, so isConnectedDrone, isGoodGpsState
     * and isRtkConnected all become false. On reconnect, isRtkConnected is true again from
     * api.rtkApi.value, but isGoodGpsState waits for the next position update.
     */
    private fun updateAircraftConnectionState(state: AircraftApiConnectionState) {
        val isConnected = state is AircraftApiConnectionState.Connected
        aircraftConnectionState.postValue(isConnected)

        synchronized(menuItemRequirementsState) {
            val newMenuItemsAvailability = if (isConnected) {
                // RTK is read anew: a Disconnected handled after RTK's own Connected reset it for good.
                getMenuOptionsAvailability().copy(isConnectedDrone = true, isRtkConnected = api.rtkApi.value is RtkApiConnectionState.Connected)
            } else {
                getMenuOptionsAvailability().copy(
                    isConnectedDrone = false,
                    isGoodGpsState = false,
                    isRtkConnected = false,
                )
            }
            menuItemRequirementsState.onNext(newMenuItemsAvailability)
        }
    }

    private fun updateCameraConnectionState(state: CameraApiConnectionState) {
        val isConnected = state is CameraApiConnectionState.Connected
        cameraConnectionState.postValue(isConnected)

        // Each Connected state subscribes to the gallery mode stream of the camera it carries,
        // replacing any previous subscription; a disconnect ends it.
        if (isConnected) {
            startObservingIsGalleryModeProcessing((state as CameraApiConnectionState.Connected).api)
        } else {
            // After a disconnect, galleryModeState keeps its last value; only the subscription
            // ends.
            galleryModeDisposable.set(null)
        }
    }

    /**
     * An error ends this subscription and is ignored, which leaves galleryModeState at its last
     * value until the camera connects again.
     */
    private fun startObservingIsGalleryModeProcessing(cameraApi: CameraApi) {
        galleryModeDisposable.set(cameraApi.dataApi.galleryModeState.flowable.subscribe(
            { galleryModeState.postValue(it) },
            {}
        ))
    }

    private fun startObservingAircraftPosition() {
        // Seeded from the current location before the stream, so isGoodGpsState is correct
        // before the first emission.
        updateAircraftPosition(droneLocationManager.getCurrentLocation())
        // A null point from the flow clears isGoodGpsState and aircraftPositionNotNull.
        disposables.add(droneLocationManager.getLocationFlow().subscribe(
            { updateAircraftPosition(it.point) },
            {}
        ))
    }

    /**
     * Here isGoodGpsState only means a position is present: a non-null point sets it true and a
     * null one sets it false. An aircraft disconnect also clears it.
     */
    private fun updateAircraftPosition(position: PointWithOrientation?) {
        val isProvided = position != null
        aircraftPositionNotNull.postValue(isProvided)

        synchronized(menuItemRequirementsState) {
            val newMenuItemsAvailability = getMenuOptionsAvailability().copy(isGoodGpsState = isProvided)
            menuItemRequirementsState.onNext(newMenuItemsAvailability)
        }

        // The latch only moves one way. A later null position clears isGoodGpsState but leaves
        // aircraftLastPositionPresent true, because a last position was already recorded.
        if (updateLastPositionPresent) {
            val lastPresent = position != null
            updateLastPositionPresent = !lastPresent
            aircraftLastPositionPresent.postValue(lastPresent)
        }
    }

    /**
     * Returns without posting when no camera is connected or its gallery state has no value yet,
     * which leaves galleryModeState unset.
     */
    private fun setupGalleryModeState() {
        val flowable = api.connectedCameraApi?.dataApi?.galleryModeState
            ?: return
        val state = flowable.value ?: return
        galleryModeState.postValue(state)
    }

    /**
     * Both outcomes call the same handler, so the handler's own account check decides what the
     * user sees.
     */
    private fun startObservingSignInEvents() {
        disposables.add(eventBus.getEvents(SpiSignInSuccess::class).subscribe(
            { updateAfterSignInResult() },
            {}
        ))
        disposables.add(eventBus.getEvents(SpiSignInFail::class).subscribe(
            { updateAfterSignInResult() },
            {}
        ))
    }

    override fun getAircraftConnectionState(): LiveData<Boolean> = aircraftConnectionState

    /**
     * Subscribers receive each state written by the synchronized update methods above.
     */
    override fun getMenuItemRequirementsFlow(): Flowable<DroneMenuManager.MenuItemRequirementsState> = menuItemRequirementsState.flowable

    /**
     * Snapshot for callers that do not subscribe; it returns a default state when none is held.
     */
    override fun getCurrentMenuItemsRequirementsState(): DroneMenuManager.MenuItemRequirementsState {
        return this.menuItemRequirementsState.value ?: DroneMenuManager.MenuItemRequirementsState()
    }

    override fun getRtkApiConnectionState(): LiveData<Boolean> = rtkApiConnectionState

    override fun getLteApiConnectionState(): LiveData<Boolean> = lteApiConnectionState

    override fun getAircraftPositionNotNull(): LiveData<Boolean> = aircraftPositionNotNull

    override fun getAircraftLastPositionPresent(): LiveData<Boolean> = aircraftLastPositionPresent

    override fun getCameraIsConnected(): LiveData<Boolean> = cameraConnectionState

    override fun getGalleryModeStateFlow(): LiveData<GalleryModeState> = galleryModeState

    // endregion

    private fun sendMessage(@StringRes resource: Int) {
        // Resolves the string with the application context and posts the text as a MessageEvent on
        // the event bus.
        eventBus.postEvent(MessageEvent(context.getString(resource)))
    }
}
