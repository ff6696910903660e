/*
 * Drives the on-screen controls and telemetry row for a manual asset inspection from two reactive
 * sources: the mission API connection with its execution-state stream, and the manual inspection
 * manager's photo count, elapsed time and findings count. Execution-state transitions decide when
 * the controls appear. Entering manual inspection posts the visible buttons state and seeds
 * telemetry, while leaving it or going idle hides them and the finding dialog. Telemetry is
 * rebuilt as one whole list whenever any counter changes, but only while the posted buttons state
 * is marked Manual. The cancel and finish buttons each swap in a confirmation step before acting
 * on the connected mission API.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.manual

import com.garderix.core.common.entities.AppFunctionality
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
import com.garderix.planner.model.manualinspection.ManualInspectionManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.InspectionControlsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.planner.utils.isInspectingAssetManually

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The three LiveData holders go to the base class and are written here: buttons state, intro to
 * show, and the telemetry list.
 */
class ManualInspectionControlsHandlerImpl(
    eventBus: DhEventBus,
    coreApi: CoreApi,
    bindingsManager: CustomBindingsManager,
    inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    inspectionIntroToShow: VolatileMutableLiveData<InspectionIntro?>,
    inspectionControlsTelemetry: VolatileMutableLiveData<List<InspectionTelemetry>>,
    private val appSetupManager: AppSetupManager,
    private val inspectionStandardsHandler: InspectionStandardsHandler,
    private val manualInspectionManager: ManualInspectionManager,
    private val sendMessageWithDelay: (Int) -> Unit,
) : InspectionControlsHandler(
    eventBus,
    coreApi,
    bindingsManager,
    inspectionButtonsState,
    inspectionIntroToShow,
    inspectionControlsTelemetry,
),
    ManualInspectionControlsHandler {

    /**
     * The mission API listener runs first and may already post the controls and seed telemetry
     * from the manager's current values, before the combined telemetry stream is subscribed.
     */
    init {
        startListeningToMissionApi()
        startListeningToManualInspectionData()
    }

    // --------------------------------------------------------------
    // START <--------------- MISSION API FUNS ---------------> START
    // --------------------------------------------------------------
    private fun startListeningToMissionApi() {
        // Seeds the state synchronously with the current connection value, or Disconnected if
        // there is none, so the controls reflect reality before the flowable emits anything.
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        // A stream error is mapped to a null state, which takes the non-connected branch and is
        // treated as Idle.
        addDisposable(
            coreApi.missionApi.flowable.subscribe(
                { onNewMissionApiConnectionState(it) },
                { onNewMissionApiConnectionState(null) },
            ),
        )
    }

    private fun onNewMissionApiConnectionState(state: MissionApiConnectionState?) {
        // Called with the same "MISSION" key that the execution-state subscription below is
        // registered under, and before any new subscription is made for this connection state.
        resetReusableDisposables("MISSION")

        if (state is MissionApiConnectionState.Connected) {
            val missionExecutionState = state.api.dataApi.currentMissionExecutionState

            // The first evaluation passes no previous state; a missing current execution state is
            // treated as Idle.
            processNewMissionExecutionState(
                null,
                missionExecutionState ?: MissionExecutionState.Idle,
            )

            val disposable =
                state.api.dataApi.missionExecutionState.flowable
                    .subscribe(
                        { processNewMissionExecutionState(it.lastState, it.newState) },
                        { processNewMissionExecutionState(null, MissionExecutionState.Idle) },
                    )
            addReusableDisposable(disposable, "MISSION")
        } else {
            // Any non-connected or null connection state is processed as Idle, which always resets
            // the controls.
            processNewMissionExecutionState(null, MissionExecutionState.Idle)
        }
    }

    private fun processNewMissionExecutionState(
        lastState: MissionExecutionState?,
        newState: MissionExecutionState,
    ) {
        // Compares the new state with the previous one so that work happens only on transitions.
        val shouldBeDisplayed = isInspectingAssetManually(newState)
        val wasDisplayed = isInspectingAssetManually(lastState)

        // Example: going from a non-manual state to manual posts the buttons and telemetry once,
        // while manual to manual does nothing. The photo and time values may be null, and findings
        // default to 0.
        if (!wasDisplayed && shouldBeDisplayed) {
            postInitManualInspectionButtonsState()
            setInspectionControlsTelemetry(
                manualInspectionManager.photoCount.value?.value,
                manualInspectionManager.inspectionTimeSeconds.value?.value,
                manualInspectionManager.findingsCount.value ?: 0,
            )
        } else if (newState is MissionExecutionState.Idle || (wasDisplayed && !shouldBeDisplayed)) {
            resetManualInspectionControlsState()
            resetInspectionControlsTelemetry()
            // The finding selection dialog is closed together with the controls so it cannot
            // outlive the inspection.
            inspectionStandardsHandler.hideFindingSelectionDialog()
        }
    }

    // --------------------------------------------------------------
    // END <--------------- MISSION API FUNS ---------------> END
    // --------------------------------------------------------------

    // --------------------------------------------------------------
    // START <------ MANUAL INSPECTION TELEMETRY FUNS ------> START
    // --------------------------------------------------------------
    private fun startListeningToManualInspectionData() {
        // combineLatest emits only after all three sources have emitted at least once, then again
        // on every change of any of them, always carrying the latest of each. Photo count and time
        // are unwrapped to nullable values, and the findings count is passed as is.
        addDisposable(
            Flowable
                .combineLatest(
                    manualInspectionManager.photoCount.flowable,
                    manualInspectionManager.inspectionTimeSeconds.flowable,
                    manualInspectionManager.findingsCount.flowable,
                ) { photoCount, timeSeconds, findingsCount ->
                    Triple(photoCount.value, timeSeconds.value, findingsCount)
                }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        // Runs on an io thread because of observeOn, so every LiveData update
                        // below goes through postValue. An error in the combined stream clears the
                        // telemetry instead.
                        setInspectionControlsTelemetry(
                            it.first,
                            it.second,
                            it.third,
                        )
                    },
                    { resetInspectionControlsTelemetry() },
                ),
        )
    }

    private fun setInspectionControlsTelemetry(
        photoCount: Int?,
        inspectionTimeSeconds: Int?,
        findingsCount: Int,
    ) {
        // Counter updates arriving while the posted buttons state is not Manual are ignored, so
        // telemetry cannot reappear after the controls were hidden.
        if (inspectionButtonsState.requireValue().inspectionState !is InspectionState.Manual) {
            return
        }

        val findingNoteInspectionTelemetry = createFindingNoteInspectionTelemetry(findingsCount)
        val introInspectionTelemetry = createIntroInspectionTelemetry()
        val photosMadeInspectionTelemetry = createPhotoCountInspectionTelemetry(photoCount)
        val inspectionTimeInspectionTelemetry =
            createInspectionTimeInspectionTelemetry(inspectionTimeSeconds)

        // Order is fixed: findings, intro, photos, time, with nulls dropped. Example: standards
        // unavailable and a null photo count leave only the intro and time items.
        inspectionControlsTelemetry.postValue(
            listOfNotNull(
                findingNoteInspectionTelemetry,
                introInspectionTelemetry,
                photosMadeInspectionTelemetry,
                inspectionTimeInspectionTelemetry,
            ),
        )
    }

    private fun createFindingNoteInspectionTelemetry(findingsCount: Int): InspectionTelemetry? {
        // Shown only when the findings feature is enabled and inspection standards are available.
        // The badge carries the findings count.
        if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Manual &&
            appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS) &&
            inspectionStandardsHandler.isStandardsAvailable()
        ) {
            // isSelected captures the dialog visibility at build time, so it updates only when the
            // telemetry list is rebuilt.
            return InspectionTelemetry(additionalText = null,
                iconResId = R.drawable.ic_flag_white,
                text = null,
                badgeText = findingsCount,
                isSelected = inspectionStandardsHandler.isFindingSelectionDialogVisible(),
                onClick = { inspectionStandardsHandler.toggleFindingSelectionDialogVisibility() },
            )
        } else {
            return null
        }
    }

    private fun createIntroInspectionTelemetry(): InspectionTelemetry? {
        // The intro item is present whenever the state is Manual; it has no text or badge, only a
        // click that posts the intro.
        if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Manual) {
            // Tapping the info icon posts the intro again; dismissing it only hides it.
            return InspectionTelemetry(additionalText = null,
                iconResId = R.drawable.ic_info_outlined,
                text = null,
                badgeText = null,
                isSelected = false,
                onClick = {
                    inspectionIntroToShow.postValue(
                        InspectionIntro(image = null,
                            name = AndroidUtils.formatString(R.string.manual_inspection_in_progress),
                            instruction = "Fly manually and take images. Ensure inspection is closed on completion.",
                            onDismissListener = { hideInspectionIntro() },
                        ),
                    )
                },
            )
        } else {
            return null
        }
    }

    private fun createPhotoCountInspectionTelemetry(photoCount: Int?): InspectionTelemetry? {
        // Omitted entirely while the photo count is null; when present it shows the count as plain
        // decimal text and is not clickable.
        if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Manual &&
            photoCount != null
        ) {
            return InspectionTelemetry(additionalText = null,
                iconResId = R.drawable.ic_inspection_photos_made,
                text = photoCount.toString(),
                badgeText = null,
                isSelected = false,
                onClick = null,
            )
        } else {
            return null
        }
    }

    private fun createInspectionTimeInspectionTelemetry(timeSeconds: Int?): InspectionTelemetry? {
        // Omitted while the elapsed time is null; otherwise the seconds are formatted by
        // timeInMinutesAndSeconds and the item is not clickable.
        if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Manual &&
            timeSeconds != null
        ) {
            return InspectionTelemetry(additionalText = null,
                iconResId = R.drawable.ic_access_time,
                text = timeInMinutesAndSeconds(timeSeconds),
                badgeText = null,
                isSelected = false,
                onClick = null,
            )
        } else {
            return null
        }
    }

    // --------------------------------------------------------------
    // END <------ MANUAL INSPECTION TELEMETRY FUNS ------> END
    // --------------------------------------------------------------

    private fun postInitManualInspectionButtonsState() {
        // Also used as the cancel path of both confirmations, rebuilding the two buttons from
        // scratch and so re-reading the current bind button ids.
        inspectionButtonsState.postValue(createManualInspectionControlsState())
    }

    private fun resetManualInspectionControlsState() {
        // Posting NotVisible clears the Manual inspection state, which stops the telemetry guards
        // from producing items.
        inspectionButtonsState.postValue(InspectionControlsButtonsState.NotVisible)
    }

    /**
     * maxButtonsCount matches the two buttons built below. allTitles holds the in-progress title
     * plus the finish and cancel titles that the confirmation steps display.
     * InspectionState.Manual here is the flag every telemetry guard checks.
     */
    private fun createManualInspectionControlsState(): InspectionControlsButtonsState =
        InspectionControlsButtonsState.Visible(
            InspectionProgress.Divider,
            title = AndroidUtils.formatString(R.string.manual_inspection_in_progress),
            buttons = createManualInspectionButtonsStates(),
            areButtonsEnabled = true,
            allTitles =
                listOf(
                    AndroidUtils.formatString(R.string.manual_inspection_in_progress),
                    AndroidUtils.formatString(R.string.manual_inspection_finish_inspection),
                    AndroidUtils.formatString(R.string.manual_inspection_cancel_inspection),
                ),
            maxButtonsCount = 2,
            inspectionState = InspectionState.Manual,
        )

    private fun createManualInspectionButtonsStates(): List<InspectionControlsButtonState> {
        // The finish button takes the "next" binding. isBindedForward is true only when a bind id
        // exists, otherwise null.
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(isNext = true)
        return listOf(
            createCancelInspectionButtonState(),
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_check,
                bindButtonId = bindButtonId,
                isBindedForward = bindButtonId?.let { true },
                onButtonClick = {
                    postConfirmationButtons(
                        AndroidUtils.formatString(R.string.manual_inspection_finish_inspection),
                        onConfirm = { coreApi.connectedMissionApi?.actionApi?.finishManualAction() },
                        onCancel = { postInitManualInspectionButtonsState() },
                    )
                },
            ),
        )
    }

    private fun createCancelInspectionButtonState(): InspectionControlsButtonState {
        // The cancel button takes the "previous" binding. isBindedForward is false when bound and
        // null when unbound, mirroring the finish button.
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(isNext = false)
        return InspectionControlsButtonState.Simple(
            iconResId = R.drawable.ic_close_white,
            bindButtonId = bindButtonId,
            isBindedForward = bindButtonId?.let { false },
            onButtonClick = {
                postConfirmationButtons(
                    AndroidUtils.formatString(R.string.manual_inspection_cancel_inspection),
                    onConfirm = { onStopManualInspectionClick() },
                    onCancel = { postInitManualInspectionButtonsState() },
                )
            },
        )
    }

    private fun onStopManualInspectionClick() {
        // Aborts the queue only when verifyCameraNotBusy returns true and a connected mission API
        // with an action API exists. Otherwise the confirmation ends with no action and no restore
        // of the buttons.
        if (verifyCameraNotBusy()) {
            coreApi.connectedMissionApi?.actionApi?.abortQueueExecution()
        }
    }
}
