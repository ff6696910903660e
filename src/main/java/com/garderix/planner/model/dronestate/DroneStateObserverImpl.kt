/*
 * Turns drone, mission and camera state streams into inspection reports. It watches the mission
 * execution state to open a report when an inspection action or mission starts, saves that report
 * every second while it runs, and finalizes it once execution returns to idle. Camera media events
 * raise the open report's image and photo-trigger counts and are stored as advanced media file
 * records tied to the report's asset. When no mission is active, media builds up in a
 * photos-taken-without-inspection stream that can later be merged into a new report, and media
 * taken within 5000 ms after a report ends still counts toward that finished report. The class
 * also toggles camera photo blocking outside inspections and relaunches the app process when the
 * aircraft disconnects after a long foreground run. Report fields are guarded by this object's
 * monitor, while the guidance step list is guarded by locking on the list itself.
 */
package com.garderix.planner.model.dronestate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.PhotosTakenWithoutInspectionEvent
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionHistoryItem
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionReportInfo
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.entities.AndroidReportMetadata
import com.garderix.planner.entities.AreaToSelect
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.entities.InspectionReportStep
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.RestartingApp
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.encodeMetadata
import com.garderix.planner.utils.findAreaBelowDrone
import com.garderix.planner.utils.FindAreaResult
import com.garderix.planner.utils.toAreaType
import com.garderix.planner.utils.toLatLng
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Mission
import com.jakewharton.processphoenix.ProcessPhoenix
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.scheduleAtFixedRate
import kotlin.math.abs

/**
 * Singleton, so its subscriptions, timers and report state last for the whole process. All
 * observation starts from the init block at injection time, so callers make no separate start
 * call.
 */
@Singleton
class DroneStateObserverImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val syncManager: SyncManager,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val flightLogRepository: FlightRepository,
    private val droneProfileManager: DroneProfileManager,
    private val orbitInspectionManager: OrbitInspectionManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val guidedRepository: ManualInspectionGuidanceRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val userDataRepository: UserDataRepository,
) : DroneStateObserver {
    /**
     * The report of the inspection in progress, or null between inspections. It is never mutated
     * in place. Each change writes a new copy, and several of the writers hold this object's lock.
     */
    internal var pendingInspectionReport: InspectionReport? = null
    override val pendingInspectionReportId: String?
        get() = pendingInspectionReport?.id

    /**
     * Returns the state stream itself, so subscribers see every emission, including the
     * SingleValue(null) sent on reset.
     */
    override fun getPhotosTakenWithoutInspectionFlow(): FlowableWrapper<SingleValue<PhotosTakenWithoutInspectionEvent>> =
        photosTakenWithoutInspectionFlow

    /**
     * Null both before any photo is tallied and after a reset, because the stream then holds
     * SingleValue(null).
     */
    override fun getCurrentPhotosTakenWithoutInspection(): PhotosTakenWithoutInspection? =
        photosTakenWithoutInspectionFlow.value?.value?.photosTakenWithoutInspection

    /**
     * True only when more than 7000 ms have passed since processIdle last recorded a finish. With
     * no finish yet, the null time counts as 0, so the result is true. Example: finished at 50,000
     * and now 56,000 gives 6,000 ms, so false.
     */
    override fun isStartingInspectionAvailable(): Boolean =
        System.currentTimeMillis() - (lastInspectionFinishedTime ?: 0L) > 7000L

    /**
     * Returns empty without calling the repository when there is no signed-in user or the user has
     * no current organization. Otherwise the lookup is scoped to user, organization and asset.
     */
    override fun getLastIncompleteInspectionReport(assetId: String): Maybe<InspectionReport> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        val userId = userDetails.dhUserId
        val organizationId = userDetails.currentOrganizationId ?: return Maybe.empty()
        return inspectionReportRepository.getLastIncompleteInspectionReport(
            userId,
            organizationId,
            assetId
        )
    }

    /**
     * Does nothing when no event is pending. Otherwise it re-emits the same counts with requested
     * set to true, so observers can tell the event was acted on.
     */
    override fun setPhotoTakenWithoutInspectionEventRequested() {
        val photoTakenWithoutInspection =
            photosTakenWithoutInspectionFlow.value?.value ?: return

        photosTakenWithoutInspectionFlow.onNext(
            SingleValue(
                photoTakenWithoutInspection.copy(requested = true)
            )
        )
    }

    /**
     * Clears the tally. Called when execution leaves idle and when the main map leaves the
     * photos-taken-without-inspection mode.
     */
    override fun resetPhotoTakenWithoutInspection() {
        photosTakenWithoutInspectionFlow.onNext(SingleValue(null))
    }

    /**
     * Guided-inspection steps of the pending report, in recording order. A name can repeat when a
     * guide step is revisited. Access is guarded by locking on this list, not on the object.
     */
    private val steps = mutableListOf<InspectionReportStep>()
    /**
     * Time of the last media-taken message, used to space those messages at least 2100 ms apart.
     */
    private val lastImageTakenMessageEventTime = AtomicLong(0)
    /**
     * Running tally of photos taken while no inspection is active. It starts empty as
     * SingleValue(null).
     */
    private val photosTakenWithoutInspectionFlow =
        StateFlowable<SingleValue<PhotosTakenWithoutInspectionEvent>>(SingleValue(null))
    /**
     * The periodic save task and its timer for the pending report. Both are cancelled before a new
     * schedule starts and in cleanReportsState, so one schedule replaces the previous one.
     */
    private var savingReportTask: TimerTask? = null
    private var savingReportTimer: Timer? = null
    /**
     * Subscription that appends guidance steps. It is disposed when a new guided recording starts
     * or when the report state is cleaned.
     */
    private var guidanceFlowDisposable: Disposable? = null
    /**
     * Asynchronous lookup that restores an incomplete report for the asset when a mission starts
     * executing.
     */
    private var inspectionReportRestoreDisposable: Disposable? = null
    /**
     * The report and its last step as they stood when processIdle finished them. Media taken
     * before that report's endTime is still added to both.
     */
    private var lastFinishedInspectionReport: InspectionReport? = null
    private var lastFinishedInspectionReportStep: InspectionReportStep? = null
    /**
     * mediaFolderIndex of the previous media, used to group photos taken outside an inspection
     * into triggers.
     */
    private var lastMediaTakenFolderIndex: Int? = null
    /**
     * mediaFolderIndex of the previous media counted into a report. cleanReportsState resets it to
     * null, so the first photo of a new report always counts as a new trigger.
     */
    private var lastReportMediaTakenFolderIndex: Int? = null
    /**
     * Wall-clock time at which the last report reached idle. For 7000 ms after it, new inspections
     * are not offered and the photos-without-inspection alert is held back.
     */
    private var lastInspectionFinishedTime: Long? = null

    /**
     * Disposable that wait until synchronization of previous [InspectionReport] is finished
     * to save updated version of [InspectionReport] and it's [InspectionReportStep]
     */
    private var waitingToSaveUpdatedFinishedInspectionReport: Disposable? = null

    /**
     * Holds whether the previous aircraft API state was Connected. The next emission compares
     * against it to detect a connected-to-disconnected edge.
     */
    @Volatile
    private var lastAircraftIsConnected = false

    /**
     * Updated from lifecycle events and read on the aircraft stream's thread. It starts true, so a
     * restart is possible before the first ON_START arrives.
     */
    @Volatile
    private var appIsInForeground = true

    /**
     * Holds the orbit history and camera profile subscriptions.
     */
    private val longLivedDisposables = CompositeDisposable()
    /**
     * Per-connection subscriptions. After disposing, a fresh container is installed, because a
     * disposed CompositeDisposable immediately disposes anything added to it later.
     */
    private var missionDisposables = CompositeDisposable()
    private var cameraDisposables = CompositeDisposable()

    /**
     * The mission and camera observers process their current value synchronously before
     * subscribing, so an API that is already connected is handled during construction.
     */
    init {
        startObservingAircraftApi()
        startObservingMissionApi()
        startObservingDroneReadyState()
        startObservingConnectedCameraProfile()
        startObservingAppProfilesUpdates()
        startObservingInspectionReportsSync()
        startObservingOrbitInspectionHistory()
        startListeningToMainScreenMapMode()
    }

    /**
     * Only start and stop matter here. The foreground flag restricts the automatic restart to
     * times when the app is visible.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> appIsInForeground = true
            Lifecycle.Event.ON_STOP -> appIsInForeground = false
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Every aircraft connection state goes to processAircraftApiState, which decides whether to
     * relaunch the app.
     */
    private fun startObservingAircraftApi() {
        coreApi.aircraftApi.flowable
            .subscribe(this::processAircraftApiState) { error ->
                Logger.logError("Error observing aircraft api: $error")
            }
    }

    /**
     * The current state is handled first, so an already connected mission API gets its
     * execution-state subscription right away. A stream error drops all mission subscriptions.
     */
    private fun startObservingMissionApi() {
        val state = coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected)
        processMissionApiState(state)
        coreApi.missionApi.flowable.subscribe(this::processMissionApiState) {
            missionDisposables.dispose()
            missionDisposables = CompositeDisposable()
        }
    }

    private fun startObservingDroneReadyState() {
        coreApi.isDroneReady.flowable
            .subscribe(this::processDroneReadyState) { error ->
                Logger.logError("Error observing drone ready state: $error")
            }
    }

    private fun processDroneReadyState(isReady: Boolean) {
    }

    /**
     * Relaunches the app only on a connected-to-disconnected edge, and only when the app has been
     * alive at least 1,500,000 ms and is in the foreground. Example: the app has run 30 minutes
     * and the aircraft drops while on screen, so RestartingApp is posted and, after
     * CLEARING_CACHES_DELAY, the process is reborn from the main thread.
     */
    private fun processAircraftApiState(state: AircraftApiConnectionState) {
        val appLifetimeMillis = System.currentTimeMillis() - DHApplication.createTime

        if (lastAircraftIsConnected && state is AircraftApiConnectionState.Disconnected
            && appLifetimeMillis >= APP_LIFE_TIME_UNTIL_RESTART && appIsInForeground
        ) {
            // Listeners receive RestartingApp before the relaunch, with CLEARING_CACHES_DELAY in
            // between.
            eventBus.postEvent(RestartingApp)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                val application = DHApplication.instance
                ProcessPhoenix.triggerRebirth(application)
            }, DroneStateObserver.CLEARING_CACHES_DELAY)
        }

        // Updated after the check, so the edge is measured against the previous emission. Any
        // non-Connected state clears the flag, so two Disconnected states in a row trigger at most
        // one restart.
        lastAircraftIsConnected = state is AircraftApiConnectionState.Connected
    }

    /**
     * Each Connected state adds one execution-state subscription. Any other state disposes them
     * all and installs an empty container.
     */
    private fun processMissionApiState(state: MissionApiConnectionState) {
        if (state is MissionApiConnectionState.Connected) {
            val missionDisposable = state.api.dataApi.missionExecutionState.flowable.subscribe(
                this::processNewMissionExecutionState
            ) { error ->
                Logger.logError("Error observing mission execution state: $error")
            }
            missionDisposables.add(missionDisposable)
        } else {
            missionDisposables.dispose()
            missionDisposables = CompositeDisposable()
        }
    }

    /**
     * Marks [pendingInspectionReport] as synchronized (sets synchronized time in it)
     * when it's downloaded successfully
     */
    private fun startObservingInspectionReportsSync() {
        // Locks this object, the same monitor the @Synchronized methods use, so this
        // copy-and-replace cannot interleave with them. Updates that lack the pending report's id
        // are ignored.
        inspectionReportRepository.getDownloadedReportsWithSyncTimeFlow().subscribe({ updates ->
            synchronized(this) {
                val pendingReport = pendingInspectionReport ?: return@subscribe
                val newSynchronizedAt = updates[pendingReport.id] ?: return@subscribe
                val updatedReport = pendingReport.copy(
                    syncTimestamp = newSynchronizedAt
                )
                pendingInspectionReport = updatedReport
            }
        }, { error ->
            Logger.logError("Error observing inspection reports sync: $error")
        })
    }

    /**
     * Each history change is turned into an orbit report info. distinctUntilChanged skips infos
     * equal to the previous one, so an unchanged history does not rewrite the report.
     */
    private fun startObservingOrbitInspectionHistory() {
        val disposable = orbitInspectionManager.orbitInspectionHistory.flowable
            .map { history ->
                createOrbitInspectionReportInfo(history)
            }
            .distinctUntilChanged()
            .subscribe({ orbitInspectionReportInfo ->
                updatePendingReportOrbitInspectionInfo(orbitInspectionReportInfo)
            }, { error ->
                Logger.logError("Error observing orbit inspection history: $error")
            })

        longLivedDisposables.add(disposable)
    }

    /**
     * Empty infos are dropped, so a cleared history does not overwrite orbit data already in the
     * report. Only reports typed ORBIT receive the info, merged into their existing metadata.
     */
    @Synchronized
    private fun updatePendingReportOrbitInspectionInfo(orbitInspectionReportInfo: OrbitInspectionReportInfo) {
        if (orbitInspectionReportInfo.isEmpty) return

        val report = pendingInspectionReport ?: return
        if (!isOrbitInspectionReport(report)) return

        pendingInspectionReport = report.copy(
            androidMetadata = withOrbitInspectionReportInfo(
                metadata = report.androidMetadata,
                orbitInspectionReportInfo = orbitInspectionReportInfo,
            )
        )
    }

    /**
     * Dispatches each execution-state update, and only the first matching branch runs. After the
     * branch, any non-idle state clears the photos-without-inspection tally, and camera blocking
     * is recomputed from the new state.
     */
    @Synchronized
    private fun processNewMissionExecutionState(state: MissionExecutionStateUpdate) {
        Logger.logInfo("ES change: ${state.lastState?.name} -> ${state.newState.name}")

        when {
            isNewPreFlightPreparation(state) -> processPreFlightPreparation()
            isNewExecuting(state) -> processExecuting(state.newState)
            isWaitingForUserAction(state) -> processWaitingForUserAction(state)
            isNewIdle(state) -> processIdle(state)
            else -> {
                // Do nothing
            }
        }
        resetPhotoTakenWithoutInspectionIfNeeded(state.newState)
        updateBlockingPhotoTaking()
    }

    /**
     * The three isNew checks fire only on entry into a state, not on repeated updates within it.
     * The waiting check fires on every update while waiting.
     */
    private fun isNewPreFlightPreparation(state: MissionExecutionStateUpdate) =
        (state.lastState !is MissionExecutionState.PreFlightPreparation) &&
            (state.newState is MissionExecutionState.PreFlightPreparation)

    private fun isNewExecuting(state: MissionExecutionStateUpdate) =
        (state.lastState !is MissionExecutionState.Executing) &&
            (state.newState is MissionExecutionState.Executing)

    private fun isNewIdle(state: MissionExecutionStateUpdate) =
        (state.lastState !is MissionExecutionState.Idle) && (state.newState is MissionExecutionState.Idle)

    private fun isWaitingForUserAction(state: MissionExecutionStateUpdate) =
        state.newState is MissionExecutionState.WaitingForUserAction

    /**
     * True only for WaitingForUserAction carrying a manual, orbit or device-camera inspection
     * action. A null state or any other state gives false.
     */
    private fun isInspection(state: MissionExecutionState?): Boolean {
        val actionType = (state as? MissionExecutionState.WaitingForUserAction)?.actionType ?: return false
        return actionType is ActionType.ManualAssetInspection ||
            actionType is ActionType.OrbitAssetInspection ||
            actionType is ActionType.DeviceCameraInspection
    }

    private fun isSetAssetInspected(state: MissionExecutionState): Boolean {
        val setAssetInspected = state as? MissionExecutionState.WaitingForUserAction ?: return false
        return setAssetInspected.actionType is ActionType.SetAssetInspected
    }

    /**
     * Entering pre-flight preparation always navigates to the main screen.
     */
    private fun processPreFlightPreparation() {
        navigationManager.navigate(MainScreen())
    }

    /**
     * Opens a report when a mission starts executing, unless one is already pending, for example
     * one opened by an inspection action. Without an asset, the new report is used at once. With
     * an asset, the last incomplete report for that asset is restored if one exists, and the new
     * report is discarded.
     */
    private fun processExecuting(state: MissionExecutionState) {
        val executingState = (state as? MissionExecutionState.Executing) ?: return
        if (pendingInspectionReport != null) {
            return
        }

        val photosTakenWithoutInspection = executingState.missionQueue.info.photosTakenWithoutInspection
        val firstFilledMission = executingState.missionQueue.missions.firstOrNull()
        val (_, assetId, inspectionData) = buildMissionInspectionData(
            missionQueue = executingState.missionQueue
        )
        val (inspectionType, inspectionTypeId, inspectionTypeName) = inspectionData

        val newInspectionReport = createInspectionReport(
            assetId = assetId,
            inspectionType = inspectionType,
            inspectionTypeId = inspectionTypeId,
            inspectionTypeName = inspectionTypeName,
            photosTakenWithoutInspection = photosTakenWithoutInspection,
            mission = firstFilledMission?.core
        )

        // A report without an asset cannot be matched to an earlier incomplete one, so it becomes
        // pending and starts saving synchronously.
        if (assetId == null) {
            pendingInspectionReport = newInspectionReport
            startSavingInspectionReport()
            return
        }

        // The report becomes pending only when this lookup emits. A restored report keeps its
        // stored counts, and the ids of media taken without inspection are tied to it.
        inspectionReportRestoreDisposable = getLastIncompleteInspectionReport(assetId)
            .defaultIfEmpty(newInspectionReport)
            .subscribe({ inspectionReport ->
                pendingInspectionReport = inspectionReport
                startSavingInspectionReport()
                saveInspectedAssedInAdditionalAdvancedMediaFileData(inspectionReport, photosTakenWithoutInspection)
            }, { error ->
                Logger.logError("Error restoring inspection report: $error")
            })
    }

    /**
     * Prefers the attached asset of the first SetAssetInspected action, then the asset of the
     * first ManualAssetInspection action, and otherwise returns null. A SetAssetInspected action
     * without an attached asset falls through to the manual check.
     */
    private fun getAttachedAsset(allActions: List<ActionType>): String? {
        val setAssetInspected = getSetAssetInspectedAction(allActions)
        if (setAssetInspected?.attachedAssetGuid != null) {
            return setAssetInspected.attachedAssetGuid
        }

        val manualAssetInspection = getManualAssetInspectionAction(allActions)
        if (manualAssetInspection != null) {
            return manualAssetInspection.assetId
        }

        return null
    }

    private fun getSetAssetInspectedAction(actions: List<ActionType>): ActionType.SetAssetInspected? =
        actions.filterIsInstance<ActionType.SetAssetInspected>().firstOrNull()

    private fun getManualAssetInspectionAction(actions: List<ActionType>): ActionType.ManualAssetInspection? =
        actions.filterIsInstance<ActionType.ManualAssetInspection>().firstOrNull()

    /**
     * A SetAssetInspected action marks the pending report completed. Otherwise a report opens only
     * on the transition from a non-inspection state into an inspection state, so repeated updates
     * within one inspection action do not reopen it.
     */
    @Synchronized
    private fun processWaitingForUserAction(state: MissionExecutionStateUpdate) {
        if (isSetAssetInspected(state.newState)) {
            processSetAssetInspected()
            return
        }

        if (isInspection(state.newState) && !isInspection(state.lastState)) {
            processNewInspectionState(state.newState)
            return
        }
    }

    /**
     * Restores the report by its id when the action carries one, otherwise creates a new report.
     */
    private fun processNewInspectionState(state: MissionExecutionState) {
        // The destructured values are, in order, the report id to restore, the asset id, then the
        // type, type id and type name. Non-inspection actions return early. The subscription joins
        // missionDisposables, so a mission API disconnect disposes a restore that is still
        // loading.
        val waitingState = state as? MissionExecutionState.WaitingForUserAction ?: return
        val actionType = waitingState.actionType ?: return
        val photosTakenWithoutInspection = waitingState.missionQueue.info.photosTakenWithoutInspection

        val (restoredInspectionReportId, assetId, inspectionData) = when (actionType) {
            is ActionType.OrbitAssetInspection -> buildOrbitInspectionData(actionType = actionType)
            is ActionType.ManualAssetInspection -> buildManualInspectionData(actionType = actionType)
            is ActionType.DeviceCameraInspection -> buildDeviceCameraInspectionData(actionType = actionType)
            else -> return
        }

        val (restoredInspectionType, restoredInspectionTypeId, restoredInspectionTypeName) = inspectionData

        // If the stored report with this id is missing, getReportWithSteps fails. The failure only
        // reaches the error log, and no report becomes pending.
        val reportWithStepsSingle = if (restoredInspectionReportId != null) {
            getReportWithSteps(restoredInspectionReportId, photosTakenWithoutInspection)
        } else {
            val newInspectionReport = createInspectionReport(
                assetId = assetId,
                inspectionType = restoredInspectionType,
                inspectionTypeId = restoredInspectionTypeId,
                inspectionTypeName = restoredInspectionTypeName,
                photosTakenWithoutInspection = photosTakenWithoutInspection,
                mission = null
            )
            Single.just(newInspectionReport to emptyList<InspectionReportStep>())
        }

        val disposable = reportWithStepsSingle.subscribe({ (inspectionReport, updatedSteps) ->
            pendingInspectionReport = inspectionReport
            // Steps are recorded only for GUIDED reports. Saving is rescheduled, which replaces
            // any earlier timer.
            startRecordingSteps(restoredInspectionType, inspectionReport.id, updatedSteps)
            startSavingInspectionReport()

            saveInspectedAssedInAdditionalAdvancedMediaFileData(inspectionReport, photosTakenWithoutInspection)
        }, { error ->
            Logger.logError("Error processing new inspection state: $error")
        })
        missionDisposables.add(disposable)
    }

    /**
     * Mission reports never restore by id, since the first element is always null. The type embeds
     * the first mission's catalog id: catalogId 12 gives "MISSION (12)", and no mission gives
     * "MISSION (null)". The MISSION prefix is what getAdvancedMediaFileDataEntityFromMediaRecord
     * tests for.
     */
    private fun buildMissionInspectionData(
        missionQueue: MissionQueue
    ): Triple<
        String?,
        String?,
        Triple<String, String, String>
    > {
        val firstFilledMission = missionQueue.missions.firstOrNull()
        val restoredAssetId = getAttachedAsset(missionQueue.getAllActions())
        val restoredInspectionReportId = null
        val restoredInspectionType = "MISSION (${firstFilledMission?.core?.catalogId})"
        val restoredInspectionTypeId = firstFilledMission?.guid ?: ""
        val restoredInspectionTypeName = firstFilledMission?.core?.name ?: ""
        return Triple(
            restoredInspectionReportId,
            restoredAssetId,
            Triple(restoredInspectionType, restoredInspectionTypeId, restoredInspectionTypeName)
        )
    }

    /**
     * Orbit inspections always start a new report typed ORBIT with an empty type id. The action
     * name becomes the type name.
     */
    private fun buildOrbitInspectionData(
        actionType: ActionType.OrbitAssetInspection
    ): Triple<
        String?,
        String?,
        Triple<String, String, String>
    > {
        val restoredInspectionReportId = null
        val restoredAssetId = actionType.assetId
        val restoredInspectionType = "ORBIT"
        val restoredInspectionTypeId = ""
        val restoredInspectionTypeName = actionType.name
        return Triple(
            restoredInspectionReportId,
            restoredAssetId,
            Triple(restoredInspectionType, restoredInspectionTypeId, restoredInspectionTypeName)
        )
    }

    /**
     * A guidance id makes the report GUIDED and becomes its type id. The type name is the loaded
     * guide's name, falling back to the action name when there is no id or no matching loaded
     * guide. Example: guidanceId "g1" with a loaded guide "Tower" gives (GUIDED, "g1", "Tower").
     */
    private fun buildManualInspectionData(
        actionType: ActionType.ManualAssetInspection
    ): Triple<
        String?,
        String?,
        Triple<String, String, String>
    > {
        val inspectionType = when {
            actionType.guidanceId != null -> InspectionReport.InspectionType.GUIDED
            else -> InspectionReport.InspectionType.MANUAL
        }
        val restoredInspectionReportId = actionType.restoredInspectionReportId
        val restoredAssetId = actionType.assetId
        val restoredInspectionType = inspectionType.name
        val restoredInspectionTypeId = actionType.guidanceId ?: ""
        val restoredInspectionTypeName = actionType.guidanceId?.let { guidanceId ->
            guidedRepository.getLoadedGuides().firstOrNull { guidance -> guidance.id == guidanceId }?.name
        } ?: actionType.name
        return Triple(
            restoredInspectionReportId,
            restoredAssetId,
            Triple(
                restoredInspectionType,
                restoredInspectionTypeId,
                restoredInspectionTypeName
            )
        )
    }

    /**
     * Device-camera inspections may restore by id. The type is DEVICE_CAMERA, with empty type id
     * and name.
     */
    private fun buildDeviceCameraInspectionData(
        actionType: ActionType.DeviceCameraInspection
    ): Triple<
        String?,
        String?,
        Triple<String, String, String>
    > {
        val restoredInspectionReportId = actionType.restoredInspectionReportId
        val restoredAssetId = actionType.assetId
        val restoredInspectionType = "DEVICE_CAMERA"
        val restoredInspectionTypeId = ""
        val restoredInspectionTypeName = ""
        return Triple(
            restoredInspectionReportId,
            restoredAssetId,
            Triple(
                restoredInspectionType,
                restoredInspectionTypeId,
                restoredInspectionTypeName
            )
        )
    }

    /**
     * Loads the stored report, then its steps, and adds the photos taken without inspection to the
     * report's counts. The steps are returned unchanged. An empty report lookup makes toSingle
     * signal an error.
     */
    private fun getReportWithSteps(
        reportId: String,
        photosTakenWithoutInspection: PhotosTakenWithoutInspection?
    ): Single<Pair<InspectionReport, List<InspectionReportStep>>> = inspectionReportRepository.getInspectionReport(reportId)
        .flatMapSingle { report ->
            inspectionReportRepository.getReportSteps(report.id).map { reportSteps ->
                val updatedReport = enrichRestoredInspectionReportWithPhotosTakenWithoutInspection(
                    report = report,
                    photosTakenWithoutInspection = photosTakenWithoutInspection
                )
                updatedReport to reportSteps
            }
        }
        .toSingle()

    /**
     * Attaches the report id, asset data and waypoint position names to media saved before the
     * inspection began. Nothing happens when no such media ids were recorded.
     */
    private fun saveInspectedAssedInAdditionalAdvancedMediaFileData(
        inspectionReport: InspectionReport,
        photosTakenWithoutInspection: PhotosTakenWithoutInspection?
    ) {
        val additionalAdvancedMediaFileIds = photosTakenWithoutInspection?.advancedMediaFileDataIds
        if (additionalAdvancedMediaFileIds.isNullOrEmpty()) return

        val (assetId, assetName, otherAssetData) = createAssetDataForAdvancedMediaFileData(inspectionReport)
        advancedMediaFileDataRepository.updateAssetData(
            ids = additionalAdvancedMediaFileIds,
            reportId = inspectionReport.id,
            assetId = assetId,
            assetName = assetName,
            assetMetadata = otherAssetData,
            waypointsPositionNames = inspectionReport.androidMetadata?.waypointsPositionNames,
        ).subscribe({
            Logger.logInfo(
                "Successfully updated asset data in advanced media file datas " +
                    "for ${additionalAdvancedMediaFileIds.count()} photos, " +
                    "accidentally made before inspection started."
            )
        }, { error ->
            Logger.logError(
                "Error updating asset data in advanced media file datas " +
                    "for ${additionalAdvancedMediaFileIds.count()} photos: $error"
            )
        })
    }

    /**
     * PhotosTakenWithoutInspection happened before inspection, but the callback
     * [processMediaTakenForInspectionReport] is invoked only after the mission will start.
     * So the inspection report will not account previously taken image(s).
     * We create a new report with the accounting of previous images.
     */
    internal fun enrichRestoredInspectionReportWithPhotosTakenWithoutInspection(
        report: InspectionReport,
        photosTakenWithoutInspection: PhotosTakenWithoutInspection?,
    ): InspectionReport {
        // Example: a report with 10 images and 3 triggers, plus 2 images in 1 trigger taken
        // without inspection, becomes 12 images and 4 triggers. A null input adds 0 to both.
        val additionalImageCount = photosTakenWithoutInspection?.imagesCount ?: 0
        val additionalPhotoTriggerCount = photosTakenWithoutInspection?.photoTriggersCount ?: 0
        val newReport = report.copy(
            imagesCount = report.imagesCount + additionalImageCount,
            photoTriggersCount = report.photoTriggersCount + additionalPhotoTriggerCount,
        )
        return newReport
    }

    /**
     * Does nothing without a pending report. The COMPLETED status is what stops the final save in
     * saveReport from turning the status into ABORTED.
     */
    private fun processSetAssetInspected() {
        val inspectionReport = pendingInspectionReport ?: return

        val updatedReport = inspectionReport.copy(
            reportStatus = InspectionReportStatus.COMPLETED
        )
        pendingInspectionReport = updatedReport
    }

    /**
     * Schedules saveReportWithSteps every SAVING_INSPECTION_REPORT_RATE_MILLIS on the Timer's own
     * thread, with the first run one period after scheduling. Any earlier task and timer are
     * cancelled first, so reopening or restoring a report replaces the old schedule.
     */
    private fun startSavingInspectionReport() {
        // Counts the runs of this schedule only, for the error log.
        var savingCount = 0

        val alreadyScheduledTimer = savingReportTask

        if (alreadyScheduledTimer != null) {
            alreadyScheduledTimer.cancel()
        }
        savingReportTimer?.cancel()

        Logger.logInfo("Starting saving inspection report")
        val timer = Timer()
        savingReportTimer = timer
        val task: TimerTask = timer.scheduleAtFixedRate(
            SAVING_INSPECTION_REPORT_RATE_MILLIS,
            SAVING_INSPECTION_REPORT_RATE_MILLIS
        ) {
            savingCount++
            saveReportWithSteps(System.currentTimeMillis(), finalState = false)
                .subscribe({}, { error ->
                    Logger.logError("Error saving inspection report (save #$savingCount): $error")
                })
        }
        savingReportTask = task
    }

    private fun startRecordingSteps(
        restoredInspectionType: String,
        reportId: String,
        restoredSteps: List<InspectionReportStep>
    ) {
        // Only the string "GUIDED", the enum name written by buildManualInspectionData, starts
        // step recording. Other types leave the step list untouched.
        when (restoredInspectionType) {
            "GUIDED" -> startRecordingGuidedSteps(reportId, restoredSteps)
            else -> return
        }
    }

    /**
     * Restored steps replace the list. When there are none, the guide's first step is seeded. Each
     * later step emission closes the previous step at the current time and appends the new one,
     * all under the list lock.
     */
    private fun startRecordingGuidedSteps(reportId: String, restoredSteps: List<InspectionReportStep>) {
        guidanceFlowDisposable?.dispose()
        synchronized(steps) {
            steps.clear()
            steps.addAll(restoredSteps)
            if (restoredSteps.isEmpty()) {
                initFirstGuidanceStep(reportId)
            }
        }

        guidanceFlowDisposable = guidanceManager.getCurrentStepState().flowable.subscribe({
            val step = it.value?.step ?: return@subscribe
            synchronized(steps) {
                setLastStepEndTime(System.currentTimeMillis())
                steps.add(createInspectionStep(reportId, step))
            }
        }, { error ->
            Logger.logError("Error recording guided steps: $error")
        })
    }

    /**
     * Adds nothing when there is no current guide or it has no steps. It runs while the caller
     * holds the steps lock.
     */
    private fun initFirstGuidanceStep(reportId: String) {
        val firstStep = guidanceManager.getCurrentManualInspectionGuidance()
            ?.takeIf {
                it.steps.isNotEmpty()
            }
            ?.steps
            ?.firstOrNull()
            ?: return
        steps.add(createInspectionStep(reportId, firstStep))
    }

    /**
     * A revisited step starts from the image count of the first earlier entry with the same name.
     * Example: "Top" recorded earlier with 3 images gives a new "Top" entry starting at 3. Its end
     * time starts at 0.
     */
    private fun createInspectionStep(reportId: String, step: ManualInspectionGuidanceStep): InspectionReportStep {
        Logger.logInfo("New step recorded: ${step.name} for reportId=$reportId")
        val imageCountOnStep = steps.firstOrNull {
            it.name == step.name
        }?.imageCountOnStep ?: 0
        return InspectionReportStep(
            reportId = reportId,
            startTimeLocal = System.currentTimeMillis(),
            endTimeLocal = 0,
            name = step.name,
            imagePostfix = step.imagePostfix,
            imageCountOnStep = imageCountOnStep
        )
    }

    /**
     * Updates the end time of the last recorded step.
     */
    private fun setLastStepEndTime(endTime: Long) {
        // Does nothing on an empty list.
        synchronized(steps) {
            if (steps.isNotEmpty()) {
                steps[steps.lastIndex] = steps.last().copy(endTime = endTime)
            }
        }
    }

    /**
     * Finalizes and saves the pending report with its steps once execution becomes idle,
     * then clears the report state.
     */
    @Synchronized
    private fun processIdle(state: MissionExecutionStateUpdate) {
        // The finish time is taken before saving, so the 7000 ms gates start now. Sync runs only
        // when the final save succeeds. Whether it succeeds or fails, the report and its last step
        // move to the last-finished fields and the pending state is cleaned.
        val now = System.currentTimeMillis()
        lastInspectionFinishedTime = now
        saveReportWithSteps(now, finalState = true)
            .doOnComplete {
                syncManager.syncInspectionReportsAndFindings()
            }
            .doFinally {
                // Reads the copy that saveReport wrote back, whose endTime lies 5000 ms past its
                // save time. That endTime bounds how long later media still counts toward this
                // report.
                lastFinishedInspectionReport = pendingInspectionReport
                lastFinishedInspectionReportStep = steps.lastOrNull()
                cleanReportsState()
            }
            .subscribe({}, { error ->
                Logger.logError("Error saving finished inspection report: $error")
            })
    }

    /**
     * saveReport and saveSteps run immediately under this lock, updating pendingInspectionReport
     * and the step times. The returned Completable is subscribed on the io scheduler. The end time
     * is pushed 5000 ms ahead, so endTime 1,000,000 is stored as 1,005,000. Without a pending
     * report the result completes at once.
     */
    @Synchronized
    internal fun saveReportWithSteps(endTime: Long, finalState: Boolean): Completable {
        val end = endTime + 5000
        val inspectionTest = pendingInspectionReport?.copy() ?: return Completable.complete()

        return saveReport(inspectionTest, end, finalState)
            .andThen(saveSteps(inspectionTest, end))
            .subscribeOn(Schedulers.io())
    }

    /**
     * A flight log name, once set, is kept. An empty one is filled from the current flight log, or
     * stays empty if there is none. In a final save, any status other than COMPLETED becomes
     * ABORTED, while periodic saves keep the status. The result is written back as
     * pendingInspectionReport, so later saves and media counts build on it.
     */
    private fun saveReport(
        report: InspectionReport,
        reportEndingTime: Long,
        finalState: Boolean,
    ): Completable {
        val flightLogName = report.flightLogName.ifEmpty {
            null
        }

        val updatedFlightLogName = flightLogName
            ?: flightLogRepository.getCurrentFlightLogInfo()?.name.orEmpty()

        val updatedEndingInspectionStatus =
            if (finalState && report.reportStatus != InspectionReportStatus.COMPLETED) {
                InspectionReportStatus.ABORTED
            } else {
                report.reportStatus
            }

        val updatedReport = finalizeLastOrbitInspectionInfoIfNeeded(
            report = report,
            reportEndingTime = reportEndingTime,
            finalState = finalState
        ).copy(
            endTime = reportEndingTime,
            flightLogName = updatedFlightLogName,
            reportStatus = updatedEndingInspectionStatus,
        )
        pendingInspectionReport = updatedReport
        return inspectionReportRepository.saveReport(updatedReport)
    }

    /**
     * Stretches the first step to the report start and the last step to the report end, then saves
     * a snapshot of the list copied under its lock.
     */
    private fun saveSteps(
        report: InspectionReport,
        reportEndingTime: Long
    ): Completable {
        setFirstStepStartTime(report.startTime)
        setLastStepEndTime(reportEndingTime)
        return inspectionReportRepository.saveReportSteps(synchronized(steps) { steps.toList() })
    }

    /**
     * Changes only final saves of ORBIT reports. The info comes from the report, or from current
     * orbit history when the report has none, and the last orbit is closed at the report end if it
     * is still open. Example: orbits [A end 500, B end null] with ending 900 become [A end 500, B
     * end 900].
     */
    private fun finalizeLastOrbitInspectionInfoIfNeeded(
        report: InspectionReport,
        reportEndingTime: Long,
        finalState: Boolean,
    ): InspectionReport {
        if (!finalState || !isOrbitInspectionReport(report)) return report

        val orbitInspectionReport = report.androidMetadata?.orbitInspectionReportInfo
            ?: getCurrentOrbitInspectionReportInfo()
            ?: return report

        val currentInfo = orbitInspectionReport.singleOrbitInspectedInfos.lastOrNull() ?: return report

        val correctedInfos = if (currentInfo.endTimeMillis != null) {
            orbitInspectionReport.singleOrbitInspectedInfos
        } else {
            orbitInspectionReport.singleOrbitInspectedInfos.dropLast(1) +
                currentInfo.copy(endTimeMillis = reportEndingTime)
        }

        return report.copy(
            androidMetadata = withOrbitInspectionReportInfo(
                metadata = report.androidMetadata,
                orbitInspectionReportInfo = orbitInspectionReport.copy(
                    singleOrbitInspectedInfos = correctedInfos
                )
            )
        )
    }

    /**
     * Missing metadata becomes a default AndroidReportMetadata, so orbit info can be set on any
     * report. Other metadata fields are kept.
     */
    private fun withOrbitInspectionReportInfo(
        metadata: AndroidReportMetadata?,
        orbitInspectionReportInfo: OrbitInspectionReportInfo?,
    ): AndroidReportMetadata = (metadata ?: AndroidReportMetadata()).copy(
        orbitInspectionReportInfo = orbitInspectionReportInfo
    )

    private fun isOrbitInspectionReport(report: InspectionReport): Boolean =
        report.inspectionType == "ORBIT"

    /**
     * Null when the history has no value, or when the info built from it reports isEmpty.
     */
    private fun getCurrentOrbitInspectionReportInfo(): OrbitInspectionReportInfo? {
        val history = orbitInspectionManager.orbitInspectionHistory.value ?: return null
        val orbitInspectionReportInfo = createOrbitInspectionReportInfo(history)
        return orbitInspectionReportInfo.takeIf { !it.isEmpty }
    }

    /**
     * Keeps every orbit item in history order but only the last calibration item. Other item kinds
     * are ignored.
     */
    private fun createOrbitInspectionReportInfo(
        history: List<OrbitInspectionHistoryItem>
    ): OrbitInspectionReportInfo {
        val singleOrbitInspectedInfos = history
            .filterIsInstance<OrbitInspectionHistoryItem.OrbitItem>()
            .map { item -> item.orbitInfo }

        val calibrationOrbitInspectionInfo = history
            .filterIsInstance<OrbitInspectionHistoryItem.CalibrationItem>()
            .lastOrNull()
            ?.calibrationInfo

        return OrbitInspectionReportInfo(
            singleOrbitInspectedInfos = singleOrbitInspectedInfos,
            calibrationOrbitInspectionInfo = calibrationOrbitInspectionInfo
        )
    }

    /**
     * Does nothing on an empty list. Otherwise the first step's start time is set to the report's
     * start.
     */
    private fun setFirstStepStartTime(startTime: Long) {
        synchronized(steps) {
            if (steps.isNotEmpty()) {
                steps[0] = steps.first().copy(startTime = startTime)
            }
        }
    }

    /**
     * Resets everything under the steps lock. lastFinishedInspectionReport, its step and
     * lastInspectionFinishedTime are kept, so the post-finish window and the 7000 ms gates still
     * apply.
     */
    private fun cleanReportsState() {
        synchronized(steps) {
            guidanceFlowDisposable?.dispose()
            guidanceFlowDisposable = null
            pendingInspectionReport = null
            lastReportMediaTakenFolderIndex = null
            steps.clear()
            savingReportTask?.cancel()
            savingReportTask = null
            savingReportTimer?.cancel()
            savingReportTimer = null
        }
    }

    /**
     * Builds a new UNCOMPLETED report with a fresh id from current app state. Asset fields come
     * from the area with the given guid in the last state, and are null when absent. Hardware ids
     * come from the connected controller, aircraft and profiles. User fields come from the
     * signed-in user, with 0 for a missing user or organization id.
     */
    private fun createInspectionReport(
        assetId: String?,
        inspectionType: String?,
        inspectionTypeId: String?,
        inspectionTypeName: String?,
        photosTakenWithoutInspection: PhotosTakenWithoutInspection?,
        mission: Mission?
    ): InspectionReport {
        val reportId = generateGuid()
        val selectedAsset: AreaComposite? = stateManager.lastState.areaState.getCompositeByGuid(assetId)
        val selectedSiteId: String? = stateManager.lastState.selectedSiteId
        val selectedSiteName: String? = stateManager.lastState.selectedSiteName
        val assetGuid: String? = selectedAsset?.guid
        val assetName: String? = selectedAsset?.name

        val position = selectedAsset?.toLatLng()
        val latitude: Double? = position?.latitude
        val longitude: Double? = position?.longitude
        val areaTypeName: String? = selectedAsset?.toAreaType()?.name
        val assetMetadata: String? = encodeMetadata(selectedAsset?.importedMetadata)
        val photosTakenTime = photosTakenWithoutInspection?.timestamp
        // Starts 5000 ms before the first photo taken without inspection, or before now when there
        // is none. Example: photos at 120,000 give a start of 115,000.
        val startTime = (photosTakenTime ?: System.currentTimeMillis()) - 5000
        val imageCount = photosTakenWithoutInspection?.imagesCount ?: 0
        val photoTriggerCount = photosTakenWithoutInspection?.photoTriggersCount ?: 0

        Logger.logInfo("Created new Inspection Report: id - $reportId assetId - $assetId")

        val userDetails = userDataManager.currentUserDetails
        val userId = userDetails?.dhUserId?.toLong() ?: 0L
        val organizationId = userDetails?.currentOrganizationId ?: 0L
        val userName = userDetails?.formatName()
        val rcSerialId = coreApi.connectedRcApi?.dataApi?.rcSerial
        val droneSerialId = coreApi.aircraftDataApi?.latestDroneSerial
        val aircraftId = droneProfileManager.connectedDroneProfile?.id
        val cameraId = droneProfileManager.connectedCameraProfile?.id
        val inspectionReportStatus = InspectionReportStatus.UNCOMPLETED
        val currentFlightLog = flightLogRepository.getCurrentFlightLogInfo()
        val flightLogName = currentFlightLog?.name.orEmpty()
        val appLogFileId = userDataRepository.getCurrentAppLogFileId()
        // The asset type id defaults to 1 when the area has no type or its name does not map to an
        // AssetType.
        val deviceAssetType: Int = areaTypeName
            ?.let { AssetType.fromString(it) }
            ?.let { with(AssetType) { it.toAssetTypeId() } }
            ?: 1
        val waypointPositionNames = mission?.getWaypointsPositionNames()
        // Orbit info from current history is attached only to ORBIT reports.
        val orbitInspection = getCurrentOrbitInspectionReportInfo().takeIf { inspectionType == "ORBIT" }

        return InspectionReport(
            id = reportId,
            androidId = AndroidUtils.getAndroidId(),
            startTime = startTime,
            endTime = 0,
            timeZone = Calendar.getInstance().timeZone.id,
            siteId = selectedSiteId,
            siteName = selectedSiteName,
            assetId = assetGuid,
            assetName = assetName,
            assetType = areaTypeName,
            assetLatitude = latitude,
            assetLongitude = longitude,
            assetMetadata = assetMetadata,
            imagesCount = imageCount,
            photoTriggersCount = photoTriggerCount,
            uploadedImageCount = 0,
            userId = userId,
            orgId = organizationId,
            pilotName = userName,
            deviceSN = rcSerialId,
            droneSN = droneSerialId,
            droneModelId = aircraftId,
            cameraModelId = cameraId,
            inspectionType = inspectionType.orEmpty(),
            inspectionTypeId = inspectionTypeId.orEmpty(),
            inspectionTypeName = inspectionTypeName.orEmpty(),
            flightLogName = flightLogName,
            reportStatus = inspectionReportStatus,
            assetTypeId = deviceAssetType,
            appLogName = appLogFileId,
            isAgnosticReport = false,
            androidMetadata = AndroidReportMetadata(
                waypointsPositionNames = waypointPositionNames,
                orbitInspectionReportInfo = orbitInspection,
            )
        )
    }

    /**
     * The current camera state and profile are handled first. combineLatest then reruns the
     * handler whenever either one changes, once both have emitted. defaultIfEmpty lets a profile
     * flow that completes without a value still pair with camera states, as a null profile.
     */
    private fun startObservingConnectedCameraProfile() {
        val initialState = coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected)
        val initialProfile = droneProfileManager.connectedCameraProfile
        processNewCameraApiAndProfile(initialState, initialProfile)

        val disposable = Flowable.combineLatest(
            coreApi.cameraApi.flowable,
            droneProfileManager.connectedCameraProfileFlow.defaultIfEmpty(SingleValue(null)),
            BiFunction<CameraApiConnectionState, SingleValue<ProfileCamera>, Unit> { cameraState, optionalProfile ->
                processNewCameraApiAndProfile(cameraState, optionalProfile.value)
            }
        )
            .subscribe(
                {},
                { error ->
                    Logger.logError("Error observing connected camera profile: $error")
                }
            )
        longLivedDisposables.add(disposable)
    }

    /**
     * Any non-Connected camera state drops all camera subscriptions.
     */
    private fun processNewCameraApiAndProfile(state: CameraApiConnectionState, profile: ProfileCamera?) {
        if (state is CameraApiConnectionState.Connected) {
            processCameraConnected(state, profile)
        } else {
            cameraDisposables.dispose()
            cameraDisposables = CompositeDisposable()
        }
    }

    /**
     * Every connected state or profile change drops the previous camera subscriptions before new
     * ones are added, so earlier media observers stop.
     */
    private fun processCameraConnected(
        state: CameraApiConnectionState.Connected,
        profile: ProfileCamera?
    ) {
        cameraDisposables.dispose()
        cameraDisposables = CompositeDisposable()
        val supportsDrones = coreApi.droneProviderSettings.supportsDrones
        // Because && binds tighter than ||, the mediaTaken callback is used when a profile exists
        // whose camera does call the image-taken callback, or when drones are not supported at
        // all. Otherwise photos are inferred from the recording state.
        if (profile != null && !profile.cameraDoesNotCallImageTakenCallback() || !supportsDrones) {
            startObservingMediaTakenWithCallback(state)
        } else {
            startObservingMediaTakenWithoutCallback(state)
        }
        startObservingTakePhotoRequests(state)

        updateBlockingPhotoTaking()
    }

    private fun startObservingTakePhotoRequests(api: CameraApiConnectionState.Connected) {
        // A camera that can't be asked to take a photo sends no requests.
        val takePhotoRequestsDisposable = (api.api.dataApi.makePhotoRequest ?: return).flowable
            .subscribe({
                handleTakePhotoRequest()
            }, { error ->
                Logger.logError("Error observing take photo requests: $error")
            })
        cameraDisposables.add(takePhotoRequestsDisposable)
    }

    /**
     * Shows a hint only when blocking outside inspections is enabled and execution is idle. That
     * is the same condition under which updateBlockingPhotoTaking blocks the camera.
     */
    private fun handleTakePhotoRequest() {
        val getAlertEnabled = appSetupManager.isEnabled(
            functionality = AppFunctionality.BLOCK_PHOTO_TAKING_OUT_OF_INSPECTION
        )
        val isDroneIdle = getExecutionState() == MissionExecutionState.Idle
        if (getAlertEnabled && isDroneIdle) {
            val message = stringProvider.getString(R.string.start_inspection_to_take_photo)
            eventBus.postEvent(MessageEvent(message))
        }
    }

    private fun startObservingMediaTakenWithCallback(api: CameraApiConnectionState.Connected) {
        val disposable = api.api.dataApi.mediaTaken.flowable
        .subscribe({ data->
            handleMediaTaken(data)
        }, { error ->
            Logger.logError("Error observing taken media: $error")
        })
        cameraDisposables.add(disposable)
    }

    /**
     * Order matters. The photos-without-inspection tally reads lastMediaTakenFolderIndex before it
     * is replaced, and the media record is saved before the report counts change.
     */
    private fun handleMediaTaken(data: MediaRecord) {
        if (shouldPostImageTakenMessageEvent()) {
            postMediaTakenMessage(data)
            saveLastImageTakenMessageEventTimestamp()
        }

        processPhotoTakenWithoutInspection(data)
        saveAdvancedMediaFileData(data)

        processMediaTakenForInspectionReport(data)
    }

    /**
     * Each emission of a shooting state counts as one photo without a record. No media file data
     * is saved for it, and each such photo counts as a new trigger.
     */
    private fun startObservingMediaTakenWithoutCallback(api: CameraApiConnectionState.Connected) {
        val disposable = api.api.dataApi.cameraRecordingState.flowable.subscribe({
            if (isShootingPhoto(it)) {
                if (shouldPostImageTakenMessageEvent()) {
                    eventBus.postEvent(
                        MessageEvent(stringProvider.getString(R.string.msgNewMediaNoId))
                    )
                    saveLastImageTakenMessageEventTimestamp()
                }
                processPhotoTakenWithoutInspection(null)
                processMediaTakenForInspectionReport(null)
            }
        }, { error ->
            Logger.logError("Error observing camera recording state: $error")
        })
        cameraDisposables.add(disposable)
    }

    /**
     * A blank file name falls back to the folder index. The generic message is used when the name
     * is still empty or the folder index is 0. Example: a blank name with index 7 names "7", while
     * any name with index 0 gives the generic message.
     */
    private fun postMediaTakenMessage(data: MediaRecord) {
        val fileName = data.fileName
            .takeIf {
                it.isNullOrBlank().not()
            }
            ?: data.mediaFolderIndex.toString()
        val message = if (fileName.isEmpty() || data.mediaFolderIndex == 0) {
            stringProvider.getString(R.string.msgNewMediaNoId)
        } else {
            stringProvider.getString(R.string.msgNewMedia, fileName)
        }
        eventBus.postEvent(MessageEvent(message))
    }

    /**
     * With a pending report, this adds one image, possibly one trigger, and one image on the
     * current guidance step by name, or on the empty name when there is no step. Otherwise, inside
     * the last finished report's window, it updates that report and its last step, marks the
     * report UPDATED and saves it. Media outside both cases is not counted.
     */
    private fun processMediaTakenForInspectionReport(
        data: MediaRecord?
    ) {
        val pendingInspectionReport = pendingInspectionReport
        val lastFinishedInspectionReport = getLastFinishedInspectionReportIfPossible()

        when {
            pendingInspectionReport != null -> {
                val newImageCount = pendingInspectionReport.imagesCount + 1
                val newPhotoTriggerCount = calculateNewPhotoTriggersCount(pendingInspectionReport, data)
                val updatedInspectionReport = pendingInspectionReport.copy(
                    imagesCount = newImageCount,
                    photoTriggersCount = newPhotoTriggerCount,
                )
                this.pendingInspectionReport = updatedInspectionReport
                val stepName = guidanceManager.getCurrentStepState().value?.value?.step?.name ?: ""
                addImageCountForStepWithName(stepName)

                lastReportMediaTakenFolderIndex = data?.mediaFolderIndex
            }

            lastFinishedInspectionReport != null -> {
                val newImageCount = lastFinishedInspectionReport.imagesCount + 1
                val newPhotoTriggerCount = calculateNewPhotoTriggersCount(lastFinishedInspectionReport, data)
                val updatedInspectionReport = lastFinishedInspectionReport.copy(
                    imagesCount = newImageCount,
                    photoTriggersCount = newPhotoTriggerCount,
                    syncStatus = SyncStatus.UPDATED,
                )

                val newImageCountOnStep = lastFinishedInspectionReportStep
                    ?.let {
                        it.imageCountOnStep + 1
                    }

                val updatedInspectionReportStep = lastFinishedInspectionReportStep?.copy(
                    imageCountOnStep = newImageCountOnStep
                        ?: (lastFinishedInspectionReportStep?.imageCountOnStep ?: 0) + 1
                )

                this.lastFinishedInspectionReport = updatedInspectionReport
                lastFinishedInspectionReportStep = updatedInspectionReportStep

                val dataSyncState = syncManager.currentSyncInspectionReportsState
                // A null sync state counts as finished, so the save happens immediately.
                val isFullySynchronized = dataSyncState?.isFinished ?: true
                // Any earlier waiting save is dropped, because this update already carries every
                // count so far.
                disposeWaitingToSaveUpdatedFinishedInspectionReport()
                if (isFullySynchronized) {
                    saveUpdatedInspectionReportAndLastStep(updatedInspectionReport, updatedInspectionReportStep)
                } else {
                    waitToSaveUpdatedFinishedInspectionReport(
                        updatedInspectionReport,
                        updatedInspectionReportStep
                    )
                }

                lastReportMediaTakenFolderIndex = data?.mediaFolderIndex
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Saves the given snapshot on the first sync-state emission that reports finished, then stops
     * listening.
     */
    private fun waitToSaveUpdatedFinishedInspectionReport(
        updatedInspectionReport: InspectionReport,
        updatedInspectionReportStep: InspectionReportStep?
    ) {
        disposeWaitingToSaveUpdatedFinishedInspectionReport()
        waitingToSaveUpdatedFinishedInspectionReport = syncManager.syncInspectionReportsState
            .subscribe({ dataSyncState ->
                if (dataSyncState.isFinished) {
                    saveUpdatedInspectionReportAndLastStep(updatedInspectionReport, updatedInspectionReportStep)
                    disposeWaitingToSaveUpdatedFinishedInspectionReport()
                }
            }, { error ->
                Logger.logError("Error waiting for inspection reports sync: $error")
            })
    }

    private fun disposeWaitingToSaveUpdatedFinishedInspectionReport() {
        waitingToSaveUpdatedFinishedInspectionReport?.dispose()
        waitingToSaveUpdatedFinishedInspectionReport = null
    }

    /**
     * Writes the report, then its last step when present, and starts a new report sync once both
     * succeed.
     */
    private fun saveUpdatedInspectionReportAndLastStep(
        updatedInspectionReport: InspectionReport,
        updatedInspectionReportStep: InspectionReportStep?
    ) {
        val saveUpdatedInspectionReport = inspectionReportRepository.saveReport(updatedInspectionReport)
        val saveUpdatedInspectionReportStep = updatedInspectionReportStep
            ?.let { updatedInspectionReportStep ->
                inspectionReportRepository.saveReportSteps(listOf(updatedInspectionReportStep))
            }
            ?: Completable.complete()

        saveUpdatedInspectionReport
            .andThen(saveUpdatedInspectionReportStep)
            .doOnComplete {
                syncManager.syncInspectionReportsAndFindings()
            }
            .subscribe({}, { error ->
                Logger.logError("Error saving updated inspection report: $error")
            })
    }

    /**
     * A photo whose non-zero mediaFolderIndex equals the previous report photo's index belongs to
     * the same trigger. Example: previous 4 and new 4 leaves the count unchanged. New 5, new 0, or
     * a null record adds one.
     */
    private fun calculateNewPhotoTriggersCount(
        inspectionReport: InspectionReport,
        data: MediaRecord?
    ): Int {
        val isInPreviousPhotoTrigger = lastReportMediaTakenFolderIndex
        val isInNewPhotoTriggerSequence = data?.mediaFolderIndex
            ?.let { mediaFolderIndex ->
                val isFromTrigger = mediaFolderIndex != 0
                val isInPreviousTrigger = isInPreviousPhotoTrigger == mediaFolderIndex
                isFromTrigger && isInPreviousTrigger
            }
            ?: false
        val newPhotoTriggerCount = if (isInNewPhotoTriggerSequence) {
            inspectionReport.photoTriggersCount
        } else {
            inspectionReport.photoTriggersCount + 1
        }
        return newPhotoTriggerCount
    }

    /**
     * Every step with the name gets the first matching step's count plus one. Example: [Top 2,
     * Side 0, Top 2] with "Top" gives [Top 3, Side 0, Top 3]. An empty list, or a name with no
     * match, leaves the list unchanged.
     */
    private fun addImageCountForStepWithName(stepName: String) {
        synchronized(steps) {
            if (steps.isNotEmpty()) {
                val stepOnStep = steps.firstOrNull {
                    it.name == stepName
                }?.imageCountOnStep
                val currentImageCountOnStep = stepOnStep
                    ?: steps.firstOrNull {
                        it.name == stepName
                    }?.imageCountOnStep ?: 0
                val newImageCountOnStep = currentImageCountOnStep + 1

                val updatedSteps = steps.map {
                    if (it.name == stepName) {
                        it.copy(imageCountOnStep = newImageCountOnStep)
                    } else {
                        it
                    }
                }
                steps.clear()
                steps.addAll(updatedSteps)
            }
        }
    }

    /**
     * When the related report supplies no asset name, the closest tower, pole or turbine below the
     * drone is stored as the closest asset instead.
     */
    private fun saveAdvancedMediaFileData(data: MediaRecord) {
        val advancedMediaFileData = getAdvancedMediaFileDataEntityFromMediaRecord(data)

        val updatedAdvancedMetadata = if (advancedMediaFileData.assetName == null) {
            getAdvancedMetadataWithComplementedAssetData(advancedMediaFileData)
        } else {
            advancedMediaFileData
        }

        advancedMediaFileDataRepository.save(updatedAdvancedMetadata)
            .subscribe({}, { error ->
                Logger.logError("Error saving advanced media file data $advancedMediaFileData: $error")
            })
    }

    /**
     * Ties the media to the pending report, or to the last finished report while its window is
     * open. After a report finishes, the step is that report's last step. Otherwise it is the
     * current guidance step. In both cases the image postfix is used when set, else the step name.
     */
    private fun getAdvancedMediaFileDataEntityFromMediaRecord(data: MediaRecord): EntityAdvancedMediaFileData {
        val siteId = stateManager.lastState.selectedSiteId
        val siteName = stateManager.lastState.selectedSiteName
        val userDetails = userDataManager.currentUserDetails
        val userId = userDetails?.dhUserId
        val organizationId = userDetails?.currentOrganizationId
        val userName = userDetails?.let {
            "${it.firstName} ${it.lastName}"
        }
        val inspectionReportToRelate = pendingInspectionReport
            ?: getLastFinishedInspectionReportIfPossible()

        val isMediaRecordedToLatestMissionAsset =
            pendingInspectionReport == null && inspectionReportToRelate != null
        val inspectionReportId = inspectionReportToRelate?.id
        val (assetId, assetName, assetMetadata) = createAssetDataForAdvancedMediaFileData(inspectionReportToRelate)
        val stepId = if (isMediaRecordedToLatestMissionAsset) {
            lastFinishedInspectionReportStep
                ?.let {
                    it.imagePostfix ?: it.name
                }
        } else {
            guidanceManager.getCurrentStepState().value
                ?.value
                ?.step
                ?.let {
                    it.imagePostfix ?: it.name
                }
        }
        var waypointsPositionNames: List<String>? = null
        // MISSION reports supply their own type data and waypoint names. Other cases take type
        // data from the current execution state and waypoint names from the mission in execution.
        val isReportMission = inspectionReportToRelate?.inspectionType?.startsWith("MISSION") == true
        val (restoredInspectionType, restoredInspectionTypeId, restoredInspectionTypeName) =
            if (isReportMission && inspectionReportToRelate != null) {
                waypointsPositionNames = inspectionReportToRelate.androidMetadata?.waypointsPositionNames
                Triple(
                    inspectionReportToRelate.inspectionType,
                    inspectionReportToRelate.inspectionTypeId,
                    inspectionReportToRelate.inspectionTypeName,
                )
            } else {
                val state = getExecutionState()
                val mission = (state.queueInExecution)?.currentMission
                val core = mission?.core

                val missionInspectionData = resolveInspectionDataFromExecutionState(
                    state = getExecutionState()
                )
                Triple(
                    first = missionInspectionData?.first,
                    second = missionInspectionData?.second,
                    third = missionInspectionData?.third,
                ).also {
                    waypointsPositionNames = core?.getWaypointsPositionNames()
                }
            }

        val mediaFileName = data.createCombinedId()
        // Orbit media is detected from the related report, or from a waiting orbit action when the
        // type data came from the execution state.
        val isOrbitInspectionMedia =
            (inspectionReportToRelate != null && isOrbitInspectionReport(inspectionReportToRelate)) ||
                restoredInspectionType == "ORBIT"
        val orbitInspectionMediaName = getOrbitInspectionMediaName(
            isOrbitInspectionMedia = isOrbitInspectionMedia
        )
        // The mission in execution when the media was taken, if any.
        val missionInExecution = getExecutionState().queueInExecution?.currentMission?.core
        return EntityAdvancedMediaFileData(
            id = mediaFileName,
            fileName = data.fileName,
            size = data.fileSize,
            timestamp = data.createTime,
            directory = data.directory,
            cameraType = data.mediaLensType.toString(),
            siteId = siteId,
            siteName = siteName,
            assetId = assetId,
            assetName = assetName,
            assetMetadata = assetMetadata,
            closestAssetId = null,
            closestAssetName = null,
            closestAssetMetadata = null,
            guidanceStep = stepId,
            inspectionType = restoredInspectionType,
            missionGuid = missionInExecution?.guid,
            missionName = missionInExecution?.name,
            pilotId = userId,
            orgId = organizationId,
            pilotName = userName,
            inspectionReportId = inspectionReportId,
            orbitMediaName = orbitInspectionMediaName,
            waypointsPositionNames = waypointsPositionNames,
        )
    }

    /**
     * Non-orbit media gets no name. When the orbit manager reports a pending calibration photo,
     * the media is named CALIBRATION. Otherwise it takes the name of the latest orbit in history,
     * or null when there is no history.
     */
    private fun getOrbitInspectionMediaName(isOrbitInspectionMedia: Boolean): String? {
        if (!isOrbitInspectionMedia) return null

        val hasCalibrationPhoto = orbitInspectionManager.consumePendingOrbitCalibrationPhoto()
        return if (hasCalibrationPhoto) {
            "CALIBRATION"
        } else {
            getCurrentOrbitMediaName()
        }
    }

    private fun getCurrentOrbitMediaName(): String? {
        return orbitInspectionManager.orbitInspectionHistory.value
            ?.filterIsInstance<OrbitInspectionHistoryItem.OrbitItem>()
            ?.lastOrNull()
            ?.orbitInfo
            ?.orbitName
    }

    /**
     * Returns only the type, type id and name. Manual and orbit actions use their builders. Any
     * other state falls back to the queue in execution, giving null when there is no queue or it
     * has no missions.
     */
    private fun resolveInspectionDataFromExecutionState(
        state: MissionExecutionState
    ): Triple<String?, String?, String>? {
        val actionType = (state as? MissionExecutionState.WaitingForUserAction)?.actionType

        return when {
            actionType is ActionType.ManualAssetInspection ->
                buildManualInspectionData(actionType).third

            actionType is ActionType.OrbitAssetInspection ->
                buildOrbitInspectionData(actionType).third

            else -> state.queueInExecution
                ?.takeIf { queue -> queue.missions.isNotEmpty() }
                ?.let { queue -> buildMissionInspectionData(queue).third }
        }
    }

    /**
     * Searches around the drone for a single tower, pole or wind turbine. When the drone is not
     * connected or nothing is found, the error is logged and the closest-asset fields end up null.
     */
    private fun getAdvancedMetadataWithComplementedAssetData(
        advancedMetadata: EntityAdvancedMediaFileData
    ): EntityAdvancedMediaFileData {
        val errorMessage = "Error during finding closest asset for advanced media file: $advancedMetadata"
        // An area counts as below the drone within 80 m of its position.
        val selectionRadiusMeters = 80.0

        val foundAreaResult = findAreaBelowDrone(
            stringProvider = stringProvider,
            coreApi = coreApi,
            stateManager = stateManager,
            areaTypeFilter = setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE),
            singleSelection = true,
            selectionRadius = selectionRadiusMeters
        )

        val foundAreas = when (foundAreaResult) {
            is FindAreaResult.Success -> foundAreaResult.areas
            is FindAreaResult.DroneNotConnected, is FindAreaResult.NoAreasFound -> {
                Logger.logError(errorMessage)
                emptySet()
            }
        }

        val closestArea: AreaToSelect? = foundAreas.firstOrNull()
        val assetId: String? = closestArea?.id
        val assetName: String? = closestArea?.name
        val assetMetadata: String? = assetId?.let { id ->
            encodeMetadata(stateManager.lastState.areaState.getCompositeByGuid(id)?.importedMetadata)
        }
        val updatedMetadata = advancedMetadata.copy(
            closestAssetId = assetId,
            closestAssetName = assetName,
            closestAssetMetadata = assetMetadata
        )

        return updatedMetadata
    }

    /**
     * Metadata is filled only while the report's asset id still resolves to an area in the last
     * state. A null report gives three nulls.
     */
    private fun createAssetDataForAdvancedMediaFileData(
        inspectionReport: InspectionReport?
    ): Triple<String?, String?, String?> {
        val assetId = inspectionReport?.assetId
        val assetName = inspectionReport?.assetName
        val assetMetadata = assetId?.let { id ->
            encodeMetadata(stateManager.lastState.areaState.getCompositeByGuid(id)?.importedMetadata)
        }

        return Triple(assetId, assetName, assetMetadata)
    }

    /**
     * Returns Idle when no mission API is connected, so blocking and alerts treat a disconnected
     * mission API as idle.
     */
    private fun getExecutionState(): MissionExecutionState {
        return coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
            ?: MissionExecutionState.Idle
    }

    private fun isShootingPhoto(it: CameraRecordingState): Boolean =
        it == CameraRecordingState.SHOOTING_SINGLE_PHOTO ||
                it == CameraRecordingState.SHOOTING_INTERVAL ||
                it == CameraRecordingState.SHOOTING_PANORAMA

    /**
     * No message is posted while orbiting. Otherwise messages must be at least 2100 ms apart, and
     * abs makes a large backwards clock jump count as elapsed time. Example: last message at
     * 10,000 and now 11,000 gives 1,000 < 2,100, so no message.
     */
    private fun shouldPostImageTakenMessageEvent(): Boolean =
        if (orbitInspectionManager.orbitInspectionState.value is OrbitInspectionState.InOrbitInspection.Orbiting) {
            false
        } else {
            abs(System.currentTimeMillis() - lastImageTakenMessageEventTime.get()) >= IMAGE_TAKEN_MESSAGE_EVENT_DELAY_MILLIS
        }

    private fun saveLastImageTakenMessageEventTimestamp() {
        lastImageTakenMessageEventTime.set(System.currentTimeMillis())
    }

    /**
     * Leaving the photos-taken-without-inspection map mode discards the tally.
     */
    private fun startListeningToMainScreenMapMode() {
        eventBus.getEvents(MainScreenMapMode::class)
            .subscribe({
                if (it.mapMode.isInPhotoTakenWithoutInspectionMapMode().not()) {
                    resetPhotoTakenWithoutInspection()
                }
            }, { error ->
                Logger.logError("Error listening to main screen map mode: $error")
            })
    }

    /**
     * When the alert applies, the photo is added to the current tally, or a new tally starts at 1
     * image and 1 trigger stamped with the record's create time. Triggers are grouped by folder
     * index as in calculateNewPhotoTriggersCount. The previous folder index is updated even when
     * nothing is posted.
     */
    private fun processPhotoTakenWithoutInspection(data: MediaRecord?) {
        val createTime = data?.createTime ?: System.currentTimeMillis()
        val previousMediaTakenFolderIndex = lastMediaTakenFolderIndex
        val isNeedToPostImageTakenWithoutActiveMission = shouldPostImageTakenWithoutActiveMission()

        if (isNeedToPostImageTakenWithoutActiveMission) {
            val currentPhotosTakenWithoutInspection = photosTakenWithoutInspectionFlow.value?.value
            val photosTakenWithoutInspectionEvent = currentPhotosTakenWithoutInspection
                ?.let { currentEvent ->
                    val currentState = currentEvent.photosTakenWithoutInspection
                    val newImagesCount = currentState.imagesCount + 1

                    val newPhotoTriggerCount =
                        if (data != null && data.mediaFolderIndex != 0 &&
                            previousMediaTakenFolderIndex != null &&
                            previousMediaTakenFolderIndex == data.mediaFolderIndex
                        ) {
                            currentState.photoTriggersCount
                        } else {
                            currentState.photoTriggersCount + 1
                        }

                    val advancedMediaFileDataId = data?.createCombinedId()
                    val advancedMediaFileDataIds =
                        if (advancedMediaFileDataId != null) {
                            // Only media with a record adds an id. These ids are later tied to the
                            // report by saveInspectedAssedInAdditionalAdvancedMediaFileData.
                            currentState.advancedMediaFileDataIds + advancedMediaFileDataId
                        } else {
                            currentState.advancedMediaFileDataIds
                        }

                    // The requested flag keeps its current value.
                    currentEvent.copy(
                        photosTakenWithoutInspection = currentState.copy(
                            imagesCount = newImagesCount,
                            photoTriggersCount = newPhotoTriggerCount,
                            advancedMediaFileDataIds = advancedMediaFileDataIds,
                        ),
                    )
                }
                ?: PhotosTakenWithoutInspectionEvent(
                    photosTakenWithoutInspection = PhotosTakenWithoutInspection(
                        timestamp = createTime,
                        imagesCount = 1,
                        photoTriggersCount = 1,
                        advancedMediaFileDataIds = listOfNotNull(data?.createCombinedId()),
                    ),
                    requested = false,
                )

            photosTakenWithoutInspectionFlow.onNext(
                SingleValue(photosTakenWithoutInspectionEvent)
            )
        }

        lastMediaTakenFolderIndex = data?.mediaFolderIndex
    }

    /**
     * Requires the alert setting, idle execution, at least 7000 ms since the last report finished,
     * and no active dual control in which this controller has flight control but not gimbal
     * control.
     */
    private fun shouldPostImageTakenWithoutActiveMission(): Boolean {
        val isAlertEnabled = appSetupManager.isEnabled(
            functionality = AppFunctionality.GET_ALERT_WHEN_TAKING_PHOTO_OUT_OF_INSPECTION
        )
        if (isAlertEnabled.not()) {
            return false
        }

        val lastFinishedInspectionTime = lastInspectionFinishedTime
        val isTimeAllowed =
            lastFinishedInspectionTime == null ||
                System.currentTimeMillis() - lastFinishedInspectionTime >= 7000L

        val dualControlState = coreApi.connectedRcApi
            ?.dataApi
            ?.dualControlState
            ?.value
        val isDualControlEnabled = dualControlState
            ?.let { state ->
                (state as? DualControlState.Active)
                    ?.let { activeState ->
                        activeState.hasFlightControl && activeState.hasGimbalControl.not()
                    }
            }
            ?: false

        return getExecutionState() is MissionExecutionState.Idle
                && isTimeAllowed
                && isDualControlEnabled.not()
    }

    /**
     * Any state other than Idle discards the tally.
     */
    private fun resetPhotoTakenWithoutInspectionIfNeeded(state: MissionExecutionState) {
        if (state !is MissionExecutionState.Idle) {
            resetPhotoTakenWithoutInspection()
        }
    }

    /**
     * Profile changes can switch the blocking setting, so blocking is recomputed.
     */
    private fun startObservingAppProfilesUpdates() {
        appSetupManager.profilesChangedEventFlow.subscribe({
            updateBlockingPhotoTaking()
        }, { error ->
            Logger.logError("Error observing app profiles updates: $error")
        })
    }

    /**
     * Does nothing without a connected camera or without its action API. Otherwise blocking is
     * switched on or off to match shouldBlockPhotoTakingOutOfInspection.
     */
    private fun updateBlockingPhotoTaking() {
        val cameraApi = coreApi.connectedCameraApi ?: return
        val actionApi = cameraApi.actionApi ?: return

        val shouldBlockPhotoTakingOutOfInspection = shouldBlockPhotoTakingOutOfInspection()

        if (shouldBlockPhotoTakingOutOfInspection) {
            actionApi.startBlockingImageTaking()
        } else {
            actionApi.stopBlockingImageTaking()
        }
    }

    private fun shouldBlockPhotoTakingOutOfInspection(): Boolean {
        val isBlockingWhenOutOfInspectionEnabled = appSetupManager.isEnabled(
            functionality = AppFunctionality.BLOCK_PHOTO_TAKING_OUT_OF_INSPECTION
        )
        val isDroneIdle = getExecutionState() == MissionExecutionState.Idle
        return isBlockingWhenOutOfInspectionEnabled && isDroneIdle
    }

    /**
     * Produces one entry per waypoint, blank when the waypoint lacks the position name. The result
     * is null when every entry is blank. Example: ["A", ""] is kept, while ["", ""] gives null.
     */
    private fun Mission.getWaypointsPositionNames(): List<String>? = waypoints.list
        .map { waypoint ->
            val positionName = waypoint.metaData.getValue("POSITION_NAME")
            positionName?.validateNewFileOrFolderName().orEmpty()
        }.takeIf { positionNames ->
            positionNames.any {
                it.isNotBlank()
            }
        }

    /**
     * Returns the last finished report only while now is before its endTime, which was stored 5000
     * ms past the save time. Example: saved at 100,000, the report accepts media until 105,000.
     */
    private fun getLastFinishedInspectionReportIfPossible(): InspectionReport? {
        val lastReport = lastFinishedInspectionReport
        return if (lastReport != null && System.currentTimeMillis() < lastReport.endTime) {
            lastReport
        } else {
            null
        }
    }

    /**
     * All values are in milliseconds: a save every second, restart eligibility after 1,500,000 ms
     * (25 minutes) of app life, and at least 2100 ms between media messages.
     */
    companion object {
        private const val SAVING_INSPECTION_REPORT_RATE_MILLIS = 1000L
        private const val APP_LIFE_TIME_UNTIL_RESTART = 1_500_000L
        private const val IMAGE_TAKEN_MESSAGE_EVENT_DELAY_MILLIS = 2100
    }
}
