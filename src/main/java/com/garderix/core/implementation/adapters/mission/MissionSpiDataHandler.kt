/*
 * Turns mission events from two mission SPIs, one for waypoint missions and one for virtual-stick
 * missions, into app-level MissionExecutionState updates that are tied to the saved MissionQueue.
 * Each merged stream passes only the events of the SPI that matches the current launchType. Every
 * state change goes through postNewState into executionStateSubject, so each update carries both
 * the new state and the state before it. Reached-waypoint events build up in reachedWaypoints and
 * decide, when the SPI drops to idle, whether the mission completed or was cut short.
 * checkForNextPartIfNeeded then walks the queue to a manual action, an automated launch or
 * finishMission, which resets the saved queue, the state and the waypoint history.
 */
package com.garderix.core.implementation.adapters.mission

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AutomatedActionType
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchType

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The two MissionDataSpi instances are chosen by LaunchType everywhere below; aircraftDataSpi is
 * used only for the flight-mode check in checkForNextPartIfNeeded, and subscriptions go into the
 * inherited disposables.
 */
@Suppress("TooManyFunctions")
class MissionSpiDataHandler(
    private val missionQueueRepository: MissionQueueRepository,
    private val waypointMissionSpi: MissionDataSpi,
    private val aircraftDataSpi: AircraftDataSpi,
    private val virtualStickMissionSpi: MissionDataSpi
) : RootSpiDataHandler() {

    /**
     * It is read inside stream filters on io threads and written by setLaunchType or by inference
     * at construction. While it is null, those filters drop every SPI event and the
     * launch-type-free capability checks return false.
     */
    @Volatile
    private var launchType: LaunchType? = null

    /**
     * It is seeded with Idle and no previous state, so requireValue has a value before any SPI
     * event arrives.
     */
    private val executionStateSubject = StateFlowable(MissionExecutionStateUpdate(MissionExecutionState.Idle, null))
    private val waypointActionsExecutedSubject = StateFlowable<WaypointActionsExecutionData>()
    private val waypointReachedSubject = StateFlowable<WaypointReachedData>()

    /**
     * These are what the public getters hand out, typed as wrapper views of the StateFlowable
     * instances above.
     */
    private val missionExecutionState: SubjectWrapper<MissionExecutionStateUpdate> = executionStateSubject
    private val waypointActionsExecuted: FlowableWrapper<WaypointActionsExecutionData> = waypointActionsExecutedSubject
    private val waypointReached: SubjectWrapper<WaypointReachedData> = waypointReachedSubject
    /**
     * It holds the reached-waypoint events of the current mission in arrival order. Its last
     * element is used both to drop repeats and for the multishot completion check. It is filled on
     * an io thread and read by the idle processing, and finishMission clears it.
     */
    private val reachedWaypoints = ConcurrentLinkedQueue<WaypointReachedData>()

    /**
     * The launch type is inferred before the subscriptions are set up, so the initial
     * processNewSpiState call sees a waypoint mission that is still executing or paused.
     */
    init {
        fillLaunchTypeIfNeeded()
        initMissionExecutionStateProcessing()
        initWaypointActionsExecutedProcessing()
        initWaypointReachedProcessing()
    }

    /**
     * Only events that arrive after this call are affected; it does not re-run processNewSpiState
     * on the SPI's current value.
     */
    fun setLaunchType(launchType: LaunchType) {
        this.launchType = launchType
    }

    fun getMissionExecutionState(): SubjectWrapper<MissionExecutionStateUpdate> = missionExecutionState

    fun getWaypointActionsExecuted(): FlowableWrapper<WaypointActionsExecutionData> = waypointActionsExecuted

    fun getWaypointReached(): SubjectWrapper<WaypointReachedData> = waypointReached

    /**
     * requireValue cannot be empty here because the subject is seeded at construction.
     */
    fun getCurrentMissionExecutionState() = executionStateSubject.requireValue.newState

    fun getPreviousMissionExecutionState() = executionStateSubject.requireValue.lastState

    /**
     * This takes an explicit launch type, unlike supportsMissionAutoPhotoTaking and
     * supportsTimerBasedPhotoTaking, which use the stored one.
     */
    fun getMissionExecutionRestrictions(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.missionExecutionRestrictions
        LaunchType.WAYPOINT -> waypointMissionSpi.missionExecutionRestrictions
    }

    /**
     * It returns false until a launch type has been set or inferred from a running waypoint
     * mission.
     */
    fun supportsMissionAutoPhotoTaking(mission: FilledMission) = when (launchType) {
        null -> false
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsWaypointMissionPhotoTaking(mission)
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsWaypointMissionPhotoTaking(mission)
    }

    fun supportsTimerBasedPhotoTaking() = when (launchType) {
        null -> false
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsTimerBasedPhotoTaking
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsTimerBasedPhotoTaking
    }

    fun supportsPanorama(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsPanorama
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsPanorama
    }

    fun supportsMultishots(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsMultishots
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsMultishots
    }

    fun supportsHybridPhotoMode(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsHybridPhotoMode
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsHybridPhotoMode
    }

    /**
     * Each update is posted as PreFlightPreparation, even when it follows a failure. The step to
     * Executing covers the case where the SPI reported EXECUTING before preparation had finished,
     * so processSpiExecuting held the state back.
     */
    fun notifyPreFlightPreparationStateUpdate(
        state: ActionExecutionState,
        queue: MissionQueue
    ) {
        postNewState(MissionExecutionState.PreFlightPreparation(queue, state))
        // If even one subcommand is Failed, Idle is posted straight after the preparation state.
        // The check below then cannot pass, because the current state is no longer
        // PreFlightPreparation.
        if (state.subcommandsState.any { it is CommandExecutionState.Failed }) {
            postNewState(MissionExecutionState.Idle)
        }

        // An empty subcommand list counts as successful, because all() is true on an empty list.
        val isFinished = isPreFlightPreparationSuccessful(state)
        if (isFinished &&
            getCurrentMissionExecutionState() is MissionExecutionState.PreFlightPreparation &&
            getLatestSpiMissionState() == SimplifiedState.EXECUTING
        ) {
            postNewState(MissionExecutionState.Executing(queue))
        }
    }

    /**
     * It marks the current step's action as done and re-evaluates the queue. If the state is not
     * waiting for a user action, the mission is ended.
     */
    fun notifyManualActionFinished() {
        val oldState = executionStateSubject.requireValue.newState
        if (oldState is MissionExecutionState.WaitingForUserAction) {
            checkForNextPartIfNeeded(oldState.missionQueue.setCurrentStepActionFinished())
        } else {
            finishMission()
        }
    }

    /**
     * Only a wait for TakeFirstPhotoManually is accepted. Its photos are merged into the queue
     * before the next part is chosen; any other state ends the mission.
     */
    fun notifyTakeFirstPhotoActionFinished(photosTakenWithoutInspection: PhotosTakenWithoutInspection) {
        val oldState = executionStateSubject.requireValue.newState
        if (oldState is MissionExecutionState.WaitingForUserAction && oldState.actionType is ActionType.TakeFirstPhotoManually) {
            checkForNextPartIfNeeded(
                oldState.missionQueue
                    .setCurrentStepActionFinished()
                    .mergePhotosTakenWithoutInspection(photosTakenWithoutInspection)
            )
        } else {
            finishMission()
        }
    }

    fun getMinimumConsecutiveWaypointMeters(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.minimumConsecutiveWaypointMeters
        LaunchType.WAYPOINT -> waypointMissionSpi.minimumConsecutiveWaypointMeters
    }

    fun supportsSamePositionWaypoints(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsSamePositionWaypoints
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsSamePositionWaypoints
    }

    fun supportsFlatteningMultiWaypointReachedEvents(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsFlatteningMultiWaypointReachedEvents
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsFlatteningMultiWaypointReachedEvents
    }

    fun supportsWaypointActionsCallbacks(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.supportsWaypointActionsCallbacks
        LaunchType.WAYPOINT -> waypointMissionSpi.supportsWaypointActionsCallbacks
    }

    fun getMissionInfoProvider(launchType: LaunchType) = when (launchType) {
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.missionInfoProvider
        LaunchType.WAYPOINT -> waypointMissionSpi.missionInfoProvider
    }

    /**
     * The captured executionState makes the merged stream distinct-until-changed: a value equal to
     * the last processed one is dropped, and doAfterNext records it only after processNewSpiState
     * has run. The error handler is empty, so an error silently ends this subscription.
     */
    private fun initMissionExecutionStateProcessing() {
        var executionState: SimplifiedState? = null

        disposables.add(
            Flowable.merge(
                waypointMissionSpi.missionExecutionState.flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter { launchType == LaunchType.WAYPOINT },
                virtualStickMissionSpi.missionExecutionState.flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter { launchType == LaunchType.VIRTUAL_STICK }
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { executionState != it }
                .doAfterNext { executionState = it }
                .subscribe({ processNewSpiState(it) }, {})
        )

        // The current SPI value is processed right away, so a mission already running at
        // construction is reflected. If launchType is still null, this passes null, which yields
        // Idle without a saved queue, or the idle path with one.
        processNewSpiState(getLatestSpiMissionState())
    }

    /**
     * These events are forwarded as they come, with no de-duplication, unlike reached waypoints.
     */
    private fun initWaypointActionsExecutedProcessing() {
        disposables.add(
            Flowable.merge(
                waypointMissionSpi.waypointActionsExecuted.flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter { launchType == LaunchType.WAYPOINT },
                virtualStickMissionSpi.waypointActionsExecuted.flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter { launchType == LaunchType.VIRTUAL_STICK }
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ waypointActionsExecutedSubject.onNext(it) }, {})
        )
    }

    /**
     * Events with null ids are dropped, as is an event equal to the last stored one. For example,
     * the same event emitted twice in a row reaches subscribers once, and a copy is stored only
     * after it has been forwarded.
     */
    private fun initWaypointReachedProcessing() {
        disposables.add(
            Flowable.merge(
                waypointMissionSpi.waypointReached.flowable
                    .filter { launchType == LaunchType.WAYPOINT },
                virtualStickMissionSpi.waypointReached.flowable
                    .filter { launchType == LaunchType.VIRTUAL_STICK }
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { it.ids != null && it != reachedWaypoints.lastOrNull() }
                .doAfterNext { reachedWaypoints.add(it.copy()) }
                .subscribe({ waypointReachedSubject.onNext(it) }, {})
        )
    }

    /**
     * Only the waypoint SPI is inspected, so a running virtual-stick mission is never inferred
     * here. A launch type that was already set is left unchanged.
     */
    private fun fillLaunchTypeIfNeeded() {
        if (launchType == null) {
            when (waypointMissionSpi.missionExecutionState.value) {
                SimplifiedState.EXECUTING, SimplifiedState.PAUSED -> {
                    launchType = LaunchType.WAYPOINT
                }
                // ignore other states
                else -> {}
            }
        }
    }

    /**
     * Without a usable saved queue (none, or the repository threw, which is logged), EXECUTING and
     * PAUSED map to the unknown-mission states and everything else maps to Idle. With a queue, the
     * state is handed to the matching processSpi method.
     */
    private fun processNewSpiState(
        spiState: SimplifiedState?
    ) {
        var queue: MissionQueue? = null
        Logger.logInfo("Spi state update: ${spiState?.name} (current: ${getCurrentMissionExecutionState().name})")
        try {
            queue = missionQueueRepository.getSavedQueue()
        } catch (e: Exception) {
            Logger.logError("Could not get saved queue: ${e.localizedMessage}")
        }
        if (queue == null) {
            Logger.logInfo("No saved queue found")
            when (spiState) {
                SimplifiedState.EXECUTING -> postNewState(MissionExecutionState.ExecutingUnknownMission)
                SimplifiedState.PAUSED -> postNewState(MissionExecutionState.PausedUnknownMission)
                else -> postNewState(MissionExecutionState.Idle)
            }
        } else {
            Logger.logInfo("Saved queue found")
            when (spiState) {
                SimplifiedState.EXECUTING -> processSpiExecuting(queue)
                SimplifiedState.PAUSED -> processSpiPaused(queue)
                SimplifiedState.PRE_FLIGHT_PREPARATION -> processSpiUploading(queue)
                // IDLE or null with a queue that has no missions posts nothing, so the current
                // state stays as it is.
                SimplifiedState.IDLE, null -> if (queue.missions.isNotEmpty()) processSpiIdle(queue)
            }
        }
    }

    private fun processSpiUploading(queue: MissionQueue) {
        // Nothing to do here; pre-flight states are posted by notifyPreFlightPreparationStateUpdate
    }

    private fun isPreFlightPreparationSuccessful(state: ActionExecutionState): Boolean =
        state.subcommandsState.all {
            it is CommandExecutionState.Completed || it is CommandExecutionState.CompletedWithWarning
        }

    /**
     * This is the SPI's current value rather than a stream event; it is null while the launch type
     * is unknown.
     */
    private fun getLatestSpiMissionState(): SimplifiedState? = when (launchType) {
        null -> null
        LaunchType.VIRTUAL_STICK -> virtualStickMissionSpi.missionExecutionState.value
        LaunchType.WAYPOINT -> waypointMissionSpi.missionExecutionState.value
    }

    /**
     * While preparation is unfinished or has failed, Executing is held back.
     * notifyPreFlightPreparationStateUpdate makes the move once every subcommand has completed.
     */
    private fun processSpiExecuting(queue: MissionQueue) {
        val currentState = getCurrentMissionExecutionState()

        if (currentState is MissionExecutionState.PreFlightPreparation &&
            !isPreFlightPreparationSuccessful(currentState.actionExecutingState)
        ) {
            // stay in pre-flight preparation until it has succeeded
            return
        }

        postNewState(MissionExecutionState.Executing(queue))
    }


    private fun processSpiPaused(queue: MissionQueue) = postNewState(MissionExecutionState.Paused(queue))

    /**
     * Already Idle means there is nothing to do. Executing is checked for normal completion, and
     * any other state (Paused, PreFlightPreparation, WaitingForUserAction, unknown-mission states)
     * ends the mission.
     */
    private fun processSpiIdle(queue: MissionQueue) {
        val state = getCurrentMissionExecutionState()
        when {
            state == MissionExecutionState.Idle -> {}
            state is MissionExecutionState.Executing -> processSpiIdleWhileExecuting(queue)
            else -> finishMission()
        }
    }

    /**
     * The mission counts as completed when the id of the last REGULAR waypoint is among all
     * reached ids, or when the multishot rule below holds. Otherwise it is treated as interrupted
     * and the queue is dropped.
     */
    private fun processSpiIdleWhileExecuting(queue: MissionQueue) {
        val reachedWpIds = reachedWaypoints.flatMap { it.ids ?: listOf() }
        val queueMission = queue.currentMission
        val lastWpId = queueMission?.core?.waypoints?.getLastByType(Waypoint.Type.REGULAR)?.id

        if (!reachedWpIds.contains(lastWpId) && !hasReachedLastMultishotOfManualRegularWaypoints(queue)) {
            finishMission()
        } else {
            checkForNextPartIfNeeded(queue.setCurrentMissionFinished())
        }
    }

    /**
     * It returns true when the last reached waypoint is REGULAR and pauses the mission, and every
     * regular queue waypoint after it sits at that same position and also pauses. For example,
     * take regular waypoints A, B, C, D with C and D at B's position: reaching B yields positions
     * {B's position}, so the result is true if all three pause.
     */
    private fun hasReachedLastMultishotOfManualRegularWaypoints(queue: MissionQueue): Boolean {
        val lastWaypointReachedData = reachedWaypoints.lastOrNull()
        val lastWaypoint = lastWaypointReachedData?.waypoints?.lastOrNull() ?: return false
        if (lastWaypoint.type != Waypoint.Type.REGULAR) return false

        val queueMission = queue.currentMission ?: return false
        val queueWaypoints = queueMission.core?.waypoints ?: return false
        val queueRegularWaypoints = queueWaypoints.list.filter { it.type == Waypoint.Type.REGULAR }

        val lastMultishotIndex = queueRegularWaypoints.indexOfLast { it.id == lastWaypoint.id }
        // If the reached id is not among the queue's regular waypoints, all regular waypoints are
        // checked. If nothing follows it, the position set is empty and the size check fails.
        val waypointsAfterReachedWaypoint = if (lastMultishotIndex == -1) {
            queueRegularWaypoints.toList()
        } else {
            queueRegularWaypoints.subList(lastMultishotIndex + 1, queueRegularWaypoints.size).toList()
        }

        val waypointPositions = waypointsAfterReachedWaypoint.map { it.position }.toSet()

        val meetsLastManyshotPosition = waypointPositions.size == 1 && waypointPositions.first() == lastWaypoint.position && lastWaypoint.metaData.isPauseMission()
        val allRemainingHavePauseMission = waypointsAfterReachedWaypoint.all { it.metaData.isPauseMission() }

        return meetsLastManyshotPosition && allRemainingHavePauseMission
    }

    /**
     * Once the saved queue is cleared, later SPI states map to the unknown-mission states or to
     * Idle. The waypoint history is reset after Idle has been posted.
     */
    fun finishMission() {
        missionQueueRepository.clearSavedQueue()
        postNewState(MissionExecutionState.Idle)
        reachedWaypoints.clear()
    }

    /**
     * Synchronizing the read of the old state with onNext keeps each update's lastState equal to
     * the newState of the update before it. Any exception is logged and that update is dropped.
     */
    @Synchronized
    private fun postNewState(newState: MissionExecutionState) {
        try {
            val oldState = executionStateSubject.requireValue.newState
            executionStateSubject.onNext(MissionExecutionStateUpdate(newState, oldState))
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    /**
     * The flight mode is fetched asynchronously. If the queue has missions but the aircraft is not
     * autoCapable, the mission ends. Otherwise a before-step action is preferred for a mission
     * that has not finished, and an after-step action or moving to the next mission for a finished
     * one. An unfinished mission with no pending action waits for an automated LAUNCH_NEXT_PART.
     */
    fun checkForNextPartIfNeeded(queue: MissionQueue) {
        aircraftDataSpi.requestCurrentFlightMode()
            .subscribe(
                {
                    if (queue.missions.isNotEmpty() && !it.autoCapable) {
                        finishMission()
                        return@subscribe
                    }

                    val currentMission = queue.currentMission
                    when {
                        currentMission == null -> when {
                            queue.getNextBeforeCurrentStepAction() != null ->
                                notifyExecutingManualAction(requireNotNull(queue.getNextBeforeCurrentStepAction()), queue)
                            queue.getNextAfterCurrentStepAction() != null ->
                                notifyExecutingManualAction(requireNotNull(queue.getNextAfterCurrentStepAction()), queue)
                            else -> finishMission()
                        }
                        !currentMission.isFinished -> when {
                            queue.getNextBeforeCurrentStepAction() != null ->
                                notifyExecutingManualAction(requireNotNull(queue.getNextBeforeCurrentStepAction()), queue)
                            else -> postNewState(MissionExecutionState.WaitingForAutomatedAction(queue, AutomatedActionType.LAUNCH_NEXT_PART))
                        }
                        currentMission.isFinished -> when {
                            queue.getNextAfterCurrentStepAction() != null ->
                                notifyExecutingManualAction(requireNotNull(queue.getNextAfterCurrentStepAction()), queue)
                            // Each step of the recursion issues a fresh flight-mode request for
                            // the advanced queue.
                            queue.canMoveNext() -> checkForNextPartIfNeeded(queue.moveToNext())
                            else -> finishMission()
                        }
                    }
                },
                {
                    // A failed flight-mode request ends the mission.
                    finishMission()
                },
                {
                    // The third callback also ends the mission.
                    finishMission()
                }
            )
    }

    /**
     * It returns a name only while waiting for a manual, orbit or device-camera inspection. The
     * name is passed through validateNewFileOrFolderName, and a blank result becomes null.
     */
    fun getCurrentInspectionAssetName(): String? {
        when (val state = getCurrentMissionExecutionState()) {
            is MissionExecutionState.WaitingForUserAction -> {
                val assetName = when (val actionType = state.actionType) {
                    is ActionType.ManualAssetInspection -> actionType.assetName
                    is ActionType.OrbitAssetInspection -> actionType.assetName
                    is ActionType.DeviceCameraInspection -> actionType.assetName
                    else -> null
                } ?: return null
                return validateNewFileOrFolderName(assetName).ifBlank { null }
            }
            else -> return null
        }
    }

    private fun notifyExecutingManualAction(actionType: ActionType, queue: MissionQueue) {
        postNewState(MissionExecutionState.WaitingForUserAction(queue, actionType))
    }
}
