/*
 * Drives the step-by-step guidance inspection UI (control buttons, step intro and telemetry chips)
 * by posting to LiveData objects shared with the base handler. One pipeline follows the mission
 * API connection. While it is connected, it combines the mission execution state with the current
 * guidance step and rebuilds buttons, intro and telemetry whenever either changes. A second
 * pipeline combines photo count, inspection time and findings count into telemetry. Every
 * telemetry builder reads inspectionButtonsState and produces nothing unless it holds a Guidance
 * state, so the button state must be posted before telemetry.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.guidance

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.utils.timeInMinutesAndSeconds
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.GuidanceStepState
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonState
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionProgress
import com.garderix.planner.entities.inspectioncontrols.InspectionState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.InspectionControlsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.planner.utils.isInspectingWithGuidance

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Sends every user action (prev, next, cancel, finish, dismiss intro, step info) through
 * verifyCameraNotBusy before touching the guidance manager or the mission API.
 */
class GuidanceInspectionControlsHandlerImpl(
    eventBus: DhEventBus,
    coreApi: CoreApi,
    bindingsManager: CustomBindingsManager,
    inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    inspectionIntroToShow: VolatileMutableLiveData<InspectionIntro?>,
    inspectionControlsTelemetry: VolatileMutableLiveData<List<InspectionTelemetry>>,
    private val appSetupManager: AppSetupManager,
    private val inspectionStandardsHandler: InspectionStandardsHandler,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val sendMessageWithDelay: (Int) -> Unit,
) : InspectionControlsHandler(
    eventBus = eventBus,
    coreApi = coreApi,
    bindingsManager = bindingsManager,
    inspectionButtonsState = inspectionButtonsState,
    inspectionIntroToShow = inspectionIntroToShow,
    inspectionControlsTelemetry = inspectionControlsTelemetry,
),
    GuidanceInspectionControlsHandler {

    /**
     * Both subscriptions start at construction, so the handler reacts from the moment it exists
     * without any separate start call.
     */
    init {
        startListeningToMissionApi()
        startListeningToGuidanceInspectionData()
    }

    private fun startListeningToMissionApi() {
        // Handles the current connection value before subscribing, so the UI matches the existing
        // state before the first emission arrives.
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        // A stream error is handled as a null state, which takes the idle path and hides the
        // controls.
        addDisposable(
            coreApi.missionApi.flowable.subscribe(
                { state -> onNewMissionApiConnectionState(state) },
                { onNewMissionApiConnectionState(null) }
            )
        )
    }

    /**
     * Clearing the MISSION queue disposes the subscription made for the previous connection, so
     * only one combined mission/step stream is active at a time.
     */
    private fun onNewMissionApiConnectionState(state: MissionApiConnectionState?) {
        // reset previous state
        resetReusableDisposables(REUSABLE_DISPOSABLES_QUEUE_MISSION)

        // Any state other than Connected, including null, is handled as Idle.
        when (state) {
            is MissionApiConnectionState.Connected -> {
                // when connecting, fetch current mission execution state and process it
                val currentMissionExecutionState = state.api.dataApi.currentMissionExecutionState ?: MissionExecutionState.Idle
                // Snapshots the guidance, step and index so the UI can be built synchronously,
                // with lastState null because no transition is known yet.
                val currentManualInspectionGuidance = guidanceManager.getCurrentManualInspectionGuidance()
                val currentStepState = guidanceManager.getCurrentStepState().value?.value
                val currentStepIndex = guidanceManager.getCurrentStepIndex()
                // Both sources below are seeded with their current values through startWithItem,
                // so combineLatest emits at once rather than waiting for both to emit. Guidance
                // and step index are re-read from the manager on every emission because only the
                // step itself travels in the stream.
                processNewMissionExecutionStateWithGuidanceStep(
                    lastState = null,
                    state = currentMissionExecutionState,
                    manualInspectionGuidance = currentManualInspectionGuidance,
                    guidanceStep = currentStepState,
                    stepIndex = currentStepIndex,
                )
                // we will listen to both mission execution state change and also current guidance step change in order to resume/activate view as needed
                addReusableDisposable(
                    Flowable.combineLatest(
                        state.api.dataApi.missionExecutionState.flowable.startWithItem(
                            MissionExecutionStateUpdate(
                                newState = state.api.dataApi.currentMissionExecutionState ?: MissionExecutionState.Idle,
                                lastState = state.api.dataApi.previousMissionExecutionState,
                            )
                        ),
                        guidanceManager.getCurrentStepState().flowable.startWithItem(SingleValue(guidanceManager.getCurrentStepState().value?.value)),
                        { executionState, step -> executionState to step }
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                            { (missionExecutionState, guidanceStep) ->
                                // when either changes, re-trigger whole guidance inspection process, passing in all necessary info
                                processNewMissionExecutionStateWithGuidanceStep(
                                    lastState = missionExecutionState.lastState,
                                    state = missionExecutionState.newState,
                                    manualInspectionGuidance = guidanceManager.getCurrentManualInspectionGuidance(),
                                    guidanceStep = guidanceStep.value,
                                    stepIndex = guidanceManager.getCurrentStepIndex(),
                                )
                            },
                            {
                                // An error in the combined stream ends it and falls back to Idle
                                // with no guidance, which hides the buttons and telemetry.
                                processNewMissionExecutionStateWithGuidanceStep(
                                    lastState = null,
                                    state = MissionExecutionState.Idle,
                                    manualInspectionGuidance = null,
                                    guidanceStep = null,
                                    stepIndex = 0,
                                )
                            }
                        ),
                    REUSABLE_DISPOSABLES_QUEUE_MISSION
                )
            }

            else -> processNewMissionExecutionStateWithGuidanceStep(
                lastState = null,
                state = MissionExecutionState.Idle,
                manualInspectionGuidance = null,
                guidanceStep = null,
                stepIndex = 0,
            )
        }
    }

    /**
     * Has three outcomes: guidance active shows the UI; Idle, or a state right after guidance,
     * hides it; any other non-guidance state leaves the current UI untouched.
     */
    private fun processNewMissionExecutionStateWithGuidanceStep(
        lastState: MissionExecutionState?,
        state: MissionExecutionState,
        manualInspectionGuidance: ManualInspectionGuidance?,
        guidanceStep: GuidanceStepState?,
        stepIndex: Int,
    ) {
        // Buttons are posted before telemetry because setInspectionControlsTelemetry returns early
        // unless the button state carries a Guidance inspection state.
        if (isInspectingWithGuidance(state)) {
            // when inspecting with guidance, display guidance inspection UI
            postCurrentGuidanceInspectionButtonsState(
                manualInspectionGuidance = manualInspectionGuidance,
                guidanceStep = guidanceStep,
                stepIndex = stepIndex,
            )
            // Null photo count or time drops that chip; a missing findings count is shown as 0.
            setInspectionControlsTelemetry(
                photoCount = guidanceManager.getPhotoCount().value?.value,
                timeSeconds = guidanceManager.getInspectionTimeSeconds().value?.value,
                findingsCount = guidanceManager.getFindingsCount().value ?: 0,
            )
            // only present intro when resuming or starting guidance step
            if (guidanceStep != null) {
                // Re-posted on every emission. show follows introDismissed, and dismissal goes
                // through the camera-busy check before the manager is told.
                inspectionIntroToShow.postValue(InspectionIntro(
                    name = guidanceStep.step.name,
                    instruction = guidanceStep.step.instruction,
                    image = guidanceStep.image,
                    show = !guidanceStep.introDismissed,
                    onDismissListener = { onDismissStepIntroClick() }
                ))
            } else {
                // postIfHasChanged avoids repeated null posts when no step is running.
                inspectionIntroToShow.postIfHasChanged(null)
            }
        } else if (state is MissionExecutionState.Idle || isInspectingWithGuidance(lastState)) {
            // when idle or just left guidance inspection, hide the controls and telemetry
            resetManualInspectionControlsState()
            // Telemetry is cleared together with the buttons so no chips remain without controls.
            resetInspectionControlsTelemetry()
        }
    }

    private fun startListeningToGuidanceInspectionData() {
        // Runs independently of the connection. combineLatest emits only after all three sources
        // have emitted once, and an error clears the telemetry and ends the stream.
        addDisposable(
            Flowable.combineLatest(
                guidanceManager.getPhotoCount().flowable,
                guidanceManager.getInspectionTimeSeconds().flowable,
                guidanceManager.getFindingsCount().flowable,
                { photoCount, timeSeconds, findingsCount -> Triple(photoCount.value, timeSeconds.value, findingsCount) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        setInspectionControlsTelemetry(
                            photoCount = it.first,
                            timeSeconds = it.second,
                            findingsCount = it.third,
                        )
                    },
                    {
                        resetInspectionControlsTelemetry()
                    }
                )
        )
    }

    /**
     * The defaults read the manager's current values, which lets the cancel actions of
     * confirmation dialogs restore the buttons with no arguments.
     */
    private fun postCurrentGuidanceInspectionButtonsState(
        manualInspectionGuidance: ManualInspectionGuidance? = guidanceManager.getCurrentManualInspectionGuidance(),
        guidanceStep: GuidanceStepState? = guidanceManager.getCurrentStepState().value?.value,
        stepIndex: Int = guidanceManager.getCurrentStepIndex(),
    ) {
        // A null result (no guidance, or no renderable state) is posted as NotVisible.
        inspectionButtonsState.postValue(createGuidanceInspectionControlsState(
            manualInspectionGuidance = manualInspectionGuidance,
            guidanceStep = guidanceStep,
            stepIndex = stepIndex
        ) ?: InspectionControlsButtonsState.NotVisible)
    }

    private fun resetManualInspectionControlsState() {
        inspectionButtonsState.postValue(InspectionControlsButtonsState.NotVisible)
    }

    /**
     * Returns null when there are no guidance steps, or when no step is running and stepIndex
     * still lies inside the step list.
     */
    private fun createGuidanceInspectionControlsState(
        manualInspectionGuidance: ManualInspectionGuidance?,
        guidanceStep: GuidanceStepState?,
        stepIndex: Int,
    ): InspectionControlsButtonsState? {
        val steps = manualInspectionGuidance?.steps ?: return null
        val stepsCount = steps.size
        // Photo count per step index, read from the connected camera; each counts as 0 when no
        // camera is connected.
        val stepCompletedStates = (0 until stepsCount).map { index -> coreApi.connectedCameraApi?.dataApi?.getGuidanceStepPhotosCount(index) ?: 0 }
        // determines the furthest step that can be accessed even though it has not been processed yet, based on photos taken
        val highestCompletedStepIndex = stepCompletedStates.listIterator(stepCompletedStates.size).also {
            while (it.hasPrevious()) {
                if (it.previous() > MIN_PHOTOS_PER_STEP) {
                    // step is successfully completed if it has taken more than 1 photo
                    return@also
                }
            }
        }.nextIndex()

        // Steps before the current one are judged only by photo count. Steps after it are
        // successful if they have enough photos, flagged as errors if skipped before a later
        // completed step, and otherwise FUTURE. With counts [2,0,3,1] and stepIndex 0: CURRENT,
        // COMPLETED_WITH_ERROR, COMPLETED_SUCCESSFULLY, FUTURE.
        val progress = InspectionProgress.WithSteps(
            steps = (0 until stepsCount).map { index ->
                when {
                    index < stepIndex -> if (stepCompletedStates[index] > MIN_PHOTOS_PER_STEP) {
                        InspectionProgress.WithSteps.Step.COMPLETED_SUCCESSFULLY
                    } else {
                        InspectionProgress.WithSteps.Step.COMPLETED_WITH_ERROR
                    }

                    index == stepIndex -> InspectionProgress.WithSteps.Step.CURRENT
                    stepCompletedStates[index] > MIN_PHOTOS_PER_STEP -> InspectionProgress.WithSteps.Step.COMPLETED_SUCCESSFULLY
                    index < highestCompletedStepIndex -> InspectionProgress.WithSteps.Step.COMPLETED_WITH_ERROR
                    else -> InspectionProgress.WithSteps.Step.FUTURE
                }
            }
        )

        // The label is the running step's name, or the finish text once stepIndex is past the last
        // step; otherwise the whole state is null.
        val progressLabel = when {
            guidanceStep != null -> guidanceStep.step.name
            stepIndex > stepsCount - 1 -> AndroidUtils.formatString(R.string.guidance_inspection_finish_inspection)
            else -> return null
        }

        // Left is null on the first step, and the right slot is either next or finish (or
        // nothing), so listOfNotNull yields between one and three buttons.
        val leftButtonState: InspectionControlsButtonState? = createPreviousStepButtonState(stepIndex)
        val middleButtonState: InspectionControlsButtonState? = createCancelInspectionButtonState(stepIndex)
        // Next applies while stepIndex < stepsCount; only once it is past the end does the finish
        // button get a chance.
        val rightButtonState: InspectionControlsButtonState? = createNextStepButtonState(stepIndex, stepsCount) ?: createFinishInspectionButtonState(guidanceStep, stepIndex, stepsCount)

        // Holds every step name followed by the finish-confirm and cancel titles, so its size is
        // stepsCount + 2.
        val actionTitles = steps.map { it.name } + listOf(
            AndroidUtils.formatString(R.string.guidance_inspection_finish_inspection_confirm),
            AndroidUtils.formatString(R.string.guidance_inspection_cancel_inspection),
        )

        // A running step takes priority; with no step and the index past the end, the finish
        // screen is shown.
        val state = if (guidanceStep != null) {
            // currently executing step
            InspectionState.Guidance.Step(stepIndex)
        } else {
            if (stepIndex > stepsCount - 1) {
                // no step executing and guidance not yet finished - i.e. showing finish inspection right after mission was finished
                InspectionState.Guidance.FinishInspection
            } else {
                return null
            }
        }

        return InspectionControlsButtonsState.Visible(
            progress,
            progressLabel,
            listOfNotNull(leftButtonState, middleButtonState, rightButtonState),
            true,
            actionTitles,
            3,
            state,
        )
    }

    private fun createPreviousStepButtonState(stepIndex: Int): InspectionControlsButtonState? {
        val bindButtonIndex = bindingsManager.getInspectionPrevNextBindButtonId(isNext = false)
        // No previous button on the first step. isBindedForward is false when a hardware binding
        // exists and null otherwise.
        return if (stepIndex > 0) {
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_guidance_chevron_left,
                bindButtonId = bindButtonIndex,
                isBindedForward = bindButtonIndex.takeIf { it != null }?.let { false },
                onButtonClick = { onPrevStepButtonClick() }
            )
        } else {
            null
        }
    }

    private fun onPrevStepButtonClick() {
        if (verifyCameraNotBusy()) {
            // Runs only when verifyCameraNotBusy passes, like every other guidance action in this
            // handler.
            guidanceManager.moveToPreviousStep()
        }
    }

    private fun createCancelInspectionButtonState(stepIndex: Int): InspectionControlsButtonState {
        // The "previous" binding goes to cancel only at step 0, where no previous button exists,
        // so one binding never serves two visible buttons.
        val bindButtonIndex = bindingsManager.getInspectionPrevNextBindButtonId(isNext = false)?.takeIf { stepIndex == 0 }
        // A click swaps the buttons for a confirmation; cancelling re-posts the current guidance
        // buttons through the defaulted parameters.
        return InspectionControlsButtonState.Simple(
            iconResId = R.drawable.ic_close_white,
            bindButtonId = bindButtonIndex,
            isBindedForward = bindButtonIndex.takeIf { it != null }?.let { false },
            onButtonClick = { postConfirmationButtons(
                title = AndroidUtils.formatString(R.string.guidance_inspection_cancel_inspection),
                onConfirm = { onConfirmStopGuidanceInspectionClick() },
                onCancel = { postCurrentGuidanceInspectionButtonsState() }
            ) }
        )
    }

    private fun onConfirmStopGuidanceInspectionClick() {
        if (verifyCameraNotBusy()) {
            // Without a connected mission API the abort is skipped, but the guidance manager is
            // still reset.
            coreApi.connectedMissionApi?.actionApi?.abortQueueExecution()
            guidanceManager.reset()
        }
    }

    private fun createNextStepButtonState(stepIndex: Int, stepsCount: Int): InspectionControlsButtonState? {
        val bindButtonIndex = bindingsManager.getInspectionPrevNextBindButtonId(isNext = true)
        // stepIndex equal to stepsCount means every step is done, so next is replaced by finish.
        return if (stepIndex < stepsCount) {
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_guidance_chevron_right,
                bindButtonId = bindButtonIndex,
                isBindedForward = bindButtonIndex.takeIf { it != null }?.let { true },
                onButtonClick = { onNextStepButtonClick() }
            )
        } else {
            null
        }
    }

    private fun onNextStepButtonClick() {
        if (verifyCameraNotBusy()) {
            guidanceManager.moveToNextStep()
        }
    }

    private fun createFinishInspectionButtonState(guidanceStep: GuidanceStepState?, stepIndex: Int, stepsCount: Int): InspectionControlsButtonState? {
        // Requires that no step is running and the index is past the last step. The stepIndex > 0
        // check means a guidance with zero steps (stepsCount 0, stepIndex 0) never gets a finish
        // button.
        return if (guidanceStep == null && stepIndex > stepsCount - 1) {
            val bindButtonIndex = bindingsManager.getInspectionPrevNextBindButtonId(isNext = true)
            if (stepIndex > 0) {
                InspectionControlsButtonState.Simple(
                    iconResId = R.drawable.ic_check,
                    bindButtonId = bindButtonIndex,
                    isBindedForward = bindButtonIndex.takeIf { it != null }?.let { true },
                    onButtonClick = { postConfirmationButtons(
                        title = AndroidUtils.formatString(R.string.guidance_inspection_finish_inspection_confirm),
                        onConfirm = { onConfirmFinishInspectionClick() },
                        onCancel = { postCurrentGuidanceInspectionButtonsState() }
                    )},
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun onConfirmFinishInspectionClick() {
        if (verifyCameraNotBusy()) {
            // Finishing is handed to the mission API's manual action; without a connected mission
            // API nothing happens.
            coreApi.connectedMissionApi?.actionApi?.finishManualAction()
        }
    }

    private fun onDismissStepIntroClick() {
        if (verifyCameraNotBusy()) {
            // The manager records the dismissal, and the resulting step-state change re-posts the
            // intro with show false through the combined stream.
            guidanceManager.notifyStepIntroDismissed()
        }
    }

    private fun setInspectionControlsTelemetry(
        photoCount: Int?,
        timeSeconds: Int?,
        findingsCount: Int,
    ) {
        // Telemetry is posted only while the button state is a guidance state, so it never shows
        // next to non-guidance controls.
        if (inspectionButtonsState.requireValue().inspectionState !is InspectionState.Guidance) {
            return
        }
        // Chip order is findings, intro, photos, time; missing chips are dropped.
        inspectionControlsTelemetry.postValue(listOfNotNull(
            createFindingNoteInspectionTelemetry(findingsCount),
            createIntroInspectionTelemetry(),
            createPhotoCountInspectionTelemetry(photoCount),
            createInspectionTimeInspectionTelemetry(timeSeconds),
        ))
    }

    private fun createFindingNoteInspectionTelemetry(findingsCount: Int): InspectionTelemetry? {
        // The findings chip needs CREATE_FINDINGS enabled and standards available. Its selected
        // state mirrors the finding dialog's visibility, and a click toggles that dialog.
        return if (inspectionButtonsState.requireValue().inspectionState !is InspectionState.Guidance
            || !appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS) || inspectionStandardsHandler.isStandardsAvailable().not()
        ) null else {
            InspectionTelemetry(
                R.drawable.ic_flag_white,
                null,
                null,
                badgeText = findingsCount,
                isSelected = inspectionStandardsHandler.isFindingSelectionDialogVisible(),
                onClick = { inspectionStandardsHandler.toggleFindingSelectionDialogVisibility() },
            )
        }
    }

    private fun createIntroInspectionTelemetry(): InspectionTelemetry? {
        // The inspection state is captured when the chip is built, so a click acts only when it
        // was built for a running step; on the finish screen it does nothing.
        return when (val inspectionState = inspectionButtonsState.requireValue().inspectionState) {
            is InspectionState.Guidance -> InspectionTelemetry(
                R.drawable.ic_info_outlined,
                null,
                null,
                onClick = {
                    when (inspectionState) {
                        is InspectionState.Guidance.Step -> onStepInfoClick()
                        else -> Unit
                    }
                },
            )

            else -> null
        }
    }

    private fun onStepInfoClick() {
        if (verifyCameraNotBusy()) {
            // Asks the guidance manager to show the current step's intro again.
            guidanceManager.notifyStepIntroRequested()
        }
    }

    private fun createPhotoCountInspectionTelemetry(photoCount: Int?): InspectionTelemetry? {
        // A null photo count hides the chip instead of showing zero.
        return if (inspectionButtonsState.requireValue().inspectionState !is InspectionState.Guidance || photoCount == null) null else {
            InspectionTelemetry(
                R.drawable.ic_inspection_photos_made,
                photoCount.toString(),
                null,
            )
        }
    }

    private fun createInspectionTimeInspectionTelemetry(timeSeconds: Int?): InspectionTelemetry? {
        return if (inspectionButtonsState.requireValue().inspectionState !is InspectionState.Guidance || timeSeconds == null) null else {
            // The time is rendered with timeInMinutesAndSeconds from the raw second count.
            InspectionTelemetry(
                R.drawable.ic_access_time,
                timeInMinutesAndSeconds(timeSeconds),
                null,
            )
        }
    }

    private companion object {

        /**
         * Key of the reusable-disposable queue that holds the connection-scoped subscription,
         * cleared on every connection change.
         */
        private const val REUSABLE_DISPOSABLES_QUEUE_MISSION = "MISSION"

        /**
         * A step counts as successfully completed when it has more photos than this
         */
        private const val MIN_PHOTOS_PER_STEP = 1
    }
}
