/*
 * Tracks an unguided manual asset inspection, publishing its photo count, elapsed seconds and
 * findings count. Construction subscribes to mission and camera connection states; while the
 * mission API is connected, entering a WaitingForUserAction with an unguided ManualAssetInspection
 * starts a session, and leaving it schedules a reset five seconds later. Camera media events raise
 * the photo count during a session, a Timer ticks the seconds, and a mission disconnect resets at
 * once. Timer callbacks run on their own threads, so the subjects are written from those threads
 * as well as from subscription callbacks.
 */
package com.garderix.planner.model.manualinspection

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.shared.entities.ActionType

import io.reactivex.rxjava3.disposables.Disposable

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ManualInspectionManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val inspectionFindingsManager: InspectionFindingsManager
) : ManualInspectionManager {
    /**
     * Holds SingleValue(null) while no session is active, so observers can tell no session apart
     * from a count of 0.
     */
    private val photoCountSubject: StateFlowable<SingleValue<Int>> = StateFlowable(SingleValue(null))
    private val inspectionTimeSecondsSubject: StateFlowable<SingleValue<Int>> = initInspectionTimeSecondsSubject()
    private val findingsCountSubject: StateFlowable<Int> = StateFlowable(0)

    override val photoCount: FlowableWrapper<SingleValue<Int>>
        get() = photoCountSubject
    override val inspectionTimeSeconds: FlowableWrapper<SingleValue<Int>>
        get() = inspectionTimeSecondsSubject
    override val findingsCount: FlowableWrapper<Int>
        get() = findingsCountSubject

    /**
     * Kept so later state changes can dispose or cancel them.
     */
    private var executionStateDisposable: Disposable? = null
    private var findingsCountDisposable: Disposable? = null
    private var inspectionCleanupTimer: Timer? = null

    init {
        startObservingMissionApi()
        startObservingCameraApi()
    }

    private fun startObservingMissionApi() {
        // The current connection is handled first, so a mission API already connected at
        // construction starts tracking without waiting for a new emission.
        processNewMissionApiState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        coreApi.missionApi.flowable.subscribe(
            {
                processNewMissionApiState(it)
            },
            {}
        )
    }

    private fun processNewMissionApiState(state: MissionApiConnectionState) {
        when (state) {
            is MissionApiConnectionState.Connected -> {
                val missionDataApi = state.api.dataApi
                // The state already current at connection is applied with no old state, so it can
                // start a session but never schedule a cleanup.
                processExecutionStateUpdate(newState = missionDataApi.currentMissionExecutionState)
                executionStateDisposable = missionDataApi.missionExecutionState.flowable.subscribe(
                    {
                        processExecutionStateUpdate(it.lastState, it.newState)
                    },
                    {}
                )
            }
            MissionApiConnectionState.Disconnected -> {
                // Losing the mission API drops the execution-state subscription and clears all
                // counters at once, without the five-second delay.
                executionStateDisposable?.dispose()
                reset()
            }
        }
    }

    /**
     * Each emission of an unguided manual inspection restarts the session, resetting the seconds
     * to 0; leaving that state arms a cleanup; other transitions do nothing.
     */
    private fun processExecutionStateUpdate(oldState: MissionExecutionState? = null, newState: MissionExecutionState?) {
        if (newState.isSimpleManualInspection()) {
            start(newState)
        } else if (oldState.isSimpleManualInspection()) {
            // Clean up the session after a 5 second delay
            inspectionCleanupTimer?.cancel()
            // Only one cleanup is pending at a time: the earlier timer is cancelled above, and
            // start() cancels this one if the inspection resumes within 5000 ms, so the delayed
            // reset cannot wipe a new session.
            val timer = Timer()
            inspectionCleanupTimer = timer
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        cleanInspectionSession()
                    } catch (e: Exception) {
                        Logger.logError("Error during cleanInspectionSession: ${e.localizedMessage}")
                    }
                }
            }, 5000)
        }
    }

    /**
     * True only for a WaitingForUserAction whose action is a ManualAssetInspection with a null
     * guidanceId; a null receiver gives false.
     */
    private fun MissionExecutionState?.isSimpleManualInspection(): Boolean {
        return if (this is MissionExecutionState.WaitingForUserAction) {
            val action = actionType
            action is ActionType.ManualAssetInspection && action.guidanceId == null
        } else {
            false
        }
    }

    private fun cleanInspectionSession() {
        reset()
    }

    private fun start(newState: MissionExecutionState? = null) {
        // Cancelling first keeps a cleanup armed by an earlier exit from resetting the session
        // being started.
        inspectionCleanupTimer?.cancel()
        inspectionCleanupTimer = null

        // Init count of photos
        val restoredCount = newState.getSimpleManualInspectionActionType()?.restoredPhotoCount ?: 0
        val missionQueueState = newState as? MissionExecutionState.WaitingForUserAction
        // For example, a restoredPhotoCount of 3 plus 2 images taken without inspection gives 5; a
        // missing action or queue counts as 0.
        val newCount = restoredCount + (missionQueueState?.missionQueue?.info?.photosTakenWithoutInspection?.imagesCount
            ?: 0)
        photoCountSubject.onNext(SingleValue(newCount))

        // Init time and start
        initInspectionTime()

        // Init findings
        initFindingsCounter(newState)
    }

    /**
     * Returns the ManualAssetInspection of a WaitingForUserAction state whatever its guidanceId,
     * and null for any other state.
     */
    private fun MissionExecutionState?.getSimpleManualInspectionActionType(): ActionType.ManualAssetInspection? {
        return if (this is MissionExecutionState.WaitingForUserAction) {
            val action = actionType
            if (action is ActionType.ManualAssetInspection) {
                action
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun initFindingsCounter(newState: MissionExecutionState?) {
        // If the asset id or selected site id is null, no new subscription is made and the count
        // keeps its last value.
        findingsCountDisposable?.dispose()
        getAssetInInspectionId(newState)?.let {
            stateManager.lastState.selectedSiteId?.let { siteId ->
                findingsCountDisposable = inspectionFindingsManager.getFindingsCountForAssetIdFlow(siteId, it).subscribe(
                    { count ->
                        findingsCountSubject.onNext(count)
                    },
                    {}
                )
            }
        }
    }

    /**
     * Returns every counter to its idle value and stops the seconds timer; the connection
     * subscriptions and the cleanup timer are left alone.
     */
    private fun reset() {
        findingsCountDisposable?.dispose()

        findingsCountSubject.onNext(0)
        photoCountSubject.onNext(SingleValue(null))
        resetInspectionTime()
    }

    private fun startObservingCameraApi() {
        processCameraApiConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        coreApi.cameraApi.flowable.subscribe(
            {
                processCameraApiConnectionState(it)
            },
            {}
        )
    }

    private var photoTakenDisposable: Disposable? = null
    private fun processCameraApiConnectionState(state: CameraApiConnectionState) {
        when (state) {
            is CameraApiConnectionState.Connected -> {
                val cameraDataApi = state.api.dataApi
                // A media-taken event counts only while the current mission state is an unguided
                // manual inspection; a null count is taken as 0, so 4 becomes 5 and null becomes
                // 1.
                photoTakenDisposable = cameraDataApi.mediaTakenEvent.subscribe(
                    {
                        coreApi.missionDataApi?.currentMissionExecutionState.isSimpleManualInspection().let { isSimple ->
                            if (isSimple) {
                                val currentCount = photoCountSubject.requireValue.value ?: 0
                                photoCountSubject.onNext(SingleValue(currentCount + 1))
                            }
                        }
                    },
                    {}
                )
            }
            is CameraApiConnectionState.Disconnected -> {
                // Disconnecting stops photo counting but leaves the current photo count as it is.
                photoTakenDisposable?.dispose()
            }
            // A payload detected without a camera api changes nothing.
            CameraApiConnectionState.PayloadDetected -> Unit
        }
    }

    private fun initInspectionTimeSecondsSubject(): StateFlowable<SingleValue<Int>> {
        return StateFlowable(SingleValue(null))
    }

    private var inspectionTimeTimerTask: TimerTask? = null
    private var inspectionTimeTimer: Timer? = null
    private fun initInspectionTime() {
        // The clock restarts at 0 and any previous timer is cancelled so that only one task ticks.
        inspectionTimeSecondsSubject.onNext(SingleValue(0))
        resetInspectionTimeTimer()

        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                try {
                    val oldValue = inspectionTimeSecondsSubject.requireValue.value
                    if (oldValue != null) {
                        inspectionTimeSecondsSubject.onNext(SingleValue(oldValue + 1))
                    }
                } catch (e: Exception) {
                    Logger.logError("Error in Timer during reset inspection time task: ${e.localizedMessage}")
                }
            }
        }
        // First tick after 1000 ms, then every 1000 ms, so the value reads 1 one second after
        // start; a tick that finds null after a reset leaves it null.
        timer.scheduleAtFixedRate(task, 1000, 1000)
        inspectionTimeTimerTask = task
        inspectionTimeTimer = timer
    }

    private fun resetInspectionTime() {
        // Emitting null before cancelling means a tick already running sees null and skips its
        // increment.
        inspectionTimeSecondsSubject.onNext(SingleValue(null))
        resetInspectionTimeTimer()
    }

    private fun resetInspectionTimeTimer() {
        inspectionTimeTimerTask?.cancel()
        inspectionTimeTimerTask = null
        inspectionTimeTimer?.cancel()
        inspectionTimeTimer = null
    }
}
