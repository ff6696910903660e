/*
 * Runs the launch setup stepper and builds the mission that will actually be flown from where the
 * drone is now. onDataGot parses the mission JSON, settles the launch params and starts following
 * the aircraft and gimbal connections. Each aircraft position rebuilds realMission from
 * fullMission: waypoints before the resume waypoint are dropped, the liftoff is moved to the
 * drone, and obstacle avoidance and smoothing are applied. Every params change goes through
 * updateAllLaunchParams, which pushes the same data to all three page handlers. onLaunchClick
 * serializes realMission and navigates to Launching; the lateinit fields must be set by onDataGot
 * before any callback reads them.
 */
package com.garderix.planner.screens.launch.setup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.algorithms.smoothing.PathDiscretizationUtil
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.drone.DronePlan
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.entities.launch_new.RLaunchCameraFocusMode
import com.garderix.core.common.entities.launch_new.RLaunchCameraParams
import com.garderix.core.common.entities.launch_new.RLaunchControlModeParams
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingTriggeringMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction
import com.garderix.core.common.entities.launch_new.RLaunchSafetyParams
import com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction
import com.garderix.core.common.entities.launch_new.RLaunchType
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.mission.MissionType
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams
import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.core.common.entities.waypoints.WaypointRegular
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.MissionGenerationUtil
import com.garderix.core.planner.parametric.oa.ObstacleAvoidanceUtil
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.DotsState
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.entities.eventbus.navigation.internal.launch.Launching
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler
import com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandlerImpl
import com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler
import com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandlerImpl
import com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler
import com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.ObstacleAvoidanceForDroneLocationUtil

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchSetupViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val persistenceManager: PersistenceManager,
    private val droneProfileManager: DroneProfileManager,
    private val stateManager: RStateManager,
    private val coreApi: CoreApi,
) : RootViewModel(logger, eventBus, navigationManager), LaunchSetupViewModel {

    /**
     * Set in onDataGot and replaced by a copy on every params change; it holds the current launch
     * params and the resume waypoint id.
     */
    private lateinit var consolidatedLaunchData: ConsolidatedLaunchData
    /**
     * The parsed source mission, never modified here; realMission is derived from it again on each
     * aircraft position.
     */
    private lateinit var fullMission: Mission
    /**
     * Assigned in onDataGot from the parsed mission's profile.
     */
    private lateinit var droneProfile: ProfileDrone

    @Volatile
    private var realMission: Mission? = null
    /**
     * Cleared on aircraft or gimbal disconnect and rebuilt when a position and a gimbal
     * orientation are both known.
     */
    @Volatile
    private var latestDroneDisplayData: DroneDisplayingData? = null

    // Live data
    private val bottomBarActive = MutableLiveData<Boolean>()
    private val launchButtonVisible = MutableLiveData<Boolean>()
    /**
     * Starts false because the stepper opens on the first page.
     */
    private val previousButtonVisible = MutableLiveData(false)
    private val stepperDots = MutableLiveData<DotsState>()
    private val currentPageData = VolatileMutableLiveData<LaunchSetupViewModel.Page>()

    /**
     * The callback routes params edited on the page back through updateAllLaunchParams, so every
     * handler sees the same params.
     */
    private val launchTypeHandlerImpl =
        LaunchTypeHandlerImpl(eventBus, coreApi, droneProfileManager) {
            updateAllLaunchParams(it)
        }

    private val launchSettingsHandlerImpl =
        LaunchSettingsHandlerImpl(eventBus, coreApi, stringProvider, navigationManager, droneProfileManager) {
            updateAllLaunchParams(it)
        }

    /**
     * Has no callback; it only receives data through setData and processDronePositionUpdate.
     */
    private val launchPreviewHandlerImpl =
        LaunchPreviewHandlerImpl(eventBus, persistenceManager, navigationManager, droneProfileManager, stateManager)

    init {
        setHandlers(launchTypeHandlerImpl, launchSettingsHandlerImpl, launchPreviewHandlerImpl)
        // Opens LAUNCH_TYPE before any data has arrived; onDataGot may later switch the page.
        openLaunchMissionStepper()

        updateLaunchButtonVisibility()
    }

    override fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData, pageToOpen: LaunchSetup.PageToOpen?) {
        // When the JSON cannot be parsed, it returns before anything is set, so the lateinit
        // fields stay unset.
        fullMission = JsonMission.fromJsonString(consolidatedLaunchData.originalMissionJson, droneProfileManager) ?: return

        // Params passed in win; otherwise the saved defaults are used after the licence check;
        // built defaults are used only when nothing was saved.
        val launchParams = consolidatedLaunchData.launchParams
            ?: updateForLicence(persistenceManager.userDataRepository.defaultLaunchParams) ?: createDefaultLaunchParams()
        this.consolidatedLaunchData = consolidatedLaunchData.copy(launchParams = launchParams)
        val noCameraConnected = coreApi.connectedCameraApi == null
        // With no camera connected, the recording type is forced to NOTHING whichever source the
        // params came from.
        if (noCameraConnected) this.consolidatedLaunchData = this.consolidatedLaunchData.copy(
            launchParams = this.consolidatedLaunchData.launchParams!!.copy(
                recordingParams = this.consolidatedLaunchData.launchParams!!.recordingParams.copy(
                    type = RLaunchRecordingType.NOTHING
                )
            )
        )

        // This checks the argument, not the copy. The aircraft's RTH value is fetched only when no
        // params were passed in, so it overrides saved or built defaults but never explicit
        // params.
        if (consolidatedLaunchData.launchParams == null) {
            fetchRTHValue()
        }
        // Runs after fullMission and consolidatedLaunchData are set, because the position
        // callbacks read both. A disconnected state at this point navigates back at once.
        startObservingAircraftConnection()
        droneProfile = fullMission.droneProfile
        launchPreviewHandlerImpl.setData(this.consolidatedLaunchData)
        updateAllLaunchParams(this.consolidatedLaunchData.launchParams!!)

        // A null page keeps whichever page is open, which is LAUNCH_TYPE from init unless the user
        // has moved on.
        when (pageToOpen) {
            LaunchSetup.PageToOpen.SETUP -> openPage(LaunchSetupViewModel.Page.LAUNCH_SETTINGS)
            LaunchSetup.PageToOpen.PREVIEW -> openPage(LaunchSetupViewModel.Page.REVIEW_FLIGHT)
            null -> {}
        }
    }

    /**
     * Without a licence, a saved HYBRID photo mode is downgraded to PRECISE_NOT_STOPPING; any
     * other mode, or any mode when a licence exists, passes unchanged. It returns null only when
     * nothing was saved.
     */
    private fun updateForLicence(defaultLaunchParams: RLaunchParams?): RLaunchParams? {
        return  if(defaultLaunchParams == null)
            null
        else if(licenceManager.currentLicence == null && defaultLaunchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.HYBRID)
            defaultLaunchParams.copy(
                recordingParams = defaultLaunchParams.recordingParams.copy(photoMode = RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING)
            )
        else defaultLaunchParams
    }

    /**
     * Subscribes only if the aircraft is connected at call time; errors are ignored. The value is
     * truncated to a whole number, so 120.7 becomes 120.0. It replaces the first safety parameter,
     * the one the built defaults set to 100.0F.
     */
    private fun fetchRTHValue() {
        val aircraftApi = coreApi.aircraftApi
        if (aircraftApi is AircraftApiConnectionState.AircraftApiConnected) disposables.add(
            aircraftApi.api.dataApi.currentRTHValue
                .subscribe({ rthValue ->
                    if (rthValue.value != null) {
                        // Reads the params when the value arrives, not when subscribing, so edits
                        // made in between are kept.
                        val launchParams = consolidatedLaunchData.launchParams
                        if (launchParams != null) {
                            updateAllLaunchParams(
                                launchParams.copy(
                                    safetyParams = launchParams.safetyParams.copy(
                                        (rthValue.value as Number).toInt().toFloat()
                                    )
                                )
                            )
                        }
                    }
                }, { /* Ignore */ })
        )
    }

    private fun startObservingAircraftConnection() {
        // The current state is processed first, then the flow, so a connection that already exists
        // is not missed.
        processNewAircraftConnectionState(coreApi.aircraftApi)
        disposables.add(coreApi.aircraftApiFlow
            .subscribe { processNewAircraftConnectionState(it) })

        processNewGimbalConnectionState(coreApi.gimbalApi)
        disposables.add(coreApi.gimbalApiFlow.subscribe {
            processNewGimbalConnectionState(it)
        })
    }

    private fun processNewAircraftConnectionState(aircraftApiConnectionState: AircraftApiConnectionState?) {
        if (aircraftApiConnectionState is AircraftApiConnectionState.AircraftApiConnected) {
            processNewAircraftPosition(aircraftApiConnectionState.api.dataApi.aircraftPosition)
            val disposable = aircraftApiConnectionState.api.dataApi.aircraftPositionFlow
                .subscribe { processNewAircraftPosition(it) }
            // Stored under the "AIRCRAFT" key so the disconnect branch can drop it with
            // resetReusableDisposables.
            addReusableDisposable(disposable, "AIRCRAFT")
        } else if (aircraftApiConnectionState is AircraftApiConnectionState.AircraftApiDisconnected) {
            // Any state other than connected or disconnected, including null, is ignored.
            resetReusableDisposables("AIRCRAFT")
            latestDroneDisplayData = null
            // Losing the aircraft leaves the setup screen.
            navigateBack()
        }
    }

    private fun processNewGimbalConnectionState(gimbalApiState: GimbalApiConnectionState?) {
        if (gimbalApiState is GimbalApiConnectionState.GimbalApiConnected) {
            // Only the first gimbal is used; first() throws on an empty gimbals list, so at least
            // one gimbal is expected.
            processNewGimbalState(gimbalApiState.api.dataApi.gimbalOrientation?.gimbals?.first())

            val disposable = gimbalApiState.api.dataApi.gimbalOrientationFlow.subscribe { gimbals ->
                processNewGimbalState(gimbals.gimbals.first())
            }
            addReusableDisposable(disposable, "GIMBAL")
        } else if (gimbalApiState is GimbalApiConnectionState.GimbalApiDisconnected) {
            resetReusableDisposables("GIMBAL")
            latestDroneDisplayData = null
        }
    }

    private fun processNewGimbalState(gimbalOrientation: GimbalOrientation?) {
        // A gimbal update is dropped unless a computed realMission and a current aircraft position
        // both exist.
        if (gimbalOrientation == null) return
        // new display not sending until we have the finished mission
        val mission = realMission ?: return
        val aircraftPosition: Position3dDirected? =
            ((coreApi.aircraftApi as? AircraftApiConnectionState.AircraftApiConnected)?.api?.dataApi?.aircraftPosition)
        if (aircraftPosition == null) return

        // The display record joins the stored aircraft position and yaw with the new gimbal
        // orientation.
        latestDroneDisplayData = DroneDisplayingData(DronePositionRecord(aircraftPosition.position3d, aircraftPosition.yaw, gimbalOrientation), mission.lensProfile)
        launchPreviewHandlerImpl.processDronePositionUpdate(mission, latestDroneDisplayData)
    }

    private fun processNewAircraftPosition(position3dYaw: Position3dDirected?) {
        if (position3dYaw == null) return

        val position3d = position3dYaw.position3d

        // Recomputed on every position. A null result also clears realMission, which then stays
        // null until a later position succeeds.
        val mission = computeRealMission(fullMission, position3d, consolidatedLaunchData.resumeWaypointId)
        realMission = mission
        val gimbalOrientation: GimbalOrientation? = (coreApi.gimbalApi as? GimbalApiConnectionState.GimbalApiConnected)?.api?.dataApi?.gimbalOrientation?.gimbals?.first()
        // Display data is updated only when a gimbal orientation is available; the preview is told
        // only when the mission is non-null.
        if(gimbalOrientation != null) {
            latestDroneDisplayData = DroneDisplayingData(DronePositionRecord(position3dYaw.position3d, position3dYaw.yaw, gimbalOrientation),mission?.lensProfile)
            if (mission != null) launchPreviewHandlerImpl.processDronePositionUpdate(mission, latestDroneDisplayData)
        }
    }

    /**
     * Builds the mission to fly from the drone's position. Example: a mission with liftoff
     * altitude 5.0, a drone on the ground at altitude 0 and no resume id gives resumeWpId -1 and
     * minLiftoffAltitude 5.0; the drone is below that, so obstacle avoidance is checked at the
     * drone's ground position raised to 5.0.
     */
    private fun computeRealMission(mission: Mission, dronePosition: Position3d, selectedResumeWaypointId: Int?): Mission? {
        val resumeWpId = selectedResumeWaypointId ?: -1
        var dronePlan = mission.dronePlan
        var waypoints = dronePlan.waypoints
        val isLastWp = waypoints.isLastRegularWp(resumeWpId)
        // Resuming at the last regular waypoint is treated as no resume.
        val finalResumeId = if (isLastWp) -1 else resumeWpId
        // Ids of 0 or less trim nothing.
        if (finalResumeId > 0) {
            val wpIdsToRemove = findAllWpsToRemove(waypoints, finalResumeId)
            if (wpIdsToRemove.isNotEmpty()) {
                waypoints = waypoints.removeWaypoints(wpIdsToRemove, null)
            }
        }
        // Taken from the untrimmed list.
        val liftoffPoint = dronePlan.waypoints.liftoff
        // If the drone is airborne and a resume id is set, the minimum becomes -200.0, so any
        // altitude counts as high enough. Otherwise it is the liftoff altitude, or 3.0 when the
        // plan has no liftoff.
        val minLiftoffAltitude = if (Math.abs(dronePosition.altitude) > 0.001 && finalResumeId != -1) -200.0 else liftoffPoint?.position?.altitude ?: 3.0

        // Works from the area state and the drone's 2D position.
        val obstacleAvoidanceForDronePosUtil =
            ObstacleAvoidanceForDroneLocationUtil(stateManager.lastState.areaState, dronePosition.asPoint().to2Point())

        var ignoreLiftoff = false
        val dronePositionAboveMinLiftoffAltitude = dronePosition.altitude >= minLiftoffAltitude
        val currentDronePositionForOA =
            if (dronePositionAboveMinLiftoffAltitude) dronePosition.asPoint() else dronePosition.asPoint().to3Point(minLiftoffAltitude)
        val shiftedLiftoffPoint = obstacleAvoidanceForDronePosUtil.computeObstacleAvoidingPointForDroneLocation(currentDronePositionForOA)

        var waypointList: WaypointList
        // When a point is returned and the drone is high enough, the liftoff moves there. When the
        // drone is low, the liftoff goes straight above the drone at the minimum altitude, the
        // returned point becomes the first regular waypoint, and the avoidance pass skips the
        // liftoff.
        if (shiftedLiftoffPoint != null) {
            if (dronePositionAboveMinLiftoffAltitude) waypointList =
                shiftLiftoffPoint(shiftedLiftoffPoint.asPosition3d(), waypoints, true)
            else {
                // closer to liftoff point
                waypointList = shiftLiftoffPoint(dronePosition.asPoint().to3Point(minLiftoffAltitude).asPosition3d(), waypoints, true)
                waypointList = prependRegularWaypoint(waypointList, shiftedLiftoffPoint)
                ignoreLiftoff = true
            }
        } else {
            // With no returned point, the liftoff moves to the drone. Its altitude is replaced
            // only if the drone is at or above the minimum; otherwise the planned altitude is
            // kept.
            if (dronePosition.altitude < minLiftoffAltitude) waypointList = shiftLiftoffPoint(dronePosition, waypoints, false)
            else waypointList = shiftLiftoffPoint(dronePosition, waypoints, true)
        }
        dronePlan = dronePlan.replaceWaypointList(waypointList)
        val missionWithDrone =
            mission.replaceDronePlan(dronePlan).replaceType(MissionType.LAUNCH)

        val missionParams = ObstacleAvoidanceParams().apply {
            this.ignoreLiftoff = ignoreLiftoff
        }
        var realMission = ObstacleAvoidanceUtil(stateManager.lastState, missionWithDrone, missionParams).avoidObstacles(
            true,
            true,
            true
        )

        if (realMission != null) {
            // A mission that fails validation is smoothed into a new plan under the same mission
            // id; if smoothing yields nothing, the whole computation returns null.
            val isMissionValid = MissionGenerationUtil.isMissionValid(realMission!!)
            if (!isMissionValid) {
                val fixedWps = PathDiscretizationUtil(realMission!!.dronePlan).computeSmoothPath(null, null)
                    ?: return null

                realMission = realMission!!.replaceDronePlan(DronePlan(realMission!!.missionId, fixedWps))
            }
            // The calibration requirement is carried over from the source mission.
            if (mission.isRequiresCalibration) realMission = realMission?.replaceRequiresCalibration()
            realMission?.replaceNoProjections()
        }

        return realMission
    }

    private fun shiftLiftoffPoint(
        dronePosition: Position3d,
        wpList: WaypointList,
        replaceAltitude: Boolean,
    ): WaypointList{
        // Only LIFTOFF waypoints change: the 2D position always, and the altitude only when
        // replaceAltitude is true.
        return wpList.replaceWaypointsWithFilter(null) {
            if (it.type == WaypointType.LIFTOFF) {
                var waypoint = it.replacePosition(dronePosition.position2d) as Waypoint
                if (replaceAltitude) {
                    waypoint = waypoint.replaceAltitude(dronePosition.altitude) as Waypoint
                }
                waypoint
            } else it
        }
    }

    private fun prependRegularWaypoint(
        wpList: WaypointList,
        shiftedPoint: Point,
    ): WaypointList {
        // With no regular waypoint, the list is returned unchanged.
        val firstWp = wpList.getFirstByType(WaypointType.REGULAR) as WaypointRegular?
        return if (firstWp != null) {
            // The new waypoint reuses the first regular waypoint's yaws, gimbals, speed and
            // actions, so the first leg keeps the same camera and speed settings.
            val nextWp = WaypointRegular(
                shiftedPoint.asPosition3d(),
                firstWp.yaws,
                firstWp.gimbals,
                firstWp.speed,
                firstWp.waypointActionsData
            )
            // Rebuilds the list as liftoff, new waypoint, all other non-liftoff and non-landing
            // waypoints in order, then landing. Both liftoff and landing must exist because of the
            // !!.
            val builder = WaypointList.builder()
            builder.add(wpList.liftoff!!)
            builder.add(nextWp)
            wpList.forEachWaypoint(false) {
                if (it.type != WaypointType.LIFTOFF && it.type != WaypointType.LANDING) builder.add(it)
                // Returns false for every waypoint, the value findAllWpsToRemove uses to keep
                // iterating.
                false
            }
            builder.add(wpList.landing!!)
            builder.build()
        } else wpList
    }

    /**
     * Collects ids of regular waypoints met before startWpId and stops there by returning true.
     * Example: regular ids 1, 2, 3, 4 with start 3 give {1, 2}. If the start id never appears,
     * every regular id is collected.
     */
    private fun findAllWpsToRemove(wpList: WaypointList, startWpId: Int): Set<Int> {
        val idsToDelete: MutableSet<Int> = HashSet()
        wpList.forEachWaypoint(false) {
            val wpId = it.id
            if (wpId == startWpId) true
            else {
                if (it.type == WaypointType.REGULAR) idsToDelete.add(wpId)
                false
            }
        }
        return idsToDelete
    }

    /**
     * Needs consolidatedLaunchData to be set already, so it may run only after onDataGot.
     */
    private fun updateAllLaunchParams(launchParams: RLaunchParams) {
        // update consolidated data
        consolidatedLaunchData = consolidatedLaunchData.copy(launchParams = launchParams)

        // pass updated data to all handlers
        launchTypeHandlerImpl.setMission(JsonMission.fromJsonString(consolidatedLaunchData.originalMissionJson, droneProfileManager))
        launchTypeHandlerImpl.updateLaunchParams(launchParams)
        launchSettingsHandlerImpl.setData(consolidatedLaunchData)
        launchSettingsHandlerImpl.updateLaunchParams(launchParams)
        launchPreviewHandlerImpl.setData(consolidatedLaunchData)
        // The preview is refreshed straight away only once a realMission exists.
        realMission?.let {
            launchPreviewHandlerImpl.processDronePositionUpdate(it, latestDroneDisplayData)
        }
    }

    private fun createDefaultLaunchParams(): RLaunchParams {
        // VIRTUAL_STICK is chosen when there is no connected profile (the null check against false
        // is true), when the profile supports only virtual stick, or when the mission contains a
        // panorama; otherwise it is WAYPOINT.
        val defaultLaunchType: RLaunchType =
            if(droneProfileManager.getConnectedDroneProfile()?.supportsOnlyVirtualStickFlying != false) RLaunchType.VIRTUAL_STICK
            else if(fullMission.containsPanorama()) RLaunchType.VIRTUAL_STICK
            else RLaunchType.WAYPOINT

        // Without a connected camera, the defaults record NOTHING; otherwise PHOTO. The other
        // recording fields are the same in both cases.
        val defaultRecordingsParams = if (coreApi.connectedCameraApi == null) {
            RLaunchRecordingParams(
                RLaunchRecordingType.NOTHING,
                RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
                RLaunchRecordingTriggeringMode.APP_BASED,
                2
            )
        } else {
            RLaunchRecordingParams(
                RLaunchRecordingType.PHOTO,
                RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
                RLaunchRecordingTriggeringMode.APP_BASED,
                2
            )
        }

        val defaultCameraParams = RLaunchCameraParams(
            RLaunchCameraFocusMode.AUTO, true
        )

        // The first value, 100.0F, is replaced by the aircraft's RTH value when fetchRTHValue
        // succeeds.
        val defaultSafetyParams =
            RLaunchSafetyParams(100.0F, RLaunchSafetyMissionEndAction.HOVER, RLaunchSafetySignalLossAction.ABORT_MISSION)

        val defaultControlParams = RLaunchControlModeParams(false, false)

        return RLaunchParams(
            defaultLaunchType,
            2.0F,
            defaultRecordingsParams,
            defaultCameraParams,
            defaultSafetyParams,
            defaultControlParams
        )
    }

    private fun updateLaunchButtonVisibility(){
        // True only when the current page is the last enum value. A null current page gives index
        // -1, which never equals lastIndex.
        this.launchButtonVisible.postValue(
            LaunchSetupViewModel.Page.values().toMutableList().indexOfFirst { currentPageData.value == it } == LaunchSetupViewModel.Page.values().toMutableList().lastIndex
        )
    }

    /**
     * Public methods for navigation and other ViewModel-specific actions
     */
    override fun onCloseClick() {
        navigateTo(MainScreen())
    }

    override fun onPrevClick() {
        // Moves by enum order. On the first page this asks for index -1, which openPage(Int)
        // ignores.
        openPage(LaunchSetupViewModel.Page.values().toMutableList().indexOfFirst { currentPageData.value == it } - 1)
    }

    override fun onNextClick() {
        // On the last page this asks for an index past the end, which is ignored.
        openPage(LaunchSetupViewModel.Page.values().toMutableList().indexOfFirst { currentPageData.value == it } + 1)
    }

    private fun openPage(index: Int) {
        // Out-of-range indexes do nothing.
        if (index in 0 until LaunchSetupViewModel.Page.values().size) {
            openPage(LaunchSetupViewModel.Page.values().toMutableList()[index])
        }
    }

    private fun openPage(page: LaunchSetupViewModel.Page) {
        val allPages = LaunchSetupViewModel.Page.values().toMutableList()
        val pageIndex = allPages.indexOfFirst { page == it }
        // The page, the previous-button state, the dots and the launch button are all updated
        // together.
        currentPageData.postValue(page)
        previousButtonVisible.postValue(pageIndex != 0)
        stepperDots.postValue(createActiveDotsState(allPages.size, pageIndex))
        updateLaunchButtonVisibility()
    }

    override fun onLaunchClick() {
        // Nothing happens if realMission cannot be serialized or no params are set.
        val jsonMission = JsonMission(realMission).toJsonString() ?: return
        val launchParams = consolidatedLaunchData.launchParams ?: return

        // Saved as the new defaults before navigating, so the next setup starts from them after
        // the licence check.
        persistenceManager.userDataRepository.saveDefaultLaunchParams(launchParams)

        navigateTo(
            Launching(
                jsonMission,
                launchParams
            )
        )
    }

    override fun getLaunchTypeHandler(): LaunchTypeHandler = launchTypeHandlerImpl

    override fun getLaunchSettingsHandler(): LaunchSettingsHandler = launchSettingsHandlerImpl

    override fun getLaunchPreviewHandler(): LaunchPreviewHandler = launchPreviewHandlerImpl

    override fun isBottomBarActive(): LiveData<Boolean> = bottomBarActive

    override fun isLaunchButtonVisible(): LiveData<Boolean> = launchButtonVisible

    override fun isPreviousButtonVisible(): LiveData<Boolean> = previousButtonVisible

    override fun getStepperDotsState(): LiveData<DotsState> = stepperDots

    /**
     * Exposed through asLiveData instead of the field itself, unlike the other getters.
     */
    override fun getCurrentPage(): LiveData<LaunchSetupViewModel.Page> = currentPageData.asLiveData()

    /**
     * Internal helper methods
     */

    private fun openLaunchMissionStepper() {
        openPage(LaunchSetupViewModel.Page.LAUNCH_TYPE)
        // Turns on the bottom bar that the stepper uses.
        bottomBarActive.postValue(true)
    }

    private fun createUnselectedDotsState(size: Int) =
        DotsState(MutableList(size) { DotsState.DotState.INACTIVE })

    /**
     * Every dot is ACTIVE except the selected one. Example: size 3 and index 1 give ACTIVE,
     * SELECTED, ACTIVE. An index at or past size makes every dot INACTIVE; a negative index leaves
     * them all ACTIVE.
     */
    private fun createActiveDotsState(size: Int, selectedIndex: Int): DotsState {
        return if (selectedIndex >= size) {
            createUnselectedDotsState(size)
        } else {
            DotsState(
                MutableList(size) {
                    if (it == selectedIndex) DotsState.DotState.SELECTED else DotsState.DotState.ACTIVE
                }
            )
        }
    }
}
