/*
 * Keeps the state of a guided manual inspection and keeps guidance data in sync with the server.
 * It watches the mission API for a waiting-for-user-action state whose ManualAssetInspection
 * action carries a guidance id. It then loads that guidance from the repository, starts it, and
 * publishes the current step with its image and intro flag, the photo count, the elapsed seconds
 * and the findings count through StateFlowable subjects. Step navigation changes the step index,
 * and every change to that index is passed on to coreApi. Leaving a guided inspection schedules a
 * reset five seconds later, while a mission API disconnect resets at once. sync() replaces the
 * org's stored guidances from the network and then reconciles the stored images by hash.
 */
package com.garderix.planner.model.guidance

import android.content.Context
import android.content.SharedPreferences

import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.GuidanceImageDescriptor
import com.garderix.planner.entities.GuidanceStepState
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.eventbus.ShowLocalAlert
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.shared.entities.ActionType

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ManualInspectionGuidanceManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    internal val manualInspectionGuidanceRepository: ManualInspectionGuidanceRepository,
    private val preferences: SharedPreferences,
    private val inspectionFindingsManager: InspectionFindingsManager,
) : ManualInspectionGuidanceManager {

    /**
     * Null whenever no guidance is active: start() sets it and reset() clears it. Most step
     * operations and photo counting return early while it is null.
     */
    private var manualInspectionGuidance: ManualInspectionGuidance? = null
    /**
     * Ranges from 0 to steps.size, where steps.size means the user has moved past the last step.
     * Every assignment, including the one in reset(), is passed to coreApi through the setter.
     */
    private var currentStep: Int = 0
        set(value) {
            field = value
            coreApi.setCurrentGuidanceStepIndex(value)
        }

    /**
     * Set to true when sync() begins. It returns to false when the photo sync ends, or when the
     * guidance sync ends without reaching the photo sync. While it is true, sync() returns at
     * once.
     */
    private val syncInProgress = StateFlowable(false)

    private var photoTakenDisposable: Disposable? = null

    private val syncTimeHandler = makeCurrentTimeWriter()
    /**
     * Null while no guided inspection is running. start() seeds it and each camera media event
     * adds one.
     */
    private val photoCountSubject = StateFlowable(SingleValue<Int>(null))
    private val findingsCountSubject = StateFlowable(0)
    private val inspectionTimeSecondsSubject = initInspectionTimeSecondsSubject()

    // Subjects for communication with user
    private val currentStepStateSubject = StateFlowable(SingleValue<GuidanceStepState>(null))
    private val stepSubject: StateFlowable<SingleValue<ManualInspectionGuidanceStep>> = StateFlowable(SingleValue(null))
    private var inspectionTimeTimerTask: TimerTask? = null
    private var inspectionTimeTimer: Timer? = null
    /**
     * Non-null while a post-mission reset is scheduled. It is read and cancelled both from mission
     * state callbacks and from the Timer thread path.
     */
    @Volatile
    private var delayedResetTimer: Timer? = null

    private var findingsCountDisposable: Disposable? = null
    private var fetchGuidesOnSyncFailedDisposable: Disposable? = null

    private var executionStateDisposable: Disposable? = null

    /**
     * Runs after every property initializer above, so all subjects already exist when the current
     * mission and camera states are processed synchronously here.
     */
    init {
        startObservingMissionExecutionStateFlow()
        startObservingCameraApi()
    }

    override fun getPhotoCount(): FlowableWrapper<SingleValue<Int>> = photoCountSubject

    override fun getInspectionTimeSeconds(): FlowableWrapper<SingleValue<Int>> = inspectionTimeSecondsSubject

    override val isSyncing: FlowableWrapper<Boolean> get() = syncInProgress

    override fun getCurrentStepState(): FlowableWrapper<SingleValue<GuidanceStepState>> = currentStepStateSubject

    override fun getSteps(): FlowableWrapper<SingleValue<ManualInspectionGuidanceStep>> = stepSubject

    override val lastSyncTimeFlow: Flowable<SingleValue<Long?>> get() = syncTimeHandler.getLastSyncTimeFlow()

    override fun getLastSyncTime(): Long? = syncTimeHandler.getLastSyncTime()

    override fun getFindingsCount(): FlowableWrapper<Int> = findingsCountSubject

    override fun getCurrentStepIndex() = currentStep

    override fun getStepsCount(): Int {
        // Zero when no guidance is active.
        return manualInspectionGuidance?.let { it.steps.size } ?: 0
    }

    // Operations with steps
    override fun getCurrentManualInspectionGuidance(): ManualInspectionGuidance? = manualInspectionGuidance

    @Synchronized
    override fun sync(): Completable {
        // A second call while a sync is running completes immediately, without touching the
        // network.
        if (syncInProgress.requireValue) {
            return Completable.complete()
        }
        // Without a current org there is nothing to scope the stored guidances to, so the sync is
        // skipped and the flag stays false.
        val orgId = userDataManager.currentOrgId ?: return Completable.complete()
        syncInProgress.onNext(true)
        var photoSyncStarted = false
        // The org's stored guidances are removed, the fetched ones are saved, and the org's guides
        // are then fetched from the repository again, strictly in that order.
        return networkManager.getGuidances()
            .flatMapCompletable { guidances ->
                manualInspectionGuidanceRepository.removeAllGuidancesForOrg(orgId)
                    .andThen(manualInspectionGuidanceRepository.saveGuidances(guidances))
                    .andThen(manualInspectionGuidanceRepository.fetchGuidesForOrg(orgId))
            }
            .doOnComplete {
                // The photo sync starts only after the guidance data is stored, because it
                // compares the image hashes requested by the saved guidances with the ones
                // present.
                syncTimeHandler.updateSyncTime()
                photoSyncStarted = true
                syncPhotos()
            }.doOnError { Logger.logError(it.localizedMessage) }
            .doFinally {
                // On error, the flag is cleared here. After success, syncPhotos() clears it
                // instead. The repository fetch for the org runs in both cases.
                if (!photoSyncStarted) syncInProgress.onNext(false)

                fetchGuidesForOrgWithId(orgId)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Both results of this fetch are ignored, and the disposable is only kept in the field.
     */
    private fun fetchGuidesForOrgWithId(orgId: Long) {
        fetchGuidesOnSyncFailedDisposable = manualInspectionGuidanceRepository.fetchGuidesForOrg(orgId)
            .subscribe({ }, { })
    }

    @Synchronized
    override fun notifyStepIntroDismissed() {
        // Does nothing when the intro is already dismissed or no step state exists, so repeated
        // calls emit nothing new.
        val introDismissed = currentStepStateSubject.value?.value?.introDismissed
        if (introDismissed == true) {
            return
        }
        val state = currentStepStateSubject.value?.value ?: return
        currentStepStateSubject.onNext(SingleValue(state.copy(introDismissed = true)))
    }

    @Synchronized
    override fun moveToNextStep() {
        val guidance = manualInspectionGuidance ?: return
        // Stops increments once currentStep has reached steps.size.
        if (currentStep >= guidance.steps.size) {
            return
        }
        // Example with three steps: from index 2 this moves to 3. updateStep() then clears the
        // step subjects instead of indexing past the list.
        currentStep += 1
        updateStep()
        // Runs after the index change, so it checks the photos of the step just left, at
        // currentStep - 1.
        showNoPhotoOnPreviousStepIfNeeded()
    }

    @Synchronized
    override fun moveToPreviousStep() {
        // The guidance value itself is unused here. The elvis only stops navigation while no
        // guidance is active.
        val guidance = manualInspectionGuidance ?: return
        if (currentStep <= 0) {
            return
        }
        // Moving back from steps.size lands on the last step again and emits it once more.
        currentStep -= 1
        updateStep()
    }

    @Synchronized
    override fun notifyStepIntroRequested() {
        // Reopens the intro for the current step. Unlike dismissal, it emits even if the intro is
        // already open.
        val state = currentStepStateSubject.value?.value ?: return
        currentStepStateSubject.onNext(SingleValue(state.copy(introDismissed = false)))
    }

    override fun existsGuidance(guidanceId: String): Single<Boolean> {
        // The lookup is converted with toSingle, so an empty result becomes an error and, like any
        // repository error, maps to false.
        return manualInspectionGuidanceRepository.getGuidanceById(guidanceId)
            .toSingle()
            .map { true }
            .onErrorReturn { false }
    }

    // Another internal operations
    @Synchronized
    override fun reset() {
        manualInspectionGuidance = null
        // Goes through the setter, so coreApi also receives index 0.
        currentStep = 0
        photoCountSubject.onNext(SingleValue(null))
        resetInspectionTime()
        currentStepStateSubject.onNextIfChanged(SingleValue(null))
        // The findings subscription is disposed before the count is set to 0.
        findingsCountDisposable?.dispose()
        findingsCountSubject.onNext(0)
    }

    @Synchronized
    private fun syncPhotos() {
        // Worked example: requested {a, b} and present {b, c} give hashesToDelete {c} and
        // hashesToDownload {a}.
        Single.zip(
            manualInspectionGuidanceRepository.getAllRequestedImageHashes(),
            manualInspectionGuidanceRepository.getAllPresentImageHashes()
        ) { requestedImageHashes, presentImageHashes ->
            Pair(
                presentImageHashes.subtract(requestedImageHashes),
                requestedImageHashes.subtract(presentImageHashes)
            )
        }.flatMapCompletable { (hashesToDelete, hashesToDownload) ->
            var completable = manualInspectionGuidanceRepository.removeImages(hashesToDelete)
            // Downloads are chained with andThen, so they run one at a time after the removals.
            // onErrorComplete makes a failed image move on to the next one instead of ending the
            // chain.
            hashesToDownload.forEach {
                completable = completable.andThen(
                    networkManager
                        .getImage(it)
                        .flatMapCompletable { image ->
                            manualInspectionGuidanceRepository.saveImage(GuidanceImageDescriptor(it, image))
                        }
                        .onErrorComplete()
                )
            }

            completable
        }.doFinally {
            // This runs when the photo sync ends. sync() leaves the flag set once the photo sync
            // has started.
            syncInProgress.onNext(false)
        }.subscribeOn(Schedulers.io())
            .subscribe({ }, { Logger.logError(it.localizedMessage) })
    }

    // Operations with coreApi
    private fun startObservingMissionExecutionStateFlow() {
        // Handles the current connection state first, defaulting to Disconnected, and then every
        // later emission. Stream errors are ignored.
        processNewMissionApiState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        coreApi.missionApi.flowable.subscribe(
            { processNewMissionApiState(it) },
            {}
        )
    }

    private fun processNewMissionApiState(state: MissionApiConnectionState) {
        when (state) {
            is MissionApiConnectionState.Connected -> {
                val api = state.api.dataApi
                // The current execution state is passed with no previous state. This can start a
                // guidance, but it can never schedule the delayed reset.
                processExecutionStateUpdate(null, api.currentMissionExecutionState)
                executionStateDisposable = api.missionExecutionState.flowable.subscribe({
                    processExecutionStateUpdate(it.lastState, it.newState)
                },{})
            }
            MissionApiConnectionState.Disconnected -> {
                // A disconnect stops execution-state updates and resets at once, without the
                // five-second delay.
                executionStateDisposable?.dispose()
                reset()
            }
        }
    }

    private fun processExecutionStateUpdate(oldState: MissionExecutionState?, newState: MissionExecutionState?) {
        // A guided inspection starting while the delayed reset is pending (even with the same
        // guidance, which start() is not called for) runs that reset now instead of 5 s later.
        if (!isGuidedInspection(oldState) && isGuidedInspection(newState)) {
            delayedResetTimer?.let {
                it.cancel()
                delayedResetTimer = null
                reset()
            }
        }
        (newState as? MissionExecutionState.WaitingForUserAction)?.actionType
            ?.let { it as? ActionType.ManualAssetInspection }
            ?.guidanceId?.let { id -> processNewGuidanceId(id, newState) }

        // Only the move out of a guided inspection schedules the reset. Staying inside one, or
        // staying outside, does nothing here.
        if (isGuidedInspection(oldState) && !isGuidedInspection(newState)) {
            // Keeps the finished guidance's state available for five seconds after the mission
            // moves to a non-guided state.
            val timeDelayForBeingAbleToClickBoxesInMs = 5_000L
            // The reset runs on the Timer's own thread, so exceptions are caught here.
            delayedResetTimer?.cancel()
            // The earlier pending reset was cancelled just above, so only the newest one is kept.
            // Each schedule creates a new Timer thread.
            delayedResetTimer = Timer().apply { schedule(object : TimerTask() {
                override fun run() {
                    try {
                        reset() // reset params after a while
                    } catch (exception: Exception) {
                        Logger.logError("Error during resetting params after mission end: ${exception.localizedMessage}")
                    }
                }
            }, timeDelayForBeingAbleToClickBoxesInMs) }
        }
    }

    /**
     * True only for WaitingForUserAction with a ManualAssetInspection action whose guidanceId is
     * non-null. Null and all other states give false.
     */
    private fun isGuidedInspection(state: MissionExecutionState?): Boolean {
        val action = (state as? MissionExecutionState.WaitingForUserAction)
            ?.actionType ?: return false
        val context = action as? ActionType.ManualAssetInspection ?: return false
        return context.guidanceId != null
    }

    private fun processNewGuidanceId(id: String, newState: MissionExecutionState?) {
        manualInspectionGuidanceRepository
            .getGuidanceById(id)
            .subscribe(
                { newGuidance ->
                    if (manualInspectionGuidance != newGuidance) {
                        // Starts only when the loaded guidance differs from the active one by
                        // equality, so repeated emissions of the same guidance do not restart
                        // timers or counters. Lookup errors are ignored.
                        start(newGuidance, newState)
                    }
                },
                {}
            )
    }

    private fun start(manualInspectionGuidance: ManualInspectionGuidance, newState: MissionExecutionState?) {
        // Cancels any pending delayed reset and resets before installing the new guidance, so
        // counters, timers and the findings subscription begin from scratch.
        delayedResetTimer?.cancel()
        reset()

        this.manualInspectionGuidance = manualInspectionGuidance
        val inspectionActionType = getSimpleManualInspectionActionType(newState)
        val currentMissionPhotosTakenWithoutInspection =
            (newState as? MissionExecutionState.WaitingForUserAction)?.missionQueue?.info?.photosTakenWithoutInspection
        // Photo count example: action steps {A: 2, B: 3} plus 1 image taken without inspection
        // give 2 + 3 + 1 = 6.
        val inspectionPhotos = inspectionActionType?.steps?.values?.sum() ?: 0
        photoCountSubject.onNext(
            SingleValue(
                inspectionPhotos + (currentMissionPhotosTakenWithoutInspection?.imagesCount ?: 0)
            )
        )
        initInspectionTime()
        initFindingsCounter(newState)
        // A guidance without steps still gets photo, time and findings tracking, but no step
        // state.
        if (manualInspectionGuidance.steps.isEmpty()) {
            return
        }
        // Resumes at the step named by the action's lastStep. An unknown name, or no lastStep,
        // falls back to the first step.
        val step = if (inspectionActionType?.lastStep != null) {
            manualInspectionGuidance.steps.firstOrNull { it.name == inspectionActionType.lastStep } ?: manualInspectionGuidance.steps[0]
        } else {
            manualInspectionGuidance.steps[0]
        }
        // lastIndexOf matches by equality, so if several steps are equal, the later index is
        // chosen.
        val index = manualInspectionGuidance.steps.lastIndexOf(step)
        currentStep = if (index != -1) index else 0
        stepSubject.onNext(SingleValue(step))
        coreApi.setCurrentInspectionStep(step)

        // With an image hash, the step state is emitted from the image lookup callbacks, with no
        // image on error or on an empty result. Without a hash, it is emitted at once with no
        // image.
        val imageHash = step.imageHash
        if (imageHash == null ||
            manualInspectionGuidanceRepository.getGuidanceImageById(imageHash)
                .subscribe(
                { processWithImage(step, it.image) },
                { processWithImage(step, null) },
                { processWithImage(step, null) }
            ) == null) {
            processWithImage(step, null)
        }
    }

    private fun getSimpleManualInspectionActionType(state: MissionExecutionState?): ActionType.ManualAssetInspection? {
        val action = (state as? MissionExecutionState.WaitingForUserAction)
            ?.actionType ?: return null
        return action as? ActionType.ManualAssetInspection
    }

    private fun startObservingCameraApi() {
        // Follows the same pattern as the mission API: the current state is handled first,
        // defaulting to Disconnected, and stream errors are ignored.
        processCameraApiConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        coreApi
            .cameraApi
            .flowable
            .subscribe(
                { processCameraApiConnectionState(it) },
                {}
            )
    }

    private fun processCameraApiConnectionState(state: CameraApiConnectionState) {
        when (state) {
            is CameraApiConnectionState.Connected -> {
                photoTakenDisposable = state.api.dataApi
                    .mediaTakenEvent
                    .subscribe({ processImageTaken() }, {})
            }
            else -> {
                // Any state other than Connected stops the counting of media events.
                photoTakenDisposable?.dispose()
            }
        }
    }

    private fun processImageTaken() {
        // Photos taken while no guidance is active are not counted.
        if (manualInspectionGuidance == null) {
            return
        }
        // A null count is treated as 0, so the first media event gives 1.
        val photoCount = (photoCountSubject.requireValue.value ?: 0) + 1
        photoCountSubject.onNext(SingleValue(photoCount))
    }

    private fun updateStep() {
        val guidance = manualInspectionGuidance ?: return
        // An index equal to steps.size means the user is past the last step. Both step subjects
        // are cleared and setCurrentInspectionStep is not called.
        if (currentStep > guidance.steps.lastIndex) {
            currentStepStateSubject.onNext(SingleValue(null))
            stepSubject.onNext(SingleValue(null))
            return
        }
        val step = guidance.steps[currentStep]
        stepSubject.onNext(SingleValue(step))
        coreApi.setCurrentInspectionStep(step)

        val imageHash = step.imageHash
        if (imageHash == null || manualInspectionGuidanceRepository.getGuidanceImageById(imageHash).subscribe(
            {
                processWithImage(step, it.image)
            },
            { processWithImage(step, null) },
            { processWithImage(step, null) }
        ) == null){
            processWithImage(step, null)
        }
    }

    private fun processWithImage(step: ManualInspectionGuidanceStep, image: ByteArray?) {
        // introDismissed starts as the opposite of showInstructionByDefault, so those steps open
        // with their intro shown.
        currentStepStateSubject.onNext(
            SingleValue(GuidanceStepState(step, image, !step.showInstructionByDefault))
        )
    }

    private fun showNoPhotoOnPreviousStepIfNeeded() {
        val cameraApi = coreApi.connectedCameraApi
        // Skipped on the first step and when no camera is connected.
        if (currentStep > 0 && cameraApi != null) {
            val photos = cameraApi.dataApi.getGuidanceStepPhotosCount(currentStep - 1)
            // Alerts when the step just left has at most one photo, according to the camera's
            // count.
            if (photos <= 1) {
                val message = context.getString(R.string.no_photo_on_previous_step)
                eventBus.postEvent(
                    ShowLocalAlert(
                        SystemAlert(
                            message,
                            WarningLevel.DANGER,
                            AlertType.NoPhotoOnPreviousGuidanceStep,
                            DismissParam(true, 2),
                        )
                    )
                )
            }
        }
    }

    /**
     * Called from a property initializer, so it relies on the constructor having already set
     * preferences.
     */
    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler = SyncTimeStorageHandlerImpl(preferences, this::class)

    private fun initInspectionTime() {
        // The count starts at 0, rises by one after one second and then once each second. After
        // three ticks it reads 3.
        inspectionTimeSecondsSubject.onNext(SingleValue(0))
        resetInspectionTimeTimer()
        val task = object : TimerTask() {
            override fun run() {
                try {
                    val timeValue = inspectionTimeSecondsSubject.requireValue.value
                    // A null value means resetInspectionTime() has run, so a tick that races the
                    // cancel does not start counting again.
                    if (timeValue != null) {
                        inspectionTimeSecondsSubject.onNext(SingleValue(timeValue + 1))
                    }
                } catch (exception: Exception) {
                    Logger.logError("Error in Timer during resetting inspection time: ${exception.localizedMessage}")
                }
            }
        }
        // Each call creates a new Timer thread. The previous timer was cancelled just above.
        inspectionTimeTimer = Timer().also { it.scheduleAtFixedRate(task, 1000, 1000) }
        inspectionTimeTimerTask = task
    }

    private fun initFindingsCounter(newState: MissionExecutionState?) {
        // Needs both the asset under inspection and the selected site. If either is missing, the
        // count stays at the 0 set by reset().
        val assetId = getAssetInInspectionId(newState) ?: return
        val siteId = stateManager.lastState.selectedSiteId ?: return

        findingsCountDisposable = inspectionFindingsManager.getFindingsCountForAssetIdFlow(siteId, assetId)
            .subscribe(
                {  findingsCountSubject.onNext(it) },
                { }
            )
    }

    private fun resetInspectionTime() {
        // Null, not 0, marks that no inspection is being timed.
        inspectionTimeSecondsSubject.onNext(SingleValue(null))
        resetInspectionTimeTimer()
    }

    private fun resetInspectionTimeTimer() {
        inspectionTimeTimerTask?.cancel()
        inspectionTimeTimerTask = null
        // Cancelling the Timer as well as the task lets the Timer's thread end.
        inspectionTimeTimer?.cancel()
        inspectionTimeTimer = null
    }

    private fun initInspectionTimeSecondsSubject() = StateFlowable(SingleValue<Int>(null))
}
