/*
 * Turns the drone SDK's waypoint mission callbacks into two observable streams: which waypoints
 * the drone has reached, and how far each waypoint's action sequence has got. Callers set a map
 * from wayline waypoint index to waypoint groups and a map from action group id to action data,
 * then call init to register three listeners. Mission state updates set an executing flag under a
 * shared lock, wayline progress updates emit reached events as the index grows, and action start
 * and finish callbacks emit action events. A group of several merged waypoints is reported one
 * waypoint at a time, moved on by photo or hover completions. The remaining methods report
 * capability flags and limits, some based on the connected drone's profile id.
 */
package com.garderix.djiv5.droneapi.mission

import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionState
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.utils.shouldControlShootingManually
import com.garderix.djiv5.utils.wpml.WpmlMissionInfoProvider
import com.garderix.djiv5.utils.wpml.actiongroups.ActionTrigger
import com.garderix.djiv5.utils.wpml.actions.ActionType
import com.garderix.djiv5.utils.wpml.actions.HoverAction
import com.garderix.djiv5.utils.wpml.utils.WaypointActionData
import com.garderix.djiv5.utils.wpml.utils.WaypointData
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.utils.shouldPauseMissionOnWaypoint

import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.waypoint3.WaylineExecutingInfoListener
import dji.v5.manager.aircraft.waypoint3.WaypointActionListener
import dji.v5.manager.aircraft.waypoint3.WaypointMissionExecuteStateListener
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Timer
import java.util.TimerTask

object MissionDroneDataApi : Disposable {

    /**
     * Keyed by wayline waypoint index; one entry may hold several merged waypoints. Cleared when
     * the mission finishes.
     */
    internal var indexToWps: Map<Int, WaypointData>? = null
    /**
     * Keyed by the SDK's action group id, which is how both action callbacks look entries up.
     */
    internal var indexToActionGroups: Map<Int, WaypointActionData>? = null
    /**
     * Set only by execution state updates and cleared by dispose and reset; progress updates are
     * ignored while it is false.
     */
    private var isMissionExecuting = false

    private const val MAX_WAYPOINTS_IN_MISSION = 1000

    /**
     * Guards the executing flag, the index maps and the state handling, because SDK listeners and
     * callers can run on different threads.
     */
    private val executionStateLock = Object()

    private var disposables =
        CompositeDisposable()

    val waypointReached: StateFlowable<WaypointReachedData> = StateFlowable()
    val waypointActionsExecuted: StateFlowable<WaypointActionsExecutionData> = StateFlowable()

    /**
     * Removes each listener before adding it, so calling init more than once leaves one
     * registration of each.
     */
    fun init() {
        startObservingMissionExecutionEvents()
    }

    private fun startObservingMissionExecutionEvents() {
        val waypointMissionManager = WaypointMissionManager.getInstance()
        waypointMissionManager.removeWaypointMissionExecuteStateListener(missionExecutionStateListener)
        waypointMissionManager.addWaypointMissionExecuteStateListener(missionExecutionStateListener)
        waypointMissionManager.removeWaylineExecutingInfoListener(waylineExecutingInfoListener)
        waypointMissionManager.addWaylineExecutingInfoListener(waylineExecutingInfoListener)
        waypointMissionManager.removeWaypointActionListener(waypointActionListener)
        waypointMissionManager.addWaypointActionListener(waypointActionListener)
    }

    private val missionExecutionStateListener =
        WaypointMissionExecuteStateListener { state -> processNewWaypointMissionExecutionState(state) }

    private fun processNewWaypointMissionExecutionState(state: WaypointMissionExecuteState) {
        synchronized(executionStateLock) {
            when (state) {
                WaypointMissionExecuteState.EXECUTING -> {
                    isMissionExecuting = true
                }

                // If the latest action event is STARTED for the first waypoint of the current
                // group, and that waypoint pauses the mission, a FINISHED event is emitted for it
                // on recovery. The event reuses the STARTED event's next waypoint id.
                WaypointMissionExecuteState.RECOVERING -> {
                    val isBeforeFirstWaypointActionCurrent =
                        waypointActionsExecuted.value?.takeIf { state -> state.state == WaypointActionsExecutionState.STARTED }
                    val currentWp =
                        if (isBeforeFirstWaypointActionCurrent != null) {
                            val firstWpCurrentIdx =
                                indexToWps?.get(currentWaypointReachedIndex)?.firstWaypoint
                            firstWpCurrentIdx.takeIf { curr -> curr?.id == isBeforeFirstWaypointActionCurrent.currentWaypointId }
                        } else null

                    val isBeforeFirstWaypointActionCurrentIsPause =
                        currentWp?.let { shouldPauseMissionOnWaypoint(it) } ?: false

                    if (currentWp != null && isBeforeFirstWaypointActionCurrentIsPause) {
                        waypointActionsExecuted.onNext(
                            WaypointActionsExecutionData(
                                WaypointActionsExecutionState.FINISHED,
                                currentWp.id,
                                isBeforeFirstWaypointActionCurrent!!.nextWaypointId
                            )
                        )
                    }
                }

                // Clearing the reached index through postNewWaypointReached lets the next
                // mission's first index pass the strictly increasing check in
                // processNewWayLineExecutingInfo.
                WaypointMissionExecuteState.FINISHED -> {
                    isMissionExecuting = false
                    indexToWps = null
                    postNewWaypointReached(null, null)
                }

                else -> {
                    isMissionExecuting = false
                }
            }
        }
    }

    private val waylineExecutingInfoListener = object : WaylineExecutingInfoListener {
        override fun onWaylineExecutingInfoUpdate(excutingWaylineInfo: WaylineExecutingInfo?) {
            excutingWaylineInfo?.let { processNewWayLineExecutingInfo(it) }
        }

        // The alert text gets ": " plus the SDK error description when there is one, and no suffix
        // otherwise.
        override fun onWaylineExecutingInterruptReasonUpdate(error: IDJIError?) {
            error?.let {
                val errInfo = error.description()?.let { ": $it" }.orEmpty()
                FlightControllerDroneDataApi.postSystemAlert(
                    SystemAlert(
                        "Mission execution interrupted$errInfo",
                        WarningLevel.DANGER,
                        AlertType.MissionFailure,
                        DismissParam(true, 20)
                    )
                )
            }
        }
    }

    @Synchronized
    private fun processNewWayLineExecutingInfo(info: WaylineExecutingInfo) {
        synchronized(executionStateLock) {
            // Both the local flag and the flight controller's simplified state must show
            // executing; otherwise the update is dropped.
            if (!isMissionExecuting || FlightControllerDroneDataApi.missionExecutionState.value != SimplifiedState.EXECUTING) {
                return
            }

            // Posts only when the index moves forward. With the last reached index 3, an update
            // for 3 or 2 is ignored, and an update for 4 posts only if index 4 is in the map.
            val newWaypointReachedData = indexToWps?.get(info.currentWaypointIndex)
            if (newWaypointReachedData != null && (currentWaypointReachedIndex == null || info.currentWaypointIndex > currentWaypointReachedIndex!!)) {
                postNewWaypointReached(newWaypointReachedData, info.currentWaypointIndex)
            }
        }
    }

    /**
     * Records the reached index, then emits the reached waypoints. A merged group emits only its
     * first waypoint and sets the merged index to 0; action finish callbacks then move it forward.
     * Other groups emit all their waypoints, or a null list when the data is null.
     */
    private fun postNewWaypointReached(
        waypointData: WaypointData?,
        currentWaypointReachedIndex: Int?
    ) {
        this.currentWaypointReachedIndex = currentWaypointReachedIndex
        if (waypointData != null && waypointData.waypointsSize > 1) {
            isCurrentWaypointMerged = true
            currentMergedWaypointIndex = 0

            val firstMergedWp = waypointData.firstWaypoint
            waypointReached.onNext(
                WaypointReachedData(
                    listOf(Pair(firstMergedWp.id, firstMergedWp))
                )
            )
        } else {
            isCurrentWaypointMerged = false
            currentMergedWaypointIndex = null

            waypointReached.onNext(
                WaypointReachedData(
                    waypointData?.waypoints?.map { Pair(it.id, it) }
                )
            )
        }

        // Runs after the reached event, so observers see the waypoint before learning it has no
        // actions.
        postNoActionsWaypointIfNeeded(waypointData)
    }

    /**
     * Volatile because the action callbacks read these fields without taking the lock.
     */
    @Volatile
    private var currentWaypointReachedIndex: Int? = null

    @Volatile
    private var currentMergedWaypointIndex: Int? = null

    @Volatile
    private var isCurrentWaypointMerged = false

    /**
     * Emits NO_ACTIONS_WAYPOINT when a group has waypoints but no reach-point action group. The
     * next id is the first waypoint of the group at index + 1, or null at the end of the map.
     */
    private fun postNoActionsWaypointIfNeeded(waypointData: WaypointData?) {
        if (waypointData?.hasWaypoints() == true && !waypointData.hasReachPointActionGroup()) {
            waypointActionsExecuted.onNext(
                WaypointActionsExecutionData(
                    WaypointActionsExecutionState.NO_ACTIONS_WAYPOINT,
                    waypointData.firstWaypoint!!.id,
                    indexToWps?.get(waypointData.index + 1)?.firstWaypoint?.id,
                )
            )
        }
    }

    private val waypointActionListener = object : WaypointActionListener {
        @Deprecated("Deprecated in Java")
        override fun onExecutionFinish(actionId: Int, error: IDJIError?) {

        }

        @Deprecated("Deprecated in Java")
        override fun onExecutionStart(actionId: Int) {

        }

        // Emits STARTED only when the started action is the first action of a REACH_POINT group.
        // For a group at index 2 holding waypoints 7 and 8, the event carries 7 and 8; a
        // single-waypoint group carries the first waypoint of group 3 as next.
        override fun onExecutionStart(actionGroupId: Int, actionId: Int) {
            val actionGroup = indexToActionGroups?.get(actionGroupId) ?: return
            val group = actionGroup.actionGroup?.let { g ->
                val actions = g.actions.toList()
                Triple(
                    actionGroupId,
                    actionGroup,
                    Pair(
                        getStartCurrentWpId(actionGroup),
                        getStartNextWpId(actionGroup),
                    )
                ).takeIf { _ ->
                    actions.isNotEmpty() &&
                            g.actionTrigger == ActionTrigger.REACH_POINT &&
                            actions.first().id == actionId
                }
            }
            group?.third?.let { (currentId, nextId) ->
                if (currentId != null) waypointActionsExecuted.onNext(
                    WaypointActionsExecutionData(
                        WaypointActionsExecutionState.STARTED,
                        currentId,
                        nextId
                    )
                )
            }
        }

        // Ignored until some waypoint has been reached. A failed action is logged with its type
        // name and produces no event.
        override fun onExecutionFinish(actionGroupId: Int, actionId: Int, error: IDJIError?) {
            val prevWaypointReachedIdx = currentWaypointReachedIndex ?: return
            val actionGroup = indexToActionGroups?.get(actionGroupId) ?: return
            val action = actionGroup.actionGroup?.getActionById(actionId)
            if (error != null) {
                val actionName = action?.let { " ${action.actionType?.name}" }.orEmpty()
                Logger.logError("Error on action$actionName: ${error.description()}")
                return
            }
            // finishAction emits FINISHED only when this is the last action of a REACH_POINT
            // group. It uses the group's last waypoint as current and the first waypoint of the
            // following group as next.
            actionGroup.actionGroup?.takeIf { action != null }?.let { g ->
                val finishAction: () -> Unit = {
                    val actions = g.actions.toList()

                    Triple(
                        actionGroupId,
                        actionGroup,
                        Pair(
                            getFinishCurrentWpId(actionGroup),
                            getFinishNextWpId(actionGroup),
                        )
                    ).takeIf { _ ->
                        actions.isNotEmpty() &&
                                g.actionTrigger == ActionTrigger.REACH_POINT &&
                                actions.last().id == actionId
                    }?.third?.let { (currentId, nextId) ->
                        if (currentId != null) waypointActionsExecuted.onNext(
                            WaypointActionsExecutionData(
                                WaypointActionsExecutionState.FINISHED,
                                currentId,
                                nextId
                            )
                        )
                    }
                }

                // The per-merged-waypoint path needs a merged group, a REACH_POINT trigger, a
                // merged index, and a reached index equal to this group's waypoint index; any
                // other case ends the whole sequence.
                val currMergedWaypointIdx = currentMergedWaypointIndex
                if (currMergedWaypointIdx == null || prevWaypointReachedIdx != actionGroup.waypointIndex || !isCurrentWaypointMerged || g.actionTrigger != ActionTrigger.REACH_POINT) {
                    finishAction()
                    return
                }

                // For a group of three merged waypoints at merged index 0, the next is 1. At
                // merged index 2 there is no next waypoint, so finishAction ends the sequence
                // instead.
                val nextMergedWaypointIdx = currMergedWaypointIdx + 1
                val currentWps = indexToWps?.get(prevWaypointReachedIdx)

                val nextMergedWp =
                    if (currentWps != null && nextMergedWaypointIdx < currentWps.waypointsSize) currentWps.getWaypoint(
                        nextMergedWaypointIdx
                    ) else null

                val currMergedWp =
                    if (currentWps != null && currMergedWaypointIdx < currentWps.waypointsSize) currentWps.getWaypoint(
                        currMergedWaypointIdx
                    ) else null

                if (currMergedWp == null || nextMergedWp == null) {
                    finishAction()
                    return
                }

                val nextMergedWpOnPause = shouldPauseMissionOnWaypoint(currMergedWp)
                val currMergedWpOnPause = shouldPauseMissionOnWaypoint(nextMergedWp)
                // True when the current merged waypoint does not pause the mission but the next
                // one does.
                val nextMergedWpOnPauseChange = !nextMergedWpOnPause && currMergedWpOnPause

                // Emits FINISHED_FOR_MERGED for the current merged waypoint, then reports the next
                // one as reached and stores its merged index.
                val finishMergedWp = {
                    waypointActionsExecuted.onNext(
                        WaypointActionsExecutionData(
                            WaypointActionsExecutionState.FINISHED_FOR_MERGED,
                            currMergedWp.id,
                            nextMergedWp.id
                        )
                    )

                    postNewMergedWaypointReached(nextMergedWp, nextMergedWaypointIdx)
                }

                // A photo finishing advances to the next merged waypoint, except where the mission
                // pauses at the next one; in that case, and for other action types than photo or
                // hover, nothing is emitted here.
                if (action?.actionType == ActionType.TAKE_PHOTO && !nextMergedWpOnPauseChange) {
                    finishMergedWp()
                    return
                }

                // Only a hover marked isBeforeManualHover advances, after a 3000 ms timer delay,
                // and only if the mission is still executing then. Other hovers emit nothing.
                if (action?.actionType == ActionType.HOVER) {
                    val hoverAction = action as? HoverAction
                    if (hoverAction?.isBeforeManualHover == true) {
                        val hoverTimer = Timer()
                        hoverTimer.schedule(object : TimerTask() {
                            override fun run() {
                                // Cancelling inside run ends the timer's thread after its single
                                // run.
                                hoverTimer.cancel()
                                if (isMissionExecuting) {
                                    finishMergedWp()
                                }
                            }
                        }, 3000)
                    }
                    return
                }
            } ?: run {
                // Reached when the group has no action data or no action with this id.
                Logger.logError("Waypoint action with id $actionId not found")
            }
        }

        private fun getStartCurrentWpId(actionGroup: WaypointActionData?): Int? {
            return indexToWps?.get(actionGroup?.waypointIndex)?.firstWaypoint?.id
        }

        // Next waypoint after the group's first: the second merged waypoint when the group has
        // more than one, else the first waypoint of the following group, else null for an empty
        // group.
        private fun getStartNextWpId(actionGroup: WaypointActionData?): Int? {
            return actionGroup?.let { ag ->
                ag.waypointIndex.let { idx ->
                    indexToWps?.get(idx)?.let { curWps ->
                        if (curWps.waypointsSize > 1) curWps.getWaypoint(1).id
                        else if (curWps.waypointsSize == 1) indexToWps?.get(idx + 1)?.firstWaypoint?.id
                        else null
                    }
                }
            }
        }

        private fun getFinishCurrentWpId(actionGroup: WaypointActionData?): Int? {
            return indexToWps?.get(actionGroup?.waypointIndex)?.lastWaypoint?.id
        }

        // Null when no group follows, as at the last waypoint of the mission.
        private fun getFinishNextWpId(actionGroup: WaypointActionData?): Int? {
            return actionGroup?.waypointIndex?.let { idx ->
                indexToWps?.get(idx + 1)?.firstWaypoint?.id
            }
        }

    }

    /**
     * Moves the merged index and emits the single waypoint; the reached wayline index stays the
     * same.
     */
    internal fun postNewMergedWaypointReached(
        it: Waypoint,
        nextMergedWaypointIdx: Int
    ) {
        currentMergedWaypointIndex = nextMergedWaypointIdx

        waypointReached.onNext(
            WaypointReachedData(
                listOf(Pair(it.id, it))
            )
        )
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
     * swapped in to keep the object usable.
     */
    override fun dispose() {
        synchronized(executionStateLock) {
            disposables.dispose()
            disposables = CompositeDisposable()
            isMissionExecuting = false
        }
    }

    /**
     * Clears only the executing flag; the index maps and reached indices are kept.
     */
    fun reset() {
        synchronized(executionStateLock) {
            isMissionExecuting = false
        }
    }

    fun setWaypointIndexMapping(indexToWps: Map<Int, WaypointData>?) {
        synchronized(executionStateLock) {
            this.indexToWps = indexToWps
        }
    }

    fun setActionGroupIndexMapping(indexToActionGroups: Map<Int, WaypointActionData>?) {
        synchronized(executionStateLock) {
            this.indexToActionGroups = indexToActionGroups
        }
    }

    /**
     * Emits BEFORE_FIRST_WAYPOINT for the first waypoint of group 0, with the next id worked out
     * as in getStartNextWpId. Emits nothing when the map is null or has no group 0.
     */
    fun setBeforeFirstWaypointActionsExecuted(indexToWps: Map<Int, WaypointData>?) {
        synchronized(executionStateLock) {
            val firstWpFromMission = indexToWps?.get(0)
            val firstWp = firstWpFromMission?.firstWaypoint?.id
            val secondWp = firstWpFromMission?.let { wps ->
                if (wps.waypointsSize > 1) wps.getWaypoint(1).id
                else if (wps.waypointsSize == 1) indexToWps?.get(1)?.firstWaypoint?.id
                else null
            }
            firstWp?.let {
                waypointActionsExecuted.onNext(
                    WaypointActionsExecutionData(
                        WaypointActionsExecutionState.BEFORE_FIRST_WAYPOINT,
                        firstWp,
                        secondWp,
                    )
                )
            }
        }
    }

    /**
     * Null before any waypoint is reached and after a mission finishes.
     */
    fun getLatestReachedWaypointIndex(): Int? {
        return currentWaypointReachedIndex
    }

    fun getMissionExecutionRestrictions(): MissionExecutionRestrictions {
        return MissionExecutionRestrictions(MAX_WAYPOINTS_IN_MISSION)
    }

    fun getIsMissionExecuting(): Boolean {
        return isMissionExecuting
    }

    /**
     * Photo taking is left to the mission unless the mission core requires manual shooting for the
     * connected profile id.
     */
    fun supportsWaypointMissionPhotoTaking(mission: FilledMission): Boolean {
        return !mission.core.shouldControlShootingManually(FlightControllerDroneDataApi.getDroneProfile()?.id)
    }

    /**
     * False only for the two listed profile ids; true when no profile is known.
     */
    fun getSupportsPanorama(): Boolean {
        return FlightControllerDroneDataApi.getDroneProfile()?.id !in listOf("m300", "m350")
    }

    fun getSupportsMultishots(): Boolean {
        return FlightControllerDroneDataApi.getDroneProfile()?.id !in listOf("m300", "m350")
    }

    fun getMissionInfoProvider(): MissionInfoProvider {
        return WpmlMissionInfoProvider()
    }

    fun getMinimumConsecutiveWaypointMeters() = 1.2

    fun getSupportsFlatteningMultiWaypointReachedEvents() = true

    fun getSupportsTimerBasedPhotoTaking() = false

    fun getSupportsHybridPhotoMode() = true

    fun getSupportsSamePositionWaypoints() = false

    fun getSupportsWaypointActionsCallbacks() = true
}
