/*
 * Drives the inspection controls bar while the mission runs an inspection with the phone's own
 * camera. Three subscriptions are set up at construction. The mission API connection feeds
 * execution-state transitions, which show or clear the cancel and finish buttons and the telemetry
 * chips. FPV connection changes call back when the FPV window comes up during such an inspection.
 * The manager's photo count, elapsed time and findings count are rebuilt into telemetry. The
 * shared `inspectionButtonsState` gates everything: telemetry is published only while it holds a
 * `DeviceCameraInspection` state.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.devicecamera

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.connection.api.FpvApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.timeInMinutesAndSeconds
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonState
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionProgress
import com.garderix.planner.entities.inspectioncontrols.InspectionState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicecamerainspection.DeviceCameraInspectionManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.InspectionControlsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.planner.utils.isInspectingWithDeviceCamera

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Subclass of the shared inspection-controls handler that fills the bar for device-camera
 * inspections; `onFpvWindowConnected` is invoked each time FPV goes from not connected to
 * connected while such an inspection is running.
 */
class DeviceCameraInspectionControlsHandlerImpl(
    eventBus: DhEventBus, coreApi: CoreApi, bindingsManager: CustomBindingsManager,
    inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    inspectionIntroToShow: VolatileMutableLiveData<InspectionIntro?>,
    inspectionControlsTelemetry: VolatileMutableLiveData<List<InspectionTelemetry>>,
    private val appSetupManager: AppSetupManager,
    private val inspectionStandardsHandler: InspectionStandardsHandler,
    private val deviceCameraInspectionManager: DeviceCameraInspectionManager,
    private val onFpvWindowConnected: () -> Unit,
) : InspectionControlsHandler(
    eventBus, coreApi, bindingsManager, inspectionButtonsState, inspectionIntroToShow, inspectionControlsTelemetry,
), DeviceCameraInspectionControlsHandler {

    /**
     * Each listener subscribes once here and registers its disposable with the base class, so all
     * three live until the base class disposes them.
     */
    init {
        this.listenMissionApi()
        this.listenFpvApi()
        this.listenDeviceCameraInspectionData()
    }

    private fun listenMissionApi() {
        // Applies the current connection state synchronously before subscribing, so the bar is
        // correct even if the flowable emits nothing; with no value yet, `Disconnected` leads to
        // the Idle handling below.
        this.onNewMissionApiConnectionState(this.coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        this.addDisposable(this.coreApi.missionApi.flowable.subscribe(
            { newMissionApiConnectionState ->
                this.onNewMissionApiConnectionState(newMissionApiConnectionState)
            },
            {
                // A stream error is treated like a lost connection: null is not `Connected`, so
                // the controls fall back to the Idle handling.
                this.onNewMissionApiConnectionState(null)
            }
        ))
    }

    private fun onNewMissionApiConnectionState(missionApiConnectionState: MissionApiConnectionState?) {
        // Disposes the execution-state subscription from the previous connection first; without
        // this each reconnect would add another listener and transitions would be processed
        // several times.
        resetReusableDisposables("MISSION")
        if (missionApiConnectionState is MissionApiConnectionState.Connected) {
            val currentMissionExecutionState = missionApiConnectionState.api.dataApi.currentMissionExecutionState
            // Passing null as the last state means "was not inspecting", so if the mission is
            // already mid-inspection the show-buttons branch fires; a missing current state counts
            // as Idle.
            this.processNewMissionExecutionState(null, currentMissionExecutionState ?: MissionExecutionState.Idle)

            val reusableDisposable = missionApiConnectionState.api.dataApi.missionExecutionState.flowable.subscribe(
                { executionStateChanged ->
                    this.processNewMissionExecutionState(executionStateChanged.lastState, executionStateChanged.newState)
                },
                {
                    // An error on the execution-state stream is handled as a return to Idle, which
                    // clears the buttons and telemetry.
                    this.processNewMissionExecutionState(null, MissionExecutionState.Idle)
                }
            )

            // Tagged "MISSION" so the next connection change disposes exactly this subscription.
            this.addReusableDisposable(reusableDisposable, "MISSION")
        } else {
            this.processNewMissionExecutionState(null, MissionExecutionState.Idle)
        }
    }

    /**
     * Only reacts to edges of the device-camera inspection. Entering it (e.g. Idle → inspecting)
     * shows the buttons and telemetry. Leaving it, or any move to Idle, clears them. Inspecting →
     * inspecting, or a change between two other non-Idle states, does nothing; the `when` checks
     * the entering branch first.
     */
    private fun processNewMissionExecutionState(lastExecutionState: MissionExecutionState?, executionState: MissionExecutionState) {
        val isInspectingWithDeviceCamera = isInspectingWithDeviceCamera(executionState)
        val wasInspectingWithDeviceCamera = isInspectingWithDeviceCamera(lastExecutionState)
        val inspectionWithDeviceCameraStopped = wasInspectingWithDeviceCamera && !isInspectingWithDeviceCamera
        when {
            !wasInspectingWithDeviceCamera && isInspectingWithDeviceCamera -> {
                this.postInitDeviceCameraInspectionButtonsState()
                // Seeds telemetry from the manager's current values, because the combined stream
                // below only re-emits when one of them changes; a missing findings count shows as
                // 0.
                this.setInspectionControlsTelemetry(
                    this.deviceCameraInspectionManager.photoCount.value?.value,
                    this.deviceCameraInspectionManager.inspectionTimeSeconds.value?.value,
                    this.deviceCameraInspectionManager.findingsCount.value ?: 0
                )
            }
            executionState is MissionExecutionState.Idle || inspectionWithDeviceCameraStopped -> {
                this.resetDeviceCameraInspectionControlsState()
                this.resetInspectionControlsTelemetry()
                // The finding dialog is closed as well, since its chip disappears with the
                // telemetry.
                this.inspectionStandardsHandler.hideFindingSelectionDialog()
            }
        }
    }

    private fun listenFpvApi() {
        val initialApiConnectionState = this.coreApi.fpvApi.getValueOrDefault(FpvApiConnectionState.Disconnected)
        // The current state is prepended so the first real emission already forms a pair.
        // `buffer(2, 1)` yields sliding windows [a,b], [b,c], and so on; on completion a last
        // one-element window can arrive, which the filter rejects. The empty error consumer ends
        // the subscription without further action.
        this.addDisposable(
            this.coreApi.fpvApi.flowable.startWith(Flowable.just(initialApiConnectionState))
                // Pairs each connection state with the one following it
                .buffer(2, 1)
                .filter { apiConnectionStates ->
                    this.isFpvApiConnectedForActiveInspection(apiConnectionStates)
                }
                .subscribe(
                    {
                        this.onFpvWindowConnected()
                    },
                    {

                    }
                )
        )
    }

    /**
     * True only on a rising edge into `Connected` while inspecting. For example, Disconnected →
     * Connected during a device-camera inspection returns true, while Connected → Connected, or
     * any pair outside an inspection, returns false.
     */
    private fun isFpvApiConnectedForActiveInspection(apiConnectionStates: List<FpvApiConnectionState>): Boolean {
        val previousState = apiConnectionStates.getOrNull(0)
        val newState = apiConnectionStates.getOrNull(1)
        return previousState != null
                && newState != null
                && previousState !is FpvApiConnectionState.Connected
                && newState is FpvApiConnectionState.Connected
                && isInspectingWithDeviceCamera(this.getCurrentExecutionState())
    }

    /**
     * `combineLatest` emits only after each of the three sources has emitted once, then again on
     * every change. Photo count and time are unwrapped from their holders and may be null, which
     * hides their chips. Any error clears the telemetry.
     */
    private fun listenDeviceCameraInspectionData() {
        this.addDisposable(
            Flowable.combineLatest(
                this.deviceCameraInspectionManager.photoCount.flowable,
                this.deviceCameraInspectionManager.inspectionTimeSeconds.flowable,
                this.deviceCameraInspectionManager.findingsCount.flowable,
                { photoCount, inspectionTimeSeconds, findingsCount ->
                    Triple(photoCount.value, inspectionTimeSeconds.value, findingsCount)
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { (photoCount, incomeInsTimeSeconds, findingsCount) ->
                        this.setInspectionControlsTelemetry(
                            photoCount, incomeInsTimeSeconds, findingsCount
                        )
                    },
                    {
                        this.resetInspectionControlsTelemetry()
                    }
                )
        )
    }

    /**
     * `postValue` is used because this can run off the main thread, for example from the
     * io-scheduled telemetry path or mission streams.
     */
    private fun postInitDeviceCameraInspectionButtonsState() {
        this.inspectionButtonsState.postValue(this.createDeviceCameraInspectionControlsState())
    }

    private fun resetDeviceCameraInspectionControlsState() {
        this.inspectionButtonsState.postValue(InspectionControlsButtonsState.NotVisible)
    }

    /**
     * `maxButtonsCount` matches the two buttons built below. `allTitles` includes the finish and
     * cancel confirmation titles that `postConfirmationButtons` shows in place of the progress
     * title.
     */
    private fun createDeviceCameraInspectionControlsState(): InspectionControlsButtonsState {
        return InspectionControlsButtonsState.Visible(
            progress = InspectionProgress.Divider,
            title = AndroidUtils.formatString(R.string.device_camera_inspection_in_progress),
            buttons = this.createDeviceCameraInspectionButtonsStates(),
            areButtonsEnabled = true,
            allTitles = listOf(
                AndroidUtils.formatString(R.string.device_camera_inspection_in_progress),
                AndroidUtils.formatString(R.string.device_camera_inspection_finish_inspection),
                AndroidUtils.formatString(R.string.device_camera_inspection_cancel_inspection)
            ),
            maxButtonsCount = 2,
            inspectionState = InspectionState.DeviceCameraInspection,
        )
    }

    /**
     * The finish button uses the "next" hardware binding. `isBindedForward` is true only when a
     * binding id exists and null otherwise. Confirming completes the manual action and turns FPV
     * off; declining restores the two-button bar.
     */
    private fun createDeviceCameraInspectionButtonsStates(): List<InspectionControlsButtonState> {
        val finishInspectionBindingButtonId = this.bindingsManager.getInspectionPrevNextBindButtonId(
            isNext = true
        )
        return listOf(
            this.createCancelInspectionButtonState(),
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_check,
                bindButtonId = finishInspectionBindingButtonId,
                isBindedForward = finishInspectionBindingButtonId?.let { true },
                onButtonClick = {
                    this.postConfirmationButtons(
                        title = AndroidUtils.formatString(R.string.device_camera_inspection_finish_inspection),
                        onConfirm = {
                            this.coreApi.connectedMissionApi?.actionApi?.finishManualAction()
                            this.coreApi.turnOffFpv()
                        },
                        onCancel = {
                            this.postInitDeviceCameraInspectionButtonsState()
                        }
                    )
                },
            ),
        )
    }

    /**
     * The cancel button uses the "previous" binding, so `isBindedForward` is false when bound and
     * null when unbound. Declining the confirmation rebuilds the normal bar.
     */
    private fun createCancelInspectionButtonState(): InspectionControlsButtonState {
        val cancelInspectionBindingButtonId = this.bindingsManager.getInspectionPrevNextBindButtonId(
            isNext = false
        )
        return InspectionControlsButtonState.Simple(
            iconResId = R.drawable.ic_close_white,
            bindButtonId = cancelInspectionBindingButtonId,
            isBindedForward = cancelInspectionBindingButtonId?.let { false },
            onButtonClick = {
                this.postConfirmationButtons(
                    title = AndroidUtils.formatString(R.string.device_camera_inspection_cancel_inspection),
                    onConfirm = {
                        this.onStopDeviceCameraInspectionClick()
                    },
                    onCancel = {
                        this.postInitDeviceCameraInspectionButtonsState()
                    }
                )
            },
        )
    }

    /**
     * Acts only when `verifyCameraNotBusy()` returns true; otherwise the click does nothing.
     * Cancelling aborts the whole queue, whereas finishing completes the manual action.
     */
    private fun onStopDeviceCameraInspectionClick() {
        if (this.verifyCameraNotBusy()) {
            this.coreApi.connectedMissionApi?.actionApi?.abortQueueExecution()
            this.coreApi.turnOffFpv()
        }
    }

    /**
     * Nothing is posted unless the bar is in device-camera mode, so late telemetry after a reset
     * cannot bring the chips back. The list order sets chip order: findings, intro, photos, time.
     * `listOfNotNull` drops absent chips; with standards unavailable and a null photo count only
     * intro and time remain.
     */
    private fun setInspectionControlsTelemetry(photoCount: Int?, incomeInsTimeSeconds: Int?, findingsCount: Int) {
        if (this.inspectionButtonsState.requireValue().inspectionState is InspectionState.DeviceCameraInspection) {
            this.inspectionControlsTelemetry.postValue(
                listOfNotNull(
                    this.createFindingNoteInspectionTelemetry(findingsCount),
                    this.createIntroInspectionTelemetry(),
                    this.createPhotoCountInspectionTelemetry(photoCount),
                    this.createInspectionTimeInspectionTelemetry(incomeInsTimeSeconds)
                )
            )
        }
    }

    /**
     * Shown only when finding creation is enabled and standards are available. `isSelected`
     * captures the dialog's visibility at build time, so it updates only when telemetry is
     * rebuilt.
     */
    private fun createFindingNoteInspectionTelemetry(findingsCount: Int): InspectionTelemetry? {
        val inspectionState = this.inspectionButtonsState.requireValue().inspectionState
        return if (inspectionState is InspectionState.DeviceCameraInspection
            && this.appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS)
            && this.inspectionStandardsHandler.isStandardsAvailable()
        ) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_flag_white,
                text = null,
                additionalText = null,
                badgeText = findingsCount,
                isSelected = this.inspectionStandardsHandler.isFindingSelectionDialogVisible(),
                onClick = {
                    this.inspectionStandardsHandler.toggleFindingSelectionDialogVisibility()
                },
            )
        } else {
            // Without the findings feature or standards, no findings chip is offered.
            null
        }
    }

    /**
     * The chip posts the intro description; its dismiss listener clears it through the base
     * class's `hideInspectionIntro`.
     */
    private fun createIntroInspectionTelemetry(): InspectionTelemetry? {
        val inspectionState = this.inspectionButtonsState.requireValue().inspectionState
        return if (inspectionState is InspectionState.DeviceCameraInspection) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_info_outlined,
                text = null,
                additionalText = null,
                onClick = {
                    this.inspectionIntroToShow.postValue(
                        InspectionIntro(
                            name = AndroidUtils.formatString(R.string.device_camera_inspection_in_progress),
                            instruction = AndroidUtils.formatString(R.string.device_camera_inspection_intro),
                            image = null,
                            onDismissListener = {
                                this.hideInspectionIntro()
                            },
                        )
                    )
                }
            )
        } else {
            // Outside device-camera mode no intro chip is built.
            null
        }
    }

    /**
     * A null photo count means the manager has no value yet, so the chip is omitted rather than
     * showing zero.
     */
    private fun createPhotoCountInspectionTelemetry(photoCount: Int?): InspectionTelemetry? {
        return if (this.inspectionButtonsState.requireValue().inspectionState is InspectionState.DeviceCameraInspection
            && photoCount != null
        ) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_inspection_photos_made,
                text = photoCount.toString(),
                additionalText = null,
            )
        } else {
            // The photo chip is omitted here.
            null
        }
    }

    /**
     * Elapsed seconds are rendered with `timeInMinutesAndSeconds`; a null value omits the chip.
     */
    private fun createInspectionTimeInspectionTelemetry(incomeInsTimeSeconds: Int?): InspectionTelemetry? {
        return if (this.inspectionButtonsState.requireValue().inspectionState is InspectionState.DeviceCameraInspection
            && incomeInsTimeSeconds != null
        ) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_access_time,
                text = timeInMinutesAndSeconds(incomeInsTimeSeconds),
                additionalText = null,
            )
        } else {
            // The time chip is omitted here.
            null
        }
    }
}
