/*
 * Tracks whether the connected camera is busy capturing, and gives subclasses helpers to post
 * confirmation buttons, hide the intro, reset telemetry and read the mission state. On
 * construction it processes the current camera API connection state and then subscribes to its
 * changes. A Connected state subscribes to recording-state and media-taken events under one
 * reusable category; any other state resets that category. A single-photo shot adds the expected
 * media count to a waiting counter, each media event counts it down, and a 3 s timer clears the
 * busy state if events are missing. Panorama, interval and video keep the camera busy until the
 * state returns to IDLE, and verifyCameraNotBusy reads this state, posting an alert when busy.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols

import com.garderix.core.common.entities.camera.PhotoFileFormat
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.AlertWarningLevel
import com.garderix.planner.entities.CameraBusyState
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonState
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId

import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

/**
 * Subclasses share the LiveData holders passed in; this class reads the button state and posts new
 * values to all three.
 */
abstract class InspectionControlsHandler(
    val eventBus: DhEventBus,
    protected val coreApi: CoreApi,
    protected val bindingsManager: CustomBindingsManager,
    protected val inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    protected val inspectionIntroToShow: VolatileMutableLiveData<InspectionIntro?>,
    protected val inspectionControlsTelemetry: VolatileMutableLiveData<List<InspectionTelemetry>>,
) : RootHandler(eventBus) {

    /**
     * requireValue is called first, so the holder must already contain a value. Only a Visible
     * state is replaced; any other state is left untouched. Cancel uses the previous binding id
     * and confirm uses the next one. The third argument is false or true when that binding id
     * exists, and null otherwise, via ?.let.
     */
    protected fun postConfirmationButtons(title: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        val currentButtonState = inspectionButtonsState.requireValue()

        if (currentButtonState is InspectionControlsButtonsState.Visible) {
            val prevBindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(isNext = false)
            val nextBindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(isNext = true)

            inspectionButtonsState.postValue(
                currentButtonState.copy(
                    title = title,
                    buttons = listOf(
                        InspectionControlsButtonState.Confirmation(R.drawable.ic_close_white, prevBindButtonId, prevBindButtonId?.let { false }, onCancel),
                        InspectionControlsButtonState.Confirmation(R.drawable.ic_confirm_check, nextBindButtonId, nextBindButtonId?.let { true }, onConfirm),
                    ),
                )
            )
        }
    }

    /**
     * Set when verifyCameraNotBusy finds the camera busy, and cleared to null whenever
     * postCameraNotBusy runs.
     */
    val cameraBusyMessage = VolatileMutableLiveData<AlertData?>(null)
    private val cameraBusyState = StateFlowable<CameraBusyState>(CameraBusyState.NotBusy)
    /**
     * Written by the recording-state subscriber and read on the next update, so the IDLE branch
     * can tell that a continuous mode has just ended.
     */
    @Volatile
    private var cameraRecordingState = CameraRecordingState.IDLE
    private var resetCameraBusyTimerTask: TimerTask? = null
    private var resetCameraBusyTimer: Timer? = null

    /**
     * Returns true when the camera is free. A missing state counts as NotBusy. When busy, it posts
     * a warning alert with a fresh id and returns false.
     */
    protected fun verifyCameraNotBusy(): Boolean {
        val isBusy = cameraBusyState.getValueOrDefault(CameraBusyState.NotBusy).isBusy

        if (isBusy) {
            cameraBusyMessage.postValue(
                AlertData(
                    id = generateGuid(),
                    message = AndroidUtils.formatString(R.string.camera_busy_alert),
                    warningLevel = AlertWarningLevel.WARNING,
                    type = AlertType.CameraBusy,
                    dismissParam = DismissParam(false),
                )
            )
        }

        return !isBusy
    }

    protected fun hideInspectionIntro() = inspectionIntroToShow.postValue(null)

    protected fun resetInspectionControlsTelemetry() = inspectionControlsTelemetry.postValue(emptyList())

    /**
     * Falls back to Idle when no mission API or data API is available.
     */
    protected fun getCurrentExecutionState(): MissionExecutionState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState ?: MissionExecutionState.Idle

    /**
     * Kotlin runs initialisers in declaration order, so the busy-state fields above already exist
     * when subscriptions start here.
     */
    init {
        startObservingConnectedCameraProfile()
    }

    private fun startObservingConnectedCameraProfile() {
        // The current value is handled synchronously first, then changes arrive on the io
        // scheduler. The error handler is empty, so an error ends the subscription without any
        // effect.
        processNewCameraApi(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        addDisposable(coreApi.cameraApi.flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(this::processNewCameraApi) {})
    }

    private fun processNewCameraApi(apiState: CameraApiConnectionState) {
        if (apiState is CameraApiConnectionState.Connected) {
            startObservingCameraRecordingState(apiState)
            startObservingPhotoTakenEvent(apiState)
        } else {
            // Resets the reusable disposables under the CAMERA category. The busy state and any
            // pending timer are left as they are.
            resetReusableDisposables(DISPOSABLES_CATEGORY)
        }
    }

    private fun startObservingPhotoTakenEvent(apiState: CameraApiConnectionState.Connected) {
        val disposable = apiState.api.dataApi.mediaTakenEvent.subscribe(
            {
                processNewPhotoTakenEvent()
            },
            {
            },
        )

        addReusableDisposable(disposable, DISPOSABLES_CATEGORY)
    }

    /**
     * Only BusyWithWaitingMedia is counted down. For example, with 2 waiting, the first event
     * leaves 1 and the second reaches 0, which posts NotBusy. Events arriving in NotBusy or
     * BusyWithoutWaitingMedia are ignored.
     */
    private fun processNewPhotoTakenEvent() {
        val currentCameraBusyState = cameraBusyState.getValueOrDefault(CameraBusyState.NotBusy)

        if (currentCameraBusyState is CameraBusyState.BusyWithWaitingMedia) {
            val newValue = currentCameraBusyState.waitingForMediaToBeTaken - 1

            if (newValue == 0) {
                postCameraNotBusy()
            } else {
                cameraBusyState.onNext(currentCameraBusyState.copy(waitingForMediaToBeTaken = newValue))
            }
        }
    }

    private fun startObservingCameraRecordingState(apiState: CameraApiConnectionState.Connected) {
        // A null value from getValueOrDefault is treated as IDLE.
        processNewCameraRecordingState(apiState.api.dataApi.cameraRecordingState.getValueOrDefault(CameraRecordingState.IDLE) ?: CameraRecordingState.IDLE)

        val disposable = apiState.api.dataApi.cameraRecordingState.flowable.subscribe(
            {
                processNewCameraRecordingState(it)
            },
            {
            },
        )

        addReusableDisposable(disposable, DISPOSABLES_CATEGORY)
    }

    private fun processNewCameraRecordingState(recordingState: CameraRecordingState) {
        val previousCameraRecordingState = cameraRecordingState

        when (recordingState) {
            CameraRecordingState.SHOOTING_SINGLE_PHOTO -> {
                val numberOfMediaToBeTaken = calculateExpectedMediaCount()
                // Counts accumulate: if 2 media are still pending and a new shot expects 4, the
                // waiting count becomes 6. Each shot also restarts the 3 s timer.
                val oldValue = (cameraBusyState.getValueOrDefault(CameraBusyState.NotBusy) as? CameraBusyState.BusyWithWaitingMedia)?.waitingForMediaToBeTaken ?: 0
                val newValue = oldValue + numberOfMediaToBeTaken
                cameraBusyState.onNext(CameraBusyState.BusyWithWaitingMedia(newValue))
                setResetCameraBusyTimerTask()
            }

            CameraRecordingState.SHOOTING_PANORAMA,
            CameraRecordingState.SHOOTING_INTERVAL,
            CameraRecordingState.RECORDING_VIDEO,
            -> {
                // Cancels any pending single-photo reset, so the busy flag holds until the state
                // returns to IDLE.
                resetCameraBusyTimerTask()
                cameraBusyState.onNext(CameraBusyState.BusyWithoutWaitingMedia)
            }

            CameraRecordingState.IDLE -> {
                // IDLE clears the busy state only after a continuous mode. After a single photo,
                // the media counter or the timer clears it instead.
                if (previousCameraRecordingState == CameraRecordingState.SHOOTING_PANORAMA ||
                    previousCameraRecordingState == CameraRecordingState.SHOOTING_INTERVAL ||
                    previousCameraRecordingState == CameraRecordingState.RECORDING_VIDEO
                ) {
                    resetCameraBusyTimerTask()
                    postCameraNotBusy()
                }
            }
        }

        // Stored after the when block so the IDLE branch compares against the previous state.
        cameraRecordingState = recordingState
    }

    // Clears the busy state after a delay in case not all expected media events arrive
    @Synchronized
    private fun setResetCameraBusyTimerTask() {
        resetCameraBusyTimerTask?.cancel()
        resetCameraBusyTimer?.cancel()

        // Each call creates a new Timer. The task and its timer are kept, so cancelling stops the pending
        // reset. The task runs after RESET_CAMERA_BUSY_DELAY (3 s) on the timer's own thread.
        val timer = Timer()

        val timerTask = object : TimerTask() {
            override fun run() {
                synchronized(this@InspectionControlsHandler) {
                    timer.cancel()
                    // Identity check: a task that was replaced, or cleared by
                    // resetCameraBusyTimerTask, does nothing even if its run has already begun.
                    // Cancelling the timer from inside its own task lets the timer thread end
                    // after this run.
                    if (resetCameraBusyTimerTask === this) {
                        postCameraNotBusy()
                        resetCameraBusyTimerTask = null
                    }
                }
            }
        }

        timer.schedule(timerTask, RESET_CAMERA_BUSY_DELAY)
        resetCameraBusyTimerTask = timerTask
        resetCameraBusyTimer = timer
    }

    @Synchronized
    private fun resetCameraBusyTimerTask() {
        resetCameraBusyTimer?.cancel()
        resetCameraBusyTimerTask?.cancel()
        resetCameraBusyTimerTask = null
    }

    private fun postCameraNotBusy() {
        cameraBusyState.onNext(CameraBusyState.NotBusy)
        cameraBusyMessage.postValue(null)
    }

    /**
     * With a payload connected the count is 1. Otherwise it is the number of lenses in the capture
     * settings, plus one when the current view is captured and the current lens is not in that
     * list, doubled for JPG_RAW. For example, 2 listed lenses plus a different current lens gives
     * 3, or 6 with JPG_RAW.
     */
    private fun calculateExpectedMediaCount(): Int {
        val result = if (coreApi.connectedCameraApi?.dataApi?.isPayloadConnected != true) {
            val cameraRange = coreApi.connectedCameraApi?.dataApi?.latestCameraLensTypeRange
            val captureSettings = coreApi.connectedCameraApi?.dataApi?.latestCameraCaptureSettings
            val lensType = coreApi.connectedCameraApi?.dataApi?.latestCameraLensType
            val numberOfLenses = if (!cameraRange.isNullOrEmpty() && captureSettings != null) {
                val numberOfLenses = captureSettings.captureLens.size
                val numberOfLensesInclCurrentLens = if (captureSettings.captureCurrentView && lensType != null && !captureSettings.captureLens.contains(lensType)) {
                    numberOfLenses + 1
                } else {
                    numberOfLenses
                }
                numberOfLensesInclCurrentLens
            } else {
                0
            }

            val photoFileFormat = coreApi.connectedCameraApi?.dataApi?.latestPhotoFileFormat
            val multiplier = if (photoFileFormat == PhotoFileFormat.JPG_RAW) 2 else 1
            numberOfLenses * multiplier
        } else {
            1
        }

        // A zero count, such as when the lens range or capture settings are missing, becomes 1, so
        // a shot always waits for at least one media event.
        return if (result > 0) result else 1
    }

    companion object {

        /**
         * Delay in milliseconds before a single-photo busy state is cleared even if not all
         * expected media events have arrived.
         */
        private const val RESET_CAMERA_BUSY_DELAY = 3_000L
        /**
         * Key shared by the recording and media subscriptions, so a single reset removes both.
         */
        private const val DISPOSABLES_CATEGORY = "CAMERA"
    }
}
