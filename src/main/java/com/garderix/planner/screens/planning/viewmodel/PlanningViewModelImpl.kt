/*
 * Runs the mission planning screen on top of a parametric mission plugin. onDataGot sends one init
 * request built from the selected areas, key point, liftoff, landing and camera setup. After that,
 * every edit to a parameter, gimbal, yaw, drone or camera/lens choice sends a new compute request.
 * A compute request counter drops results that arrive after a newer request has gone out. Each
 * accepted result is given new mission ids, drawn into the map overlay and 3D drawer state, and
 * turned into distance and waypoint texts plus a MissionParamsUpdated event. Finish pushes the
 * results into the global mission state; Launch sends the first result to the connected drone.
 */
package com.garderix.planner.screens.planning.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaZNormalization
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.json.JsonZNormalization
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
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.RState
import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.core.planner.parametric.planning.ResultActionOption
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.request.RequestPluginInitCameraOptions
import com.garderix.core.planner.parametric.service.request.WebRequestPluginComputeParamValue
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.MultiSelectionListItem
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.eventbus.MissionParamsUpdated
import com.garderix.planner.entities.eventbus.MissionsSelectionState
import com.garderix.planner.entities.eventbus.auth.MissionFlightSpeedChanged
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.drawer.MissionDrawer
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.areaStateToMapOverlayState

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import javax.inject.Inject

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Every Rx subscription made here is added to the inherited disposables collection, so all of them
 * share this view model's lifetime.
 */
@HiltViewModel
class PlanningViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val mapsProvider: MapsProvider,
    private val coreApi: CoreApi,
    private val pluginService: PluginService,
    private val persistenceManager: PersistenceManager,
    private val stateManager: RStateManager,
    private val droneProfileManager: DroneProfileManager
) : RootViewModel(logger, eventBus, navigationManager),
    PlanningViewModel {
    /**
     * Assigned on every onDataGot call and read by computeMissions, onValuesUpdated and
     * isPluginRemote. Reading it before onDataGot has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pluginDescriptor: MissionPluginDescriptor
    /**
     * Stays null until the first accepted compute result. Launch and Finish do nothing while it is
     * null.
     */
    private var resultMissions: List<Mission>? = null

    /**
     * These selections and the liftoff are assigned only inside the init success callback. A
     * failed or skipped init leaves them uninitialised, and any compute then throws on access.
     */
    private lateinit var selectedLines: List<Int>
    private lateinit var selectedPolygons: List<Int>
    private lateinit var selectedPois: List<Int>
    private lateinit var selectedComposites: List<Int>
    private lateinit var selectedLiftoff: Position2d
    /**
     * A null landing makes computeMissions send the liftoff point as the landing point too.
     */
    private var selectedLanding: Position2d? = null
    /**
     * Holds 0 until an init succeeds, then the terrain id passed to onDataGot.
     */
    private var terrainId = 0

    /**
     * Holds the dialog currently requested from the UI, with NONE meaning no dialog. Every dialog
     * built here posts NONE again on both confirm and cancel.
     */
    @JvmField
    val choiceOptionsDialogData = VolatileMutableLiveData<ChoiceDialogData>(ChoiceDialogData.NONE)
    /**
     * Rebuilt from the area state on each RState update. onValuesUpdated then draws the result
     * missions on top of it. The mission drawer and POI handler read it back through their
     * supplier lambdas.
     */
    private val mapOverlayState = VolatileMutableLiveData<MapOverlayState>()
    /**
     * Stays NONE until a compute succeeds. It then becomes the plugin's own result action, or SAVE
     * when the plugin declares none.
     */
    private val resultActionOption =
        MutableLiveData<ResultActionOption>(ResultActionOption.NONE)
    private val presentingMode =
        VolatileMutableLiveData<Mode>(Mode.THREE_D)
    /**
     * Posted by updateBounds both for state updates and for the bounds computed with the result
     * missions.
     */
    private val geoBounds = MutableLiveData<GeoBounds>()
    private val missionDataVisible = MutableLiveData(false)
    private val currentMapType =
        VolatileMutableLiveData<MapType?>()

    private val title = MutableLiveData<String?>()
    private val distanceText = MutableLiveData<String?>()
    private val waypointsCountText = MutableLiveData<String?>()

    /**
     * Stays null until an init succeeds, and onDataGot uses that null as a guard so initialisation
     * happens once. Each edit replaces the whole descriptor with a modified copy instead of
     * mutating it. The compute request reads the current copy through generateResult and the
     * camera options.
     */
    private val pluginSetupDescriptor = VolatileMutableLiveData<ResponseInitPlugin?>()
    /**
     * Ids of open tabs. Being a set, an expand on an already open tab adds nothing. The first tab
     * from the init response is added automatically.
     */
    private val expandedTabs: MutableSet<String> = mutableSetOf()

    private var chosenDroneProfile = VolatileMutableLiveData<ProfileDrone?>()
    /**
     * Filled during construction from the default profiles. Either side of the pair may be null
     * when no matching camera or lens resolves, and buildRequestCameraOptions then refuses to
     * build a request.
     */
    private var chosenCameraAndLens = VolatileMutableLiveData(getDefaultCameraAndLensProfile())

    /**
     * Has no initial value. computeMissions treats anything other than true as off and sends the
     * stored yaw.
     */
    private val autoComputeYawOn = VolatileMutableLiveData<Boolean>()
    /**
     * Starts as a default drawer state. onValuesUpdated reads its value with !! and replaces the
     * mission state, area state and mission GUIDs inside it.
     */
    private var threeDState = VolatileMutableLiveData(
        ThreeDDrawerState()
    )
    private val threeDToolsVisible = MutableLiveData<Boolean>()

    private val isTerrainButtonVisible = MutableLiveData(false)

    @Volatile
    private var computeRequestCount = 0

    /**
     * Only hideAllMissions and displayMission are used here, so every callback is a no-op except
     * two suppliers. These return the current overlay and a map theme, with DARK used when no map
     * type is set.
     */
    private val missionDrawer: MissionDrawer =
        MissionDrawer(
            eventBus,
            { _, _ -> },
            { },
            { },
            { _, _ -> },
            { mapOverlayState.value ?: MapOverlayState.empty() },
            { currentMapType.value?.getMapTheme() ?: MapTheme.DARK },
        ) { }

    /**
     * The overlay is built only from the area state, so result missions already drawn are not part
     * of what gets posted here.
     */
    private fun processNewState(state: RState) {
        mapOverlayState.postValue(stateToMapOverlayState(state))
        updateBounds(state.geoBounds)
    }

    /**
     * Null bounds are ignored and keep the previous value. Otherwise a new GeoBounds with the same
     * north, east, south and west edges is posted.
     */
    private fun updateBounds(bounds: GeoBounds?) {
        if (bounds == null) {
            return
        }
        geoBounds.postValue(
            GeoBounds(
                bounds.northLatitude, bounds.eastLongitude,
                bounds.southLatitude, bounds.westLongitude
            )
        )
    }

    /**
     * The order matters. The map type is set first, then the last known state is processed
     * synchronously so the overlay and bounds exist before the stream delivers updates. Then the
     * speed-change events are subscribed, and finally the saved drone, camera and lens profiles
     * are restored.
     */
    init {
        setMapType()
        processNewState(stateManager.lastState)
        disposables.add(stateManager.state.subscribe { newState: RState -> this.processNewState(newState) })
        disposables.add(
            eventBus.getEvents(MissionFlightSpeedChanged::class)
                .subscribe { event: MissionFlightSpeedChanged ->
                    onMissionSpeedUpdated(
                        event.newValue
                    )
                })
        // The saved triple is read as drone id, camera id and lens id, in that order.
        val lastKnownDroneCameraLens =
            persistenceManager.droneDataRepository.chosenDroneCameraLensProfiles
        if (lastKnownDroneCameraLens != null) {
            val lastDrone =
                droneProfileManager.getDroneProfileById(lastKnownDroneCameraLens.first)
            val lastCamera =
                droneProfileManager.getCameraProfileById(lastKnownDroneCameraLens.second)
            val lastLens =
                droneProfileManager.getLensProfileById(lastKnownDroneCameraLens.third)
            // All three ids must resolve. If even one profile is missing, the defaults set during
            // field initialisation stay in place.
            if (lastDrone != null && lastCamera != null && lastLens != null) {
                chosenDroneProfile.postValue(lastDrone)
                chosenCameraAndLens.postValue(Pair(lastCamera, lastLens))
            }
        }
        // The default drone is applied only when no drone profile is set on the holder at this
        // point.
        val defaultDrone = getDefaultDroneProfile()
        if (defaultDrone != null && chosenDroneProfile.value == null) {
            chosenDroneProfile.postValue(defaultDrone)
        }
    }

    /**
     * The descriptor is stored on every call, but once a setup descriptor exists the method
     * returns early, so a repeated call never sends a second init. If no drone, camera or lens is
     * chosen, buildRequestCameraOptions returns null and no init request is sent at all.
     */
    override fun onDataGot(
        missionPluginDescriptor: MissionPluginDescriptor,
        terrainId: Int,
        selectedPolygons: MutableList<Int>,
        selectedLines: MutableList<Int>,
        selectedPois: MutableList<Int>,
        selectedComposites: MutableList<Int>,
        selectedLiftoff: Position2d,
        selectedLanding: Position2d?
    ) {
        val areaState = stateManager.lastState.areaState
        pluginDescriptor = missionPluginDescriptor
        if (pluginSetupDescriptor.value != null) {
            return
        }
        // Area ids are sent in the order polygons, then lines, then composites. POIs are passed as
        // a separate list.
        val allSelectedAreasIds: MutableList<Int> = ArrayList()
        allSelectedAreasIds.addAll(selectedPolygons)
        allSelectedAreasIds.addAll(selectedLines)
        allSelectedAreasIds.addAll(selectedComposites)
        val cameraOptionsPlugin: RequestPluginInitCameraOptions? =
            buildRequestCameraOptions(null, null)
        val poiByIdJsonPoint: JsonGeoPoint?
        val polePoiByIdNormalization: JsonZNormalization?
        if (missionPluginDescriptor.areaSelectionType == AreaSelectionType.SINGLE_KEY_POINT) {
            val poiAndNormalization: Pair<Point?, AreaZNormalization?> =
                getKeyPoint(selectedPois, selectedComposites)
            val poiById = poiAndNormalization.first
            val normalization = poiAndNormalization.second
            poiByIdJsonPoint = if (poiById != null) JsonGeoPoint(poiById) else null
            polePoiByIdNormalization = if (normalization != null) JsonZNormalization(normalization) else null
        } else {
            poiByIdJsonPoint = null
            polePoiByIdNormalization = null
        }
        if (cameraOptionsPlugin != null) {
            // The camera options here carry null gimbal pitch and yaw, and the landing is passed
            // exactly as given, which may be null.
            val requestPlugin = RequestPluginInit(
                JsonGeoPoint(selectedLiftoff), JsonGeoPoint(selectedLanding),
                poiByIdJsonPoint, polePoiByIdNormalization, cameraOptionsPlugin,
                JsonAreaState(areaState), allSelectedAreasIds, selectedPois, terrainId, 2.0
            )
            disposables.add(
                pluginService.init(requestPlugin, missionPluginDescriptor.id)
                    .subscribe({ initPlugin: ResponseInitPlugin ->
                        if (!initPlugin.tabs.isEmpty()) {
                            expandedTabs.add(initPlugin.tabs.first().id)
                        }
                        pluginSetupDescriptor.postValue(initPlugin)
                        this.terrainId = terrainId
                        // The auto-compute-yaw flag comes from the yaw options' withSwitch. It is
                        // left unposted when the response has no camera tab or no yaw options.
                        var autoComputeYaw: Boolean? = null
                        if (initPlugin.cameraTabOptions != null && initPlugin.cameraTabOptions!!
                                .yawOptions != null
                        ) {
                            autoComputeYaw = initPlugin.cameraTabOptions!!.yawOptions!!.withSwitch
                        }
                        if (autoComputeYaw != null) {
                            autoComputeYawOn.postValue(autoComputeYaw)
                        }
                        // The selections and terrain id are committed only after the init
                        // succeeds, just before the first compute that depends on them.
                        this.selectedPolygons = selectedPolygons
                        this.selectedLines = selectedLines
                        this.selectedPois = selectedPois
                        this.selectedComposites = selectedComposites
                        this.selectedLiftoff = selectedLiftoff
                        this.selectedLanding = selectedLanding
                        title.postValue(missionPluginDescriptor.title + " mission")
                        onValuesUpdated()
                    }
                    ) { throwable: Throwable? ->
                        logError(throwable!!.localizedMessage ?: "Error on plugin init")
                    })
        }
    }

    override fun onTabCollapsed(tabId: String) {
        expandedTabs.remove(tabId)
    }

    override fun onTabExpanded(tabId: String) {
        expandedTabs.add(tabId)
    }

    /**
     * Replaces only the first parameter whose id matches, by copying it with a new valueNumber,
     * and then recomputes. An unknown id changes nothing and sends no request. Calling this before
     * an init has succeeded throws on the !!. The Boolean and String overloads below follow the
     * same steps for valueBoolean and valueString.
     */
    override fun onNewValue(id: String, value: Double) {
        val setupDescriptor = pluginSetupDescriptor.value!!
        val newParams: MutableList<PluginParamDescriptor> =
            ArrayList(setupDescriptor.params)
        val index = newParams.indexOfFirst { it.id == id }
        if (index != -1) {
            newParams[index] = newParams[index].copy(valueNumber = value)
            val newModel =
                setupDescriptor.copy(params = newParams)
            pluginSetupDescriptor.postValue(newModel)
            onValuesUpdated()
        }
    }

    override fun onNewValue(id: String, value: Boolean) {
        val setupDescriptor = pluginSetupDescriptor.value!!
        val newParams: MutableList<PluginParamDescriptor> =
            ArrayList(setupDescriptor.params)
        val index = newParams.indexOfFirst { it.id == id }
        if (index != -1) {
            newParams[index] = newParams[index].copy(valueBoolean = value)
            val newModel =
                setupDescriptor.copy(params = newParams)
            pluginSetupDescriptor.postValue(newModel)
            onValuesUpdated()
        }
    }

    override fun onNewValue(id: String, value: String) {
        val setupDescriptor = pluginSetupDescriptor.value!!
        val newParams: MutableList<PluginParamDescriptor> =
            ArrayList(setupDescriptor.params)
        val index = newParams.indexOfFirst { it.id == id }
        if (index != -1) {
            newParams[index] = newParams[index].copy(valueString = value)
            val newModel =
                setupDescriptor.copy(params = newParams)
            pluginSetupDescriptor.postValue(newModel)
            onValuesUpdated()
        }
    }

    /**
     * Returns to the main screen without adding any result missions to the mission state.
     */
    override fun onCloseClick() {
        navigateWithoutSaving(MainScreen())
    }

    override fun getResponseInitPlugin(): LiveData<ResponseInitPlugin?> {
        return pluginSetupDescriptor.asLiveData()
    }

    override fun getDistanceText(): LiveData<String?> {
        return distanceText
    }

    override fun getWaypointsCountText(): LiveData<String?> {
        return waypointsCountText
    }

    /**
     * Returns a copy, so callers cannot change the tracked tab set.
     */
    override fun getCurrentExpandedTabs(): MutableList<String> {
        return expandedTabs.toMutableList()
    }

    /**
     * Builds the parameter values for the compute request. Each parameter with an id sends all
     * three stored value fields as they are, and parameters without an id are left out.
     */
    private fun generateResult(): MutableList<WebRequestPluginComputeParamValue> {
        val setupDescriptor = pluginSetupDescriptor.value!!
        val result: MutableList<WebRequestPluginComputeParamValue> =
            ArrayList()
        for (param in setupDescriptor.params) {
            if (param.id != null) {
                result.add(
                    WebRequestPluginComputeParamValue(
                        param.id!!, param
                            .valueString, param.valueNumber, param.valueBoolean
                    )
                )
            }
        }
        return result
    }

    /**
     * Searches only polygons, then lines, in the last known area state. Composites, POIs and
     * unknown ids fall back to color id 1.
     */
    override fun getAreaColor(id: Int): Int {
        for (polygon in stateManager.lastState.areaState.areaPolygons) {
            if (id == polygon.id) {
                return polygon.colorId
            }
        }
        for (line in stateManager.lastState.areaState.areaLines) {
            if (id == line.id) {
                return line.colorId
            }
        }
        return 1
    }

    /**
     * Does nothing when the descriptor has no camera tab or no gimbal options. Otherwise it stores
     * the angle rounded to an integer and recomputes; for example, 30.5 becomes 31 and -45.6
     * becomes -46.
     */
    override fun onNewGimbalValue(value: Double) {
        val setupDescriptor = pluginSetupDescriptor.value!!
        if (setupDescriptor.cameraTabOptions == null) {
            return
        }
        if (setupDescriptor.cameraTabOptions!!.gimbalOptions == null) {
            return
        }
        val processedValue = value.roundToInt()
        val newModel = setupDescriptor.copy(
            cameraTabOptions =
                setupDescriptor.cameraTabOptions?.copy(
                    gimbalOptions = setupDescriptor.cameraTabOptions?.gimbalOptions
                        ?.copy(
                            initialGimbalAngle = processedValue,
                        ),
                )
        )
        pluginSetupDescriptor.postValue(newModel)
        onValuesUpdated()
    }

    /**
     * Follows the same rounding as the gimbal handler. The stored yaw is only sent with a compute
     * request while auto-compute yaw is off.
     */
    override fun onNewYawInput(value: Double) {
        val setupDescriptor = pluginSetupDescriptor.value!!
        if (setupDescriptor.cameraTabOptions == null) {
            return
        }
        if (setupDescriptor.cameraTabOptions?.yawOptions == null) {
            return
        }
        val processedValue = value.roundToInt()
        val newModel = setupDescriptor.copy(
            cameraTabOptions =
                setupDescriptor.cameraTabOptions?.copy(
                    yawOptions = setupDescriptor.cameraTabOptions?.yawOptions
                        ?.copy(
                            initialYawAngle = processedValue,
                        ),
                )
        )
        pluginSetupDescriptor.postValue(newModel)
        onValuesUpdated()
    }

    override fun getChoiceOptionsDialogData(): LiveData<ChoiceDialogData?> {
        return choiceOptionsDialogData.asLiveData()
    }

    override fun getChosenMapType(): LiveData<MapType?> {
        return currentMapType.asLiveData()
    }

    override fun getUnits(): Units {
        return persistenceManager.userDataRepository.readUnits()
    }

    override fun getOverlayState(): LiveData<MapOverlayState> {
        return mapOverlayState.asLiveData()
    }

    override fun getCurrentMode(): LiveData<Mode?> {
        return presentingMode.asLiveData()
    }

    override fun getGeoBounds(): MutableLiveData<GeoBounds> {
        return geoBounds
    }

    override fun getTitle(): MutableLiveData<String?> {
        return title
    }

    override fun isToolsSetVisible(): LiveData<Boolean?> {
        return threeDToolsVisible
    }

    override fun getThreeDState(): LiveData<ThreeDDrawerState?> {
        return threeDState.asLiveData()
    }

    override fun isMissionDataVisible(): LiveData<Boolean> {
        return missionDataVisible
    }

    /**
     * Uses the manager's default drone when it has one, otherwise the first known drone profile.
     * It returns null when there are none.
     */
    private fun getDefaultDroneProfile(): ProfileDrone? {
        return droneProfileManager.defaultProfiles.first ?: droneProfileManager.droneProfiles.firstOrNull()
    }

    /**
     * Runs during field initialisation, which works because droneProfileManager is a constructor
     * property. The manager's default camera and lens are used only when both are set. Otherwise
     * the first flat camera/lens option for the default drone is resolved by its ids. A pair of
     * nulls is returned when there is no drone, no option, or an id does not resolve.
     */
    private fun getDefaultCameraAndLensProfile(): Pair<ProfileCamera?, ProfileLens?> {
        val defaultDroneProfile = getDefaultDroneProfile() ?: return Pair(null, null)
        val lastGivenDroneBasedCameraLens =
            droneProfileManager.defaultProfiles
        if (lastGivenDroneBasedCameraLens.second != null && lastGivenDroneBasedCameraLens.third != null) {
            return Pair(
                lastGivenDroneBasedCameraLens.second!!,
                lastGivenDroneBasedCameraLens.third!!
            )
        }
        val availableOptions = droneProfileManager.getFlatCameraProfileNamesForDrone(
            defaultDroneProfile.id
        )
        if (!availableOptions.isEmpty()) {
            val topCamera =
                droneProfileManager.getCameraProfileById(availableOptions[0].first.first)
            val topLens =
                droneProfileManager.getLensProfileById(availableOptions[0].first.second)
            if (topCamera != null && topLens != null) {
                return Pair(topCamera, topLens)
            }
        }
        return Pair(null, null)
    }

    /**
     * Sorts the profiles by name again on every access.
     */
    private val sortedSupportedProfiles: List<ProfileDrone>
        get() {
            return droneProfileManager.droneProfiles.sortedBy { it.name }
        }

    /**
     * The local chosen variable is shared by every item callback and by the confirm callback.
     * Tapping an item only changes that variable, and nothing is posted until confirm. Confirm
     * then commits the drone, closes the dialog, switches the camera/lens to the new drone's first
     * option and recomputes.
     */
    override fun onDroneProfilesViewClick() {
        var chosen = chosenDroneProfile.value
        val sortedProfiles = sortedSupportedProfiles
        val choiceOptions =
            sortedProfiles.map {
                MultiSelectionListItem(
                    it.name,
                    it.id == chosen?.id,
                    { _ -> chosen = it }
                )
            }.toList()
        val dialogData = ChoiceDialogData(
            "drone_profile",
            "Drone Profile",
            choiceOptions,
            true,
            {
                chosenDroneProfile.postValue(chosen!!)
                choiceOptionsDialogData.postValue(ChoiceDialogData.NONE)
                updateCameraDropdownAccordingToDroneChoice(chosen!!)
                onValuesUpdated()
            }
        ) { choiceOptionsDialogData.postValue(ChoiceDialogData.NONE) }
        choiceOptionsDialogData.postValue(dialogData)
    }

    /**
     * Takes the first flat camera/lens option for the new drone. If the list is empty or either id
     * does not resolve, the pair is cleared to nulls. The next compute then fails with "Camera
     * profile not selected".
     */
    private fun updateCameraDropdownAccordingToDroneChoice(selectedDroneProfile: ProfileDrone) {
        val availableCameraLensProfilesForNewDrone: List<Pair<Pair<String, String>, String>> =
            droneProfileManager.getFlatCameraProfileNamesForDrone(selectedDroneProfile.id)
        val nonNullCameraProfile = if (!availableCameraLensProfilesForNewDrone.isEmpty())
            droneProfileManager.getCameraProfileById(availableCameraLensProfilesForNewDrone[0].first.first)
        else
            null
        val nonNullLensProfile = if (!availableCameraLensProfilesForNewDrone.isEmpty())
            droneProfileManager.getLensProfileById(availableCameraLensProfilesForNewDrone[0].first.second)
        else
        null
        if (nonNullCameraProfile != null && nonNullLensProfile != null) {
            chosenCameraAndLens.postValue(Pair(nonNullCameraProfile, nonNullLensProfile))
        } else {
            chosenCameraAndLens.postValue(Pair(null, null))
        }
    }

    /**
     * Returns an empty list, and so a dialog with no options, while no drone is chosen.
     */
    private fun getSortedSupportedCameraAndLensProfilesForDroneChoice(): List<Pair<ProfileCamera, ProfileLens>> {
        val selectedDrone: String? = chosenDroneProfile.value?.id
        return if (selectedDrone != null) {
            droneProfileManager.getFlatCameraProfileForDrone(selectedDrone)
        } else {
            emptyList()
        }
    }

    /**
     * An item counts as selected only when both the camera id and the lens id match the current
     * choice. As with the drone dialog, nothing is posted until confirm, which then recomputes.
     */
    override fun onCameraAndLensProfilesViewClick() {
        var chosen = chosenCameraAndLens.value
        val sortedProfiles =
            getSortedSupportedCameraAndLensProfilesForDroneChoice()
        val choiceOptions: List<MultiSelectionListItem> =
            sortedProfiles.map<Pair<ProfileCamera, ProfileLens>, MultiSelectionListItem>(
                { cameraAndLensProfile ->
                    MultiSelectionListItem(
                        cameraAndLensProfile.first.name + " " + cameraAndLensProfile.second.name,
                        cameraAndLensProfile.first.id == chosen?.first?.id && cameraAndLensProfile.second.id == chosen?.second?.id,
                        { _ -> chosen = cameraAndLensProfile }
                    )
                }
            ).toList()
        val dialogData = ChoiceDialogData(
            "camera_lens_profile",
            "Camera / Lens Profile",
            choiceOptions,
            true,
            {
                chosenCameraAndLens.postValue(chosen!!)
                choiceOptionsDialogData.postValue(ChoiceDialogData.NONE)
                onValuesUpdated()
            }
        ) { choiceOptionsDialogData.postValue(ChoiceDialogData.NONE) }
        choiceOptionsDialogData.postValue(dialogData)
    }

    /**
     * Always marks the first choice option as selected, and the item callbacks are empty. The
     * dialog title prefers the label template, then the label, then an empty string. Confirm
     * closes the dialog and recomputes with the parameters as they are.
     */
    override fun onChoiceViewClick(id: String) {
        val model = pluginSetupDescriptor.value!!
        val targetIndex =
            model.params.indexOfFirst { param -> param.id == id }
        if (targetIndex != -1) {
            val targetParam = model.params[targetIndex]
            val choiceOptions =
                model.params[targetIndex].choiceOptions?.mapIndexed { index, item ->
                    MultiSelectionListItem(item.name, index == 0, { })
                } ?: emptyList()
            val dialogData = ChoiceDialogData(
                id,
                targetParam.labelDescriptor
                    ?.labelTemplate ?: targetParam.label
                ?: "", choiceOptions, true,
                {
                    choiceOptionsDialogData.postValue(ChoiceDialogData.NONE)
                    onValuesUpdated()
                }
            ) { choiceOptionsDialogData.postValue(ChoiceDialogData.NONE) }
            choiceOptionsDialogData.postValue(dialogData)
        }
    }

    /**
     * This and the three handlers below post a mode only when it differs from the current one. For
     * enum constants, the !== identity check behaves the same as !=.
     */
    override fun onMapClick() {
        if (presentingMode.value !== Mode.MAP) {
            presentingMode.postValue(Mode.MAP)
        }
    }

    override fun on3dClick() {
        if (presentingMode.value !== Mode.THREE_D) {
            presentingMode.postValue(Mode.THREE_D)
        }
    }

    override fun onTerrainClick() {
        if (presentingMode.value !== Mode.TERRAIN) {
            presentingMode.postValue(Mode.TERRAIN)
        }
    }

    override fun onMissionInfoClick() {
        if (presentingMode.value !== Mode.MISSION_INFO) {
            presentingMode.postValue(Mode.MISSION_INFO)
        }
    }

    /**
     * Only the first result mission is launched, with fixed launch parameters. Nothing happens
     * when there are no results or no connected mission API, because the safe-call chain then
     * yields no subscription to keep. A successful launch goes to the main screen, and a failure
     * shows its message.
     */
    override fun onLaunchClick() {
        val mission: Mission = resultMissions?.firstOrNull() ?: return
        val launchSubscription: Disposable? = coreApi.connectedMissionApi?.actionApi?.launchMission(
            mission, RLaunchParams(
                RLaunchType.VIRTUAL_STICK, 1.2f,
                RLaunchRecordingParams(
                    RLaunchRecordingType.NOTHING,
                    RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
                    RLaunchRecordingTriggeringMode.APP_BASED, 0
                ),
                RLaunchCameraParams(RLaunchCameraFocusMode.AUTO, false),
                RLaunchSafetyParams(
                    20f, RLaunchSafetyMissionEndAction.HOVER,
                    RLaunchSafetySignalLossAction.ABORT_MISSION
                ),
                RLaunchControlModeParams(false, false)
            )
        )?.subscribe(
            {
                navigateTo(MainScreen())
            }
        ) { throwable: Throwable ->
            sendMessageToShow(throwable.localizedMessage ?: "Err")
        }
        if (launchSubscription != null) {
            disposables.add(launchSubscription)
        }
    }

    /**
     * The chosen profile ids are saved only when all three exist. Each result mission is added to
     * the current mission state in order and pushed as a single state change. The missions' GUIDs
     * are posted as the new selection before returning to the main screen.
     */
    override fun onFinishClick() {
        val missions = resultMissions ?: return
        val droneProfileId = chosenDroneProfile.value?.id
        val cameraProfileId = chosenCameraAndLens.value?.first?.id
        val lensProfileId = chosenCameraAndLens.value?.second?.id
        if (droneProfileId != null && cameraProfileId != null && lensProfileId != null) {
            persistenceManager.droneDataRepository
                .saveChosenProfiles(
                    droneProfileId,
                    cameraProfileId,
                    lensProfileId
                )
        }
        var newState: MissionState = stateManager.lastState.missionState
        for (mission in missions) {
            newState = newState.addMission(mission)
        }
        stateManager.pushMissionState(newState, StateChangeDescriptor("Missions generated"))
        val guids = missions.map { mission: Mission -> mission.missionGuid }.toList()
        eventBus.postEvent(MissionsSelectionState(guids))
        navigateWithoutSaving(MainScreen())
    }

    /**
     * A plugin counts as remote when the local catalog has no entry for its id. This needs
     * onDataGot to have run first.
     */
    override fun isPluginRemote(): Boolean {
        return LocalCatalog.getPlugin(pluginDescriptor.id) == null
    }

    override fun getChosenDroneProfile(): LiveData<ProfileDrone?> {
        return chosenDroneProfile.asLiveData()
    }

    override fun getChosenCameraProfile(): LiveData<Pair<ProfileCamera?, ProfileLens?>> {
        return chosenCameraAndLens.asLiveData()
    }

    /**
     * Turning auto-compute on also resets the stored initial yaw to 0, but only when camera tab
     * and yaw options exist; the run blocks leave nulls as nulls. Either way the flag is posted
     * and a compute follows. While the flag is on, computeMissions sends no yaw.
     */
    override fun onAutoComputeYaw(value: Boolean) {
        if (value) {
            val currentSetupDescriptor: ResponseInitPlugin =
                pluginSetupDescriptor.value!!
            val updatedSetupDescriptor: ResponseInitPlugin =
                currentSetupDescriptor.copy(
                    cameraTabOptions = currentSetupDescriptor.cameraTabOptions?.run {
                        copy(yawOptions = yawOptions?.run { copy(initialYawAngle = 0) })
                    }
                )
            pluginSetupDescriptor.postValue(updatedSetupDescriptor)
        }
        autoComputeYawOn.postValue(value)
        onValuesUpdated()
    }

    override fun isAutoComputeYawOn(): LiveData<Boolean> {
        return autoComputeYawOn.asLiveData()
    }

    /**
     * Stores the drawer state reported by the UI. onValuesUpdated later copies this value when it
     * adds the result missions.
     */
    override fun onStateChanged(state: ThreeDDrawerState) {
        threeDState.postValue(state)
    }

    override fun isTerrainButtonVisible(): LiveData<Boolean> {
        return isTerrainButtonVisible
    }

    override fun getResultActionOption(): LiveData<ResultActionOption?> {
        return resultActionOption
    }

    /**
     * Looks up the saved map type GUID. If there is none, or it does not resolve, the first type
     * of the first available map is used. first() throws NoSuchElementException when either list
     * is empty.
     */
    private fun setMapType() {
        val chosenMapTypeGuid: String? = persistenceManager.userDataRepository.getChosenMapType()
        val chosenMapType = if (chosenMapTypeGuid == null) null
        else mapsProvider.getMapTypeTypeByGuid(chosenMapTypeGuid)
        currentMapType.postValue(chosenMapType
            ?: mapsProvider.availableMaps.first().availableMapTypes.first())
    }

    /**
     * Sends a compute request and applies its result. A result is accepted only when errString is
     * null and missions is present. Otherwise errString, or a generic text, is shown to the user.
     * Thrown errors, including results skipped as outdated, are only logged.
     */
    private fun onValuesUpdated() {
        val liftoff = JsonGeoPoint(selectedLiftoff.asPoint())
        val areaSelection: MutableList<Int?> = ArrayList()
        areaSelection.addAll(selectedLines)
        areaSelection.addAll(selectedPolygons)
        areaSelection.addAll(selectedComposites)
        disposables.add(
            computeMissions().subscribe(
                { computeResults: ResponsePluginCompute ->
                    if (computeResults.errString == null && computeResults.missions != null) {
                        val missions = computeResults.missions!!
                        // Each compute gets fresh mission ids and random GUIDs, so results from
                        // repeated computes never share identifiers.
                        val withFixedIds = missions.map { mission: Mission ->
                            mission
                            .replaceIdAndGuid(
                                IdManager.nextId(IdManager.Target.MISSION),
                                UUID.randomUUID().toString()
                            )
                        }
                        updateParams(computeResults)
                        // Missions drawn by earlier computes are hidden first, then each new
                        // mission is drawn onto the same overlay.
                        var state = mapOverlayState.value ?: MapOverlayState.empty()
                        state = missionDrawer.hideAllMissions(state)
                        for (mission in withFixedIds) {
                            state = missionDrawer.displayMission(state, mission)
                            // The bounds use the last known state with just this one mission
                            // added, not the missions drawn before it in this loop. The bounds
                            // posted last therefore cover the existing missions plus the final
                            // result mission.
                            val currentState: RState = stateManager.lastState
                            val newState: MissionState =
                                currentState.missionState.addMission(mission)
                            updateBounds(currentState.replaceMissionState(newState).geoBounds)
                        }
                        mapOverlayState.postValue(state)
                        resultMissions = withFixedIds
                        resultActionOption.postValue(
                            if (pluginDescriptor
                                    .resultActionOption != null
                            ) pluginDescriptor
                                .resultActionOption else ResultActionOption.SAVE
                        )
                        missionDataVisible.postValue(true)
                        if (resultMissions != null) {
                            // The 3D drawer's mission state is built from the result missions
                            // alone, and its area state is taken from the global state. The drawer
                            // also receives the result GUIDs.
                            val prev: ThreeDDrawerState = threeDState.value!!
                            val updatedState = prev.state.replaceMissionState(
                                MissionStateImpl.createFromData(
                                    resultMissions!!
                                )
                            ).replaceAreaState(stateManager.lastState.areaState)
                            threeDState.postValue(
                                threeDState.value!!.copy(
                                    state = updatedState,
                                    missionGuids = resultMissions!!
                                        .map { it.missionGuid }.toList()
                                )
                            )
                        }
                    } else {
                        sendMessageToShow(computeResults.errString ?: "Error on compute")
                    }
                }
            ) { throwable: Throwable ->
                logError(throwable.message ?: "Error on compute.")
            }
        )
    }

    /**
     * Builds a new POI handler on each call. Its only working callback is the overlay supplier,
     * and the rest are no-ops.
     */
    private fun stateToMapOverlayState(state: RState): MapOverlayState {
        return areaStateToMapOverlayState(
            state.areaState,
            PoiHandlerImpl(
                coreApi, eventBus,
                { },
                { _, _ -> },
                { },
                { mapOverlayState.value ?: MapOverlayState.empty() },
                { },
                { }
            )
        )
    }

    /**
     * Returns null unless a drone, a camera and a lens are all chosen. Gimbal pitch and yaw are
     * passed through unchanged, and may be null.
     */
    private fun buildRequestCameraOptions(
        gimbalPitch: Double?,
        cameraYaw: Double?
    ): RequestPluginInitCameraOptions? {
        val selectedDrone = chosenDroneProfile.value
        val cameraLens: Pair<ProfileCamera?, ProfileLens?>? =
            chosenCameraAndLens.value
        return if (selectedDrone != null && cameraLens?.first != null && cameraLens.second != null) {
            RequestPluginInitCameraOptions(
                selectedDrone, cameraLens.first!!,
                cameraLens.second!!, gimbalPitch, cameraYaw
            )
        } else null
    }

    /**
     * Gimbal pitch comes from the stored initial gimbal angle. Yaw is sent only when an initial
     * yaw exists and auto-compute is not on. Area ids are sent as lines, then polygons, then
     * composites, and landing falls back to liftoff. Without complete camera options, the returned
     * Single fails with "Camera profile not selected".
     */
    private fun computeMissions(): Single<ResponsePluginCompute> {
        val liftoff = JsonGeoPoint(selectedLiftoff.asPoint())

        val areaSelection: MutableList<Int> = ArrayList()
        areaSelection.addAll(selectedLines)
        areaSelection.addAll(selectedPolygons)
        areaSelection.addAll(selectedComposites)
        val setup = pluginSetupDescriptor.value!!
        val gimbalPitch: Double? =
            if (setup.cameraTabOptions?.gimbalOptions?.initialGimbalAngle != null) {
                setup.cameraTabOptions!!.gimbalOptions!!
                    .initialGimbalAngle?.toDouble()
            } else null
        val cameraYaw: Double? =
            if (setup.cameraTabOptions?.yawOptions?.initialYawAngle != null && autoComputeYawOn
                    .value != true
            ) {
                setup.cameraTabOptions!!.yawOptions!!.initialYawAngle?.toDouble()
            } else null
        val cameraOptionsPlugin: RequestPluginInitCameraOptions? =
            buildRequestCameraOptions(gimbalPitch, cameraYaw)
        val poiByIdJsonPoint: JsonGeoPoint?
        val polePoiByIdNormalization: JsonZNormalization?
        if (pluginDescriptor.areaSelectionType == AreaSelectionType.SINGLE_KEY_POINT) {
            val poiAndNormalization: Pair<Point?, AreaZNormalization?> =
                getKeyPoint(selectedPois, selectedComposites)
            val poiById = poiAndNormalization.first
            val normalization = poiAndNormalization.second
            poiByIdJsonPoint = if (poiById != null) JsonGeoPoint(poiById) else null
            polePoiByIdNormalization = if (normalization != null) JsonZNormalization(normalization) else null
        } else {
            poiByIdJsonPoint = null
            polePoiByIdNormalization = null
        }
        if (cameraOptionsPlugin != null) {
            val request = RequestPluginCompute(
                JsonGeoPoint(selectedLiftoff.asPoint()),
                JsonGeoPoint(if (selectedLanding != null) selectedLanding!!.asPoint() else selectedLiftoff.asPoint()),
                poiByIdJsonPoint, polePoiByIdNormalization, cameraOptionsPlugin, JsonAreaState(stateManager
                    .lastState.areaState), areaSelection, selectedPois, terrainId, generateResult()
            )
            // For example, if requests 1 and 2 are sent and the result of 1 arrives afterwards, 1
            // differs from 2, so it throws and the error path only logs it. Result 2 still passes
            // through.
            computeRequestCount++
            val localRequestNumber: Int = computeRequestCount
            return pluginService.compute(request, setup.id)
                .map { computeResults ->
                    // A newer request has been sent meanwhile, so this result is outdated
                    if (localRequestNumber != computeRequestCount) {
                        throw RuntimeException(
                            "Skipping computation result: "
                                    + localRequestNumber + " / " + computeRequestCount
                        )
                    }
                    computeResults
                }.subscribeOn(
                    Schedulers.computation()
                )
        } else {
            return Single.error<ResponsePluginCompute> {
                RuntimeException("Camera profile not selected")
            }
        }
    }

    /**
     * POIs take priority over composites, and only the first id of each list is used. A POI gives
     * its 3D position with no normalization. An electric pole gives its top center in relative
     * meters and its Z normalization. A communication tower gives its center raised to its base
     * altitude, plus its normalization. Any other composite, or an id that does not resolve,
     * yields nulls.
     */
    private fun getKeyPoint(
        selectedPois: List<Int>,
        selectedComposites: List<Int>
    ): Pair<Point?, AreaZNormalization?> {
        var poiById: Point? = null
        var normalization: AreaZNormalization? = null
        if (!selectedPois.isEmpty()) {
            poiById = stateManager.lastState.areaState.getPoiById(selectedPois[0])
                ?.position3d?.asPoint()
        } else if (!selectedComposites.isEmpty()) {
            val areaComposite: AreaComposite? =
                stateManager.lastState.areaState.getCompositeById(selectedComposites[0])
            if (areaComposite != null) {
                if (areaComposite is AreaElectricPole) {
                    poiById = (areaComposite as AreaElectricPole).geoCenterTopInRelativeMeters
                    normalization = (areaComposite as AreaElectricPole).zNormalization
                } else if (areaComposite is AreaCommunicationTower) {
                    poiById = (areaComposite as AreaCommunicationTower).ctGeoCenter
                        .to3Point((areaComposite as AreaCommunicationTower).ctBaseAltitude)
                    normalization = (areaComposite as AreaCommunicationTower).zNormalization
                }
            }
        }
        return Pair(poiById, normalization)
    }

    /**
     * Posts the derived parameters on the event bus, where onMissionSpeedUpdated can later read
     * them. It then formats the distance with metric or imperial short labels, following the
     * global length setting, and shows the waypoint count.
     */
    private fun updateParams(computeResults: ResponsePluginCompute) {
        val params = getMissionParams(computeResults)
        eventBus.postEvent(params)
        distanceText.postValue(
            "Distance: " + MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(
                    params.distanceMeters, MeasurementSystemCategory.LENGTH, 1, false, null,
                    hashMapOf(
                        Pair(
                            MeasurementSystem.METRIC,
                            AndroidUtils.formatString(com.garderix.planner.R.string.meters_short_lower)
                        ),
                        Pair(
                            MeasurementSystem.IMPERIAL,
                            AndroidUtils.formatString(com.garderix.planner.R.string.feet_short_lower)
                        )
                    )
                ), GlobalSettings.getLengthMetric()
            )
        )
        waypointsCountText.postValue("Waypoints: " + params.waypointsCount)
    }

    /**
     * Does nothing until a MissionParamsUpdated event has been posted. Otherwise it reposts that
     * event with the new speed, time and battery swap count.
     */
    private fun onMissionSpeedUpdated(newSpeed: Float) {
        val lastMissionParamsUpdated: MissionParamsUpdated =
            eventBus.getLastEvent(MissionParamsUpdated::class) ?: return
        eventBus.postEvent(
            updateMissionParamsByNewSpeed(newSpeed, lastMissionParamsUpdated)
        )
    }

    /**
     * Rounds up to whole units of 1200 seconds. For example, 2500 s gives ceil(2.08) = 3, 1200 s
     * gives 1, and 0 s gives 0.
     */
    private fun computeBatterySwaps(timeSeconds: Float): Int {
        return ceil((timeSeconds / 1200.toDouble())).toInt()
    }

    /**
     * Keeps the distance and every other field, and recomputes only time and swaps. For example,
     * 600 m at 5 m/s gives 120 s and one swap.
     */
    private fun updateMissionParamsByNewSpeed(
        newSpeed: Float,
        lastMissionParams: MissionParamsUpdated
    ): MissionParamsUpdated {
        val newTimeSeconds = computeTimeEstimate(lastMissionParams.distanceMeters, newSpeed)
        return lastMissionParams.copy(
            speed = newSpeed, timeEstimate = newTimeSeconds,
            batterySwaps = computeBatterySwaps(newTimeSeconds)
        )
    }

    /**
     * With no missions, placeholder values with speed 1 and zeros are returned. Otherwise only the
     * first mission is used. first() and maxOf throw NoSuchElementException on an empty mission
     * list or waypoint list. The image triggerings round up the waypoint count over 99; for
     * example, 150 waypoints give ceil(1.52) = 2.
     */
    private fun getMissionParams(computeResults: ResponsePluginCompute): MissionParamsUpdated {
        val missions = computeResults.missions
            ?: return MissionParamsUpdated(
                1.0f,
                0.0f, 0, 0.0f, 0, 0, 0.0f, 0.0f
            )
        val from = missions.first()
        val waypointList =
            from.dronePlan.waypoints.waypointsList
        val maxHeight =
            waypointList.maxOf { w: Waypoint -> w.position.altitude }
        val imageTriggerings =
            ceil(
                waypointList.size / 99.0
            ).toInt()
        // The distance is measured along the waypoints' 2D positions in list order. It is then
        // timed at speed 1.0, so the initial time estimate numerically equals the distance.
        val distance = GeoUtils
            .getLineDistanceInMeters(waypointList
                .map(
                    { waypoint: Waypoint -> waypoint.position.position2d }
                ))
            .toFloat()
        val timeSeconds = computeTimeEstimate(distance, 1.0f)
        return MissionParamsUpdated(
            1.0f,
            timeSeconds, computeBatterySwaps(timeSeconds), distance,
            waypointList.size, imageTriggerings, maxHeight.toFloat(),
            from.droneProfile.getMaxDroneSpeedMs().toFloat()
        )
    }

    /**
     * A plain division, so 600 m at 5 m/s gives 120 s. Because the values are Floats, a speed of 0
     * gives Infinity instead of throwing.
     */
    private fun computeTimeEstimate(distanceMeters: Float, newSpeed: Float): Float {
        return distanceMeters / newSpeed
    }
}
