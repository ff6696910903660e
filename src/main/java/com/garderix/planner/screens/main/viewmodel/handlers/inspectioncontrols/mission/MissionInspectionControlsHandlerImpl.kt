/*
 * Drives the mission part of the inspection control panel: it follows the mission API connection,
 * merges execution state, progress, findings count and executed waypoint actions into one
 * snapshot, and turns each snapshot into the button bar state and the telemetry row. Both are
 * posted to live data passed in and handed on to the base handler. A new connection state drops
 * the previous combined subscription and starts a new one. Pause acts at once. Stop needs a
 * confirmation dialog and first records where the drone stopped. Resume asks for confirmation
 * unless a super-resolution photo was taken during the pause. Telemetry is only posted while the
 * current button state belongs to a mission inspection.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.missionprogress.MissionProgress
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.timeInMinutesAndSeconds
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.MissionStoppedEvent
import com.garderix.planner.entities.eventbus.ShowResumeMissionDialogBeforeTakingSuperResolution
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonState
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionProgress
import com.garderix.planner.entities.inspectioncontrols.InspectionState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.InspectionControlsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.launch_new.LaunchType

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The three live-data parameters are handed to the base class, and this handler posts into them,
 * so whoever created them sees the mission panel's buttons, intro and telemetry.
 */
class MissionInspectionControlsHandlerImpl(
    coreApi: CoreApi,
    eventBus: DhEventBus,
    bindingsManager: CustomBindingsManager,
    inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    inspectionIntroToShow: VolatileMutableLiveData<InspectionIntro?>,
    inspectionControlsTelemetry: VolatileMutableLiveData<List<InspectionTelemetry>>,
    private val appSetupManager: AppSetupManager,
    private val stateManager: StateManager,
    private val inspectionStandardsHandler: InspectionStandardsHandler,
    private val stringProvider: StringProvider,
    private val missionProgressRepository: MissionProgressRepository,
    private val inspectionFindingsManager: InspectionFindingsManager,
) : InspectionControlsHandler(
    eventBus,
    coreApi,
    bindingsManager,
    inspectionButtonsState,
    inspectionIntroToShow,
    inspectionControlsTelemetry,
), MissionInspectionControlsHandler {

    /**
     * Opened by onResumeMissionClick or by a bus event, and closed by both dialog callbacks.
     */
    private val isResumeMissionConfirmationDialogVisible = MutableLiveData(false)
    override fun isResumeMissionConfirmationDialogVisible(): LiveData<Boolean> = isResumeMissionConfirmationDialogVisible

    /**
     * Only the stop button, which exists only in a paused state, sets this to true;
     * onConfirmStopMission also closes it through onDismissStopMission.
     */
    private val confirmStopMissionDialogVisible = MutableLiveData(false)
    override fun isConfirmStopMissionDialogVisible(): LiveData<Boolean> = confirmStopMissionDialogVisible

    /**
     * The connection listener runs first, so the panel reflects the current mission state before
     * any bus event can open the resume dialog.
     */
    init {
        startListeningToMissionApi()
        startListeningToShowDetectMissionDialog()
    }

    override fun onResumeMissionClick() {
        // A null mission data API counts as no photo taken, so the confirmation dialog is shown.
        if (coreApi.missionDataApi?.isSuperResolutionTakenDuringPause == true) {
            resumeMission()
        } else {
            isResumeMissionConfirmationDialogVisible.postValue(true)
        }
    }

    override fun onDismissResumeMissionConfirmationDialog() {
        isResumeMissionConfirmationDialogVisible.postValue(false)
    }

    override fun onConfirmResumeMissionConfirmationDialog() {
        isResumeMissionConfirmationDialogVisible.postValue(false)
        resumeMission()
    }

    override fun onConfirmStopMission() {
        onDismissStopMission()
        // Takes the first id of the latest waypoint-reached value, looks that waypoint up in the
        // running mission and keeps its original id; a null anywhere in this chain means no
        // stopped event is saved.
        val stopMissionWaypointOriginalId = getCurrentExecutionState().queueInExecution?.currentMission?.let { currentMission ->
            val lastWaypointId = coreApi.connectedMissionApi?.dataApi?.waypointReached?.value?.ids?.getOrNull(0)
            lastWaypointId?.let { currentMission.core?.waypoints?.getWaypointById(lastWaypointId)?.originalId }?.let { originalWaypointId ->
                Pair(currentMission, originalWaypointId)
            }
        }

        // The event is stored before the stop command is sent, with the local wall-clock time.
        stopMissionWaypointOriginalId?.let { (currentMission, originalWaypointId) ->
            missionProgressRepository.saveMissionStoppedEvent(
                MissionStoppedEvent(
                    missionId = currentMission.guid,
                    waypointId = originalWaypointId,
                    timestamp = System.currentTimeMillis()
                )
            )
        }

        // The stop is requested even when no stopped event could be recorded; without a connected
        // mission API nothing is sent, and a failure is only logged.
        coreApi.connectedMissionApi?.actionApi?.stopMission()
            ?.subscribe(
                { },
                { Logger.logError(it.message ?: "Error") },
            )?.let { disposable ->
                addDisposable(disposable)
            }
    }

    override fun onDismissStopMission() {
        confirmStopMissionDialogVisible.postValue(false)
    }

    private fun startListeningToMissionApi() {
        // Seeds the panel from the current value, and treats a missing one as Disconnected, so the
        // buttons are reset even before the stream emits.
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))

        addDisposable(
            coreApi.missionApi.flowable.subscribe({
                onNewMissionApiConnectionState(it)
            }, {
                // A failing connection stream is handled like a missing connection, which hides
                // the mission controls.
                onNewMissionApiConnectionState(null)
            })
        )
    }

    private fun onNewMissionApiConnectionState(connectionState: MissionApiConnectionState?) {
        // Clears whatever was stored under DISPOSABLE_KEY, so the combined stream of an earlier
        // connection does not keep posting next to the new one.
        resetReusableDisposables(DISPOSABLE_KEY)

        if (connectionState is MissionApiConnectionState.Connected) {
            // The first snapshot is built from current values and has no lastState, and its
            // findings count is the default 0 until the combined stream emits.
            val initMissionExecutionState = connectionState.api.dataApi.currentMissionExecutionState ?: MissionExecutionState.Idle
            val initMissionProgress = connectionState.api.dataApi.missionProgress.value?.value
            val initExecutedWaypointActions = connectionState.api.dataApi.waypointActionsExecuted.value
            // Site and asset are resolved only once per connection state, with an empty string as
            // the fallback, so the findings count follows the asset inspected when this state
            // arrived.
            val siteId = stateManager.lastState.selectedSiteId ?: ""
            val assetId = getAssetInInspectionId(initMissionExecutionState) ?: ""

            processNewMissionExecutionState(
                MissionControlsData(
                    newState = initMissionExecutionState,
                    missionProgress = initMissionProgress,
                    waypointActionsExecuted = initExecutedWaypointActions
                )
            )

            // combineLatest emits only once each of the four sources has emitted, and after that
            // on every change of any of them. For example, a progress update reuses the latest
            // execution state, findings count and waypoint actions.
            Flowable.combineLatest(
                connectionState.api.dataApi.missionExecutionState.flowable,
                connectionState.api.dataApi.missionProgress.flowable,
                inspectionFindingsManager.getFindingsCountForAssetIdFlow(siteId, assetId),
                connectionState.api.dataApi.waypointActionsExecuted.flowable,
            ) { update, missionProgress, findingsCount, waypointActionsExecuted ->
                MissionControlsData(
                    lastState = update.lastState,
                    newState = update.newState,
                    missionProgress = missionProgress.value,
                    waypointActionsExecuted = waypointActionsExecuted,
                    findingsCount = findingsCount
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ missionControlsData ->
                    processNewMissionExecutionState(missionControlsData)
                }, {
                    // After an error the stream ends and a default snapshot, Idle with no
                    // progress, hides the controls until the connection state changes again.
                    processNewMissionExecutionState(MissionControlsData())
                }).let { addReusableDisposable(it, DISPOSABLE_KEY) }
        } else {
            // Any non-connected state posts the empty snapshot, which resets buttons and
            // telemetry.
            processNewMissionExecutionState(MissionControlsData())
        }
    }

    private fun processNewMissionExecutionState(missionControlsData: MissionControlsData) {
        // Executing or paused states rebuild the buttons. Idle, or leaving an inspection state,
        // hides them. Any other new state whose last state was not an inspection state leaves the
        // buttons as they are. For example, Paused followed by WaitingForUserAction with an orbit
        // inspection counts as leaving, so the buttons are reset.
        val isNewStateMissionInspectionState = missionControlsData.newState.isStateMissionInspectionState()
        val isLastStateMissionInspectionState = missionControlsData.lastState.isStateMissionInspectionState()

        if (isNewStateMissionInspectionState) {
            postInitMissionInspectionButtonsState(missionControlsData.newState, missionControlsData.missionProgress, missionControlsData.waypointActionsExecuted)
        } else if (missionControlsData.newState is MissionExecutionState.Idle || (isLastStateMissionInspectionState && !isNewStateMissionInspectionState)) {
            resetMissionInspectionButtonsState()
            resetInspectionControlsTelemetry()
        }

        // Runs for every snapshot, but only posts while the button state is a mission inspection.
        setInspectionControlsTelemetry(missionControlsData.missionProgress, missionControlsData.findingsCount)
    }

    private fun resetMissionInspectionButtonsState() {
        inspectionButtonsState.postValue(InspectionControlsButtonsState.NotVisible)
    }

    private fun postInitMissionInspectionButtonsState(state: MissionExecutionState, missionProgress: MissionProgress?, waypointActionsExecuted: WaypointActionsExecutionData?) {
        inspectionButtonsState.postValue(createMissionInspectionControlsState(state, missionProgress, waypointActionsExecuted))
    }

    private fun createMissionInspectionControlsState(
        state: MissionExecutionState,
        missionProgress: MissionProgress?,
        waypointActionsExecuted: WaypointActionsExecutionData?,
    ): InspectionControlsButtonsState {
        // Collects the position descriptions of all waypoints of the current mission, cut to the
        // maximum length with blank ones dropped, and puts each into the paused template at 100
        // percent.
        val redoMissionInspectionsDescriptions = state.queueInExecution?.currentMission?.core?.waypoints?.list?.mapNotNull { waypoint ->
            waypoint.metaData.getValue("POSITION_DESCRIPTION")?.take(MAX_POSITION_DESCRIPTION_LENGTH)?.takeIf { it.isNotBlank() }
        }?.map {
            AndroidUtils.formatString(R.string.mission_inspection_mission_is_paused_with_percents_template_and_position_name, it, 100)
        } ?: emptyList()

        // Picks the waypoint whose name is shown: while actions are still pending or running it is
        // the current waypoint, and once they are finished, merged or absent it is the next one. A
        // null state names no waypoint.
        val expectedOrCurrentWaypointId = when (waypointActionsExecuted?.state) {
            null -> null
            WaypointActionsExecutionState.BEFORE_FIRST_WAYPOINT, WaypointActionsExecutionState.STARTED -> waypointActionsExecuted?.currentWaypointId
            WaypointActionsExecutionState.FINISHED, WaypointActionsExecutionState.FINISHED_FOR_MERGED, WaypointActionsExecutionState.NO_ACTIONS_WAYPOINT -> waypointActionsExecuted?.nextWaypointId
        }

        val positionName = state.queueInExecution?.currentMission?.core?.waypoints?.list?.firstOrNull { it.id == expectedOrCurrentWaypointId }?.metaData
            ?.getValue("POSITION_DESCRIPTION")?.take(MAX_POSITION_DESCRIPTION_LENGTH)
            ?.takeIf { it.isNotBlank() }

        // percentsComplete runs from 0 to 100, so 45 becomes 0.45; without progress a divider is
        // shown instead.
        val progress = missionProgress?.let { InspectionProgress.Percents(it.percentsComplete / 100.toDouble()) } ?: InspectionProgress.Divider
        // The text chooses between position name and percentage, preferring both together. Any
        // state that is neither executing nor paused returns NotVisible here, before any buttons
        // are built.
        val shortInfo = when {
            state.isExecutionState -> when {
                positionName != null && missionProgress != null -> {
                    AndroidUtils.formatString(R.string.mission_inspection_waypoint_position_name_with_percents_template, positionName, missionProgress.percentsComplete)
                }
                positionName != null -> {
                    positionName
                }
                missionProgress != null -> {
                    AndroidUtils.formatString(R.string.mission_inspection_mission_in_progress_with_percents_template, missionProgress.percentsComplete)
                }
                else -> {
                    AndroidUtils.formatString(R.string.mission_inspection_mission_in_progress)
                }
            }
            state.isPausedState -> when {
                positionName != null && missionProgress != null -> {
                    AndroidUtils.formatString(R.string.mission_inspection_mission_is_paused_with_percents_template_and_position_name, positionName, missionProgress.percentsComplete)
                }
                positionName != null -> {
                    AndroidUtils.formatString(R.string.mission_inspection_mission_is_paused_with_position_name, positionName)
                }
                missionProgress != null -> {
                    AndroidUtils.formatString(R.string.mission_inspection_mission_is_paused_with_percents_template, missionProgress.percentsComplete)
                }
                else -> {
                    AndroidUtils.formatString(R.string.mission_inspection_mission_is_paused)
                }
            }
            else -> return InspectionControlsButtonsState.NotVisible
        }
        // The two 100 percent templates come first, and the waypoint descriptions follow them in
        // waypoint order.
        val buttonsStates = createMissionInspectionButtonsStates(state)
        val animationProgressValues = listOf(
            AndroidUtils.formatString(R.string.mission_inspection_mission_is_paused_with_percents_template, 100),
            AndroidUtils.formatString(R.string.mission_inspection_mission_in_progress_with_percents_template, 100),
        ) + redoMissionInspectionsDescriptions
        return InspectionControlsButtonsState.Visible(progress, shortInfo, buttonsStates, true, animationProgressValues, 2, InspectionState.Mission)
    }

    /**
     * Executing and paused exclude each other, so the list is either only pause, or stop followed
     * by resume.
     */
    private fun createMissionInspectionButtonsStates(inspectionState: MissionExecutionState): List<InspectionControlsButtonState> {
        return listOfNotNull(
            createPauseMissionInspectionButtonState(inspectionState),
            createStopMissionInspectionButtonState(inspectionState),
            createResumeMissionInspectionButtonState(inspectionState)
        )
    }

    /**
     * Pausing needs no confirmation; a failure is only logged.
     */
    private fun createPauseMissionInspectionButtonState(inspectionState: MissionExecutionState): InspectionControlsButtonState? {
        return if (inspectionState.isExecutionState) {
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_pause_white,
                bindButtonId = null, isBindedForward = null,
                onButtonClick = {
                    addDisposable(
                        coreApi.connectedMissionApi?.actionApi?.pauseMission()?.subscribe(
                            { },
                            { Logger.logError("Error: ${it.message}") }
                        )
                    )
                }
            )
        } else null
    }

    /**
     * The button only opens the confirmation dialog; the stop itself happens in
     * onConfirmStopMission.
     */
    private fun createStopMissionInspectionButtonState(inspectionState: MissionExecutionState): InspectionControlsButtonState? {
        return if (inspectionState.isPausedState) {
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_stop_white,
                bindButtonId = null, isBindedForward = null,
                onButtonClick = {
                    confirmStopMissionDialogVisible.postValue(true)
                }
            )
        } else null
    }

    /**
     * Uses the same path as the public resume click, so the super-resolution check applies here as
     * well.
     */
    private fun createResumeMissionInspectionButtonState(inspectionState: MissionExecutionState): InspectionControlsButtonState? {
        return if (inspectionState.isPausedState) {
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_play_white,
                bindButtonId = null, isBindedForward = null,
                onButtonClick = {
                    onResumeMissionClick()
                }
            )
        } else null
    }

    /**
     * Does nothing without a connected mission API; errors are logged and not shown to the user.
     */
    private fun resumeMission() {
        coreApi.connectedMissionApi?.actionApi?.resumeMission()
            ?.subscribe(
                { },
                { Logger.logInfo(it.message ?: "Error") },
            )?.let { disposable ->
                addDisposable(disposable)
            }
    }

    /**
     * The bus event opens the resume confirmation without checking the super-resolution flag.
     */
    private fun startListeningToShowDetectMissionDialog() {
        addDisposable(
            eventBus.getEvents(ShowResumeMissionDialogBeforeTakingSuperResolution::class).subscribe({
                isResumeMissionConfirmationDialogVisible.postValue(true)
            }, {
                // Errors of the event stream are ignored
            })
        )
    }

    /**
     * The list order is the display order: findings, intro, photos, time left; entries whose
     * conditions fail are left out. When the state is not a mission inspection, the previous
     * telemetry is kept.
     */
    private fun setInspectionControlsTelemetry(missionProgress: MissionProgress?, findingsCount: Int) {
        if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Mission) {
            inspectionControlsTelemetry.postValue(
                listOfNotNull(
                    createFindingNoteInspectionTelemetry(findingsCount),
                    createIntroInspectionTelemetry(),
                    createPhotoProgressInspectionTelemetry(missionProgress),
                    createTimeLeftInspectionTelemetry(missionProgress),
                )
            )
        }
    }

    /**
     * Shown only when findings creation is enabled and standards are available. The selected flag
     * is read when the item is built, so it changes only with the next snapshot.
     */
    private fun createFindingNoteInspectionTelemetry(findingsCount: Int): InspectionTelemetry? {
        return if (
            inspectionButtonsState.requireValue().inspectionState is InspectionState.Mission
            && appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS)
            && inspectionStandardsHandler.isStandardsAvailable()
        ) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_flag_white,
                text = null,
                additionalText = null,
                isSelected = inspectionStandardsHandler.isFindingSelectionDialogVisible(),
                badgeText = findingsCount,
                onClick = { inspectionStandardsHandler.toggleFindingSelectionDialogVisibility() }
            )
        } else null
    }

    /**
     * The intro text is built at click time, so the instruction reflects the queue at that moment,
     * not when the item was created.
     */
    private fun createIntroInspectionTelemetry(): InspectionTelemetry? {
        return if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Mission) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_info_outlined,
                text = null,
                additionalText = null,
                onClick = {
                    inspectionIntroToShow.postValue(InspectionIntro(
                        name = AndroidUtils.formatString(R.string.mission_inspection_in_progress),
                        instruction = missionInstructions,
                        image = null,
                        onDismissListener = { hideInspectionIntro() },
                    ))
                }
            )
        } else null
    }

    /**
     * Only the first mission of the executing queue is checked. Without a queue or a launch type
     * the instruction is empty.
     */
    private val missionInstructions: String
        get() {
            val queue = getCurrentExecutionState().queueInExecution ?: return ""
            val mission = queue.missions.firstOrNull()
            return when (mission?.launchParams?.launchType) {
                LaunchType.VIRTUAL_STICK, LaunchType.WAYPOINT -> stringProvider.getString(R.string.instruction_wp_mission)
                null -> ""
            }
        }

    /**
     * Needs both counts, for example "12/40"; additional images are appended as "+3" only when
     * there is more than zero.
     */
    private fun createPhotoProgressInspectionTelemetry(missionProgress: MissionProgress?): InspectionTelemetry? {
        return if (
            inspectionButtonsState.requireValue().inspectionState is InspectionState.Mission
            && missionProgress?.imagesTaken != null && missionProgress.imagesTotal != null
        ) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_inspection_photos_made,
                text = "${missionProgress.imagesTaken}/${missionProgress.imagesTotal}",
                additionalText = missionProgress.additionalImagesTaken
                    ?.takeIf { it > 0 }
                    ?.let { "+${it}" }
            )
        } else null
    }

    /**
     * The item is shown only when the progress reports a remaining time.
     */
    private fun createTimeLeftInspectionTelemetry(missionProgress: MissionProgress?): InspectionTelemetry? {
        val timeLeft = missionProgress?.timeLeft
        return if (
            inspectionButtonsState.requireValue().inspectionState is InspectionState.Mission
            && timeLeft != null
        ) {
            InspectionTelemetry(
                text = timeInMinutesAndSeconds(timeLeft),
                additionalText = null,
                iconResId = R.drawable.ic_access_time
            )
        } else null
    }

    /**
     * Defined on a nullable receiver, so a null last state counts as neither executing nor paused.
     */
    private fun MissionExecutionState?.isStateMissionInspectionState() = isExecutionState || isPausedState

    private val MissionExecutionState?.isExecutionState get() = this is MissionExecutionState.Executing || this is MissionExecutionState.ExecutingUnknownMission

    // A mission waiting on a pause action counts as paused unless it is inspecting with an orbit
    private val MissionExecutionState?.isPausedState
        get() = when (this) {
            is MissionExecutionState.Paused, is MissionExecutionState.PausedUnknownMission -> true
            is MissionExecutionState.WaitingForUserAction -> actionType is ActionType.PauseMission && !(actionType as ActionType.PauseMission).isInspectingWithOrbit
            else -> false
        }

    /**
     * The defaults describe an empty snapshot (Idle, no progress, zero findings). Errors and
     * disconnects use it so that processNewMissionExecutionState hides the controls.
     */
    private data class MissionControlsData(
        val lastState: MissionExecutionState? = null,
        val newState: MissionExecutionState = MissionExecutionState.Idle,
        val missionProgress: MissionProgress? = null,
        val waypointActionsExecuted: WaypointActionsExecutionData? = null,
        val findingsCount: Int = 0
    )

    companion object {
        /**
         * The same key is used for resetting and for storing the combined stream, so at most one
         * of these subscriptions stays registered under it.
         */
        private const val DISPOSABLE_KEY = "MISSION"

        /**
         * Limits both the shown position name and the waypoint descriptions used for the animation
         * texts.
         */
        private const val MAX_POSITION_DESCRIPTION_LENGTH = 50
    }
}
