package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.state.State
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.OpenLocation
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.RecordFromFlight
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.computeMergedMission
import com.garderix.planner.screens.windows.nested.map.OpenLocationRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.utils.toAreasGuidSet

class MapHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val navigationManager: NavigationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val permissionManager: AndroidPermissionManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val mapSettings: MapSettings,
    private val targetAsset: Set<SelectedArea>,
) : RootHandler(), MapHandler {

    private val mapMode: VolatileMutableLiveData<MapMode>
    private val siteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private val nonSiteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private val editToolsVisible: MutableLiveData<Boolean>
    private val locationToOpen: MutableLiveData<OpenLocationRequest?>
    private val isRecordFromDroneDialogVisible: MutableLiveData<Boolean>
    private val showInspectedButtonState: VolatileMutableLiveData<MapHandler.ShowInspectedButtonState>
    private val isShowInspectedToolVisible: MutableLiveData<Boolean>
    private val areFilterAndDeleteToolsVisible: MutableLiveData<Boolean>

    private val polygonHandler: PolygonHandlerImpl
    private val lineHandler: LineHandlerImpl
    private val poiHandler: PoiHandlerImpl
    private val cellTowerHandler: CellTowerHandlerImpl
    private val electricHandler: ElectricTransmissionLinesHandlerImpl
    private val missionHandler: MissionHandlerImpl

    private var currentMissionExecutionState: MissionExecutionState

    private fun updateHandlers() {
        polygonHandler.updateParams()
        lineHandler.updateParams()
        poiHandler.updateHandler()
        missionHandler.updateHandler()
        cellTowerHandler.updateHandler()
    }

    private fun updateMapModeIfNeeded(state: MapOverlayState) {
        // Pairs the id of the entity being edited with the ids currently in the overlay. Mission
        // editing is checked against lines, not markers, and modes without an edited entity give
        // null.
        val currentId = when (val currentMapMode = mapMode.value) {
            is MapMode.PolygonEditing -> currentMapMode.id to state.polygons.keys
            is MapMode.CircleEditing -> currentMapMode.id to state.polygons.keys
            is MapMode.LineEditing -> currentMapMode.id to state.lines.keys
            is MapMode.Poi.Editing -> currentMapMode.id to state.markers.keys
            is MapMode.ElectricTower.Editing -> currentMapMode.id to state.markers.keys
            is MapMode.SimpleAsset.Editing -> currentMapMode.id to state.markers.keys
            is MapMode.MissionEditing -> currentMapMode.missionGuid to state.lines.keys
            is MapMode.CellTower.Editing -> currentMapMode.id to state.markers.keys
            else -> null
        }

        // If the edited id is no longer among the overlay's keys, editing is left so the mode does
        // not point at a missing entity.
        if (currentId != null && !currentId.second.contains(currentId.first)) {
            // Updating editing if currently edited entity was removed for some reason
            onExitEditingClick()
        }
    }

    private fun startObservingStateChanges() {
        // Syncs once from the last known state before subscribing, so the map does not wait for
        // the next emission.
        postNewState(stateManager.lastState)
        invalidateInspectionTool(stateManager.lastState)
        areFilterAndDeleteToolsVisible.postValue(!stateManager.lastState.isEmpty())
        disposables.add(
            stateManager.state.subscribe({ (state, origin) ->
                if (origin !is StateChangeOrigin.Edit.Displayed) {
                    postNewState(state, origin)
                }
                areFilterAndDeleteToolsVisible.postValue(!state.isEmpty())
                invalidateInspectionTool(state)
            }, { it.printStackTrace() })
        )
    }

    private fun invalidateInspectionTool(state: State) {
        // Collects the ids of assets whose most recent inspection state is INSPECTED. Earlier
        // entries are ignored, so a history of [INSPECTED, X] with X not INSPECTED does not count.
        val isEnabled = assetMetadataManager.loadedMetadata.value.orEmpty()
            .mapValues { it.value.inspectionStates }
            .mapValues { it.value.lastOrNull()?.state == AssetInspectionState.INSPECTED }
            .filterValues { it }
            .keys

        // Only assets that are composites in the current state count, so metadata for absent areas
        // cannot show the tool.
        val inspected = state.areaState.composites.map { it.guid }.intersect(isEnabled)

        isShowInspectedToolVisible.postValue(inspected.isNotEmpty())
        // With nothing inspected, the filter falls back to ShowAll. postIfHasChanged skips the
        // emission if it is already ShowAll.
        if (inspected.isEmpty()) {
            showInspectedButtonState.postIfHasChanged(MapHandler.ShowInspectedButtonState.ShowAll)
        }
    }

    private fun startObservingDeviceLocation() {
        if (deviceLocationManager.isLocationEnabled) {
            deviceLocationManager.startRecordingLocation()
        }
        disposables.add(
            deviceLocationManager.locationEnabledFlow.subscribe({
                // Acts only when the enabled flag differs from the recording state, so repeated
                // emissions of the same value do not restart recording.
                if (it != deviceLocationManager.isRecordingLocation) {
                    if (it) {
                        deviceLocationManager.startRecordingLocation()
                    } else {
                        deviceLocationManager.stopRecordingLocation()
                    }
                }
            }, { it.printStackTrace() })
        )
    }

    private fun processApiConnectionState(apiConnectionState: MissionApiConnectionState) {
        // Every connection change drops the previous "MISSION" subscription first. A stream error
        // also drops it rather than retrying.
        resetReusableDisposables("MISSION")
        if (apiConnectionState is MissionApiConnectionState.Connected) {
            val dataApi = apiConnectionState.api.dataApi
            addReusableDisposable(
                dataApi.missionExecutionState.flowable.subscribe(
                    { processNewMissionExecutionState(it.lastState, it.newState) },
                    { resetReusableDisposables("MISSION") },
                ),
                "MISSION",
            )
            // Picks up a mission queue that is already in execution when the API (re)connects
            processNewMissionExecutionState(null, dataApi.currentMissionExecutionState)
        }
    }

    private fun processNewMissionExecutionState(lastState: MissionExecutionState?, executionState: MissionExecutionState?) {
        // A null state is treated as Idle for mode and selection. updateMissionInExecution gets
        // the raw value, where null means no mission is shown.
        val currentExecutionState = executionState ?: MissionExecutionState.Idle
        // Stored before updateSwitchingToEditingAllowed, which reads this field.
        currentMissionExecutionState = currentExecutionState
        updateSwitchingToEditingAllowed()
        updateMissionInExecution(executionState)
        processSwitchAssetInInspectionSelectedState(lastState, currentExecutionState)
    }

    private fun processSwitchAssetInInspectionSelectedState(lastState: MissionExecutionState?, newExecutionState: MissionExecutionState) {
        // A null previous state is treated as Idle.
        val lastAssetInInspectionId = (lastState ?: MissionExecutionState.Idle).getAssetInInspectionId()
        val newAssetInInspectionId = newExecutionState.getAssetInInspectionId()

        // The new asset in inspection takes priority. The previous one is deselected only when no
        // asset is in inspection now.
        when {
            newAssetInInspectionId != null -> setAssetInInspectionSelected(newAssetInInspectionId, true)
            lastAssetInInspectionId != null -> setAssetInInspectionSelected(lastAssetInInspectionId, false)
        }
    }

    private fun setAssetInInspectionSelected(assetId: String, isSelected: Boolean) {
        val siteOverlayCurrentState = siteOverlayState.requireValue()
        // An id with no marker in the site overlay leaves the state unchanged.
        siteOverlayCurrentState.markers[assetId]?.let { marker ->
            val currentMarkerData = marker.markerData

            val currentMarkerDataType = marker.markerData.type
            // Only electric tower and simple asset markers carry a selection flag, so other types
            // are kept as they are.
            val updatedMarkerType = when (currentMarkerDataType) {
                is MarkerType.Area.ElectricTower -> currentMarkerDataType.copy(isSelected = isSelected)
                is MarkerType.Area.SimpleAsset -> currentMarkerDataType.copy(isSelected = isSelected)
                else -> currentMarkerDataType
            }
            val updatedMarker = marker.copy(markerData = currentMarkerData.copy(type = updatedMarkerType))

            val newStateForSiteOverlay = siteOverlayCurrentState.updateMarkerInState(
                marker = updatedMarker,
            )
            siteOverlayState.postValue(newStateForSiteOverlay)
        }
    }

    private fun updateMissionInExecution(executionState: MissionExecutionState?) {
        // An empty queue is treated the same as no queue, and no merged mission is computed.
        val missionInExecution = executionState?.queueInExecution?.takeIf {
            it.missions.isNotEmpty()
        }?.let { queue: MissionQueue -> computeMergedMission(queue.startingPosition.point3d, queue.missions.map { it.core }) }

        // Executing-mission data is always cleared first, so a finished or replaced mission does
        // not stay on the map.
        val updatedNonSiteOverlayState = missionHandler
            .clearAllMissionData(nonSiteOverlayState.requireValue())
            .let { state ->
                if (missionInExecution != null) {
                    missionHandler.displayExecutingMission(missionInExecution, state)
                } else {
                    state
                }
            }
        postNewNonSiteOverlayState(updatedNonSiteOverlayState)
    }

    private fun updateSwitchingToEditingAllowed() {
        val assetSelections = mutableMapOf<String, SelectedArea>()
        // Only electric towers and lines from targetAsset are used, keyed by id, so a repeated id
        // keeps the last entry.
        targetAsset.filter { it.type == AreaType.ELECTRIC_TOWER || it.type == AreaType.ELECTRIC_LINE }
            .forEach {
                assetSelections[it.id] = it
            }

        when {
            // An asset selection forces the preview mode regardless of execution. Otherwise
            // viewing mode is reposted when already viewing (null counts as viewing) or when a
            // mission runs, and it is editable only when idle and editing is enabled in settings.
            // An editing mode while idle is left unchanged.
            assetSelections.isNotEmpty() ->
                postMapMode(MapMode.AreaSelection(assetSelections, MapMode.AreaSelection.Mode.PREVIEW))

            (mapMode.value ?: MapMode.MapViewing(false)) is MapMode.MapViewing || currentMissionExecutionState !is MissionExecutionState.Idle ->
                postMapMode(
                    MapMode.MapViewing(
                        isEditable = currentMissionExecutionState.simplifiedState == SimplifiedState.IDLE && mapSettings.withEditing,
                    )
                )
        }

        updateToolsVisibility()
    }

    private fun setLocationEnabledIfNeeded() {
        if (permissionManager.isPermissionGranted(Permission.LOCATION)) {
            deviceLocationManager.setLocationEnabled(true)
        }
    }

    private fun updateToolsVisibility() {
        // With no mode set yet, edit tools are shown.
        editToolsVisible.postValue(mapMode.value?.switchingToEditingAllowed() ?: true)
    }

    private fun startObservingOpenLocationEvents() {
        addDisposable(
            eventBus.getEvents(OpenLocation::class).subscribe({
                locationToOpen.postValue(OpenLocationRequest(it.location, it.zoomLevel))
            }, { it.printStackTrace() })
        )
    }

    private fun processRecordFromFlight(type: RecordFromFlightType, filters: MapAreasFilters) {
        // A missing aircraft data API counts as no position. In that case the dialog is shown
        // instead of navigating.
        val isDronePositionAcquired = coreApi.aircraftDataApi?.isDronePositionGot == true
        if (isDronePositionAcquired) {
            navigationManager.navigate(RecordFromFlight(type, filters))
        } else {
            isRecordFromDroneDialogVisible.postValue(true)
        }
    }

    private fun setupForAsset(assets: Set<SelectedArea>) {
        // The whitelist covers every passed asset, but tower and line selection below comes only
        // from electric entries of targetAsset.
        setAreasWhiteList(assets.toAreasGuidSet())

        val assetSelections = mutableMapOf<String, SelectedArea>()
        targetAsset.filter { it.type == AreaType.ELECTRIC_TOWER || it.type == AreaType.ELECTRIC_LINE }
            .forEach {
                assetSelections[it.id] = it
            }

        if (assetSelections.isNotEmpty()) {
            electricHandler.setTowersAndLinesSelected(assetSelections)
        }
    }
}
