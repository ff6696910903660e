/*
 * Drives camera calibration. On creation it subscribes to camera connection changes, publishing an
 * FPV provider when the camera supports one and switching the camera to photo mode. It also
 * subscribes to shift-vector updates and turns each one into display text. Cancel ends calibration
 * and clears its data, while finish ends it, stores the current shift vector with a timestamp and
 * announces the change on the event bus; both then return to the main screen. Subscriptions are
 * kept in the base class's disposables.
 */
package com.garderix.planner.screens.fpvcalibration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.RecordingMode
import com.garderix.core.common.entities.ShiftVectorData
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.data.features.CameraUiComponentsProviderProviderApi
import com.garderix.planner.entities.CalibrationStateChange
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FpvCalibrationViewModelImpl @Inject constructor(
    logger: Logger,
        eventBus: DhEventBus,
        navigationManager: NavigationManager,
        private val persistenceManager: PersistenceManager,
        private val coreApi: CoreApi
        ) : RootViewModel(logger, eventBus, navigationManager), FpvCalibrationViewModel {

    override val fpvProvider: MutableLiveData<FpvComponentProvider> = MutableLiveData()
    private val vectorValue = MutableLiveData<String>()

    /**
     * Init blocks run in declaration order, so fpvProvider and vectorValue above already exist
     * when these listeners post to them.
     */
    init {
        startListeningForCameraApiFlow(coreApi)
        startListeningForShiftVectorChanges()
    }

    override val shiftVectorText: LiveData<String>
        get() = vectorValue

    private fun startListeningForShiftVectorChanges(){
        // Reads the current vector once so the text is set without waiting for a flow emission;
        // with no connected aircraft or data API the null path gives the no-shift text.
        processShiftVector(coreApi.connectedAircraftApi?.dataApi?.getShiftVector())
        // Errors from the shift-vector flow are swallowed.
        addDisposable(coreApi.connectedAircraftApi?.dataApi?.getShiftVectorFlow()?.subscribe({
            processShiftVector(it)
        }){})
    }

    /**
     * A null vector or one equal to Point.ZERO2 reads as no shift; otherwise the magnitude is
     * shown after NumberUtils.round with 2. postValue lets this run on any thread.
     */
    private fun processShiftVector(vector : Point?) {
        vectorValue.postValue (
            if (vector == null || vector == Point.ZERO2)
            "No shift applied"
            else "Shift value: ${NumberUtils.round(vector.magnitude(), 2)} m."
        )
    }

    /**
     * Calibration is finished before its data is cleared, and nothing is persisted.
     */
    override fun onCancelClick() {
        coreApi.connectedAircraftApi?.actionApi?.finishCalibration()
        coreApi.connectedAircraftApi?.actionApi?.clearCalibrationData()
        navigateTo(MainScreen())
    }

    override fun onFinishCalibrationClick() {
        coreApi.connectedAircraftApi?.actionApi?.finishCalibration()
        // The vector is read after calibration is finished; if it is null nothing is saved, but
        // the event and navigation still happen.
        val vector = coreApi.connectedAircraftApi?.dataApi?.getShiftVector()
        if (vector != null) {
            persistenceManager.droneDataRepository.saveShiftVector(
                ShiftVectorData(
                    vector,
                    System.currentTimeMillis()
                )
            )
        }
        // Lets other event bus subscribers react to the new calibration state.
        eventBus.postEvent(CalibrationStateChange)
        navigateTo(MainScreen())
    }

    private fun startListeningForCameraApiFlow(coreApi: CoreApi) {
        // An error on the camera flow is handled as a drone disconnect.
        disposables.add(coreApi.cameraApiFlow.subscribe(
            { this.onCameraApiGot(it) },
            { this.onDroneDisconnected() }
        ))
        // Handles the current camera state right after subscribing, so the screen does not wait
        // for the next emission.
        onCameraApiGot(coreApi.cameraApi)
    }

    private fun onCameraApiGot(cameraConnectionState: CameraApiConnectionState?) {
        if (cameraConnectionState is CameraApiConnectionState.CameraApiConnected) {
            // Only cameras offering the UI-components feature supply an FPV provider; for others
            // fpvProvider stays unset and the fragment attaches nothing.
            if (cameraConnectionState.api.dataApi.supportsFeature(CameraUiComponentsProviderProviderApi::class.java)) {
                fpvProvider.postValue(cameraConnectionState.api.dataApi.getSupportedFeatureImpl(CameraUiComponentsProviderProviderApi::class.java).fpvComponentProvider)
            }
            // Photo mode is requested on every connected state, and both its result and its errors
            // are ignored.
            disposables.add(cameraConnectionState.api.actionApi.setRecordingMode(RecordingMode.PHOTO).subscribe({}, { }))
        } else {
            // Any state other than connected, including null, resets the reusable disposables
            // under the "CAMERA" tag.
            resetReusableDisposables("CAMERA")
        }
    }

    private fun onDroneDisconnected() {
        // Calls the reset without a tag, unlike the camera case above.
        resetReusableDisposables()
    }

}
