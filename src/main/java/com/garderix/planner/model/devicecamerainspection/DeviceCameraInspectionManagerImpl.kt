/*
 * Tracks a device camera inspection step of a running mission and publishes its photo count,
 * elapsed seconds and findings count. It follows mission API connections to read execution state
 * changes. Entering a WaitingForUserAction state whose action is DeviceCameraInspection starts a
 * session: FPV goes on, the counters are initialised, a per-second timer starts and findings are
 * subscribed to. Leaving that state schedules cleanup five seconds later. Camera API connections
 * supply photo-taken events, which raise the count only while the current execution state is such
 * an inspection. Cleanup resets all values and turns FPV off, and it runs at once on mission API
 * disconnect.
 */
package com.garderix.planner.model.devicecamerainspection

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
class DeviceCameraInspectionManagerImpl @Inject constructor(
    private val coreApi: CoreApi, private val stateManager: StateManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
) : DeviceCameraInspectionManager {

    /**
     * A null inside SingleValue means no session is active: reset publishes null, and start
     * replaces it with a number.
     */
    private val photoCountSubject = StateFlowable<SingleValue<Int>>(SingleValue(null))
    private val inspectionTimeSecondsSubject = StateFlowable<SingleValue<Int>>(SingleValue(null))
    private val findingsCountSubject = StateFlowable<Int>(0)

    private var executionStateDisposable: Disposable? = null
    private var photoTakenDisposable: Disposable? = null
    private var findingsCountDisposable: Disposable? = null
    private var inspectionTimeTimerTask: TimerTask? = null
    private var inspectionTimeTimer: Timer? = null
    private var pendingCleanupTask: TimerTask? = null

    override val photoCount: FlowableWrapper<SingleValue<Int>> = photoCountSubject

    override val inspectionTimeSeconds: FlowableWrapper<SingleValue<Int>> = inspectionTimeSecondsSubject

    override val findingsCount: FlowableWrapper<Int> = findingsCountSubject

    init {
        // Each observer handles the current connection value right away and then follows later
        // changes.
        observeMissionApi()
        observeCameraApi()
    }

    private fun observeMissionApi() {
        processNewMissionApiState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        coreApi.missionApi.flowable.subscribe({
            processNewMissionApiState(it)
        }, {})
    }

    private fun processNewMissionApiState(newState: MissionApiConnectionState) {
        when (newState) {
            is MissionApiConnectionState.Connected -> {
                val dataApi = newState.api.dataApi
                // The initial call passes a null old state, so it can only start a session and can
                // never schedule a cleanup.
                processExecutionStateUpdate(null, dataApi.currentMissionExecutionState)
                executionStateDisposable = dataApi.missionExecutionState.flowable
                    .subscribe({
                        processExecutionStateUpdate(it.lastState, it.newState)
                    }, {})
            }
            MissionApiConnectionState.Disconnected -> {
                executionStateDisposable?.dispose()
                // Disconnect cleans up at once, without the five-second delay used when the
                // inspection state ends.
                cleanInspectionSession()
            }
        }
    }

    private fun processExecutionStateUpdate(
        oldState: MissionExecutionState?, newState: MissionExecutionState?
    ) {
        // When both the old and new states are inspections, the update still counts as a start and
        // re-runs start, which resets the time to zero and reloads the restored photo count.
        val inspectionStarted = isDeviceCameraInspection(newState)
        val inspectionStopped = isDeviceCameraInspection(oldState)
        when {
            inspectionStarted -> {
                start(newState)
            }
            !inspectionStarted && inspectionStopped -> {
                // The delay lets a quick return to an inspection state cancel this cleanup in
                // start, so FPV is not switched off in between. Each delayed cleanup uses its own
                // Timer.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            cleanInspectionSession()
                        } catch (e: Exception) {
                            Logger.logError("Error during device camera inspection cleanup: ${e.localizedMessage}")
                        }
                    }
                }.also { pendingCleanupTask = it }, 5000)
            }
        }
    }

    private fun isDeviceCameraInspection(newState: MissionExecutionState?): Boolean {
        return newState is MissionExecutionState.WaitingForUserAction
                && newState.actionType is ActionType.DeviceCameraInspection
    }

    private fun start(newState: MissionExecutionState?) {
        // Cancelling the pending cleanup stops an earlier session's delayed reset from wiping the
        // values initialised below.
        pendingCleanupTask?.cancel()
        pendingCleanupTask = null
        coreApi.turnOnFpv()
        // A resumed inspection may carry a restored count; otherwise counting starts from 0.
        val restoredPhotoCount = getDeviceCameraInspectionActionType(newState)?.restoredPhotoCount ?: 0
        photoCountSubject.onNext(SingleValue(restoredPhotoCount))
        initInspectionTime()
        initFindingsCounter(newState)
    }

    private fun cleanInspectionSession() {
        reset()
        // FPV is switched off only after the values are reset; start is what turns it back on.
        coreApi.turnOffFpv()
    }

    private fun getDeviceCameraInspectionActionType(newState: MissionExecutionState?): ActionType.DeviceCameraInspection? {
        return if (newState is MissionExecutionState.WaitingForUserAction) {
            val actionType = newState.actionType
            return if (actionType is ActionType.DeviceCameraInspection) actionType
            else null
        } else null
    }

    private fun initFindingsCounter(newState: MissionExecutionState?) {
        // Dropping the earlier subscription stops findings for a previous asset from overwriting
        // the count. Without an asset id or a selected site, no new subscription is made and the
        // published count is left as it was.
        findingsCountDisposable?.dispose()
        val assetInspectionId = getAssetInInspectionId(newState)
        if (assetInspectionId != null) {
            val siteId = stateManager.lastState.selectedSiteId
            if (siteId != null) {
                findingsCountDisposable = inspectionFindingsManager
                    .getFindingsCountForAssetIdFlow(siteId, assetInspectionId)
                    .subscribe({
                        findingsCountSubject.onNext(it)
                    }, {})
            }
        }
    }

    private fun reset() {
        findingsCountDisposable?.dispose()
        findingsCountSubject.onNext(0)
        photoCountSubject.onNext(SingleValue(null))
        resetInspectionTime()
    }

    private fun observeCameraApi() {
        processCameraApiConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        coreApi.cameraApi.flowable.subscribe({
            processCameraApiConnectionState(it)
        }, {})
    }

    private fun processCameraApiConnectionState(newState: CameraApiConnectionState) {
        if (newState is CameraApiConnectionState.Connected) {
            // Each camera connection replaces the earlier media subscription, so one photo event
            // is not counted twice.
            photoTakenDisposable?.dispose()
            photoTakenDisposable = newState.api.dataApi.mediaTakenEvent.subscribe({
                val dataApi = coreApi.missionDataApi
                if (isDeviceCameraInspection(dataApi?.currentMissionExecutionState)) {
                    // A null count is treated as 0 before adding one.
                    photoCountSubject.onNext(SingleValue((photoCountSubject.requireValue.value ?: 0) + 1))
                }
            }, {})
        } else {
            photoTakenDisposable?.dispose()
        }
    }

    private fun initInspectionTime() {
        inspectionTimeSecondsSubject.onNext(SingleValue(0))
        // Stopping any existing timer first keeps at most one ticking timer per session.
        resetInspectionTimeTimer()
        val timer = Timer()
        inspectionTimeTimer = timer
        val timerTask = object : TimerTask() {
            override fun run() {
                try {
                    // Once reset has set the value to null, later ticks leave it null instead of
                    // restarting the count.
                    val timeSeconds = inspectionTimeSecondsSubject.requireValue.value
                    if (timeSeconds != null) {
                        inspectionTimeSecondsSubject.onNext(SingleValue(timeSeconds + 1))
                    }
                } catch (e: Exception) {
                    Logger.logError("Error in Timer during device camera inspection time task: ${e.localizedMessage}")
                }
            }
        }
        // The first tick comes after one second and then every second, so the value counts whole
        // seconds since start. Fixed-rate scheduling catches up after delayed ticks.
        timer.scheduleAtFixedRate(timerTask, 1000, 1000)
        inspectionTimeTimerTask = timerTask
    }

    private fun resetInspectionTime() {
        inspectionTimeSecondsSubject.onNext(SingleValue(null))
        resetInspectionTimeTimer()
    }

    private fun resetInspectionTimeTimer() {
        // Both the task and its Timer are cancelled, and cancelling the Timer also ends its
        // background thread.
        inspectionTimeTimerTask?.cancel()
        inspectionTimeTimerTask = null
        inspectionTimeTimer?.cancel()
        inspectionTimeTimer = null
    }

}
