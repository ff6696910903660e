package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.mission.impl.getDroneCameraLensProfilesForPlanning
import com.garderix.core.planner.parametric.exception.CancelledComputationException
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileCameraOptions
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileParamValue
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.core.planner.parametric.service.response.ComputeResultInformationType
import com.garderix.core.planner.parametric.service.response.ComputeResultInfos
import com.garderix.core.planner.parametric.service.response.ComputeResultParamLabelUpdate
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.InfoBoxColorState
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.MultiSelectionDivider
import com.garderix.planner.entities.MultiSelectionText
import com.garderix.planner.entities.PlanningInfo
import com.garderix.planner.entities.eventbus.MissionParamsUpdated
import com.garderix.planner.entities.eventbus.MissionPluginProfileSettingsUpdate
import com.garderix.planner.entities.eventbus.PluginSetupDescriptorUpdated
import com.garderix.planner.entities.eventbus.auth.MissionFlightSpeedChanged
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.manualwaypoints.ManualWaypointsStateToMissionConverterImpl
import com.garderix.planner.model.manualwaypoints.MissionToManualWaypointsStateConverterImpl
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.missionplugin.MissionPluginManager
import com.garderix.planner.model.missionplugin.MissionPluginManagerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.ChoiceDialogData
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler.Mode
import com.garderix.planner.screens.missionsetup.cropStateByMissionBounds
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.applySpeedGroups
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.math.ceil
import kotlin.math.roundToInt

import kotlinx.serialization.json.Json

import retrofit2.HttpException

/**
 * Abstract base for the planning handler; every collaborator arrives through the constructor.
 * anchor is the only mutable constructor value: onNewMapLocation replaces it, and
 * updateMissionPreview places the displayed mission relative to it. planningInfo must already hold
 * a value, because title, initHandler, createMissionPluginManager and the profile-saving methods
 * read it through requireValue. computedMissionFlow receives every mission this class displays.
 */
abstract class MissionComputationHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val json: Json,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val userDataRepository: UserDataRepository,
    private val droneDataRepository: DroneDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val bindingsManager: CustomBindingsManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val networkManager: NetworkManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val inspectionRepository: InspectionHistoryRepository,
    private val planningPluginProfileManager: PlanningPluginProfileManager,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val mapTileLoader: MapTileLoader,
    private var anchor: PointWithOrientation?,
    private val planningInfo: StateFlowable<PlanningInfo>,
    private val computedMissionFlow: StateFlowable<Mission>,
    private val destination: Planning,
) : RootHandler(eventBus), MissionComputationHandler {
    // Kept apart from the shared disposables so that startObservingAreMissionsComputing can
    // dispose the subscription to an old plugin manager before it subscribes to the one
    // initHandler creates.
    private var areMissionsComputingDisposable: Disposable? = null

    // Turns the list into a paramId-to-label map. A null list posts an empty map, which clears the
    // labels from the previous computation, and when a paramId appears twice, associate keeps the
    // later label.
    private fun updateLabels(labels: List<ComputeResultParamLabelUpdate>?) {
        computedLabels.postValue(labels?.associate { it.paramId to it.labelText } ?: HashMap())
    }

    // The same holder is passed into missionDrawer and electricHandler, so those handlers and this
    // class all read and write one overlay.
    private val mapOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)
    // Starts in the 3D mode. The mode-switch click methods compare with this value first, so a
    // repeated click on the current mode posts nothing.
    private val presentingMode = VolatileMutableLiveData(Mode.THREE_D)
    // Null until the plugin init response arrives. The edit methods and onValuesUpdated
    // dereference it with !!, so they throw if they run before proceedWithResponsePlugin has
    // posted a descriptor.
    private val pluginSetupDescriptor = VolatileMutableLiveData<ResponseInitPlugin?>()
    private val computedMessages = VolatileMutableLiveData<List<InfoBoxState>>()
    // Set from the plugin's yaw switch in proceedWithResponsePlugin and from onAutoComputeYaw.
    private val autoComputeYawOn = VolatileMutableLiveData<Boolean>()
    private val chosenDroneProfile = VolatileMutableLiveData<ProfileDrone?>()
    // Seeded at construction with getDefaultCameraAndLensProfile, and replaced by
    // fillDroneCameraLens when stored or default ids resolve. The pair elements are nullable, and
    // null to null means that no camera or lens is chosen.
    private val chosenCameraAndLens = VolatileMutableLiveData(getDefaultCameraAndLensProfile())
    // Given a non-null initial state because post3dState, processNewState and
    // updateMissionForPreviewIn3d read it with requireValue or !!.
    private val threeDState = VolatileMutableLiveData(ThreeDDrawerState(DroneDisplayingData(false)))
    // Holds the key of the profileSettings entry that is currently applied. setupProfileSettings
    // sets it to the default name, and each descriptor edit sets it to the latest name.
    private val selectedProfileSettingsName = VolatileMutableLiveData<String?>()

    // Turns true once the first mission is displayed. Nothing in this class sets it back to false.
    private val missionDataVisible = MutableLiveData(false)

    private val distanceText = MutableLiveData<String>()
    private val waypointsCountText = MutableLiveData<String>()
    private val computedLabels = MutableLiveData<Map<String, String?>>()
    private val profileSettingsChanges = MutableLiveData<ResponseInitPlugin?>()
    private val threeDToolsVisible = MutableLiveData<Boolean>()
    private val isFullPreviewOn = MutableLiveData(false)
    private val progressBarVisible = MutableLiveData(false)
    // Makes the normalized-mission message appear only once while consecutive results stay
    // normalized. A result without normalized waypoints resets it to false.
    private val missionNormalizedAlertShowed = MutableLiveData(false)

    private val bottomMenuOffset = MutableLiveData<Int>()
    private val areMissionsComputing = MutableLiveData<Boolean>()

    // Starts as None. It holds Options while a choice dialog is open and OptionSelected after a
    // parameter choice is applied.
    private val choiceOptionsDialogData = initChoiceOptionsDialogData()

    // Ids of the expanded tabs. A set ignores a repeated expand, and collapsing an id that is not
    // present does nothing.
    private val expandedTabs = mutableSetOf<String>()
    // Kotlin runs property initializers in declaration order, and createMissionHandler reads
    // mapDefaultsHandler.mapType, so this property has to stay above missionDrawer.
    private val mapDefaultsHandler = createMapDefaultsHandler()
    private val missionDrawer = createMissionHandler()

    // The two converters are declared before createManualWaypointsHandler runs, because that
    // factory passes both of them in.
    private val manualWaypointsMissionManager = createManualWaypointsMissionManager()
    private val missionToManualWaypointsConverter = createMissionToManualWaypointsConverter()
    private val manualWaypointsHandler = createManualWaypointsHandler()
    private val electricHandler = createElectricTransmissionLinesHandler()

    // Created once here and then replaced on every initHandler call. areMissionsComputing and
    // onValuesUpdated always use the current instance.
    private var missionPluginManager = createMissionPluginManager()
    // A LinkedHashMap keeps insertion order, so the profile dialog lists Default, then Latest,
    // then the plugin's named profiles. Putting an existing name replaces the value but keeps its
    // original position.
    private var profileSettings: LinkedHashMap<String, MissionPluginProfileSettings> = linkedMapOf()

    // Waypoints at this altitude mark a normalized mission
    private val Mission.missionNormalized
        get() = waypoints.list.any { waypoint ->
            waypoint.position.altitude == -200.0
        }

    // The order matters. The nested handlers are registered first. startObservingStateChanges then
    // processes the last state at once, which needs threeDState and mapOverlayState to exist
    // already. fillDroneCameraLens runs last because it may initialise manualWaypointsHandler with
    // the resolved drone.
    init {
        setHandlers(
            missionDrawer,
            mapDefaultsHandler,
            manualWaypointsHandler,
            electricHandler,
        )
        startObservingStateChanges()
        startObservingMissionFlightSpeedChanges()
        fillDroneCameraLens()
    }

    // Read from planningInfo on every access, so it follows the current mission type.
    override val title: String
        get() = planningInfo.requireValue.missionType.title

    override fun onTabCollapsed(tabId: String) {
        expandedTabs -= tabId
    }

    override fun onTabExpanded(tabId: String) {
        expandedTabs += tabId
    }

    // Finds the parameter by id. An unknown id is ignored, with nothing posted and no computation
    // started. Otherwise only valueNumber is replaced in a copy, the copied descriptor is posted,
    // which also records it as the latest profile, and a computation starts. The Boolean and
    // String overloads below do the same for their own value field.
    override fun onNewValue(id: String, value: Double) {
        with(pluginSetupDescriptor.value!!) {
            val newParams = params.toMutableList()
            val index = newParams.indexOfFirst { it.id == id }
            if (index != -1) {
                newParams[index] = newParams[index].copy(valueNumber = value)
                postNewPluginSetupDescriptor(copy(params = newParams))
                onValuesUpdated()
            }
        }
    }

    // Same flow as the numeric overload, but only valueBoolean is replaced.
    override fun onNewValue(id: String, value: Boolean) {
        with(pluginSetupDescriptor.value!!) {
            val newParams = params.toMutableList()
            val index = newParams.indexOfFirst { it.id == id }
            if (index != -1) {
                newParams[index] = newParams[index].copy(valueBoolean = value)
                postNewPluginSetupDescriptor(copy(params = newParams))
                onValuesUpdated()
            }
        }
    }

    // Same flow as the numeric overload, but only valueString is replaced.
    override fun onNewValue(id: String, value: String) {
        with(pluginSetupDescriptor.value!!) {
            val newParams = params.toMutableList()
            val index = newParams.indexOfFirst { it.id == id }
            if (index != -1) {
                newParams[index] = newParams[index].copy(valueString = value)
                postNewPluginSetupDescriptor(copy(params = newParams))
                onValuesUpdated()
            }
        }
    }

    // Only switches the full preview on. No method in this class switches it back off.
    override fun onEnterFullPreviewClick() {
        isFullPreviewOn.postValue(true)
    }

    override val responseInitPlugin: LiveData<ResponseInitPlugin?>
        get() = pluginSetupDescriptor.asLiveData()

    override fun getProfileSettingsChanges(): LiveData<ResponseInitPlugin?> = profileSettingsChanges

    override fun getDistanceText(): LiveData<String> = distanceText

    override fun getWaypointsCountText(): LiveData<String> = waypointsCountText

    // Returns a snapshot copy, so later expand or collapse calls do not change a list the caller
    // already holds.
    override val currentExpandedTabs: List<String>
        get() = expandedTabs.toList()

    // Looks up the colour in the last area state, searching polygons first and then lines by id,
    // and falls back to colour id 1. For example, id 7 that is missing from the polygons but found
    // in a line with colorId 3 returns 3.
    override fun getAreaColor(areaId: Int): Int = with(stateManager.lastState.areaState) {
        areaPolygons.firstOrNull { areaId == it.id }?.colorId
            ?: areaLines.firstOrNull { areaId == it.id }?.colorId
            ?: 1
    }

    // Rounds the input to whole degrees, so 12.6 is stored as 13. When the descriptor has no
    // camera tab or no gimbal options, nothing is posted and no computation starts.
    override fun onNewGimbalValue(value: Double) {
        with(pluginSetupDescriptor.value!!) {
            cameraTabOptions?.gimbalOptions?.let { gimbalOptions ->
                postNewPluginSetupDescriptor(
                    copy(
                        cameraTabOptions = cameraTabOptions?.copy(
                            gimbalOptions = gimbalOptions.copy(
                                initialGimbalAngle = value.roundToInt(),
                            ),
                        )
                    ),
                )
                onValuesUpdated()
            }
        }
    }

    // Rounds the yaw the same way, so 44.5 becomes 45. Without yaw options in the camera tab the
    // input is dropped and no computation starts.
    override fun onNewYawInput(value: Double) {
        with(pluginSetupDescriptor.value!!) {
            cameraTabOptions?.yawOptions?.let { yawOptions ->
                postNewPluginSetupDescriptor(
                    copy(
                        cameraTabOptions = cameraTabOptions?.copy(
                            yawOptions = yawOptions.copy(
                                initialYawAngle = value.roundToInt(),
                            ),
                        )
                    ),
                )
                onValuesUpdated()
            }
        }
    }

    override fun getChoiceOptionsDialogData(): LiveData<ChoiceDialogData?> =
        choiceOptionsDialogData.asLiveData()

    override val chosenMapType: LiveData<MapType> get() = mapDefaultsHandler.mapType
    override val units: Units get() = userDataRepository.readUnits()

    override fun getOverlayState(): LiveData<MapOverlayState> = mapOverlayState.asLiveData()

    override fun getCurrentModeLiveData(): LiveData<Mode> = presentingMode.asLiveData()

    // Throws if the mode holder has no value. It starts with 3D, so in practice the current mode
    // is always returned.
    override fun getCurrentMode(): Mode = presentingMode.requireValue()

    override fun isProgressVisible(): LiveData<Boolean> = progressBarVisible

    override fun isMissionNormalizedAlertShowed(): LiveData<Boolean> = missionNormalizedAlertShowed

    override fun getGeoBounds(): LiveData<OpenBoundsRequest> = mapDefaultsHandler.geoBounds

    override val isToolsSetVisible: LiveData<Boolean> get() = threeDToolsVisible

    override fun getThreeDState(): LiveData<ThreeDDrawerState> = threeDState.asLiveData()

    override val isMissionDataVisible: LiveData<Boolean> get() = missionDataVisible

    // Opens a single-choice dialog of drone profiles. The local chosenProfile starts as the
    // current choice and is reassigned by item clicks, and only Apply commits it. Apply posts the
    // drone, closes the dialog, resets the camera and lens to the first pair for that drone, and
    // recomputes. Apply expects a profile to be preselected or clicked, because chosenProfile!!
    // throws otherwise.
    override fun onDroneProfilesViewClick() {
        var chosenProfile = chosenDroneProfile.value
        val items = getSortedSupportedProfiles().map {
            // null entries in the sorted list separate supported from other profiles and become
            // dividers.
            if (it != null) {
                MultiSelectionText(it.name, isChecked = it.id == chosenProfile?.id) { item ->
                    chosenProfile = it
                    (choiceOptionsDialogData.value as? ChoiceDialogData.Options)?.let { data ->
                        choiceOptionsDialogData.postValue(data.copy(options = data.options.toMutableList().apply {
                            // Reposts the open dialog with only the clicked row checked. The loop
                            // skips dividers, and when the clicked item is not found, the list is
                            // reposted unchanged.
                            val checkedIndex = indexOf(item)
                            if (checkedIndex != -1) {
                                for (i in 0 until size) {
                                    val option = get(i) as? MultiSelectionText ?: continue
                                    set(i, option.copy(isChecked = i == checkedIndex))
                                }
                            }
                        }))
                    }
                }
            } else {
                MultiSelectionDivider
            }
        }

        // The dialog is posted with a fixed paramId and title. onApplyClick and onCancelClick both
        // post None to close it.
        choiceOptionsDialogData.postValue(
            ChoiceDialogData.Options(
                paramId = "drone_profile",
                title = "Drone Profile",
                options = items,
                isVisible = true,
                onApplyClick = {
                    chosenDroneProfile.postValue(chosenProfile!!)
                    this.choiceOptionsDialogData.postValue(ChoiceDialogData.None)
                    updateCameraDropdownAccordingToDroneChoice(chosenProfile!!)
                    onValuesUpdated()
                },
                onCancelClick = {
                    this.choiceOptionsDialogData.postValue(ChoiceDialogData.None)
                }
            )
        )
    }

    // The local chosenCameraAndLens shadows the field of the same name. Rows are marked checked by
    // comparing with the field, which is why it is read through this, while the local tracks the
    // pending selection until Apply.
    override fun onCameraAndLensProfilesViewClick() {
        var chosenCameraAndLens = chosenCameraAndLens.value
        val items = getSortedSupportedCameraAndLensProfilesForDroneChoice().map { cameraAndLens ->
            val label = "${cameraAndLens.first.name} ${cameraAndLens.second.name}"
            val isChecked =
                cameraAndLens.first.id == this.chosenCameraAndLens.value?.first?.id && cameraAndLens.second.id == this.chosenCameraAndLens.value?.second?.id
            // Clicking a row makes it the pending choice and reposts the open dialog with only
            // that row checked. A row not found in the list leaves the marks unchanged.
            MultiSelectionText(label, isChecked) { selectedLabel ->
                chosenCameraAndLens = cameraAndLens
                (choiceOptionsDialogData.value as? ChoiceDialogData.Options)?.let { data ->
                    choiceOptionsDialogData.postValue(data.copy(options = data.options.toMutableList().apply {
                        val checkedItemIndex = indexOf(selectedLabel)
                        if (checkedItemIndex != -1) {
                            for (i in 0 until size) {
                                val option = get(i) as? MultiSelectionText ?: continue
                                set(i, option.copy(isChecked = i == checkedItemIndex))
                            }
                        }
                    }))
                }
            }
        }
        // The options come from the chosen drone's camera and lens pairs, so with no drone chosen
        // the list is empty.
        choiceOptionsDialogData.postValue(
            ChoiceDialogData.Options(
                paramId = "camera_lens_profile",
                title = "Camera / Lens Profile",
                options = items,
                isVisible = true,
                onApplyClick = {
                    this.chosenCameraAndLens.postValue(chosenCameraAndLens!!)
                    val (camera, lens) = chosenCameraAndLens!!
                    if (camera != null && lens != null) {
                        // The ids are stored as the latest planning selection only when both the
                        // camera and the lens are present. fillDroneCameraLens reads them back on
                        // the next construction.
                        userDataRepository.saveLatestPlanningCameraAndLensIdsSelected(
                            cameraId = camera.id,
                            lensId = lens.id,
                        )
                    }
                    choiceOptionsDialogData.postValue(ChoiceDialogData.None)
                    onValuesUpdated()
                },
                onCancelClick = {
                    this.choiceOptionsDialogData.postValue(ChoiceDialogData.None)
                })
        )
    }

    // Opens a dialog of the named profile settings, and returns without opening anything when none
    // are loaded. The preselected name is the current selection, or the first key when nothing is
    // selected yet. Apply passes the choice to applyProfileChange with updateValues true, so a
    // computation follows. If the selected name is not in the map and no row is clicked, Apply
    // only closes the dialog.
    override fun onProfileSettingsClick() {
        val entries = profileSettings.entries.toList()
        if (entries.isEmpty()) {
            return
        }
        // Both locals are captured by the row lambdas and by onApplyClick, so a row click changes
        // what Apply will commit.
        var chosenProfileName = selectedProfileSettingsName.value ?: entries.first().key
        var chosenProfile = entries.firstOrNull { it.key == chosenProfileName }?.value
        val title = AndroidUtils.formatString(R.string.profile_settings)
        // Rows follow the map's insertion order.
        val items = profileSettings.map {
            MultiSelectionText(it.key, isChecked = it.key == chosenProfileName) { profileName ->
                chosenProfileName = it.key
                chosenProfile = it.value
                (choiceOptionsDialogData.value as? ChoiceDialogData.Options)?.let { data ->
                    choiceOptionsDialogData.postValue(data.copy(options = data.options.toMutableList().apply {
                        val checkedIndex = indexOf(profileName)
                        if (checkedIndex != -1) {
                            for (i in 0 until size) {
                                val option = get(i) as? MultiSelectionText ?: continue
                                set(i, option.copy(isChecked = i == checkedIndex))
                            }
                        }
                    }))
                }
            }
        }
        choiceOptionsDialogData.postValue(ChoiceDialogData.Options(
            paramId = "profile_settings",
            title = title,
            options = items,
            isVisible = true,
            onApplyClick = {
                chosenProfile?.let { applyProfileChange(chosenProfileName, it, true) }
                this.choiceOptionsDialogData.postValue(ChoiceDialogData.None)
            },
            onCancelClick = {
                this.choiceOptionsDialogData.postValue(ChoiceDialogData.None)
            }
        ))
    }

    // Builds a dialog for one choice parameter. The title is the label template, or else the
    // label, or else an empty string. A row starts checked when its name equals the parameter's
    // current valueString. An unknown id opens nothing, and a parameter without choice options
    // opens an empty dialog.
    override fun onChoiceViewClick(id: String) {
        with(pluginSetupDescriptor.value!!) {
            val newParams = params.toMutableList()
            val index = newParams.indexOfFirst { it.id == id }
            if (index != -1) {
                val param = newParams[index]
                val title = param.labelDescriptor?.labelTemplate ?: param.label.orEmpty()
                val items = newParams[index].choiceOptions?.map { option ->
                    MultiSelectionText(option.name, option.name == param.valueString) {
                        (choiceOptionsDialogData.value as? ChoiceDialogData.Options)?.let { data ->
                            choiceOptionsDialogData.postValue(data.copy(options = data.options.toMutableList().apply {
                                // Marks rows by text, not by position, so rows with the same name
                                // are checked together.
                                for (i in 0 until size) {
                                    val currentOption = get(i) as? MultiSelectionText ?: continue
                                    set(i, currentOption.copy(isChecked = currentOption.text == option.name))
                                }
                            }))
                        }
                    }
                } ?: emptyList()
                // The selection is read back from the dialog's current options, not from a
                // captured local.
                choiceOptionsDialogData.postValue(
                    ChoiceDialogData.Options(
                        paramId = id,
                        title = title,
                        options = items,
                        isVisible = true,
                        onApplyClick = {
                            val selected = (choiceOptionsDialogData.value as? ChoiceDialogData.Options)?.options?.find { it is MultiSelectionText && it.isChecked } as? MultiSelectionText
                            if (selected != null) {
                                // onNewChoiceOption stores the choice and starts its own
                                // computation. The dialog then moves to OptionSelected, and
                                // onValuesUpdated runs after either branch.
                                onNewChoiceOption(id, selected.text)
                                choiceOptionsDialogData.postValue(ChoiceDialogData.OptionSelected(id, selected.text))
                            } else {
                                // No row is checked, so the dialog is simply closed.
                                choiceOptionsDialogData.postValue(ChoiceDialogData.None)
                            }
                            onValuesUpdated()
                        },
                        onCancelClick = {
                            this@MissionComputationHandlerImpl.choiceOptionsDialogData.postValue(ChoiceDialogData.None)
                        }
                    )
                )
            }
        }
    }

    // Switching to the map also triggers the geo bounds, so the map is framed on the current
    // content. A click while already in map mode does nothing.
    override fun onMapClick() {
        if (presentingMode.value != Mode.MAP) {
            presentingMode.postValue(Mode.MAP)
            mapDefaultsHandler.triggerGeoBounds()
        }
    }

    override fun on3dClick() {
        if (presentingMode.value != Mode.THREE_D) {
            presentingMode.postValue(Mode.THREE_D)
        }
    }

    override fun onMissionInfoClick() {
        if (presentingMode.value != Mode.MISSION_INFO) {
            presentingMode.postValue(Mode.MISSION_INFO)
        }
    }

    override fun getSelectedProfileSettingsName() = selectedProfileSettingsName.asLiveData()

    override fun getComputedLabels(): LiveData<Map<String, String?>> = computedLabels

    override fun getComputedMessages(): LiveData<List<InfoBoxState>> = computedMessages.asLiveData()

    // The plugin counts as remote when the local catalog has no plugin for the mission type id.
    override val isPluginRemote get() = LocalCatalog.getPlugin(planningInfo.requireValue.missionType.id) == null

    override fun getChosenDroneProfile() = chosenDroneProfile.asLiveData()

    override fun getChosenCameraProfile() = chosenCameraAndLens.asLiveData()

    // Turning auto-yaw on clears the fixed initial yaw angle in the descriptor, while turning it
    // off keeps the stored angle. Both cases post the flag and recompute. Turning it on needs a
    // descriptor, because the method reads it with !!.
    override fun onAutoComputeYaw(value: Boolean) {
        if (value) {
            with(pluginSetupDescriptor.value!!) {
                postNewPluginSetupDescriptor(
                    copy(
                        cameraTabOptions = cameraTabOptions?.copy(
                            yawOptions = cameraTabOptions?.yawOptions?.copy(initialYawAngle = null),
                        ),
                    ),
                )
            }
        }
        autoComputeYawOn.postValue(value)
        onValuesUpdated()
    }

    override fun isAutoComputeYawOn() = autoComputeYawOn.asLiveData()

    // Takes the incoming drawer state but keeps this handler's own areaState and selectedMissions.
    // When no state is held yet, the incoming one is used whole.
    override fun onStateChanged(state: ThreeDDrawerState) {
        val threedState = threeDState.value?.let {
            state.copy(
                areaState = it.areaState,
                selectedMissions = it.selectedMissions,
            )
        } ?: state
        post3dState(
            threedState
        )
    }

    // The new anchor sits at altitude 0, with the azimuth used as yaw. The last computed mission
    // is redrawn relative to it without a new computation, and computedMissionFlow keeps the
    // unanchored mission.
    override fun onNewMapLocation(position: Point2d, azimuth: Float) {
        anchor = PointWithOrientation(Point3d(position, 0.0), Yaw(azimuth.toDouble()))
        val mission = computedMissionFlow.value
        mission?.let {
            updateMissionPreview(it)
        }
    }

    override fun isFullPreviewOn(): LiveData<Boolean> = isFullPreviewOn

    // Creates a fresh plugin manager on every call and re-subscribes the computing flag to it. The
    // "manual-precise-positions" mission type takes the manual-waypoint path, and every other type
    // requests a plugin descriptor.
    override fun initHandler() {
        missionPluginManager = createMissionPluginManager()
        startObservingAreMissionsComputing()
        if (planningInfo.requireValue.missionType.id == "manual-precise-positions") {
            initManualWaypointMission()
            return
        }
        initPluginMissions()
    }

    override fun saveLatestProfileSettings() {
        saveLatestProfileSettingsByDescriptor()
    }

    // Saves the choice only when the drone, camera and lens ids are all known. A partial choice is
    // not stored.
    override fun saveLatestChosenProfiles() {
        val droneProfile = chosenDroneProfile.value?.id
        val cameraProfile = chosenCameraAndLens.value?.first?.id
        val lensProfile = chosenCameraAndLens.value?.second?.id
        if (droneProfile != null && cameraProfile != null && lensProfile != null) {
            droneDataRepository.saveChosenProfiles(
                chosenDroneProfileId = droneProfile,
                chosenCameraProfile = cameraProfile,
                chosenLensProfile = lensProfile,
            )
        }
    }

    override fun setBottomMenuOffset(offset: Int) {
        bottomMenuOffset.postValue(offset)
    }

    override fun getBottomMenuOffset(): LiveData<Int> = bottomMenuOffset
    override fun getAreMissionsComputing(): LiveData<Boolean> = areMissionsComputing
    override fun getManualWaypointsHandler() = manualWaypointsHandler

    override fun getMapTileLoader() = mapTileLoader

    // Reports false while the computing flowable has no value yet.
    override fun areMissionsComputing(): Boolean = missionPluginManager.isComputingFlowable().value ?: false

    // Disposes missionDrawer on top of what the base class releases.
    override fun dispose() {
        super.dispose()
        missionDrawer.dispose()
    }

    // The default argument reads the current descriptor. A null descriptor saves nothing. Settings
    // are stored under the mission type id from planningInfo.
    private fun saveLatestProfileSettingsByDescriptor(descriptor: ResponseInitPlugin? = pluginSetupDescriptor.value) {
        if (descriptor != null) {
            userDataRepository.saveLatestMissionPluginProfileSettings(
                pluginId = planningInfo.requireValue.missionType.id,
                profileSettings = descriptor.toMissionPluginProfileSettings(),
            )
        }
    }

    // Requests the plugin descriptor for the currently chosen drone, camera and lens. A successful
    // response must be non-null, because of the !!, and is handed to proceedWithResponsePlugin.
    private fun initPluginMissions() {
        addDisposable(
            missionPluginManager.initMissions(
                droneProfile = chosenDroneProfile.value,
                cameraProfile = chosenCameraAndLens.value?.first,
                lensProfile = chosenCameraAndLens.value?.second,
            ).subscribe(
                {
                    proceedWithResponsePlugin(it!!)
                },
                {
                    handleInitMissionException(it)
                },
            )
        )
    }

    // An HttpException with code 499 shows the "No internet" message and navigates to the main
    // screen. Every other error is only logged, and the 499 case is logged as well.
    private fun handleInitMissionException(exception: Throwable) {
        (exception as? HttpException)?.let {
            if (it.code() == 499) {
                sendMessageToShow("No internet")
                navigationManager.navigate(MainScreen())
            }
        }
        Logger.logError(exception.localizedMessage ?: "Error on plugin init")
    }

    // On success only the profile settings are prepared. No descriptor is posted on this path.
    // Errors are printed rather than shown to the user.
    private fun initManualWaypointMission() {
        addDisposable(
            missionPluginManager.initManualWaypointMission(
                droneProfile = chosenDroneProfile.value,
                cameraProfile = chosenCameraAndLens.value?.first,
                lensProfile = chosenCameraAndLens.value?.second,
            ).subscribe(
                {
                    proceedWithManualWaypointsPlugin()
                },
                { it.printStackTrace() },
            )
        )
    }

    // Resolution order: with no default drone both values are null; otherwise the manager's
    // default camera and lens are used when both exist; otherwise the first flat entry for the
    // default drone is used, where first.first is the camera id and first.second the lens id. The
    // return inside let leaves the whole function, because let is inline.
    private fun getDefaultCameraAndLensProfile(): Pair<ProfileCamera?, ProfileLens?> {
        val defaultDroneProfile = getDefaultDroneProfile() ?: return null to null
        return droneProfileManager.getDefaultProfiles().let { (_, camera, lens) ->
            if (camera != null && lens != null) {
                return camera to lens
            }
            droneProfileManager.getFlatCameraProfileNamesForDrone(defaultDroneProfile.id).let {
                if (it.isNotEmpty()) {
                    val cameraProfile = droneProfileManager.getCameraProfileById(it[0].first.first)
                    val lensProfile = droneProfileManager.getLensProfileById(it[0].first.second)
                    if (cameraProfile != null && lensProfile != null) {
                        // Both ids must resolve to profiles, and otherwise the result is null to
                        // null.
                        cameraProfile to lensProfile
                    } else {
                        null to null
                    }
                } else {
                    null to null
                }
            }
        }
    }

    // Picks the first camera and lens pair offered for the new drone. It posts null to null when
    // the drone has none or when either id does not resolve.
    private fun updateCameraDropdownAccordingToDroneChoice(chosenProfile: ProfileDrone) {
        with(droneProfileManager.getFlatCameraProfileNamesForDrone(chosenProfile.id)) {
            val cameraProfile = if (isNotEmpty()) droneProfileManager.getCameraProfileById(first().first.first) else null
            val lensProfile = if (isNotEmpty()) droneProfileManager.getLensProfileById(first().first.second) else null
            if (cameraProfile != null && lensProfile != null) {
                chosenCameraAndLens.postValue(cameraProfile to lensProfile) // selects first camera and lens for choosed drone
            } else {
                chosenCameraAndLens.postValue(null to null)
            }
        }
    }

    private fun getSortedSupportedCameraAndLensProfilesForDroneChoice(): List<Pair<ProfileCamera, ProfileLens>> {
        // The elvis return yields an empty list when no drone is chosen.
        return droneProfileManager.getFlatCameraProfileForDrone(chosenDroneProfile.value?.id ?: return emptyList())
    }

    // Starts a computation from the current descriptor and the profiles chosen at call time, and
    // shows the progress bar. Results are observed on the io scheduler. A result is accepted only
    // when errString is null and at least one mission came back, and only the first mission is
    // validated and displayed. Each call adds a new subscription to disposables. The descriptor
    // must be set, because of the !!.
    private fun onValuesUpdated() {
        val chosenDroneProfile = chosenDroneProfile.value
        val chosenCameraAndLens = chosenCameraAndLens.value
        progressBarVisible.postValue(true)
        disposables.add(missionPluginManager.computeMissions(
            pluginSetupDescriptor = pluginSetupDescriptor.value!!,
            droneProfile = chosenDroneProfile,
            cameraProfile = chosenCameraAndLens?.first,
            lensProfile = chosenCameraAndLens?.second,
        ).observeOn(Schedulers.io())
            .subscribe(
                { result ->
                    progressBarVisible.postValue(false)
                    if (result.errString == null && !result.missions.isNullOrEmpty()) {
                        val validationError = result.missions!!.first().waypoints.validate(true, true)
                        if (validationError != null) {
                            // errString is null on this path, so the validation text is the
                            // message shown. Returning here leaves the labels and info messages
                            // from the previous result in place.
                            sendMessageToShow(result.errString ?: validationError)
                            return@subscribe
                        }
                        // The normalized check covers every returned mission, not only the
                        // displayed one.
                        checkOnNormalizeWaypoints(result.missions)
                        val mission = result.missions!!.first()
                        // Each accepted result gets a new mission id and guid, so consecutive
                        // computations never publish the same identity. Speed groups are applied
                        // before display.
                        updateDisplayForNewMission(applySpeedGroups(mission.replaceIdAndGuid(IdManager.nextId(IdManager.Target.MISSION), generateGuid()),
                            userDataRepository))
                        updateLabels(result.paramLabelUpdates)
                        updateMessages(result.infos)
                        // Broadcasts the settings that produced this result.
                        pluginSetupDescriptor.value?.let { eventBus.postEvent(MissionPluginProfileSettingsUpdate(it.id, it.toMissionPluginProfileSettings())) }
                    } else {
                        sendMessageToShow(result.errString ?: "Error on compute")
                    }
                },
                {
                    // A cancelled computation is only logged. Other failures also show a generic
                    // planning-failed message.
                    if (it is CancelledComputationException) {
                        Logger.logError("Cancelled computation")
                    } else {
                        Logger.logError(it.message ?: "Error on compute.")
                        sendMessageToShow("Mission planning failed.")
                    }
                }
            ))
    }

    // Publishes the mission as computed, without the anchor, and then draws the anchored version.
    // The geo bounds are computed from the anchored mission alone, so the map frames what is
    // actually drawn. manualWaypointsHandler calls this too, through the lambda it is given.
    private fun updateDisplayForNewMission(mission: Mission) {
        computedMissionFlow.onNext(mission)
        val modifiedMission = updateMissionPreview(mission)
        mapDefaultsHandler.updateGeoBounds(
            GeoUtils.computeGeoBounds(
                emptyList(),
                emptyList(),
                emptyList(),
                listOf(modifiedMission),
                emptyList(),
            )
        )

        missionDataVisible.postValue(true)
    }

    // Starts from the current overlay, or an empty one, and hides every mission before drawing the
    // new one, so only one mission is shown. When an anchor is set but getAnchoredMission returns
    // null, the unanchored mission is drawn. It returns the mission that was drawn.
    private fun updateMissionPreview(mission: Mission): Mission {
        val currentOverlayState = this.mapOverlayState.value ?: MapOverlayState.EMPTY
        val cleanedMapOverlay = missionDrawer.hideAllMissions(currentOverlayState)
        val resultMission = anchor?.let {
            mission.getAnchoredMission(it) ?: mission
        } ?: mission

        this.mapOverlayState.postValue(
            missionDrawer.displayMission(
                cleanedMapOverlay,
                resultMission,
                false,
                emptyList(),
            )
        )
        updatePreviewMissionIn3dAndMissionParams(resultMission)
        return resultMission
    }

    private fun updatePreviewMissionIn3dAndMissionParams(missionForPreview: Mission) {
        updateMissionForPreviewIn3d(missionForPreview)
        updateParams(missionForPreview)
    }

    // A mission without waypoints clears the 3D selection. Otherwise it becomes the only selected
    // mission, and post3dState crops the area state to its bounds.
    private fun updateMissionForPreviewIn3d(missionForPreview: Mission) {
        if (missionForPreview.waypoints.isEmpty()) {
            post3dState(
                threeDState.value!!.let {
                    it.copy(selectedMissions = emptyList())
                }
            )
        } else {
            post3dState(
                threeDState.value!!.let {
                    it.copy(selectedMissions = listOf(missionForPreview))
                }
            )
        }
    }

    // The message appears when a normalized result arrives while the flag is false. For the
    // sequence normalized, normalized, plain, normalized, the message appears on the first and
    // fourth results only. A null list counts as not normalized.
    private fun checkOnNormalizeWaypoints(missions: List<Mission>?) {
        val missionNormalized = missions?.any { mission ->
            mission.missionNormalized
        } ?: false
        if (missionNormalized && missionNormalizedAlertShowed.value == false) {
            sendMessageToShow(R.string.mission_normalized_message)
            missionNormalizedAlertShowed.postValue(true)
        } else if (!missionNormalized){
            missionNormalizedAlertShowed.postValue(false)
        }
    }

    // Fallback chain: the manager's default drone, then the profile with a fixed id, then the
    // first known profile, and null when there are no profiles.
    private fun getDefaultDroneProfile(): ProfileDrone? =
        droneProfileManager.getDefaultProfiles().first ?: droneProfileManager.getDroneProfileById("mavic-3e")
            ?: droneProfileManager.droneProfiles.firstOrNull()

    // Lists supported profiles in the order given by coreApi and drops ids that do not resolve. A
    // null divider follows, and then the remaining profiles sorted by name. For supported [b, a]
    // and others [Zeta, Alpha], the result is [b, a, null, Alpha, Zeta]. With no supported
    // profiles there is no divider.
    private fun getSortedSupportedProfiles(): List<ProfileDrone?> {
        val supportedProfileIds = coreApi.dronesSupported
        val supportedProfiles = supportedProfileIds.mapNotNull { droneProfileManager.getDroneProfileById(it) }
        val nonSupportedProfiles = droneProfileManager.droneProfiles.filter { it.id !in supportedProfileIds }.sortedBy { it.name }
        val emptyList = emptyList<ProfileDrone?>()
        return (if (supportedProfiles.isEmpty()) emptyList else supportedProfiles + null) + nonSupportedProfiles
    }

    // Builds the overlay from the area state. When an area-selection map mode was the last such
    // event, the selected towers and poles and the selected lines are marked as selected through
    // electricHandler.
    private fun getMapOverlayStateFromState(state: State): MapOverlayState {
        var mapOverlayState = stateToMapOverlayState(state.areaState)
        val mapMode = eventBus.getLastEvent(MapMode.AreaSelection::class)
        if (mapMode != null) {
            val selectedTowers = mapMode.selectedAreas.values.filter { it.type in setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE) }.toSet()
            val selectedLines = mapMode.selectedAreas.values.filter { it.type == AreaType.ELECTRIC_LINE }.toSet()
            mapOverlayState = electricHandler.setElectricTowersSelected(selectedTowers, mapOverlayState)
            mapOverlayState = electricHandler.setElectricLinesSelected(selectedLines, mapOverlayState)
        }
        return mapOverlayState
    }

    // Each area-state update refreshes the 3D area state, replaces the overlay with one derived
    // from the new state, and updates the geo bounds.
    private fun processNewState(state: State) {
        post3dState(threeDState.requireValue().copy(areaState = state.areaState))
        mapOverlayState.postValue(getMapOverlayStateFromState(state))
        mapDefaultsHandler.updateGeoBounds(state.geoBounds)
    }

    // Expands the first tab when the plugin has tabs. When the plugin offers a yaw switch, its
    // value seeds autoComputeYawOn, and when the switch is on, the initial yaw is cleared before
    // anything is stored. The profile settings are built from that adjusted response. The
    // descriptor is posted without switching to the latest profile, so the default profile stays
    // selected, and then the first computation starts.
    private fun proceedWithResponsePlugin(pluginResponse: ResponseInitPlugin) {
        pluginResponse.takeIf { it.tabs.isNotEmpty() }?.let { expandedTabs += it.tabs.first().id }
        var response = pluginResponse
        pluginResponse.cameraTabOptions?.yawOptions?.withSwitch?.let { withSwitch ->
            autoComputeYawOn.postValue(withSwitch)
            if (withSwitch) {
                response = response.copy(
                    cameraTabOptions = response.cameraTabOptions?.copy(
                        yawOptions = response.cameraTabOptions?.yawOptions?.copy(initialYawAngle = null),
                    )
                )
            }
        }
        setupProfileSettings(response)
        postNewPluginSetupDescriptor(response, switchToLatestProfile = false)
        onValuesUpdated()
    }
    private fun proceedWithManualWaypointsPlugin() {
        setupManualWaypointMissionProfileSettings()
    }

    // Broadcasts and stores the new descriptor. By default it also saves the descriptor in the
    // repository as the latest profile, puts it into profileSettings under the latest name, and
    // applies that profile without recomputing, so after any edit the latest profile is the
    // selected one. Callers start the computation themselves.
    private fun postNewPluginSetupDescriptor(
        responseInitPlugin: ResponseInitPlugin,
        switchToLatestProfile: Boolean = true,
    ) {
        eventBus.postEvent(PluginSetupDescriptorUpdated(responseInitPlugin))
        pluginSetupDescriptor.postValue(responseInitPlugin)
        if (switchToLatestProfile) {
            saveLatestProfileSettingsByDescriptor(responseInitPlugin)
            val latestProfileName = AndroidUtils.formatString(R.string.latest_word)
            val profileSettings = responseInitPlugin.toMissionPluginProfileSettings()
            this.profileSettings[latestProfileName] = profileSettings
            applyProfileChange(
                profileName = latestProfileName,
                profileSettings = profileSettings,
                updateValues = false,
            )
        }
    }
    // Marks the profile as selected and merges its settings into the current descriptor. The merge
    // also updates the chosen drone, camera and lens. It recomputes only when updateValues is
    // true. The descriptor must already be set.
    private fun applyProfileChange(
        profileName: String,
        profileSettings: MissionPluginProfileSettings,
        updateValues: Boolean,
    ) {
        selectedProfileSettingsName.postValue(profileName)
        val initDescriptor = pluginSetupDescriptor.value!!.toResponseInitPlugin(profileSettings)
        postNewPluginSetupDescriptorToChangeProfile(initDescriptor)
        if (updateValues) {
            onValuesUpdated()
        }
    }

    // Posts the mission statistics as an event first, and then formats the distance with one
    // decimal place and a metric or imperial suffix according to the global measurement system.
    private fun updateParams(mission: Mission) {
        val missionParams = getMissionParams(mission)
        eventBus.postEvent(missionParams)
        val distance = MeasurementSystemUtils.getConvertedValueAsString(
            unitData = UnitData(
                data = missionParams.distanceMeters.toDouble(),
                category = MeasurementSystemCategory.LENGTH,
                precision = 1,
                textAfter = hashMapOf(
                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower),
                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower),
                ),
            ),
            measurementSystem = GlobalSettings.measurementSystem,
        )
        // Both texts are built from the same MissionParamsUpdated that was just posted.
        distanceText.postValue("Distance: $distance")
        waypointsCountText.postValue("Waypoints: ${missionParams.waypointsCount}")
    }

    // toSet drops equal infos, so a repeated message appears once. The rest are mapped to info
    // boxes and sorted by colour state. A null list becomes an empty list.
    private fun updateMessages(messages: List<ComputeResultInfos>?) {
        computedMessages.postIfHasChanged(
            messages?.toSet()?.map { InfoBoxState(it.type.computeMessageTypeToInfoBoxColorState(), it.text, null) }?.sortedBy { it.colorState }
                ?: emptyList()
        )
    }

    // One-to-one mapping, and the exhaustive when covers every information type.
    private fun ComputeResultInformationType.computeMessageTypeToInfoBoxColorState() =
        when (this) {
            ComputeResultInformationType.INFO -> InfoBoxColorState.INFO
            ComputeResultInformationType.WARNING -> InfoBoxColorState.WARNING
            ComputeResultInformationType.ERROR -> InfoBoxColorState.ERROR
        }

    // Does nothing until mission statistics have been posted at least once. After that, the last
    // statistics are reposted with the new speed.
    private fun onMissionSpeedUpdated(newSpeed: Float) {
        eventBus.getLastEvent(MissionParamsUpdated::class)?.let {
            eventBus.postEvent(updateMissionParamsByNewSpeed(newSpeed, it))
        }
    }

    // Seconds equal distance divided by speed, so 2400 m at 8 m/s gives 300 s. Float division
    // means a speed of 0 gives Infinity, or NaN when the distance is also 0.
    private fun computeTimeEstimate(distanceMeters: Float, newSpeed: Float) = distanceMeters / newSpeed

    // Rounds up, so 3000 s gives ceil(2.5) = 3, 1200 s gives 1, and 0 s gives 0.
    private fun computeBatterySwaps(timeSeconds: Float) = ceil(timeSeconds / 1200.0).toInt()

    // With no waypoints the zero statistics are returned; the return leaves the function because
    // with is inline. Otherwise the height is the highest waypoint altitude, and the distance
    // follows the waypoints in list order. The uploads count rounds up per 99 waypoints, so 250
    // waypoints give 3 and 99 give 1. The time is computed at a speed of 1, so the estimated
    // seconds equal the distance in meters until a flight-speed event rescales them.
    private fun getMissionParams(mission: Mission): MissionParamsUpdated =
        with(mission.waypoints) {
            if (this.isEmpty()) {
                return getEmptyMissionParams()
            }
            val maxAltitude = list.maxOf { it.position.altitude }
            val imagesCount = ceil(list.size / 99.0).toInt()
            val distance =
                GeoUtils.getLineDistanceInMeters(list.map { it.position.point2d }).toFloat()
            val estimatedDuration = computeTimeEstimate(distance, 1f)
            MissionParamsUpdated(
                flightSpeed = 1f,
                estimatedTimeSec = estimatedDuration,
                batterySwaps = computeBatterySwaps(estimatedDuration),
                distanceMeters = distance,
                waypointsCount = list.size,
                waypointUploadsCount = imagesCount,
                flightHeightMeters = maxAltitude.toFloat(),
                maxDroneSpeed = droneProfileManager.connectedDroneProfile?.maxDroneSpeedMs?.toFloat() ?: 15f,
            )
        }

    // Zero statistics, except that the maximum drone speed still comes from the connected profile,
    // or 15.
    private fun getEmptyMissionParams() = MissionParamsUpdated(
        flightSpeed = 0f,
        estimatedTimeSec = 0f,
        batterySwaps = 0,
        distanceMeters = 0f,
        waypointsCount = 0,
        waypointUploadsCount = 0,
        flightHeightMeters = 0f,
        maxDroneSpeed = droneProfileManager.connectedDroneProfile?.maxDroneSpeedMs?.toFloat() ?: 15f,
    )

    // Resolves drone, camera and lens ids from the stored latest camera and lens selection. When
    // all three resolve to profiles they are used. Otherwise the default drone, its first camera
    // and that camera's first lens are used, but only when all of them exist. If neither path
    // succeeds, the earlier values stay as they are.
    private fun fillDroneCameraLens() {
        val (droneId, cameraId, lensId) = getDroneCameraLensProfilesForPlanning(
            droneProfileManager = droneProfileManager,
            latestCameraAndLensIdsSelectedForPlanning = userDataRepository.getLatestPlanningCameraAndLensIdsSelected(),
        )
        val drone = droneProfileManager.getDroneProfileById(droneId)
        val camera = droneProfileManager.getCameraProfileById(cameraId)
        val lens = droneProfileManager.getLensProfileById(lensId)

        if (drone != null && camera != null && lens != null) {
            chosenDroneProfile.postValue(drone)
            chosenCameraAndLens.postValue(camera to lens)
        }

        if (drone != null && camera != null && lens != null) {
            chosenDroneProfile.postValue(drone)
            chosenCameraAndLens.postValue(camera to lens)
        } else {
            getDefaultDroneProfile()?.let { defaultProfile ->
                droneProfileManager.getCameraProfilesForDrone(defaultProfile.id).firstOrNull()?.let {
                    droneProfileManager.getLensProfilesForCamera(it.id).firstOrNull()?.let { defaultLensProfile ->
                        chosenDroneProfile.postValue(defaultProfile)
                        chosenCameraAndLens.postValue(it to defaultLensProfile)
                    }
                }
            }
        }
        // Runs for every mission type, but the callee acts only for manual-waypoint missions.
        setupDefaultManualWaypointMissionState(chosenDroneProfile.value)
    }

    private fun setupDefaultManualWaypointMissionState(droneProfile: ProfileDrone?) {
        // The mission type is read from destination.input here, not from planningInfo.
        if (destination.input.missionType.id == "manual-precise-positions") {
            manualWaypointsHandler.init(droneProfile)
        }
    }

    // Takes the parameter values from the valid params and builds the camera options from the
    // profiles currently chosen plus the descriptor's gimbal and yaw angles.
    private fun ResponseInitPlugin.toMissionPluginProfileSettings(): MissionPluginProfileSettings {
        val values = getParamValues(this)
        val gimbalAngle = cameraTabOptions?.gimbalOptions?.initialGimbalAngle
        val cameraAngle = cameraTabOptions?.yawOptions?.initialYawAngle
        return MissionPluginProfileSettings(
            paramValues = values,
            cameraOptions = getProfileCameraOptions(
                initialGimbalAngle = gimbalAngle,
                initialYawAngle = cameraAngle,
            )
        )
    }

    // Manual-waypoint missions have no plugin parameters, so their default profile holds only the
    // chosen profiles and no angles.
    private fun getManualWaypointMissionPluginProfileSettings() = MissionPluginProfileSettings(
        paramValues = emptyList(),
        cameraOptions = getProfileCameraOptions(null, null),
    )

    // A parameter is stored only when it has an id and at least one of its three value fields is
    // set.
    private fun isParamValid(descriptor: PluginParamDescriptor): Boolean {
        return descriptor.id != null && (descriptor.valueNumber != null || descriptor.valueString != null || descriptor.valueBoolean != null)
    }

    private fun getParamValues(plugin: ResponseInitPlugin): List<MissionPluginProfileParamValue> {
        return plugin.params.filter(::isParamValid)
            .map {
                // id!! cannot throw here, because the filter kept only params that have an id.
                MissionPluginProfileParamValue(it.id!!, it.valueNumber, it.valueString, it.valueBoolean)
            }
    }

    // Encodes the camera as "cameraId/lensId", as "cameraId" when no lens is chosen, and as null
    // when no camera is chosen. Camera c1 with lens l2 gives "c1/l2".
    private fun getProfileCameraOptions(
        initialGimbalAngle: Int? = null,
        initialYawAngle: Int? = null,
    ): MissionPluginProfileCameraOptions {
        val camera = chosenCameraAndLens.value?.first
        val lens = chosenCameraAndLens.value?.second
        val drone = chosenDroneProfile.value?.id
        // toResponseInitPlugin splits this string on '/', so both encodings must stay in step.
        val cameraStr = camera?.let { "${it.id}${lens?.let { "/" + it.id } ?: ""}" }
        return MissionPluginProfileCameraOptions(
            droneProfile = drone,
            cameraProfile = cameraStr,
            gimbalPitch = initialGimbalAngle,
            cameraYaw = initialYawAngle,
        )
    }

    // Reverses toMissionPluginProfileSettings. The camera string is split on '/', the first part
    // is the camera id and the second the lens id. The drone is posted only when its id resolves,
    // but the camera and lens pair is always posted, even as nulls.
    private fun ResponseInitPlugin.toResponseInitPlugin(settings: MissionPluginProfileSettings): ResponseInitPlugin {
        val initialGimbalAngle = cameraTabOptions?.gimbalOptions
        val initialYawAngle = cameraTabOptions?.yawOptions
        val droneProfile = droneProfileManager.getDroneProfileById(settings.cameraOptions.droneProfile)
        val cameraAndLensProfileIds = settings.cameraOptions.cameraProfile?.split('/')
        val cameraProfile = if (cameraAndLensProfileIds.isNullOrEmpty()) null else droneProfileManager.getCameraProfileById(cameraAndLensProfileIds[0])
        val lensProfile = if (cameraAndLensProfileIds?.size ?: 0 > 1) droneProfileManager.getLensProfileById(cameraAndLensProfileIds!![1]) else null

        droneProfile?.let { chosenDroneProfile.postValue(it) }
        chosenCameraAndLens.postValue(cameraProfile to lensProfile)
        return copy(
            params = params.map {
                // Only params that have a saved value with the same id change. Only the value
                // fields the param already had are overwritten, so a saved null clears that field,
                // and fields the param lacked stay null.
                val paramValue = settings.paramValues.find { param -> param.id == it.id }
                paramValue?.let { value ->
                    it.copy(
                        valueNumber = if (it.valueNumber != null) value.numberValue else null,
                        valueString = if (it.valueString != null) value.stringValue else null,
                        valueBoolean = if (it.valueBoolean != null) value.booleanValue else null,
                    )
                } ?: it
            },
            cameraTabOptions = cameraTabOptions?.copy(
                gimbalOptions = initialGimbalAngle?.copy(initialGimbalAngle = settings.cameraOptions.gimbalPitch ?: initialGimbalAngle.initialGimbalAngle),
                yawOptions = initialYawAngle?.copy(initialYawAngle = settings.cameraOptions.cameraYaw),
            )
        )
    }

    // Shared by the choice dialog: stores the chosen option name as the param's string value and
    // recomputes. An unknown id changes nothing.
    private fun onNewChoiceOption(id: String, optionName: String) {
        with(pluginSetupDescriptor.value!!) {
            val newParams = params.toMutableList()
            val index = newParams.indexOfFirst { it.id == id }
            if (index != -1) {
                newParams[index] = newParams[index].copy(valueString = optionName)
                postNewPluginSetupDescriptor(copy(params = newParams))
                onValuesUpdated()
            }
        }
    }

    private fun initChoiceOptionsDialogData() = VolatileMutableLiveData<ChoiceDialogData?>(ChoiceDialogData.None)

    // @Synchronized makes posts from the io scheduler and from the view run one at a time on this
    // instance. When a mission is selected, the area state is rebuilt from the latest StateManager
    // state and cropped to that mission's bounds. With no mission, the given state is posted
    // unchanged.
    @Synchronized
    private fun post3dState(state: ThreeDDrawerState) {
        val mission = state.selectedMissions.firstOrNull()
        val areaState = StateImpl(stateManager.lastState.areaState)
        threeDState.postValue(
            mission?.let {
                state.copy(
                    areaState = cropStateByMissionBounds(
                        it,
                        areaState,
                        true,
                    ).areaState,
                )
            } ?: state
        )
    }

    // The electric handler shares this class's overlay holder. Its menu state, map mode, direction
    // point and saved orientation are fresh objects that this class never reads, and its click and
    // window callbacks are empty.
    private fun createElectricTransmissionLinesHandler() = ElectricTransmissionLinesHandlerImpl(
        eventBus = eventBus,
        json = json,
        missionManager = missionManager,
        licenceManager = licenceManager,
        bindingsManager = bindingsManager,
        droneStateObserver = droneStateObserver,
        guidanceManager = guidanceManager,
        globalSettingsRepository = globalSettingsRepository,
        guidanceRepository = guidanceRepository,
        inspectionHistoryRepository = inspectionRepository,
        menuState = VolatileMutableLiveData(),
        mapOverlayState = mapOverlayState,
        droneProfileManager = droneProfileManager,
        userDataRepository = userDataRepository,
        coreApi = coreApi,
        stateManager = stateManager,
        findingsManager = inspectionFindingsManager,
        standardsManager = inspectionStandardsManager,
        syncManager = syncManager,
        imageManager = imageManager,
        pluginService = pluginService,
        stringProvider = stringProvider,
        appSetupManager = appSetupManager,
        userDataManager = userDataManager,
        taskOrderManager = taskOrderManager,
        navigationManager = navigationManager,
        metadataManager = assetMetadataManager,
        towerInspectionRepository = towerInspectionRepository,
        inspectionReportRepository = inspectionReportRepository,
        assetImagesEditingHandler = null,
        directionPoint = VolatileMutableLiveData(null),
        mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
        savedMapOrientation = StateFlowable(),
        onClickSkipped = {},
        onWindowRequested = {},
        shouldSwitchAreaSelectionAndEditingModes = false,
        requestCurrentInspectionReports = { emptyList() },
    )

    // Constructed with positional arguments, so their order has to match the MissionHandlerImpl
    // constructor. The map theme is derived from mapDefaultsHandler.mapType, so that handler must
    // exist before this runs.
    private fun createMissionHandler() = MissionHandlerImpl(
        coreApi,
        VolatileMutableLiveData(),
        mapOverlayState,
        globalSettingsRepository,
        eventBus,
        stateManager,
        pluginService,
        stringProvider,
        missionManager,
        galleryManager,
        networkManager,
        licenceManager,
        appSetupManager,
        navigationManager,
        droneProfileManager,
        prePlannedMissionsManager,
        mapDefaultsHandler.mapType.map { it.mapTheme },
        StateFlowable(),
        VolatileMutableLiveData(MapMode.MapViewing()),
        {},
        {},
    )

    private fun createManualWaypointsMissionManager() = ManualWaypointsStateToMissionConverterImpl()

    private fun createMissionToManualWaypointsConverter() = MissionToManualWaypointsStateConverterImpl()

    // Receives lambdas rather than values, so the drone, camera and lens are read at the moment
    // the manual-waypoint handler asks for them, and its missions are shown through
    // updateDisplayForNewMission.
    private fun createManualWaypointsHandler() = ManualWaypointsHandlerImpl(
        destination = destination,
        navigationManager = navigationManager,
        missionToManualWaypointsConverter = missionToManualWaypointsConverter,
        manualWaypointsStateToMissionConverter = manualWaypointsMissionManager,
        updateDisplayForNewMission = { mission -> updateDisplayForNewMission(mission) },
        currentDroneProfileProvider = { chosenDroneProfile.value },
        currentCameraAndLensProvider = { chosenCameraAndLens.value },
        eventBus = eventBus,
    )

    // planningInfo is read when the manager is created, so a later change of planningInfo takes
    // effect only on the next initHandler.
    private fun createMissionPluginManager(): MissionPluginManager = MissionPluginManagerImpl(
        planningInfo = planningInfo.requireValue,
        stateManager = stateManager,
        pluginService = pluginService,
        droneProfileManager = droneProfileManager,
    )

    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        mapsProvider = mapsProvider,
        userDataRepository = userDataRepository,
        deviceLocationManager = deviceLocationManager,
        appSetupManager = appSetupManager,
    )

    // Processes the last known state at once, before any emission arrives, and then handles the
    // first component of each emitted pair.
    private fun startObservingStateChanges() {
        processNewState(stateManager.lastState)
        disposables.add(
            stateManager.state
                .subscribe(
                    { state -> processNewState(state.first) },
                    { it.printStackTrace() },
                )
        )
    }

    // Each flight-speed event rescales the time and battery estimates of the last posted
    // statistics.
    private fun startObservingMissionFlightSpeedChanges() {
        disposables.add(
            eventBus.getEvents(MissionFlightSpeedChanged::class).subscribe(
                { event -> onMissionSpeedUpdated(event.newValue) },
                { it.printStackTrace() },
            )
        )
    }

    // Disposes the subscription to the previous manager, resets the flag to false, and subscribes
    // to the current manager. The new subscription is also added to the shared disposables.
    private fun startObservingAreMissionsComputing() {
        areMissionsComputingDisposable?.dispose()
        areMissionsComputing.postValue(false)
        areMissionsComputingDisposable =
            missionPluginManager.isComputingFlowable().flowable
                .subscribe(
                    { value ->
                        areMissionsComputing.postValue(value)
                    },
                    { it.printStackTrace() },
                )
                .also(this::addDisposable)
    }

    // Registers the response's own values as the default profile and the plugin's named profiles
    // for this plugin id. Profiles without a name share the custom-profile name, so only the last
    // of them is kept.
    private fun setupProfileSettings(pluginResponse: ResponseInitPlugin) {
        setupProfileSettings(pluginResponse.toMissionPluginProfileSettings(), pluginResponse.id)
        with(planningPluginProfileManager.getAllPlanningPluginProfiles()[pluginResponse.id]) {
            if (!isNullOrEmpty()) {
                profileSettings.putAll(map {
                    val profileName = it.name ?: AndroidUtils.formatString(R.string.custom_planning_profile)
                    profileName to it
                })
            }
        }
    }

    private fun setupManualWaypointMissionProfileSettings() =
        setupProfileSettings(getManualWaypointMissionPluginProfileSettings())

    // Stores the default profile, then the latest settings saved for this mission type when there
    // are any, then any named plugin profiles, and selects the default profile. profileSettings is
    // not cleared first, so entries from an earlier init remain unless a new entry uses the same
    // name.
    private fun setupProfileSettings(defaultSettings: MissionPluginProfileSettings, pluginId: String? = null) {
        val defaultName = AndroidUtils.formatString(R.string.default_word)
        profileSettings[defaultName] = defaultSettings
        // The latest settings are looked up by the mission type id, whatever pluginId is passed,
        // which matches the key saveLatestProfileSettingsByDescriptor writes under.
        val latestSaved = userDataRepository.getLatestMissionPluginProfileSettings(pluginId = planningInfo.requireValue.missionType.id)
        val latestSavedName = AndroidUtils.formatString(R.string.latest_word)
        latestSaved?.let { profileSettings[latestSavedName] = it }
        pluginId?.let {
            with(planningPluginProfileManager.getAllPlanningPluginProfiles()[it]) {
                if (!isNullOrEmpty()) {
                    profileSettings.putAll(map {
                        val profileName = it.name ?: AndroidUtils.formatString(R.string.custom_planning_profile)
                        profileName to it
                    })
                }
            }
        }
        selectedProfileSettingsName.postValue(defaultName)
    }

    // Unlike postNewPluginSetupDescriptor, this also notifies profileSettingsChanges and never
    // saves the descriptor as the latest profile.
    private fun postNewPluginSetupDescriptorToChangeProfile(responseInitPlugin: ResponseInitPlugin) {
        eventBus.postEvent(PluginSetupDescriptorUpdated(responseInitPlugin))
        pluginSetupDescriptor.postValue(responseInitPlugin)
        profileSettingsChanges.postValue(responseInitPlugin)
    }

    // Rescales the last statistics to the new speed. With 2400 m at 8 m/s the time becomes 300 s,
    // and the battery swaps become ceil(300 / 1200) = 1, computed from the new time in the second
    // copy.
    private fun updateMissionParamsByNewSpeed(newSpeed: Float, lastMissionParams: MissionParamsUpdated) =
        lastMissionParams.copy(
            flightSpeed = newSpeed,
            estimatedTimeSec = computeTimeEstimate(lastMissionParams.distanceMeters, newSpeed),
        ).let {
            it.copy(batterySwaps = computeBatterySwaps(it.estimatedTimeSec))
        }
}
