package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.computeDronePositionInMissionCoordinates
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchType

class MissionPreviewViewModelImpl(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val profileManager: DroneProfileManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val liveStreamingManager: LiveStreamingManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
) : ViewModelWithParams(), MissionPreviewViewModel {

    /**
     * Stays null until the aircraft reports a value. After that it holds the latest reported
     * value.
     */
    private var fetchedRthAltitude: Int? = null
    /**
     * Must be assigned before RTH enrichment, folder-name enrichment or isForceCreateNewFolder
     * run, otherwise access throws.
     */
    private lateinit var destination: MissionPreview
    private val siteOverlayState = VolatileMutableLiveData<MapOverlayState>()
    private val nonSiteOverlayState = VolatileMutableLiveData<MapOverlayState>()
    private val launchParamsText = VolatileMutableLiveData<String>()
    private val sliderValue = VolatileMutableLiveData<Pair<Float, Boolean>>()
    private val launchParams = VolatileMutableLiveData<Map<String, LaunchParams>>()

    companion object

    private fun changeLaunchTypeIfNeeded(queue: MissionQueue) : MissionQueue {
        // Without a current mission there are no launch params to change.
        val currentMission = queue.currentMission ?: return queue
        val profile = profileManager.connectedDroneProfile


        // A profile that flies only by virtual stick forces VIRTUAL_STICK whatever the settings
        // say. With both functionalities enabled, the mission keeps its own launch type. With
        // neither, or with only LAUNCH_IN_WP_MODE, the launch type becomes WAYPOINT.
        val updatedLaunchParams = when {
            profile?.supportsOnlyVirtualStickFlying == true -> {
                LaunchType.VIRTUAL_STICK
            }
            appSetupManager.allEnabled(
                AppFunctionality.LAUNCH_IN_WP_MODE,
                AppFunctionality.LAUNCH_IN_VS_MODE_WHEN_WP_MODE_IS_AVAILABLE
            ) -> {
                null
            }
            appSetupManager.isEnabled(AppFunctionality.LAUNCH_IN_VS_MODE_WHEN_WP_MODE_IS_AVAILABLE) -> {
                LaunchType.VIRTUAL_STICK
            }
            else -> {
                LaunchType.WAYPOINT
            }
        }

        val newLaunchParams = updatedLaunchParams?.let {
            currentMission.launchParams.copy(launchType = it)
        } ?: currentMission.launchParams

        // A null launch type means the queue is returned unchanged and replaceLaunchParams is not
        // called.
        return if (updatedLaunchParams == null) queue else queue.replaceLaunchParams(newLaunchParams)
    }

    private fun saveInspectionLaunchIfNeeded(launchData: ConsolidatedLaunchData) {
        val currentTargetAsset = launchData.targetAsset
        // Only a selected target asset is recorded, and only when the user has an organization ID.
        if (currentTargetAsset is ConsolidatedLaunchData.TargetAsset.Selected) {
            userDataManager.currentUserDetails?.currentOrganizationId?.let {
                val inspectionLaunch = InspectionLaunch(
                    it.toLong(),
                    currentTargetAsset.asset.type.name,
                    group = null,
                    mission = launchData.missions.first().guid,
                    null,
                    System.currentTimeMillis()
                )
                // The save is tied to the view model's disposables. A failed save is only printed,
                // and the launch goes on.
                addDisposable(inspectionRepository.saveInspectionLaunchInHistory(inspectionLaunch).subscribe({ }, { it.printStackTrace() }))
            }
        }
    }

    private fun removeFolderNameFromLaunchParams(queue: MissionQueue): MissionQueue {
        // Clears folderName in every mission of the queue and keeps all other recording params.
        return queue.copy(
            missions = queue.missions.map {
                it.copy(
                    launchParams = it.launchParams.copy(
                        recordingParams = it.launchParams.recordingParams.copy(folderName = null)
                    )
                )
            }
        )
    }

    private fun launchMission(queue: MissionQueue) {
        eventBus.takeLastEvent(MapMode.AreaSelection::class)
        // The launch call is skipped when no mission API or action API is connected.
        coreApi.connectedMissionApi?.actionApi?.launchMission(queue)
        queue.currentMission?.let { Logger.log(LogMessage.MissionLaunch(it.guid, it.launchParams)) }
    }

    private fun getDroneStartingPosition(pointPosition: Point3d, mission: Mission): Point3d {
        val calibrationData = getCurrentCalibrationData()
        // Without calibration data, the drone is assumed to lift off at altitude 0.0.
        val altitude = calibrationData?.liftoffAltitude ?: 0.0
        return computeDronePositionInMissionCoordinates(mission, pointPosition, altitude)
    }

    private fun startObservingSliderValues() {
        // Only the Float of the pair drives the preview. The Boolean is ignored here.
        observeWhileNotCleared(sliderValue.asLiveData()) { newSliderValue ->
            showUpdatesFromSlider(newSliderValue.first)
        }
    }

    /**
     * The handler writes into siteOverlayState. Rendered plans, map style and map mode are fresh
     * values of its own, and its callbacks do nothing.
     */
    private fun createMissionHandler() = MissionHandlerImpl(
        api = coreApi,
        renderedPlans = VolatileMutableLiveData(),
        mapOverlayState = siteOverlayState,
        globalSettingsRepository = globalSettingsRepository,
        eventBus = eventBus,
        stateManager = stateManager,
        pluginService = pluginService,
        stringProvider = stringProvider,
        missionManager = missionManager,
        galleryManager = galleryManager,
        networkManager = networkManager,
        licenceManager = licenseManager,
        appSetupManager = appSetupManager,
        navigationManager = navigationManager,
        droneProfileManager = profileManager,
        prePlannedMissionsManager = prePlannedMissionsManager,
        mapStyle = MutableLiveData<MapTheme>(MapTheme.DARK),
        decoratorBlockingFlags = StateFlowable(),
        mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
        openOfflineQueueStatus = {},
        doOnVpnIsIncompatible = {},
    )

    /**
     * The FPV window starts minimized in slot 1.
     */
    private fun createFpvHandler() = FpvHandlerImpl(
        api = coreApi,
        windowsState = VolatileMutableLiveData(
            initialValue = WindowsState(
                visibleWindows = mapOf(
                    WindowType.FPV to WindowState(WindowPosition.SLOT_1, WindowMode.MINIMIZED)
                )
            )
        ),
        eventBus = eventBus,
        soundPlayer = soundManager,
        navigationManager = navigationManager,
        userDataRepository = userDataRepository,
        liveStreamingManager = liveStreamingManager,
        appSetupManager = appSetupManager,
        gotoMapSettings = false
    )

    /**
     * Only the drone location is drawn.
     */
    private fun createNonSiteHandler() = NonSiteHandlerImpl(
        eventBus = eventBus,
        components = setOf(NonSiteHandler.Components.DRONE_LOCATION),
        api = coreApi,
        deviceLocationManager = deviceLocationManager,
        droneLocationManager = droneLocationManager,
        droneProfileManager = profileManager,
        flightManager = flightManager,
        postOverlayState = { state ->
            nonSiteOverlayState.postValue(state)
        },
        getOverlayState = {
            nonSiteOverlayState.value ?: MapOverlayState.EMPTY
        },
        launchRecordingParams = null,
        gotoMapSettings = null
    )

    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus = eventBus,
        api = coreApi,
        mapsProvider = mapsProvider,
        userDataRepository = userDataRepository,
        deviceLocationManager = deviceLocationManager,
        appSetupManager = appSetupManager,
    )

    private fun startObservingRTHAltitude() {
        // Nothing is subscribed when no aircraft data API is present. Every non-null value
        // overwrites the stored altitude and reruns enrichment. Errors are only printed.
        addDisposable(coreApi.aircraftDataApi?.getCurrentRTHValue()?.subscribe(
            { singleValueResponse ->
                singleValueResponse.value?.let { rthAltitude ->
                    fetchedRthAltitude = rthAltitude
                    tryToEnrichAllAvailableLaunchParamsWithFetchedRthAltitudeIfNeeded()
                }
            },
            { it.printStackTrace() }
        ))
    }

    private fun tryToEnrichAllAvailableLaunchParamsWithFetchedRthAltitudeIfNeeded() {
        // Does nothing until the aircraft has reported an RTH altitude.
        fetchedRthAltitude?.let { altitude ->

            val consolidatedLaunchParams = destination.launchData.launchParams
            // Only fills a missing RTH altitude and never overwrites one already set. If the
            // consolidated launch params are null, they stay null.
            if (destination.launchData.launchParams?.safetyParams?.rthAltitudeMeters == null) {
                destination = destination.copy(launchData = destination.launchData.copy(
                    launchParams = consolidatedLaunchParams?.copy(
                        safetyParams = consolidatedLaunchParams.safetyParams.copy(
                            rthAltitudeMeters = altitude
                        )
                    )
                ))
            }

            // Copies the posted map, so the current value is never edited in place. Replacing
            // values of keys that already exist leaves a LinkedHashMap's structure unchanged, so
            // writing during forEach does not throw.
            launchParams.value?.toMutableMap()?.let { params ->
                params.forEach { (droneId, launchParams) ->
                    if (launchParams.safetyParams.rthAltitudeMeters == null) {
                        params[droneId] = launchParams.copy(
                            safetyParams = launchParams.safetyParams.copy(rthAltitudeMeters = altitude)
                        )
                    }
                }

                // Posted even when every entry already had an RTH altitude.
                this.launchParams.postValue(params)
            }

            // The text switches to the full form unless the short form is showing, so a collapsed
            // summary stays collapsed after the altitude arrives.
            if (launchParamsText.requireValue() != createShortLaunchParamsText()) {
                launchParamsText.postValue(createFullLaunchParamsText())
            }
        }
    }

    private fun isForceCreateNewFolder() : Boolean {
        // True if any before-step or after-step action list contains CreateNewFolder.
        return destination.launchData.beforeStepAction.any {
            it.value.any { it is ActionType.CreateNewFolder }
        } || destination.launchData.afterStepActions.any {
            it.value.any { it is ActionType.CreateNewFolder }
        }
    }

    private fun enrichAllAvailableLaunchParamsWithFolderName() {
        launchParams.value?.toMutableMap()?.let {
            it.forEach { (droneId, launchParams) ->
                if (launchParams.recordingParams.folderName != null) {
                    val recordingParams = launchParams.recordingParams
                    // With new folder creation supported, the folder is renamed after the first
                    // mission's validated name. Otherwise folderName is cleared to null. Throws if
                    // the mission list is empty.
                    val newFolderName =
                        if (coreApi.connectedCameraApi?.dataApi?.isNewFolderCreationSupported() == true) {
                            validateNewFileOrFolderName(destination.launchData.missions.first().name)
                        } else null
                    it[droneId] = launchParams.copy(
                        recordingParams = recordingParams.copy(folderName = newFolderName)
                    )
                }
            }
            // Posts the whole map even when no entry changed.
            launchParams.postValue(it)
        }
    }

}
