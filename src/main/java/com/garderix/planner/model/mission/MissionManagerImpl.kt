/*
 * Keeps the planner's mission lists and the selection in step, and drives mission launch and
 * export. Missions not fixed to the map are kept in globalMissions in relative form, keyed by
 * guid. updateGlobalMissions resolves them against the calibrated aircraft position, or the last
 * map position when there is none, and publishes the result through resolvedUnanchoredMissionsFlow
 * and availableMissions. Selection is held as a list of guids and re-resolved into Mission objects
 * by updateMissionSelection. A launch request passes through profile, readiness, ground-start,
 * licence and permission checks in that order. Only then does it navigate to area selection,
 * calibration or the preview screen.
 */
package com.garderix.planner.model.mission

import android.os.Build

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getMissionInspectionImageNameSuffix
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.InspectionType
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.UnanchoredMissionSyncFinished
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.SelectAreaForLaunch
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.model.mission.MissionManager.MissionLaunchRequestResult
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.calibration.CalibrationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.globalmission.UnanchoredMissionRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.enrichQueueWithLaunchParams
import com.garderix.planner.utils.isNewFolderCreationSupported
import com.garderix.planner.utils.isStateChangeValid
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Yaw

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Call init once after construction; every other method reads the streams and maps that init
 * starts filling.
 */
@Singleton
class MissionManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val syncManager: SyncManager,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
    private val calibrationManager: CalibrationManager,
    private val userDataRepository: UserDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val unanchoredMissionRepository: UnanchoredMissionRepository,
    private val androidPermissionManager: AndroidPermissionManager
) : MissionManager {

    /**
     * Holds the speed cut-off that processNewAircraftVelocity uses to decide whether the aircraft
     * is moving.
     */
    companion object {
        private const val IS_MOVING_TRESHOLD_MS = 0.2f
    }

    /**
     * Collects the repository, save and profile-update subscriptions made after init.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the velocity and orientation subscriptions for the current connection; it is replaced
     * on each Connected state and disposed on any other state.
     */
    private var aircraftDisposable: CompositeDisposable? = null

    /**
     * Stores the last map position, which stands in for the aircraft position when
     * updateGlobalMissions has no calibrated position.
     */
    private var mapAnchor: PointWithOrientation? = null

    // global missions
    @Volatile
    private var fileUploadState: FileUploadState? = null
    /**
     * Holds the subscription to the gallery upload-state stream, which is written into
     * fileUploadState.
     */
    private var numberOfFilesDisposable: Disposable? = null
    /**
     * Monitor guarding globalMissions and the selection work in updateGlobalMissions; JVM monitors
     * are reentrant, so nested calls from inside this lock do not deadlock.
     */
    private val globalMissionsLock = Any()
    /**
     * Holds the guids of selected missions in insertion order; updateMissionSelection turns them
     * into Mission objects.
     */
    private val selectedMissions = mutableListOf<String>()
    /**
     * Holds unanchored missions keyed by guid, in the relative form produced by
     * saveUnanchoredMission, and not yet resolved to a position.
     */
    private val globalMissions = LinkedHashMap<String, Mission>() // LinkedHashMap preserves insertion order
    /**
     * Carries anchored plus resolved unanchored missions, sorted by anchoring priority and then by
     * name.
     */
    private val availableMissions = StateFlowable<List<Mission>>()
    /**
     * Carries the resolved selected missions, with a flag telling listeners whether mission
     * visibility should change.
     */
    private val selectedMissionsFlow = StateFlowable<SelectedMissionsUpdate>()
    /**
     * Carries the globalMissions entries resolved against the current anchor; getMission and
     * updateMissionSelection read its last value.
     */
    private val resolvedUnanchoredMissionsFlow = StateFlowable<List<Mission>>()

    // mission anchoring
    private var isMoving: Boolean = false

    /**
     * Replays the current connection state first, then subscribes to state changes, uploads,
     * profile changes and sync completion; the last two both refetch unanchored missions.
     */
    override fun init() {
        startObservingAircraftConnectionState()
        startObservingStateChanges()
        startObservingUploadedFiles()
        startObservingProfileUpdates()
        startObservingUnanchoredMissionSync()
    }

    /**
     * Uses the calibrated aircraft position when there is one, else mapAnchor; with neither it
     * returns before emitting anything. Each stored mission is resolved with getAnchoredMission,
     * published, and then the available list is rebuilt.
     */
    override fun updateGlobalMissions() {
        synchronized(globalMissionsLock) {
            val aircraftPosition = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value ?: mapAnchor ?: return

            val inCartMissions = globalMissions.values.map { it.getAnchoredMission(aircraftPosition) }
            resolvedUnanchoredMissionsFlow.onNext(inCartMissions)
            updateAvailableMissions()

            // Without an earlier selection emission there is nothing to refresh; only selected
            // missions that are also unanchored are re-resolved here.
            val selectedMissionsList = selectedMissionsFlow.value?.missions?.toMutableList() ?: return
            val updatedSelectedMissions = inCartMissions.filter { selectedMissions.contains(it.guid) }
            if (updatedSelectedMissions.isEmpty()) return
            when {
                // The selected list is edited in place by guid, so anchored entries keep their
                // positions and only moved missions are swapped.
                isSceneValid(updatedSelectedMissions) -> {
                    updatedSelectedMissions.forEach {
                        val index = selectedMissionsList.indexOfFirst { selectedMission -> selectedMission.guid == it.guid }
                        if (index != -1) selectedMissionsList[index] = it
                    }
                    selectedMissionsFlow.onNext(SelectedMissionsUpdate(selectedMissionsList, true))
                }
                else -> {
                    // When the re-anchored missions make the scene invalid, every unanchored guid
                    // is dropped from the selection and anchored ones are kept, e.g. selection {A
                    // fixed, B relative} becomes {A}.
                    eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.scene_became_too_large)))
                    val globalMissionGuids = globalMissions.values.map { it.guid }
                    val updatedGuids = selectedMissions - globalMissionGuids.toSet()
                    selectedMissions.clear()
                    selectedMissions.addAll(updatedGuids)
                    updateMissionSelection()
                }
            }
        }
    }

    /**
     * Anchored state is searched first; unanchored missions are found only in their resolved form,
     * so this returns null before updateGlobalMissions has run.
     */
    override fun getMission(guid: String): Mission? {
        return stateManager.lastState.missionState.getMissionByGuid(guid)
            ?: resolvedUnanchoredMissionsFlow.value?.firstOrNull { it.guid == guid }
    }

    /**
     * Launches the current selection with no resume option and no photos-without-inspection data.
     */
    override fun requestSelectedMissionLaunch(targetAsset: ConsolidatedLaunchData.TargetAsset?): Single<MissionLaunchRequestResult> {
        return requestMissionLaunch(getSelectedMissions(), targetAsset, ResumeOption.None)
    }

    override fun requestMissionLaunch(
        missions: List<Mission>,
        targetAsset: ConsolidatedLaunchData.TargetAsset?,
        photosTakenWithoutInspection: PhotosTakenWithoutInspection?
    ): Single<MissionLaunchRequestResult> {
        return requestMissionLaunch(missions, targetAsset, ResumeOption.None, photosTakenWithoutInspection)
    }

    override fun requestMissionLaunch(resumeOption: ResumeOption, targetAsset: ConsolidatedLaunchData.TargetAsset?): Single<MissionLaunchRequestResult> {
        return requestMissionLaunch(getSelectedMissions(), targetAsset, resumeOption)
    }

    /**
     * Unlike the other overloads, this takes ready-made launch data, so no inspection actions are
     * added and failures are not posted to the event bus; it runs on the io scheduler.
     */
    override fun requestMissionLaunch(launchData: ConsolidatedLaunchData): Single<MissionLaunchRequestResult> {
        return Single.create<MissionLaunchRequestResult> { se -> requestMissionLaunch(launchData, se) }.subscribeOn(Schedulers.io())
    }

    /**
     * The map position only matters while the aircraft has no calibrated position, so
     * recomputation is skipped when the aircraft supplies one.
     */
    override fun notifyMapPositionChanged(point: PointWithOrientation) {
        mapAnchor = point

        synchronized(globalMissionsLock) {
            val aircraftPosition = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
            if (aircraftPosition == null) updateGlobalMissions()
        }
    }

    /**
     * Replaces the whole selection with one guid and emits with the visibility flag set.
     */
    override fun setOneMissionSelected(guid: String) {
        synchronized(globalMissionsLock) {
            selectedMissions.clear()
            selectedMissions.add(guid)
        }
        updateMissionSelection()
    }

    /**
     * Adds guids in the given order without duplicates; the emitted order still follows the
     * mission lists, not this call order.
     */
    override fun selectMissions(guids: List<String>) {
        guids.forEach {
            if (!selectedMissions.contains(it)) selectedMissions.add(it)
        }
        updateMissionSelection()
    }

    /**
     * Emits with updateMissionsVisibility false, so listeners keep the current map visibility
     * while the mission is edited.
     */
    override fun selectMissionForEditing(guid: String) {
        if (!selectedMissions.contains(guid)) selectedMissions.add(guid)
        updateMissionSelection(false)
    }

    /**
     * Clears first, so the result is exactly the given guids, deduplicated.
     */
    override fun setMissionsSelected(guids: List<String>) {
        selectedMissions.clear()
        selectMissions(guids)
    }

    /**
     * Emits the mission directly without updateMissionSelection, because it is in neither mission
     * list; a later updateMissionSelection filters those lists and drops it from the emission.
     */
    override fun addAndSelectTemporaryMission(mission: Mission) {
        val currentSelectedMissions = selectedMissionsFlow.value?.missions?.toMutableList() ?: mutableListOf()
        currentSelectedMissions.add(mission)
        selectedMissions.add(mission.guid)
        selectedMissionsFlow.onNext(SelectedMissionsUpdate(currentSelectedMissions, true))
    }

    /**
     * Each undo passes true so that replaying history does not push a new Undo/Redo entry; undoing
     * an edit restores missionBefore.
     */
    override fun undoChange(change: StateChangeOrigin.GlobalMission) {
        when (change) {
            is StateChangeOrigin.GlobalMission.Create -> deleteGlobalMission(change.mission.guid, true)
            is StateChangeOrigin.GlobalMission.Edit -> saveUnanchoredMission(change.missionBefore, true)
            is StateChangeOrigin.GlobalMission.Delete -> saveUnanchoredMission(change.mission, true)
        }
    }

    /**
     * Mirrors undoChange: Create and Edit re-save the later mission and Delete removes it again,
     * again without pushing history.
     */
    override fun redoChange(change: StateChangeOrigin.GlobalMission) {
        when (change) {
            is StateChangeOrigin.GlobalMission.Create -> saveUnanchoredMission(change.mission, true)
            is StateChangeOrigin.GlobalMission.Edit -> saveUnanchoredMission(change.missionAfter, true)
            is StateChangeOrigin.GlobalMission.Delete -> deleteGlobalMission(change.mission.guid, true)
        }
    }

    /**
     * Removing a guid that is not selected is a no-op; the selection is re-emitted either way.
     */
    override fun unSelectMissions(guids: List<String>) {
        guids.forEach {
            selectedMissions.remove(it)
        }
        updateMissionSelection()
    }

    override fun getAvailableMissions(): List<Mission> = availableMissions.value ?: emptyList()
    override fun getAvailableMissionsFlow(): Flowable<List<Mission>> = availableMissions.flowable

    override fun unselectAllMissions() {
        selectedMissions.clear()
        updateMissionSelection()
    }

    override fun getSelectedMissions(): List<Mission> = selectedMissionsFlow.value?.missions ?: emptyList()

    /**
     * Both subscription and delivery happen on the io scheduler, so listeners must switch threads
     * themselves before touching UI.
     */
    override fun getSelectedMissionsFlow(): Observable<SelectedMissionsUpdate> {
        return selectedMissionsFlow.flowable.toObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * Only missions whose type and anchoring are allowed by the current app setup are returned,
     * checked with isAvailable.
     */
    override fun getAnchoredMissions(): List<Mission> {
        return stateManager.lastState.missionState.missions.filter { it.isAvailable() }
    }

    /**
     * Each emission maps the mission state held in the first element of the pair, filtered like
     * getAnchoredMissions.
     */
    override fun getAnchoredMissionsFlow(): Observable<List<Mission>> {
        return stateManager.state.map { states ->
            states.first.missionState.missions.filter { it.isAvailable() }
        }
    }

    override fun getResolvedUnanchoredMissions(): List<Mission> {
        return resolvedUnanchoredMissionsFlow.value ?: emptyList()
    }

    override fun getResolvedUnanchoredMissionsFlow(): Observable<List<Mission>> {
        return resolvedUnanchoredMissionsFlow.flowable.toObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * Returns the stored relative form, not the resolved one, or null for an unknown id.
     */
    override fun getUnanchoredMission(id: String): Mission? {
        synchronized(globalMissionsLock) {
            return globalMissions[id]
        }
    }

    /**
     * Deselecting always succeeds; selecting is refused with a message when adding the mission to
     * the current selection would fail isSceneValid.
     */
    override fun changeMissionSelectionState(id: String) {
        if (selectedMissions.contains(id)) {
            selectedMissions.remove(id)
            updateMissionSelection()
            return
        }

        val newMission = getMission(id) ?: return
        val currentSelectedMissions = selectedMissionsFlow.value?.missions ?: emptyList()
        val newSelectedMissions = currentSelectedMissions.toMutableList()
        newSelectedMissions.add(newMission)
        if (isSceneValid(newSelectedMissions)) {
            selectedMissions.add(id)
            updateMissionSelection()
        } else {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.mission_scene_is_too_large)))
        }
    }

    /**
     * Fixed missions match when their original areas include every selected asset id, so an empty
     * selection matches all fixed ones. Others match only when exactly one asset is selected and
     * they either lack target-area metadata or list that asset's type.
     */
    override fun getAllSuitableMissions(selectedAssets: Set<SelectedArea>): List<Mission> {
        return getAvailableMissions().filter { mission ->
            when {
                mission.anchoring == AnchoringType.FIXED -> {
                    mission.originalAreas.allIds.containsAll(selectedAssets.map { it.id })
                }
                selectedAssets.size == 1 -> {
                    mission.metaData.getTargetAreasMetadata().let {
                        it.isEmpty() || it.contains(selectedAssets.first().type)
                    }
                }
                else -> false
            }
        }
    }

    /**
     * Every anchoring change rewrites the calibration metadata first, then moves the mission
     * between the fixed state and the unanchored store.
     */
    override fun updateMissionAnchoring(mission: Mission, newAnchoringType: AnchoringType) {
        when (newAnchoringType) {
            AnchoringType.FIXED -> { setAnchoringToFixed(mission) }
            AnchoringType.RELATIVE -> { setAnchoringToRelative(mission) }
            AnchoringType.RELATIVE_POSITION_FIXED_ORIENTATION -> { setAnchoringToRelativePositionFixedOrientation(mission) }
        }
    }

    /**
     * Fixed missions, missions without waypoints or a first waypoint, and sessions without an
     * organisation id are ignored. Waypoints are rewritten relative to the first waypoint's
     * position and mid yaw before storing.
     */
    override fun saveUnanchoredMission(updatedMission: Mission, skipPostingToStateManager: Boolean) {
        if (updatedMission.waypoints.isEmpty()) return
        if (updatedMission.anchoring == AnchoringType.FIXED) return

        val orgId = userDataManager.currentOrgId ?: return

        val firstWaypoint = updatedMission.waypoints.first ?: return

        val inCartWaypoints = updatedMission.waypoints.getInCartCoordinates(
            PointWithOrientation(firstWaypoint.position, firstWaypoint.midYaw), updatedMission.anchoring
        )

        val inCartMission = updatedMission.replaceWaypoints(inCartWaypoints)

        // The replaced entry decides the history record: none means Create, an existing one means
        // Edit with the before and after missions.
        val previousMission = globalMissions.put(inCartMission.guid, inCartMission)

        if (skipPostingToStateManager.not()) stateManager.pushState(
            stateManager.lastState,
            if (previousMission == null) {
                // create mission
                StateChangeDescriptor("Undo/Redo", StateChangeOrigin.GlobalMission.Create(inCartMission))
            } else {
                // edit mission
                StateChangeDescriptor("Undo/Redo", StateChangeOrigin.GlobalMission.Edit(previousMission, inCartMission))
            }
        )

        // Resolution and selection are refreshed before the asynchronous save starts, so the UI
        // does not wait for storage or sync.
        updateGlobalMissions()

        saveGlobalMissionAndSync(orgId, inCartMission)
    }

    override fun deleteMission(mission: Mission) {
        if (mission == null) return
        deleteMissions(listOf(mission))
    }

    /**
     * Non-fixed missions are deleted asynchronously from the repository, while fixed ones are
     * removed from a copy of the mission state that is pushed at the end.
     */
    override fun deleteMissions(missions: List<Mission>) {
        var newMissionState = stateManager.lastState.missionState
        missions.forEach {
            if (it.anchoring != AnchoringType.FIXED) {
                deleteGlobalMission(it.guid)
            } else {
                newMissionState = newMissionState.deleteMission(it.guid)
            }
        }

        // The state is pushed only when the set of fixed guids changed; deleting only unanchored
        // missions pushes nothing here, because their deletion records its own history.
        val areCurrentMissionsDeleted = newMissionState.missions.map { it.guid }.toSet() != stateManager.lastState.missionState.missions.map { it.guid }.toSet()
        if (areCurrentMissionsDeleted) {
            stateManager.pushMissionState(newMissionState, StateChangeDescriptor("Mission deleted", StateChangeOrigin.Edit.NotDisplayed))
        }
    }

    /**
     * Export needs exactly one selected mission and a known drone profile that does not fly only
     * by virtual stick. It checks the launch-drone licence plus a share licence per mission, then
     * opens the preview with the EXPORT intention.
     */
    override fun requestMissionExport() {
        val missions = getSelectedMissions()
        if (missions.size != 1) return
        val mission = missions.first()
        val droneProfile = droneProfileManager.getDroneProfileById(mission.originalDroneProfile)
        if (droneProfile == null) {
            eventBus.postEvent(MessageEvent("Drone profile not found"))
            return
        } else if (droneProfile.supportsOnlyVirtualStickFlying) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.sharing_vs_mission_message)))
            return
        }
        val accessResults = mutableListOf(
            licenceManager.resolveAccessToPaidFeature(
                PaidFeatureAccessTarget.LaunchDrone(droneProfile, droneProfileManager.connectedCameraProfile)
            )
        )
        accessResults += missions.map {
            licenceManager.resolveAccessToPaidFeature(
                PaidFeatureAccessTarget.ShareMission(it.catalogId)
            )
        }

        if (accessResults.isNotEmpty()) {
            if (accessResults.any { it !is PaidFeatureAccessResult.Granted }) {
                Logger.logError("access result: Blocked ($accessResults)")
                // An insufficient-licence decline is reported ahead of the others; any other
                // non-granted result is reported as DeclinedCanHaveTrial.
                val result = accessResults.firstOrNull { it is PaidFeatureAccessResult.DeclinedInsufficientLicence }
                    ?: PaidFeatureAccessResult.DeclinedCanHaveTrial
                eventBus.postEvent(FeatureAccessBlocked(result))
                return
            }
        }
        Logger.logInfo("All permissions granted")

        val launchData = createActualConsolidatedLaunchData(missions, ResumeOption.None, ConsolidatedLaunchData.TargetAsset.None)
        if (launchData != null) {
            navigationManager.navigate(MissionPreview(launchData, MissionSetupIntention.EXPORT))
        }
    }

    /**
     * A null orientation is ignored; any real orientation update re-resolves unanchored missions,
     * since relative missions follow the aircraft's heading.
     */
    @Synchronized
    private fun processNewAircraftOrientation(orientation: Yaw?) {
        orientation ?: return

        updateGlobalMissions()
    }

    /**
     * Missions are re-resolved only when the aircraft stops. For speeds 0.5, 0.6, 0.1, 0.05 the
     * update fires once, at 0.1, and not while moving.
     */
    @Synchronized
    private fun processNewAircraftVelocity(velocity: Velocity?) {
        velocity ?: return

        if (velocity.getVelocity() > IS_MOVING_TRESHOLD_MS) {
            isMoving = true
        } else {
            if (isMoving) {
                updateGlobalMissions()
            }
            isMoving = false
        }
    }

    /**
     * Without an organisation id nothing is fetched. Otherwise the map is refilled under the lock
     * with available missions sorted by anchoring priority then name, and the LinkedHashMap keeps
     * that order for the resolved list.
     */
    @Synchronized
    private fun fetchUnanchoredMissionsAndUpdateInState() {
        val orgId = userDataManager.currentOrgId
        if (orgId != null) {
            val disposable = unanchoredMissionRepository.getGlobalMissions(orgId)
                .subscribe({ missions -> synchronized(globalMissionsLock) {
                    globalMissions.clear()
                    missions
                        .filter { it.isAvailable() }
                        .sortedBy { "${getPriority(it.anchoring)}${it.name}" }
                        .forEach { globalMissions[it.guid] = it }

                    updateGlobalMissions()
                } }, { it.printStackTrace() })
            disposables.add(disposable)
        }
    }

    /**
     * A mission needs a known mission type whose allowed anchoring types include its own. If it
     * targets areas, mission inspection must also be enabled in the app and supported by the drone
     * provider.
     */
    private fun Mission.isAvailable(): Boolean {
        val availableMissionType = AppSetupManagerImpl.getAvailableMissionType(this, appSetupManager) ?: return false

        // double check that there's a profile with inspection enabled if the mission is for an asset (then it's an inspection mission)
        return  availableMissionType.availableAnchoringTypes.contains(anchoring) &&
                (isInspectionTypeEnabled(AppFunctionality.USE_MISSION_INSPECTION) || this.metaData.getTargetAreasMetadata().isEmpty())
    }

    /**
     * Sync starts only after the local save completes; errors from either step are only printed.
     */
    private fun saveGlobalMissionAndSync(orgId: Long, mission: Mission) {
        val disposable = unanchoredMissionRepository.saveGlobalMission(orgId, mission)
            .andThen(Completable.fromAction {
                syncManager.syncUnanchoredMissions()
            })
            .subscribe({}, { it.printStackTrace() })

        disposables.add(disposable)
    }

    /**
     * A profile change can change which mission types are available, so the whole unanchored list
     * is refetched and refiltered.
     */
    private fun startObservingProfileUpdates() {
        val disposable = appSetupManager.profilesChangedEventFlow.subscribe({
            fetchUnanchoredMissionsAndUpdateInState()
        }, { it.printStackTrace() })
        disposables.add(disposable)
    }

    /**
     * Builds a trial state with the missions added to the current mission state and checks it
     * against the current state with the same rules used for edits.
     */
    private fun isSceneValid(missions: List<Mission>): Boolean {
        val currentState = stateManager.lastState
        var newMissionState = currentState.missionState
        missions.forEach {
            newMissionState = newMissionState.addMission(it)
        }
        return isStateChangeValid(
            currentState.replaceMissionState(newMissionState),
            stateManager.lastState,
            coreApi.droneProviderSettings.supportsDrones,
            StateChangeOrigin.Edit.NotDisplayed
        )
    }

    /**
     * Any state change rebuilds the available list and re-emits the selection without changing
     * visibility, so fixed missions that changed are picked up.
     */
    private fun startObservingStateChanges() {
        stateManager.state.subscribe({
            updateAvailableMissions()
            updateMissionSelection(false)
        }, { it.printStackTrace() })
    }

    private fun startObservingUploadedFiles() {
        numberOfFilesDisposable?.dispose()
        numberOfFilesDisposable = galleryManager.galleryFileUploadManager.getFileUploadStateFlow().subscribe(
            { fileUploadState = it },
            { it.printStackTrace() }
        )
    }

    /**
     * Loaded missions come before resolved unanchored ones, and the emitted order follows that
     * list. Inside the initializer, selectedMissions still refers to the guid field, because the
     * local value is not in scope yet.
     */
    private fun updateMissionSelection(updateMissionsVisibility: Boolean = true) {

        val loadedMissions = stateManager.lastState.missionState.missions.toList()
        val unanchoredMissions = resolvedUnanchoredMissionsFlow.value ?: emptyList()
        val allAvailableMissions = loadedMissions + unanchoredMissions

        val selectedMissions = allAvailableMissions
            .filter { selectedMissions.contains(it.guid) }
        selectedMissionsFlow.onNext(SelectedMissionsUpdate(selectedMissions, updateMissionsVisibility))
    }

    /**
     * The current value is handled before subscribing, so a connection that already exists is
     * picked up at init.
     */
    private fun startObservingAircraftConnectionState() {
        processAircraftConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        coreApi.aircraftApi.flowable.subscribe(
            { processAircraftConnectionState(it) },
            { aircraftDisposable?.dispose() }
        )
    }

    /**
     * On Connected, each of velocity and orientation is handled for its current value before its
     * stream is subscribed. Any other state clears the moving flag and recomputes from the
     * remaining anchor.
     */
    private fun processAircraftConnectionState(state: AircraftApiConnectionState) {
        if (state is AircraftApiConnectionState.Connected) {
            aircraftDisposable = CompositeDisposable()
            processNewAircraftVelocity(state.api.dataApi.velocity.value)
            aircraftDisposable?.add(state.api.dataApi.velocity.flowable.subscribe({ processNewAircraftVelocity(it) }, { it.printStackTrace() }))
            processNewAircraftOrientation(state.api.dataApi.aircraftOrientation.value)
            aircraftDisposable?.add(state.api.dataApi.aircraftOrientation.flowable.subscribe({ processNewAircraftOrientation(it) }, { it.printStackTrace() }))
        } else {
            isMoving = false
            updateGlobalMissions()
            aircraftDisposable?.dispose()
            aircraftDisposable = null
        }
    }

    /**
     * Deletion runs in the background; errors are only printed.
     */
    private fun deleteGlobalMission(id: String, skipPostingToStateManager: Boolean = false) {
        getDeleteGlobalMissionAction(id, skipPostingToStateManager).subscribe({}, { it.printStackTrace() })
    }

    /**
     * The repository delete and sync run first, and in-memory state changes only on success. The
     * mission is read before removal so that the Delete history entry holds it.
     * keepInSelectedMissions lets an anchoring change keep the same guid selected.
     */
    private fun getDeleteGlobalMissionAction(id: String, skipPostingToStateManager: Boolean = false, keepInSelectedMissions: Boolean = false): Completable {
        return Completable.create { ce ->
            unanchoredMissionRepository.deleteMission(id)
                .andThen(Completable.fromCallable { syncManager.syncUnanchoredMissions() })
                .subscribe({
                    val mission = getMission(id)
                    globalMissions.remove(id)
                    if (!keepInSelectedMissions) {
                        selectedMissions.remove(id)
                    }
                    if (mission != null && !skipPostingToStateManager) {
                        stateManager.pushState(
                            stateManager.lastState,
                            StateChangeDescriptor("Undo/Redo", StateChangeOrigin.GlobalMission.Delete(mission))
                        )
                    }
                    updateGlobalMissions()
                    ce.onComplete()
                }, { ce.onError(it) })
        }
    }

    /**
     * Both the drone-ready flag, which defaults to false, and an obtained location are required.
     */
    private fun isDroneReadyForLaunch(): Boolean {
        return coreApi.isDroneReady.getValueOrDefault(false) && coreApi.isLocationObtained
    }

    /**
     * The Single succeeds before navigating, so callers see Success even when the user is next
     * sent to area selection or calibration. Area selection is checked first, then calibration,
     * then preview.
     */
    private fun continueLaunch(launchData: ConsolidatedLaunchData, se: SingleEmitter<MissionLaunchRequestResult>) {
        se.onSuccess(MissionLaunchRequestResult.Success)
        val calibrationIfNeeded = calibrationManager.getCalibrationDestinationIfNeeded(launchData)

        when {
            isAreaSelectionNeeded(launchData) -> {
                navigateToSelectArea(launchData)
            }
            calibrationIfNeeded != null -> {
                navigationManager.navigate(calibrationIfNeeded)
            }
            else -> {
                openMissionPreview(launchData)
            }
        }
    }

    /**
     * A null target means no asset was chosen; TargetAsset.None counts as an explicit choice and
     * skips selection, because addInspectionActions keeps the caller's raw target value.
     */
    private fun isAreaSelectionNeeded(launchData: ConsolidatedLaunchData): Boolean {
        return isInspectionTypeEnabled(AppFunctionality.USE_MISSION_INSPECTION) &&
                getTargetMetadata(launchData.missions).isNotEmpty() && launchData.targetAsset == null
    }

    /**
     * A functionality counts as enabled only when both the app setup and the drone provider's
     * supported inspection types allow it.
     */
    private fun isInspectionTypeEnabled(functionality: AppFunctionality): Boolean {
        return appSetupManager.isEnabled(functionality) &&
                coreApi.droneProviderSettings.supportedInspectionTypes.contains(functionality)
    }

    private fun openMissionPreview(launchData: ConsolidatedLaunchData) {
        navigationManager.navigate(
            MissionPreview(
                launchData = launchData,
                intention = MissionSetupIntention.LAUNCH
            )
        )
    }

    /**
     * Any areas already selected in the last map mode event are passed along as preselected.
     */
    private fun navigateToSelectArea(launchData: ConsolidatedLaunchData) {
        val type = InspectionType.Automated(launchData)
        val selectedAssets = eventBus.getLastEvent(MainScreenMapMode::class)?.mapMode?.getSelectedAreas() ?: emptySet()
        navigationManager.navigate(SelectAreaForLaunch(type, selectedAssets))
    }

    /**
     * Reduce has no initial value, so this needs at least one mission. When no mission names
     * target areas and all are relative, the pole, tower and turbine set is returned so area
     * selection is still offered.
     */
    private fun getTargetMetadata(missions: List<Mission>): Set<AreaType> {
        val metadata = missions.map { it.metaData.getTargetAreasMetadata() }.reduce { acc, s -> acc + s }
        return when {
            metadata.isEmpty() -> when {
                missions.all { it.anchoring.isRelative } -> setOf(
                    AreaType.ELECTRIC_POLE,
                    AreaType.ELECTRIC_TOWER,
                    AreaType.WIND_TURBINE
                )
                else -> metadata
            }
            else -> metadata
        }
    }

    /**
     * Returns null for an empty list, which callers read as nothing selected; a null asset becomes
     * TargetAsset.None.
     */
    private fun createActualConsolidatedLaunchData(missions: List<Mission>, resumeOption: ResumeOption, attachedAsset: ConsolidatedLaunchData.TargetAsset?): ConsolidatedLaunchData? {
        if (missions.isEmpty()) return null
        return enrichQueueWithLaunchParams(
            queue = ConsolidatedLaunchData(missions, resumeOption, attachedAsset ?: ConsolidatedLaunchData.TargetAsset.None),
            stateManager = stateManager,
            appSetupManager = appSetupManager,
            droneProfileManager = droneProfileManager,
            userDataRepository = userDataRepository,
            newFolderCreationSupported = isNewFolderCreationSupported(coreApi)
        )
    }

    /**
     * The sort key joins the priority digit and the name, e.g. fixed "Zeta" gives "0Zeta" and
     * relative "Alpha" gives "1Alpha", so all fixed missions come first; names compare
     * case-sensitively. The value is emitted only when it changed.
     */
    private fun updateAvailableMissions() {
        val unanchoredMissions: List<Mission> = resolvedUnanchoredMissionsFlow.value ?: emptyList()

        availableMissions.onNextIfChanged(
            getAnchoredMissions().plus(unanchoredMissions).sortedWith { o1, o2 ->
                "${getPriority(o1.anchoring)}${o1.name}".compareTo("${getPriority(o2.anchoring)}${o2.name}")
            }
        )
    }

    /**
     * Empty missions give Failed.Generic instead of an error. Inspection actions and photo data
     * are attached before checks, and doOnSuccess posts failure messages or the licence event to
     * the event bus.
     */
    private fun requestMissionLaunch(missions: List<Mission>, attachedAsset: ConsolidatedLaunchData.TargetAsset?, resumeOption: ResumeOption = ResumeOption.None, photosTakenWithoutInspection: PhotosTakenWithoutInspection? = null): Single<MissionLaunchRequestResult> {
        return Single.create<MissionLaunchRequestResult> { se ->
            val launchData = createActualConsolidatedLaunchData(missions, resumeOption, attachedAsset ?: ConsolidatedLaunchData.TargetAsset.None)
            launchData?.let { addInspectionActions(it, attachedAsset) }
                ?.let { requestMissionLaunch(it.copy(photosTakenWithoutInspection = photosTakenWithoutInspection), se) }
                ?: se.onSuccess(MissionLaunchRequestResult.Failed.Generic("No missions selected"))
        }
            .doOnSuccess {
                when (it) {
                    is MissionLaunchRequestResult.Success -> {}
                    is MissionLaunchRequestResult.Failed.Generic -> eventBus.postEvent(
                        MessageEvent(it.message)
                    )
                    is MissionLaunchRequestResult.Failed.Licence -> eventBus.postEvent(
                        it.error
                    )
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The checks run in a fixed order and emit the first failure. A ground start is refused only
     * when the first mission is relative and the aircraft is not flying, and a missing flying
     * value counts as on the ground.
     */
    private fun requestMissionLaunch(launchData: ConsolidatedLaunchData, se: SingleEmitter<MissionLaunchRequestResult>) {

        val droneProfile = droneProfileManager.connectedDroneProfile
        val isFlying = coreApi.aircraftDataApi?.isFlying?.value ?: false

        val startMission = launchData.missions.firstOrNull()
        val canStartFromGround = startMission?.anchoring?.isRelative != true

        when {
            droneProfile == null -> {
                se.onSuccess(getNoDroneProfileResult())
            }
            !isDroneReadyForLaunch() -> {
                se.onSuccess(getNoDroneNotReadyResult())
            }
            !isFlying && !canStartFromGround -> {
                se.onSuccess(getCannotStartFromGroundResult())
            }
            else -> {
                validateAccessResultsAndLaunch(launchData, droneProfile, se)
            }
        }

    }

    /**
     * Checks the launch-drone licence plus one launch-mission licence per mission; any non-granted
     * result stops the launch before permissions are requested.
     */
    private fun validateAccessResultsAndLaunch(launchData: ConsolidatedLaunchData, droneProfile: ProfileDrone, se: SingleEmitter<MissionLaunchRequestResult>) {
        val accessResults = getPaidFeaturesAccessResults(droneProfile, launchData.missions)
        if (accessResults.any { it !is PaidFeatureAccessResult.Granted }) {
            se.onSuccess(getInsufficientLicenceResult(accessResults))
            return
        }

        val neededAndroidPermissions = getNeededAndroidPermissions()
        if (neededAndroidPermissions.isEmpty()) {
            continueLaunch(launchData, se)
        } else {
            requestPermissionsAndContinue(neededAndroidPermissions, launchData, se)
        }
    }

    /**
     * Only a denied permission marked required fails the launch; denied optional ones and an empty
     * result continue. A stream error fails with its message attached.
     */
    private fun requestPermissionsAndContinue(neededPermissions: List<Permission>, launchData: ConsolidatedLaunchData, se: SingleEmitter<MissionLaunchRequestResult>) {
        androidPermissionManager.requestPermissions(neededPermissions)
            .subscribe({ result ->
                if (result.isNotEmpty()) {
                    result.forEach {
                        if (!it.value && it.key.isRequired) {
                            se.onSuccess(getCouldNotObtainPermissionResult())
                            return@subscribe
                        }
                    }
                }
                continueLaunch(launchData, se)
            }, { se.onSuccess(getCouldNotObtainPermissionResult(it)) })
    }

    /**
     * After the unanchored copy is deleted without history, but kept selected, the fixed mission
     * is added to the state under the same guid. The push records the original mission as the
     * change origin.
     */
    private fun setAnchoringToFixed(mission: Mission) {
        val missionToAdd = mission.copy(anchoring = AnchoringType.FIXED)
        val missionToAddWithUpdatedCalibration = changeCalibrationForNewAnchoring(missionToAdd)

        getDeleteGlobalMissionAction(missionToAddWithUpdatedCalibration.guid, true, true).subscribe({
            val newState = stateManager.lastState.replaceMissionState(
                stateManager.lastState.missionState.addMission(missionToAddWithUpdatedCalibration)
            )

            stateManager.pushState(newState, StateChangeDescriptor("Mission anchoring updated", StateChangeOrigin.GlobalMission.Delete(mission)))

        }, { it.printStackTrace() })
    }

    /**
     * Removes any fixed copy from the state, then saves the relative version without its own
     * history entry. The pushed state then records a Create of that version.
     */
    private fun setAnchoringToRelative(mission: Mission) {
        if (userDataManager.currentOrgId == null) return
        val updatedMission = mission.copy(anchoring = AnchoringType.RELATIVE)
        val updatedMissionWithUpdatedCalibration = changeCalibrationForNewAnchoring(updatedMission)

        val newState = stateManager.lastState.replaceMissionState(
            stateManager.lastState.missionState.deleteMission(updatedMissionWithUpdatedCalibration.guid)
        )

        saveUnanchoredMission(updatedMissionWithUpdatedCalibration, true)
        stateManager.pushState(
            newState,
            StateChangeDescriptor("Mission anchoring updated", StateChangeOrigin.GlobalMission.Create(updatedMissionWithUpdatedCalibration))
        )
    }

    /**
     * Same sequence as setAnchoringToRelative, with position-only relative anchoring.
     */
    private fun setAnchoringToRelativePositionFixedOrientation(mission: Mission) {
        if (userDataManager.currentOrgId == null) return
        val updatedMission = mission.copy(anchoring = AnchoringType.RELATIVE_POSITION_FIXED_ORIENTATION)
        val updatedMissionWithUpdatedCalibration = changeCalibrationForNewAnchoring(updatedMission)

        val newState = stateManager.lastState.replaceMissionState(
            stateManager.lastState.missionState.deleteMission(updatedMissionWithUpdatedCalibration.guid)
        )
        saveUnanchoredMission(updatedMissionWithUpdatedCalibration, true)
        stateManager.pushState(
            newState,
            StateChangeDescriptor("Mission anchoring updated", StateChangeOrigin.GlobalMission.Create(updatedMissionWithUpdatedCalibration))
        )
    }

    /**
     * The mission must already carry its new anchoring. NONE is first replaced by the type's
     * required calibration; relative missions then use asset-based calibration and fixed ones
     * drone-based, e.g. relative with DRONE_LAT_LNG_ALT becomes ASSET_LAT_LNG_ALT.
     */
    private fun changeCalibrationForNewAnchoring(mission: Mission): Mission {
        val missionType = AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager) ?: return mission
        var newCalibrationType = mission.metaData.getCalibrationTypeMetaData()

        if (newCalibrationType == CalibrationType.NONE) {
            newCalibrationType = missionType.launchProtocolParams.requiredCalibration
        }

        if (mission.anchoring.isRelative) {
            newCalibrationType = when (newCalibrationType) {
                CalibrationType.DRONE_LAT_LNG -> CalibrationType.ASSET_LAT_LNG
                CalibrationType.DRONE_LAT_LNG_ALT -> CalibrationType.ASSET_LAT_LNG_ALT
                else -> newCalibrationType
            }
        } else {
            newCalibrationType = when (newCalibrationType) {
                CalibrationType.ASSET_LAT_LNG -> CalibrationType.DRONE_LAT_LNG
                CalibrationType.ASSET_LAT_LNG_ALT -> CalibrationType.DRONE_LAT_LNG_ALT
                else -> newCalibrationType
            }
        }

        return mission.copy(metaData = mission.metaData.addCalibrationTypeMetaData(newCalibrationType))
    }

    private fun getNoDroneProfileResult(): MissionLaunchRequestResult.Failed.Generic {
        return MissionLaunchRequestResult.Failed.Generic(stringProvider.getString(R.string.connected_drone_profile_not_found))
    }

    private fun getNoDroneNotReadyResult(): MissionLaunchRequestResult.Failed.Generic {
        return MissionLaunchRequestResult.Failed.Generic(stringProvider.getString(R.string.drone_not_ready))
    }

    private fun getCannotStartFromGroundResult(): MissionLaunchRequestResult.Failed.Generic {
        return MissionLaunchRequestResult.Failed.Generic(stringProvider.getString(R.string.can_not_start_unanchored_mission_from_ground))
    }

    /**
     * Uses the same priority as export: the first insufficient-licence decline, else
     * DeclinedCanHaveTrial, wrapped as a licence failure.
     */
    private fun getInsufficientLicenceResult(accessResults: List<PaidFeatureAccessResult>): MissionLaunchRequestResult {
        val result = accessResults.firstOrNull { it is PaidFeatureAccessResult.DeclinedInsufficientLicence } ?: PaidFeatureAccessResult.DeclinedCanHaveTrial
        return MissionLaunchRequestResult.Failed.Licence(FeatureAccessBlocked(result))
    }

    /**
     * Appends the exception message when there is one, e.g. "Could not obtain permission: denied";
     * with none the text has no suffix.
     */
    internal fun getCouldNotObtainPermissionResult(exception: Throwable? = null): MissionLaunchRequestResult {
        return MissionLaunchRequestResult.Failed.Generic(
            "Could not obtain permission" + (exception?.message?.let { ": $it" } ?: "")
        )
    }

    private fun getPaidFeaturesAccessResults(droneProfile: ProfileDrone, missions: List<Mission>): List<PaidFeatureAccessResult> {
        val results = mutableListOf(
            licenceManager.resolveAccessToPaidFeature(
                PaidFeatureAccessTarget.LaunchDrone(droneProfile, droneProfileManager.connectedCameraProfile)
            )
        )
        results += missions.map {
            licenceManager.resolveAccessToPaidFeature(
                PaidFeatureAccessTarget.LaunchMission(it.catalogId)
            )
        }
        return results
    }

    /**
     * Each completed sync refetches and refilters unanchored missions from the repository.
     */
    private fun startObservingUnanchoredMissionSync() {
        eventBus.getEvents(UnanchoredMissionSyncFinished::class).subscribe(
            { fetchUnanchoredMissionsAndUpdateInState() },
            { it.printStackTrace() }
        )
    }

    /**
     * Lists base and module-specific permissions that are not yet granted; on Android 11 (API 30)
     * and later, WRITE_STORAGE is removed from the result.
     */
    private fun getNeededAndroidPermissions(): List<Permission> {
        val permissionsToRequest = Permission.getBasePermissions().filter { !androidPermissionManager.isPermissionGranted(it) }

        val moduleSpecificPermissions = Permission
            .fromModuleSpecificPermissions(coreApi.droneProviderSettings.moduleSpecificPermissions)
            .filter { !androidPermissionManager.isPermissionGranted(it) }

        val uniquePermissionsToRequest = (permissionsToRequest + moduleSpecificPermissions).toMutableList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            uniquePermissionsToRequest.remove(Permission.WRITE_STORAGE)
        }
        return uniquePermissionsToRequest
    }

    /**
     * Numeric order used as the first character of the sort key in both available-mission sorting
     * and fetch ordering.
     */
    private fun getPriority(anchoring: AnchoringType): Int {
        return when (anchoring) {
            AnchoringType.FIXED -> 0
            AnchoringType.RELATIVE -> 1
            AnchoringType.RELATIVE_POSITION_FIXED_ORIENTATION -> 2
        }
    }

    /**
     * Actions are added only when the target is a selected asset found as a composite in the area
     * state. Step 0 then creates a folder named after the asset, optionally sets an image suffix,
     * and afterwards marks the asset inspected.
     */
    private fun addInspectionActions(launchData: ConsolidatedLaunchData, target: ConsolidatedLaunchData.TargetAsset?): ConsolidatedLaunchData {
        val targetAssetComposite = (target as? ConsolidatedLaunchData.TargetAsset.Selected)?.let {
            stateManager.lastState.areaState.getCompositeByGuid(it.asset.id)
        }
        val launchDataWithActions = targetAssetComposite?.let { asset ->
            launchData.copy(
                beforeStepAction = mapOf(0 to listOfNotNull(
                    // create new folder
                    ActionType.CreateNewFolder(asset.name),
                    // add suffix to image names
                    launchData.launchParams?.recordingParams?.let {
                        // The suffix action is added only when recording params exist and request
                        // suffixes; otherwise listOfNotNull drops the null.
                        it.addImageSuffixes.let { addImageSuffixes ->
                            if (addImageSuffixes) ActionType.SetImageName(getMissionInspectionImageNameSuffix(asset.name))
                            else null
                        }
                    }
                )),
                // mark the asset as inspected
                afterStepActions = mapOf(0 to listOf(
                    ActionType.SetAssetInspected(asset.guid, asset.name)
                ))
            )
        } ?: launchData

        // The caller's target replaces the None set earlier, so a null target stays null and later
        // triggers area selection.
        return launchDataWithActions.copy(targetAsset = target)
    }
}
