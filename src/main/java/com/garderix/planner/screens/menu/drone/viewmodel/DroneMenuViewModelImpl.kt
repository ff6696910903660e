/*
 * Implements the drone menu view model by seeding LiveData from CoreApi and DroneLocationManager
 * at construction and then following their flows. Clicks become navigation events, toast messages,
 * event-bus posts or camera and aircraft API calls, often after a connection or feature-support
 * check. Two dialogs are driven through LiveData. The format-card dialog is a Boolean flag. The
 * last-position dialog is a nullable position, where null hides it. Subscriptions go into the
 * inherited disposables. The calibration option is computed once in init and is not recomputed
 * when the aircraft connects or the shift vector changes later.
 */
package com.garderix.planner.screens.menu.drone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.aircraft.action.features.SimulationApi
import com.garderix.core.endpoints.api.drone.camera.action.features.FormatStorageApi
import com.garderix.planner.R
import com.garderix.planner.entities.SelectingLocationType
import com.garderix.planner.entities.eventbus.events.BackPressed
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.navigation.external.ExternalGoogleMaps
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.FlightLogs
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKSetup
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.GlobalExceptionHandler
import com.garderix.planner.utils.hasAreaSuitableForCalibration

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DroneMenuViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val clipboardManager: ClipboardManager,
    private val licenceManager: LicenceManager,
    private val stateManager: RStateManager,
    private val persistenceManager: PersistenceManager,
    private val api: CoreApi,
    private val droneLocationManager: DroneLocationManager,
) : RootViewModel(logger, eventBus, navigationManager), DroneMenuViewModel {

    private val _dialogFormatCardVisibility = MutableLiveData<Boolean>()
    private val _dialogLastPositionVisibleWithCoordsMLD = MutableLiveData<Position2d?>()
    private val _aircraftConnectionState = MutableLiveData<Boolean>()
    private val _aircraftPositionNotNull = MutableLiveData<Boolean>()
    private val _aircraftLastPositionPresent = MutableLiveData<Boolean>()

    // Stays true until a drone position has been seen once
    private var updateLastPositionPresent = true
    /**
     * Assigned only in init, so it reflects the shift vector present when the view model was
     * created.
     */
    private var currentCalibrationOption: DroneMenuViewModel.CurrentCalibrationOption

    init {
        updateLastPositionPresent = true
        _dialogFormatCardVisibility.postValue(false)
        _dialogLastPositionVisibleWithCoordsMLD.postValue(null)
        val lastPositionPresent = (droneLocationManager.lastKnownLocation != null)
        updateLastPositionPresent = !lastPositionPresent
        _aircraftLastPositionPresent.postValue(lastPositionPresent)
        // A BackPressed event on the bus is handled the same as the close button.
        disposables.add(eventBus.getEvents(BackPressed::class).subscribe { navigateBack() })
        // The current state is applied first so the view has a value before the flow emits.
        updateAircraftConnectionState(api.aircraftApi)
        disposables.add(api.aircraftApiFlow.subscribe(::updateAircraftConnectionState))
        updateAircraftPosition(droneLocationManager.getCurrentLocation())
        disposables.add(droneLocationManager.locationFlow.subscribe { updateAircraftPosition(it.position3dDirected) })
        // The value is null when there is no connected aircraft, no data API, or no shift vector,
        // and any of these yields NONE.
        val shiftVector = api.connectedAircraftApi?.dataApi?.shiftVector
        currentCalibrationOption = when (shiftVector) {
            null -> DroneMenuViewModel.CurrentCalibrationOption.NONE
            // A zero shift vector means no calibration is applied, so the menu offers to
            // calibrate; any other vector offers a reset.
            Point.ZERO2 -> DroneMenuViewModel.CurrentCalibrationOption.CALIBRATE
            else -> DroneMenuViewModel.CurrentCalibrationOption.RESET_CALIBRATION
        }
    }

    override fun onCloseDroneMenuClick() {
        navigateBack()
    }

    override fun onFormatMediaClick() {
        // This check only gates showing the dialog; onFormatCardConfirmed checks the camera again
        // because it may disconnect while the dialog is open.
        if (api.cameraApi !is CameraApiConnectionState.CameraApiConnected) {
            sendMessageToShow(AndroidUtils.formatString(R.string.errDroneNotConnected))
        } else {
            _dialogFormatCardVisibility.postValue(true)
        }
    }

    override fun onFormatCardConfirmed() {
        // The dialog is hidden before any outcome, so it closes even when formatting cannot start.
        _dialogFormatCardVisibility.postValue(false)
        when (val camera = api.cameraApi) {
            is CameraApiConnectionState.CameraApiConnected -> {
                // Formatting needs the camera's action API to expose FormatStorageApi; without it
                // only an unsupported-feature message is shown.
                if (!camera.api.actionApi.supportsFeature(FormatStorageApi::class.java)) {
                    sendMessageToShow(AndroidUtils.formatString(R.string.errUnsupportedFeature))
                } else {
                    val formatStorageApi = camera.api.actionApi.getSupportedFeatureImpl(FormatStorageApi::class.java)
                    val disposable = formatStorageApi.formatStorage().subscribe(
                        {
                            sendMessageToShow("Storage formatted")
                        },
                        { error ->
                            sendMessageToShow(String.format("Error: %s", error.localizedMessage))
                        }
                    )
                    // The subscription is registered with the base class under the "CAMERA" key
                    // instead of the general disposables.
                    addReusableDisposable(disposable, "CAMERA")
                }
            }

            else -> sendMessageToShow(AndroidUtils.formatString(R.string.errDroneNotConnected))
        }
    }

    override val dialogFormatCardVisibility: LiveData<Boolean>
        get() = _dialogFormatCardVisibility

    override fun onFormatCardDialogDismissed() {
    }

    override fun onGimbalExtendedRangeClick() {
    }

    override fun onMediaViewerClick() {
    }

    /**
     * With no recorded location the click does nothing: the dialog stays hidden and no message is
     * shown.
     */
    override fun onLastDronePositionClick() {
        val location = droneLocationManager.lastKnownLocation
        if (location != null) {
            _dialogLastPositionVisibleWithCoordsMLD.postValue(location.position3d.position2d)
        }
    }

    override fun onOpenLastPositionInGoogleMapsClick() {
        // The dialog is closed first, whether or not a location exists to open.
        _dialogLastPositionVisibleWithCoordsMLD.postValue(null)
        val location = droneLocationManager.lastKnownLocation
        if (location != null) {
            navigateTo(ExternalGoogleMaps.withPosition(location.position3d.position2d))
        } else {
            sendMessageToShow(AndroidUtils.formatString(R.string.errNoPositionRecord))
        }
    }

    override val dialogLastPositionVisibleWithCoordsMLD: LiveData<Position2d?>
        get() = _dialogLastPositionVisibleWithCoordsMLD

    override fun onDialogLastDronePositionDismissed() {
        _dialogLastPositionVisibleWithCoordsMLD.postValue(null)
    }

    override fun onFlightLogsClick() {
        navigateTo(FlightLogs)
    }

    override fun onMediaStorageLocationClick() {
    }

    override fun onCopyErrorClick() {
        val trace = GlobalExceptionHandler.takePreviousError()
        // Both a null trace and an empty trace are ignored silently, so the "Error copied" message
        // appears only when text was actually copied.
        if (trace != null && trace.isNotEmpty()) {
            clipboardManager.copy(trace)
            sendMessageToShow("Error copied")
        }
    }

    override fun onNetworkRTKClick() {
        // Without a connected aircraft the click is ignored with no feedback.
        if (api.connectedAircraftApi == null) {
            return
        }
        navigateTo(RTKSetup)
    }

    override fun onStartCalibrationClick() {
        // The licence is checked before connection, so an unlicensed user gets
        // FeatureAccessBlocked even while disconnected.
        val access = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.Calibration)
        if (access !is PaidFeatureAccessResult.Granted) {
            eventBus.postEvent(FeatureAccessBlocked(access))
            return
        }
        if (api.connectedAircraftApi == null) {
            return
        }
        // Calibration needs at least one suitable area in the latest app state; otherwise the user
        // gets a message and stays on the menu.
        if (!stateManager.lastState.areaState.hasAreaSuitableForCalibration()) {
            sendMessageToShow("No area is suitable for calibration!")
        } else {
            navigateTo(MainScreen(MainScreen.MainScreenIntention.Calibration))
        }
    }

    override fun onResetCalibrationClick() {
        // The aircraft's calibration data is cleared only if an aircraft is connected. The
        // persisted shift vector is cleared either way before leaving the menu.
        api.connectedAircraftApi?.actionApi?.clearCalibrationData()
        persistenceManager.droneDataRepository.saveShiftVector(null)
        navigateBack()
    }

    override fun getCurrentCalibrationOption(): DroneMenuViewModel.CurrentCalibrationOption {
        return currentCalibrationOption
    }

    override fun onSimulationClick() {
        // Uses a snapshot of the aircraft connection state taken at click time.
        onNewAircraftApiConnectionState(api.aircraftApi)
    }

    private fun updateAircraftConnectionState(state: AircraftApiConnectionState) {
        // Connection states other than connected or disconnected leave the last posted value
        // unchanged.
        if (state is AircraftApiConnectionState.AircraftApiConnected) {
            _aircraftConnectionState.postValue(true)
        } else if (state is AircraftApiConnectionState.AircraftApiDisconnected) {
            _aircraftConnectionState.postValue(false)
        }
    }

    private fun updateAircraftPosition(position: Position3dDirected?) {
        // The current-position flag follows every emission. The last-position flag is a latch: it
        // posts false for null positions until the first non-null one, then posts true once and
        // stops updating.
        _aircraftPositionNotNull.postValue(position != null)
        if (updateLastPositionPresent) {
            val lastPositionPresent = (position != null)
            updateLastPositionPresent = !lastPositionPresent
            _aircraftLastPositionPresent.postValue(lastPositionPresent)
        }
    }

    private fun onNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        // When the aircraft is not connected the click does nothing and shows no message.
        if (state is AircraftApiConnectionState.AircraftApiConnected) {
            if (!state.api.actionApi.supportsFeature(SimulationApi::class.java)) {
                sendMessageToShow(AndroidUtils.formatString(R.string.errUnsupportedFeature))
            } else {
                // Simulation starts by sending the main screen into location selection with the
                // SIMULATION type.
                navigateTo(MainScreen(MainScreen.MainScreenIntention.SelectingLocation(SelectingLocationType.SIMULATION)))
            }
        }
    }

    override val aircraftPositionNotNull: LiveData<Boolean>
        get() = _aircraftPositionNotNull

    override val aircraftLastPositionPresent: LiveData<Boolean>
        get() = _aircraftLastPositionPresent

    override val aircraftConnectionState: LiveData<Boolean>
        get() = _aircraftConnectionState
}
