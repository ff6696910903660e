/*
 * Launches drone inspection missions for a selected area: automatic or manual orbits, manual and
 * guided manual inspections, and inspections with the device's own camera. Each public entry point
 * first asks droneStateObserver whether a new inspection may start. It then resolves the area to
 * an AreaComposite from the last known state and either resumes the last incomplete report of the
 * matching kind or builds a fresh mission queue. The queue goes to the connected mission action
 * API, and the screen switches to MainScreen. Fresh launches are also written to the inspection
 * history, while resumed ones are not. All Rx subscriptions are added to the shared
 * compositeDisposable, so they end when its owner disposes it.
 */
package com.garderix.planner.screens.windows.nested.map.handler

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.MissionQueueInfo
import com.garderix.core.common.utils.createDeviceCameraInspectionMissionQueue
import com.garderix.core.common.utils.createManualGuidedMissionQueue
import com.garderix.core.common.utils.createManualMissionQueue
import com.garderix.core.common.utils.createRestoredDeviceCameraInspectionMissionQueue
import com.garderix.core.common.utils.createRestoredManualGuidedInspectionMissionQueue
import com.garderix.core.common.utils.createRestoredManualInspectionMissionQueue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getPoiOrbitInspectionImageMetadata
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getPoiOrbitInspectionImageNameSuffix
import com.garderix.planner.R
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.orbits.OrbitInspectionType

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.serialization.json.Json

/**
 * getSingleSelectedArea and getPhotosTakenWithoutInspection are functions rather than values, so
 * every call reads the selection and photo state current at that moment, not the state at
 * construction time.
 */
class InspectionHandler(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val json: Json,
    private val stateManager: StateManager,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val compositeDisposable: CompositeDisposable,
    private val inspectionRepository: InspectionHistoryRepository,
    private val manualInspectionGuidanceRepository: ManualInspectionGuidanceRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val getSingleSelectedArea: () -> SelectedArea?,
    private val getPhotosTakenWithoutInspection: () -> PhotosTakenWithoutInspection?
) {

    /**
     * Chooses FullyAutomaticOrbit when isFullyAutomatic is true and SemiAutomaticOrbit otherwise.
     * If there is no single selected area, nothing is launched and no message is shown.
     */
    fun startAutomaticOrbitInspection(isFullyAutomatic: Boolean) {
        if (!droneStateObserver.isStartingInspectionAvailable()) {
            eventBus.postEvent(MessageEvent("Finalizing last inspection, retry in few seconds"))
            return
        }
        val inspectionType =
            if (isFullyAutomatic) OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit else OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit
        getSingleSelectedArea()?.let {
            startOrbitInspectionMission(
                inspectionType,
                it
            )
        }
    }

    /**
     * Launches a ManualOrbit for the single selected area. The method does nothing when no single
     * area is selected.
     */
    fun startManualOrbitInspection() {
        if (!droneStateObserver.isStartingInspectionAvailable()) {
            eventBus.postEvent(MessageEvent("Finalizing last inspection, retry in few seconds"))
            return
        }
        getSingleSelectedArea()?.let { startOrbitInspectionMission(OrbitInspectionType.ManualOrbit, it) }
    }


    /**
     * Resumes or starts a manual inspection. Only the type of the last incomplete report decides
     * the case. A guidanceId plus a GUIDED report resumes the guided mission with the given
     * guidanceId. No guidanceId plus a MANUAL report resumes the manual mission. Every other
     * pairing, such as a guidanceId with a MANUAL report, starts a new mission.
     */
    fun startManualMission(guidanceId: String?, area: SelectedArea) {
        if (!droneStateObserver.isStartingInspectionAvailable()) {
            eventBus.postEvent(MessageEvent("Finalizing last inspection, retry in few seconds"))
            return
        }
        // An area with no matching composite in the last state is ignored silently, and no message
        // is posted.
        val asset = stateManager.lastState.areaState.getCompositeByGuid(area.id) ?: return
        // toSingle turns an empty Maybe, meaning no incomplete report, into an error. That error
        // lands in the error callback, which starts a new mission, so both "no report" and a
        // failed lookup lead to a fresh launch.
        val disposable = droneStateObserver.getLastIncompleteInspectionReport(asset.guid)
            .flatMap { lastInspection ->
                if (lastInspection.inspectionType == "GUIDED") {
                    // Only guided reports have their recorded steps loaded. Each report is paired
                    // with its step list so the subscriber gets both values at once.
                    inspectionReportRepository.getReportSteps(lastInspection.id)
                        .map { lastInspection to it }
                        .toMaybe()
                } else {
                    // Non-guided reports are paired with an empty step list, which keeps the
                    // result type the same in both branches.
                    Maybe.just(lastInspection to emptyList())
                }
            }
            .toSingle()
            .subscribe({ (report, allSteps) ->
                if (guidanceId != null && report.inspectionType == "GUIDED") {
                    val guideName = getFirstStepNameForGuideWithId(guidanceId)
                    // The step with the latest startTime names the point to resume from. With
                    // steps started at 100 and 250, the one at 250 wins. With no steps, the
                    // guide's first step name is used, or an empty string if the guide is not
                    // loaded.
                    val step = allSteps.maxByOrNull { it.startTime }
                    val lastGuidedStep = step?.name ?: guideName
                    // stepsToImageCount maps each step name to its image count. If two steps share
                    // a name, associate keeps the later one in list order.
                    startRestoredGuidedMission(
                        guidanceId = guidanceId,
                        asset = asset,
                        restoredInspectionReportId = report.id,
                        lastGuidedStep = lastGuidedStep,
                        stepsToImageCount = allSteps.associate { it.name to it.imageCountOnStep }
                    )
                } else if (guidanceId == null && report.inspectionType == "MANUAL") {
                    startRestoredManualMission(asset, report)
                } else {
                    startNewMission(guidanceId, area)
                }
            }, {
                // Reached both when no incomplete report exists and when the lookup or step
                // loading fails. In either case a new mission is started.
                Logger.logInfo("Last inspection not found, cannot restore inspection: ${it.localizedMessage}")
                startNewMission(guidanceId, area)
            })

        // The subscription is tracked in the shared container so that disposing it cancels a
        // pending lookup.
        compositeDisposable.add(disposable)
    }

    /**
     * Resumes the last incomplete report only when its type is DEVICE_CAMERA. Any other type, or
     * no report at all, starts a new device camera inspection.
     */
    fun startDeviceCameraInspection(area: SelectedArea) {
        if (!droneStateObserver.isStartingInspectionAvailable()) {
            eventBus.postEvent(MessageEvent("Finalizing last inspection, retry in few seconds"))
            return
        }
        val asset = stateManager.lastState.areaState.getCompositeByGuid(area.id) ?: return
        // The flatMap into Maybe.just passes the report through unchanged. Here too, toSingle
        // turns a missing report into the error path.
        val disposable = droneStateObserver.getLastIncompleteInspectionReport(asset.guid)
            .flatMap { lastInspection ->
                Maybe.just(lastInspection)
            }
            .toSingle()
            .subscribe({ lastInspection ->
                if (lastInspection.inspectionType == "DEVICE_CAMERA") {
                    startRestoredManualDeviceCameraMission(asset, lastInspection)
                } else {
                    startNewDeviceCameraInspection(area)
                }
            }, {
                Logger.logInfo("Last inspection not found, cannot restore inspection: ${it.localizedMessage}")
                startNewDeviceCameraInspection(area)
            })

        compositeDisposable.add(disposable)
    }

    // DEVICE_CAMERA MISSION
    private fun startNewDeviceCameraInspection(area: SelectedArea) {
        // The composite is looked up again by id and the method returns silently if it is missing.
        // If the aircraft position is unavailable, PointWithOrientation.ZERO is used, so this
        // mission type never stops for lack of a drone position. The queue info carries no photos
        // taken without inspection.
        val composite = stateManager.lastState.areaState.getCompositeByGuid(area.id) ?: return
        val info = createQueueInfo()
        val drop = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value ?: PointWithOrientation.ZERO
        val missionQueue = createDeviceCameraInspectionMissionQueue(
            drop,
            composite,
            info
        )
        // The launch is saved to history before actionApi is checked, so it is recorded even when
        // the method then only posts the "not available" message.
        saveInspectionLaunch(area.type)
        val actionApi = coreApi.connectedMissionApi?.actionApi
        if (actionApi != null) {
            actionApi.launchMission(missionQueue)
            navigationManager.navigate(MainScreen())
        } else {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.device_camera_inspection_not_available)))
        }
    }


    /**
     * Repeats the availability check because callers can reach this method directly. A calibrated
     * aircraft position is required, and without one only a "Drone not connected" message is
     * posted.
     */
    fun startOrbitInspectionMission(orbitType: OrbitInspectionType, area: SelectedArea) {
        if (!droneStateObserver.isStartingInspectionAvailable()) {
            eventBus.postEvent(MessageEvent("Finalizing last inspection, retry in few seconds"))
            return
        }
        val drop = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
        if (drop != null) {
            val composite =
                stateManager.lastState.areaState.getCompositeByGuid(area.id) ?: return

            val info = createQueueInfo(getPhotosTakenWithoutInspection())
            // The queue starts with no waypoints. The end actions are appended in this order:
            // create a folder named after the composite, set the image name suffix, set the image
            // metadata built from the queue info, run the orbit, then mark the asset inspected.
            val missionQueue = MissionQueue(drop, emptyList(), info)
                .addEndQueueAction(ActionType.CreateNewFolder(composite.name))
                .addEndQueueAction(ActionType.SetImageName(getPoiOrbitInspectionImageNameSuffix(composite.name)))
                .addEndQueueAction(
                    ActionType.SetImageMetadata(
                        getPoiOrbitInspectionImageMetadata(
                            info
                        )
                    )
                )
                .addEndQueueAction(ActionType.OrbitAssetInspection(area.id, composite.name, orbitType))
                .addEndQueueAction(ActionType.SetAssetInspected(area.id, composite.name))

            saveInspectionLaunch(area.type, orbitType = orbitType)
            // If no connected mission API exists, the launch call is skipped silently. The history
            // record and the navigation to MainScreen still happen.
            coreApi.connectedMissionApi?.actionApi?.launchMission(missionQueue)
            navigationManager.navigate(MainScreen())

        } else {
            eventBus.postEvent(MessageEvent("Drone not connected"))
        }
    }

    /**
     * Builds a resumed manual queue carrying the earlier report's id and image count. Like the
     * other resume paths, it writes no history record.
     */
    private fun startRestoredManualMission(
        asset: AreaComposite,
        lastInspection: InspectionReport
    ) {
        val drop = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
        if (drop != null) {
            val info = createQueueInfo(getPhotosTakenWithoutInspection())
            val missionQueue = createRestoredManualInspectionMissionQueue(
                position = drop,
                asset = asset,
                info = info,
                restoredInspectionReportId = lastInspection.id,
                restoredPhotoCount = lastInspection.imagesCount
            )
            coreApi.connectedMissionApi?.actionApi?.launchMission(missionQueue)
            navigationManager.navigate(MainScreen())

        } else {
            eventBus.postEvent(MessageEvent("Drone not connected"))
        }
    }

    private fun startRestoredManualDeviceCameraMission(
        asset: AreaComposite,
        lastInspection: InspectionReport
    ) {
        // As with a new device camera inspection, PointWithOrientation.ZERO replaces a missing
        // aircraft position, and the queue info has no photos taken without inspection.
        val drop = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value ?: PointWithOrientation.ZERO
        val info = createQueueInfo()
        val missionQueue = createRestoredDeviceCameraInspectionMissionQueue(
            position = drop,
            asset = asset,
            info = info,
            restoredInspectionReportId = lastInspection.id,
            restoredPhotoCount = lastInspection.imagesCount
        )
        coreApi.connectedMissionApi?.actionApi?.launchMission(missionQueue)
        navigationManager.navigate(MainScreen())
    }

    /**
     * Requires a calibrated aircraft position. The step chosen by the caller is passed to the
     * queue as the next guidance step name, along with the per-step image counts.
     */
    private fun startRestoredGuidedMission(
        guidanceId: String,
        asset: AreaComposite,
        restoredInspectionReportId: String,
        lastGuidedStep: String,
        stepsToImageCount: Map<String, Int>
    ) {
        val drop = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
        if (drop != null) {
            val missionQueue = createRestoredManualGuidedInspectionMissionQueue(
                position = drop,
                asset = asset,
                info = createQueueInfo(getPhotosTakenWithoutInspection()),
                guidanceId = guidanceId,
                restoredInspectionReportId = restoredInspectionReportId,
                nextGuidanceStepName = lastGuidedStep,
                stepsToImageCount = stepsToImageCount
            )

            coreApi.connectedMissionApi?.actionApi?.launchMission(missionQueue)
            navigationManager.navigate(MainScreen())

        } else {
            eventBus.postEvent(MessageEvent("Drone not connected"))
        }
    }

    /**
     * Finds the loaded guide with this id and returns its first step's name. It returns an empty
     * string when the guide is not loaded or has no steps.
     */
    private fun getFirstStepNameForGuideWithId(guidanceId: String): String =
        (manualInspectionGuidanceRepository.getLoadedGuides().firstOrNull { it.id == guidanceId })?.steps?.firstOrNull()?.name
            ?: ""


    /**
     * Starts a fresh manual inspection, guided when guidanceId is non-null. It needs both a
     * calibrated position and a composite for the area, and returns silently when the composite is
     * missing.
     */
    private fun startNewMission(guidanceId: String?, area: SelectedArea) {
        val drop = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value

        if (drop != null) {
            val composite =
                stateManager.lastState.areaState.getCompositeByGuid(area.id) ?: return

            val info = createQueueInfo(getPhotosTakenWithoutInspection())

            val missionQueue =
                if (guidanceId != null) {
                    // The first step name is looked up the same way as in
                    // getFirstStepNameForGuideWithId. It falls back to an empty string when the
                    // guide is not loaded or has no steps.
                    createManualGuidedMissionQueue(
                        drop,
                        composite,
                        info,
                        guidanceId,
                        firstGuidanceStepName = (manualInspectionGuidanceRepository.getLoadedGuides()
                            .firstOrNull { it.id == guidanceId })?.steps?.firstOrNull()?.name ?: ""
                    )
                } else {
                    createManualMissionQueue(drop, composite, info)
                }

            // A guidanceId is recorded only for guided launches. For plain manual launches it
            // stays null.
            saveInspectionLaunch(area.type, guidanceId = guidanceId)
            coreApi.connectedMissionApi?.actionApi?.launchMission(missionQueue)
            navigationManager.navigate(MainScreen())

        } else {
            eventBus.postEvent(MessageEvent("Drone not connected"))
        }
    }

    /**
     * Nothing is written when there is no current user or organization id. The save result is
     * subscribed with empty callbacks, so a failure is ignored and never blocks the launch.
     */
    private fun saveInspectionLaunch(
        areaType: AreaType,
        guidanceId: String? = null,
        missionId: String? = null,
        orbitType: OrbitInspectionType? = null
    ) {
        userDataManager.currentUserDetails?.currentOrganizationId?.let { organizationId ->
            compositeDisposable.add(
                inspectionRepository.saveInspectionLaunchInHistory(
                    InspectionLaunch(
                        orgId = organizationId,
                        areaType = areaType.name,
                        guidanceId = guidanceId,
                        missionId = missionId,
                        orbitType = orbitType?.let {
                            // The orbit type is stored as a JSON string through its serializer,
                            // which keeps the history entity made of plain fields.
                            json.encodeToString(
                                OrbitInspectionType.serializer(),
                                it
                            )
                        },
                        launchTime = System.currentTimeMillis()
                    )
                ).subscribe({ }, { })
            )
        }
    }

    /**
     * Device camera flows call this with no argument, so their queue info has
     * photosTakenWithoutInspection set to null. The site name comes from the last state and the
     * pilot name from the current user.
     */
    private fun createQueueInfo(photosTakenWithoutInspection: PhotosTakenWithoutInspection? = null) =
        MissionQueueInfo(
            siteName = stateManager.lastState.selectedSiteName,
            pilotName = userDataManager.currentUserFullName,
            assetName = getAssetName(),
            photosTakenWithoutInspection = photosTakenWithoutInspection
        )

    /**
     * Reads the name from the current single selection, not from the area passed to the launching
     * method. It is null when no single area is selected or its composite is missing.
     */
    private fun getAssetName(): String? =
        getSingleSelectedArea()?.let { stateManager.lastState.areaState.getCompositeByGuid(it.id)?.name }
}
