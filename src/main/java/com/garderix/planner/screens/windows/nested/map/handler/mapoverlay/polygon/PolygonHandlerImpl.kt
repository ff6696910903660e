/*
 * Lets a user draw, select, move, reshape, colour, raise and delete area polygons, geofences and
 * no-fly zones on the map overlay, and pick a building facade. Domain areas are turned into
 * MapPolygon entries. While mapMode is PolygonEditing, the polygon whose id the mode carries gets
 * an editing line plus vertex and middle markers. Their click and drag listeners build a new
 * MapOverlayState from the current one and post it. currentMode picks between the normal,
 * vertex-deletion and drag-to-move marker sets. Valid geometry, colour and height changes go back
 * into StateManager through pushNewAreaState. Height and colour dialogs are exposed as LiveData
 * that the action buttons open and the finishing callbacks close.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.AbstractAreaWithPolygon
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayTheme
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapTheme
import com.garderix.maps.calculateLength
import com.garderix.maps.isPolygonValid
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.FacadeInfo
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.AreaEditingHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.HeightDialogState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.adjustSelectionIndexes
import com.garderix.planner.utils.postLocalAlertMissionOnRoofIfNeeded
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Yaw

/**
 * The two lambdas are the only ways out to the host apart from posted state. onClickSkipped gets
 * the click position when a polygon click neither starts editing nor toggles an area selection.
 * onWindowRequested is called with WindowType.MAP before the move and remove-vertices actions run.
 * The boolean and the set of three MapMode classes are passed unchanged to AreaEditingHandler.
 */
class PolygonHandlerImpl(
    coreApi: CoreApi,
    navigationManager: NavigationManager,
    droneStateObserver: DroneStateObserver,
    globalSettingsRepository: GlobalSettingsRepository,
    menuState: VolatileMutableLiveData<AreaMenuState>,
    mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val mapTheme: LiveData<MapTheme>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val onClickSkipped: (Point2d) -> Unit,
    private val onWindowRequested: (WindowType) -> Unit
) : AreaEditingHandler(
    eventBus,
    coreApi,
    stringProvider,
    appSetupManager,
    navigationManager,
    droneStateObserver,
    globalSettingsRepository,
    mapMode,
    menuState,
    mapOverlayState,
    savedMapOrientation,
    true,
    setOf(
        MapMode.PolygonEditing::class,
        MapMode.AreaSelection::class,
        MapMode.SelectingBuildingFacade::class
    )
), PolygonHandler {

    /**
     * Visible carries the selected polygon's current height, set by onSetHeightClick. reset and
     * onHeightSelectionFinished set it back to NotVisible.
     */
    private val heightDialogState: VolatileMutableLiveData<HeightDialogState> = initHeightDialogState()
    /**
     * Visible carries the polygon's standard colour id. It is hidden after a colour is chosen, on
     * reset, and when the map window is minimized.
     */
    private val colorDialogState = initColorDialogState()

    /**
     * Editing sub-mode of the selected polygon. setSelected,
     * switchPolygonSelectedMarkersVisibility and applyDeleteVerticesMod use it to choose delete
     * markers or regular vertex and middle markers. handleMapClick ignores every click while it is
     * REMOVING_VERTICES or MOVING, so no vertex is added during those modes.
     */
    private var currentMode: Mode = Mode.NONE


    /**
     * The window subscription goes into the inherited disposables. The mapMode observer is
     * registered through the inherited observeWhileNotCleared.
     */
    init {
        startObservingWindowsStateChanges()
        startObservingAreaSelectionMapModeToEnsureSinglePolygonSelection()
    }

    /**
     * Leaves the overlay itself untouched. Only the sub-mode, the menu and the two dialogs are
     * reset.
     */
    override fun reset() {
        currentMode = Mode.NONE
        postMenuState(AreaMenuState.Invisible)
        colorDialogState.postIfHasChanged(ColorDialogState.NotVisible)
        heightDialogState.postIfHasChanged(HeightDialogState.NotVisible)
    }

    /**
     * Returns early outside PolygonEditing, and also when the edited polygon has no MapPolygon
     * yet. During creation that is the case until the line first forms a valid polygon, so the
     * invalid-line parameters from postInvalidPolygonParams stay visible.
     */
    override fun updateParams() {
        if(mapMode.value is MapMode.PolygonEditing) {
            val polygon = getSelectedPolygon(overlayState)
            polygon?.polygonData ?: return

            // The menu parameters are recomputed from the overlay geometry and not from the stored
            // area, so they reflect any drag that has been posted but not yet persisted.
            updateParams(createPolygonParams(polygon.polygonData))
            this@PolygonHandlerImpl.updateEditingMenu()
        }
    }

    /**
     * The facade line gets a fresh random id. That is why clearSelectedFacades removes facade
     * lines by their LineType and not by id.
     */
    override fun drawSelectedFacade(facade: FacadeInfo, state: MapOverlayState) = state.updateLineInState(
        createLineFacade(facade.firstPoint, facade.secondPoint)
    )

    /**
     * The dialog is hidden before the selection check, so the dialog closes even when no polygon
     * is being edited.
     */
    override fun onHeightSelectionFinished(height: Double) {
        heightDialogState.postValue(HeightDialogState.NotVisible)
        val currentOverlayState = overlayState
        val selectedPolygon = getSelectedPolygon(currentOverlayState)

        selectedPolygon ?: return

        // Read before any change, because only the stored AreaPolygon carries the label location
        // and start height needed to create a new height marker. It is null for fences.
        val selectedPolygonInState = getSelectedPolygonInState()
        val updatedPolygon = selectedPolygon.copy(
            polygonData = selectedPolygon.polygonData.copy(
                height = height
            )
        )

        // The overlay copy takes the raw dialog value as its height, which is also what the menu
        // parameters and getAreaInEditing read.
        var updatedState = currentOverlayState.updatePolygonInState(updatedPolygon)

        val heightMarker: MapMarker? =
            updatedState.markers[selectedPolygon.guid.generatePolygonHeightMarkerGuid()]
        // A positive height either relabels the existing marker or creates one. Zero or a negative
        // value removes the marker. A new marker is labelled endHeight minus startHeight of the
        // stored polygon after its end height is replaced: start 2 and a chosen 10 show 8.
        if (height > 0.0) {
            if (heightMarker != null) {
                updatedState = updatedState.updateMarkerInState(
                    heightMarker.updateMarkerType(
                        MarkerType.Area.PolygonHeight(height)
                    )
                )
            } else if (selectedPolygonInState != null) {
                updatedState =
                    addPolygonHeightMarker(
                        updatedState,
                        selectedPolygonInState.replaceEndHeight(height)
                    )

            }
        } else {
            updatedState = updatedState.removeMarker(selectedPolygon.guid.generatePolygonHeightMarkerGuid())
        }

        // The overlay is posted before the store is written. The menu is also refreshed from the
        // overlay copy, so it shows the new height even if the store has no matching area.
        postOverlayState(updatedState)
        updateParams(createPolygonParams(updatedPolygon.polygonData))
        // Only Polygon and NoFlyZone types are persisted by this call. A geofence height changes
        // only in the overlay.
        updatePolygonHeightInState(updatedPolygon.guid, height)
    }


    /**
     * The polygon is looked up by the mode's id directly. A click outside PolygonEditing or on an
     * unknown id only closes the dialog.
     */
    override fun onColorChosen(color: Int) {
        colorDialogState.postValue(ColorDialogState.NotVisible)
        val mode = mapMode.value
        if (mode is MapMode.PolygonEditing) {
            val currentState = overlayState
            val selectedPolygon = currentState.polygons[mode.id]?.replaceColor(color)

            if (selectedPolygon != null) {
                postOverlayState(currentState.updatePolygonInState(selectedPolygon))
                updatePolygonColorInState(selectedPolygon.guid, color)
            }
        }
    }

    /**
     * Each Polygon-type entry becomes selected exactly when its guid is in guids and unselected
     * otherwise. Fences and other types are left as they are.
     */
    override fun setPolygonsSelected(guids: Set<String>) {
        postOverlayState(setPolygonsSelected(guids, overlayState))
    }

    /**
     * Every polygon enters the overlay as NOT_SELECTED. If it is the one being edited, setSelected
     * re-adds the editing line and markers, so rebuilding the overlay from the store keeps the
     * edit session visible.
     */
    override fun addPolygonToState(polygon: AreaPolygon, state: MapOverlayState): MapOverlayState {
        val mapPolygon = MapPolygon(
            polygonData = PolygonData(
                id = polygon.guid,
                type = PolygonType.Area.Polygon(polygon.colorId, InteractionState.NOT_SELECTED),
                points = polygon.points.map { it.asPoint2d() },
                height = polygon.endHeightMeters,
                name = polygon.name
            ),
            onClickListener = { mapPolygon: MapPolygon, position2d: Point2d ->
                onPolygonClick(mapPolygon, position2d)
            },
        )
        // The height marker is added before the selection styling. setSelected calls
        // clearAllPolygonMarkers with false, which keeps every height marker, so the marker
        // survives.
        val updatedState = addPolygonHeightMarker(state.updatePolygonInState(mapPolygon), polygon)

        return if (getSelectedPolygonId() == mapPolygon.guid) {
            setSelected(mapPolygon, updatedState)
        } else {
            updatedState
        }
    }

    /**
     * Fences get no height marker. isGeoFence picks GeoFence, and any other fence is shown as a
     * NoFlyZone.
     */
    override fun addFenceToState(areaFence: AreaFence, state: MapOverlayState): MapOverlayState {
        val mapPolygon = MapPolygon(
            polygonData = PolygonData(
                id = areaFence.guid,
                type = if (areaFence.isGeoFence) {
                    PolygonType.Area.GeoFence(InteractionState.NOT_SELECTED)
                } else {
                    PolygonType.Area.NoFlyZone(InteractionState.NOT_SELECTED)
                },
                points = areaFence.points.map { it.asPoint2d() },
                height = areaFence.endHeightMeters,
                name = areaFence.name,
            ),
            onClickListener = { mapPolygon: MapPolygon, position2d: Point2d ->
                onPolygonClick(mapPolygon, position2d)
            },
        )
        val updatedState = state.updatePolygonInState(mapPolygon)
        // The edited id is resolved against the state that already holds this fence. This matches
        // only when the mode's id is this fence's guid.
        val selectedPolygon = getSelectedPolygon(updatedState)
        return if (selectedPolygon?.guid == mapPolygon.guid) {
            setSelected(mapPolygon, updatedState)
        } else {
            updatedState
        }
    }

    /**
     * The overlay is read once and passed in, so the synchronized click handler works on a single
     * snapshot. The menu is refreshed after every click, including ignored ones.
     */
    override fun handleMapClick(position2d: Point2d) {
        handleMapClick(position2d, overlayState)
        this@PolygonHandlerImpl.updateEditingMenu()
    }

    /**
     * Only the building lookup uses the passed state. The markers are added on top of the current
     * overlayState. When the building is missing or is not an Area type, no markers are added,
     * hasNoEligibleFacades stays true and the mode falls back to MapViewing.
     */
    override fun enterFacadeSelectionMode(
        buildingGuid: String,
        currentFacade: FacadeInfo?,
        state: MapOverlayState
    ): MapOverlayState {
        var updatedState = overlayState
        val building = state.polygons[buildingGuid]
        var hasNoEligibleFacades = true
        if (building != null && building.polygonData.type is PolygonType.Area) {
            // Sections shorter than 5 m get no facade marker. Each kept section is paired with its
            // geodesic midpoint, where the marker goes.
            val midPoints =
                building.polygonData.sections.filter {
                    GeoUtils.geoPointsDistanceInMeters(
                        it.first.asPoint(),
                        it.second.asPoint()
                    ) >= 5.0
                }
                    .map { Pair(GeoUtils.getGeoMidPoint(it.first.asPoint(), it.second.asPoint()), it) }
            hasNoEligibleFacades = midPoints.isEmpty()
            // The marker's heading is the section's azimuth turned a quarter turn, and the winding
            // picks the side. A section at azimuth 30° gives 120° for a clockwise polygon and -60°
            // otherwise.
            val yawOffset = if (building.polygonData.polygonPointsClockwise()) 90 else -90
            midPoints.forEach { sectionData ->
                val firstCorner = sectionData.second.first
                val secondCorner = sectionData.second.second
                val facadeInfo = FacadeInfo(
                    buildingGuid = buildingGuid,
                    firstPoint = firstCorner,
                    secondPoint = secondCorner
                )
                // The facade already chosen in the mode is found by == on FacadeInfo, and its
                // marker starts out selected.
                val isSelected = facadeInfo == currentFacade
                val shiftAzimuth =
                    GeoUtils.azimuthDegrees(from = firstCorner, to = secondCorner) + yawOffset
                // Facade markers get random ids, so a second call adds new markers next to any
                // left by an earlier call.
                val guid = generateGuid()
                updatedState = updatedState.updateMarkerInState(
                    MapMarker(
                        MarkerData(
                            id = guid,
                            position = sectionData.first.asPoint2d(),
                            type = MarkerType.Area.Facade(shiftAzimuth, isSelected)
                        ), onClickListener = { mapMarker, _ ->
                            val isFacadeSelected =
                                (mapMarker.markerData.type as MarkerType.Area.Facade).isSelected
                            var newState = clearSelectedFacades()
                            if (!isFacadeSelected) {
                                newState = newState.copy(
                                    markers = newState.markers.toMutableMap().also {
                                        it[mapMarker.guid] = mapMarker.copy(
                                            markerData = mapMarker.markerData.copy(
                                                type = (mapMarker.markerData.type as MarkerType.Area.Facade).copy(isSelected = true)
                                            )
                                        )
                                    },
                                    lines = newState.lines.toMutableMap().also {
                                        val facadeLine = createLineFacade(
                                            firstCorner = sectionData.second.first,
                                            secondCorner = sectionData.second.second
                                        )
                                        it[facadeLine.guid] = facadeLine
                                    }
                                )
                            }

                            eventBus.postEvent(
                                MapMode.SelectingBuildingFacade(facade = if (isFacadeSelected) null else facadeInfo)
                            )
                            postOverlayState(newState)
                        }
                    )
                )

                // A facade that was already chosen gets its outline line at once, without waiting
                // for a click.
                if (isSelected) {
                    updatedState =
                        updatedState.updateLineInState(
                            createLineFacade(
                                firstCorner = firstCorner,
                                secondCorner = secondCorner
                            )
                        )
                }

            }
        }
        // Returning to MapViewing here covers both a building with no section of at least 5 m and
        // a building that could not be found.
        if(hasNoEligibleFacades) {
            mapMode.postValue(MapMode.MapViewing())
        }

        return updatedState
    }

    override fun polygonHeightDialogVisible(): LiveData<HeightDialogState> =
        heightDialogState.asLiveData()

    override fun polygonColorDialogVisible(): LiveData<ColorDialogState> =
        colorDialogState.asLiveData()

    /**
     * Returns the same three placeholder parameters with "0" values when nothing is being edited.
     */
    override fun createParams(): List<AreaMenuParam> =
        createPolygonParams(getSelectedPolygon(overlayState)?.polygonData)

    override fun isEditAllowed(): Boolean = editAllowed(overlayState)

    /**
     * The mode is set to NONE first. turnOffMovePolygonMode, through setSelected, and
     * applyDeleteVerticesMod then both rebuild the regular vertex and middle markers, and the drag
     * marker and delete markers are dropped.
     */
    override fun exitEditingStates() {
        currentMode = Mode.NONE
        val marked = turnOffMovePolygonMode(overlayState)
        val deleted = applyDeleteVerticesMod(currentMode, marked)
        postOverlayState(deleted)
    }

    /**
     * A height of exactly 0.0 counts as flat, and any other value, negative ones included, counts
     * as a building. The same rule applies when a fence is being edited.
     */
    override fun getAreaInEditing(): SelectedArea? {
        val polygonData = getSelectedPolygon(overlayState)?.polygonData ?: return null
        return SelectedArea(
            id = polygonData.id,
            type = if (polygonData.height == 0.0) {
                AreaType.FLAT_POLYGON
            } else {
                AreaType.BUILDING
            }
        )
    }

    /**
     * The menu is hidden even when nothing is selected. The store is changed last, through
     * deletePolygonInState, which still needs mapMode to be PolygonEditing to know whether to
     * delete a polygon or a fence.
     */
    override fun deleteSelectedArea() {
        postMenuState(AreaMenuState.Invisible)
        val currentState = overlayState
        val currentPolygonId = getSelectedPolygonId() ?: return
        val updatedState = deleteSelectedLine(currentState)
        val updatedPolygons = updatedState.polygons.toMutableMap()
        updatedPolygons.remove(currentPolygonId)
        postOverlayState(updatedState.copy(polygons = updatedPolygons))

        deletePolygonInState(currentPolygonId)
    }

    override fun getEditActions(): List<MenuActionItem> {
        // Vertex removal is offered only above three points, so a polygon can never be brought
        // below a triangle from this menu. Without a selection the size counts as 0.
        val canDeleteVertices = (getSelectedPolygon(overlayState)?.polygonData?.points?.size ?: 0) > 3

        // GeoFence offers move and remove-vertices. NoFlyZone adds set-height and copy. Polygon
        // also adds change-color. Any other type, or no selection, gets no actions. isSelected
        // highlights whichever of move or remove-vertices is active.
        return when (getSelectedPolygonType(overlayState)) {
            is PolygonType.Area.GeoFence -> {
                listOfNotNull(
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.move),
                        onClick = {
                            onWindowRequested(WindowType.MAP)
                            onMovePolygonClick()
                        },
                        isSelected = currentMode == Mode.MOVING
                    ),
                    if (canDeleteVertices) {
                        MenuActionItem.Action.TextButton(
                            text = stringProvider.getString(R.string.remove_verices),
                            onClick = {
                                onWindowRequested(WindowType.MAP)
                                onRemoveVerticesClick()
                            },
                            isSelected = currentMode == Mode.REMOVING_VERTICES
                        )
                    } else null
                )
            }
            is PolygonType.Area.NoFlyZone -> {
                listOfNotNull(
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.set_height),
                        onClick = {
                            onSetHeightClick()
                        }
                    ),
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.move),
                        onClick = {
                            onWindowRequested(WindowType.MAP)
                            onMovePolygonClick()
                        },
                        isSelected = currentMode == Mode.MOVING
                    ),
                    if (canDeleteVertices) {
                        MenuActionItem.Action.TextButton(
                            text = stringProvider.getString(R.string.remove_verices),
                            onClick = {
                                onWindowRequested(WindowType.MAP)
                                onRemoveVerticesClick()
                            },
                            isSelected = currentMode == Mode.REMOVING_VERTICES
                        )
                    } else null,
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.copy),
                        onClick = {
                            onCopyPolygonClick()
                        }
                    )
                )
            }
            is PolygonType.Area.Polygon -> {
                listOfNotNull(
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.set_height),
                        onClick = {
                            onSetHeightClick()
                        }
                    ),
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.change_color),
                        onClick = {
                            onSetColorClick()
                        }
                    ),
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.move),
                        onClick = {
                            onWindowRequested(WindowType.MAP)
                            onMovePolygonClick()
                        },
                        isSelected = currentMode == Mode.MOVING
                    ),
                    if (canDeleteVertices) {
                        MenuActionItem.Action.TextButton(
                            text = stringProvider.getString(R.string.remove_verices),
                            onClick = {
                                onWindowRequested(WindowType.MAP)
                                onRemoveVerticesClick()
                            },
                            isSelected = currentMode == Mode.REMOVING_VERTICES
                        )
                    } else null,
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.copy),
                        onClick = {
                            onCopyPolygonClick()
                        }
                    )
                )
            }
            else -> emptyList()
        }
    }

    /**
     * A Circle type passes here too, although getEditActions gives no actions for it.
     */
    override fun canCreateMissionForAreaInEditing(): Boolean {
        val type = getSelectedPolygonType(overlayState)
        return type is PolygonType.Area.Polygon || type is PolygonType.Circle
    }

    /**
     * Does nothing if the edited polygon has no line. Hiding strips every Vertex and Middle marker
     * in the overlay. Showing rebuilds them in the form the current sub-mode needs.
     */
    fun switchPolygonSelectedMarkersVisibility(
        isVisible: Boolean
    ) {
        val state = overlayState
        val updatedState =
            state.lines[getSelectedPolygonLineId()]?.let { line ->
                if (isVisible) {
                    if (currentMode == Mode.REMOVING_VERTICES) {
                        setDeleteVertexMarkers(line, state)
                    } else {
                        setMarkersForSelectionOn(line, state)
                    }
                } else {
                    val filteredMarkers =
                        state.markers.filter { marker ->
                            marker.value.markerData.type !is MarkerType.Area.Vertex &&
                                    marker.value.markerData.type !is MarkerType.Area.Middle
                        }
                    state.copy(markers = filteredMarkers)
                }
            }

        updatedState?.let {
            postOverlayState(it)
        }
    }

    /**
     * Returns the new state and does not post it. It does post the menu parameters, or hides the
     * menu when polygonId is not in the state. updateInitState runs in both cases.
     */
    fun setPolygonSelected(polygonId: String, state: MapOverlayState): MapOverlayState {
        val polygon = state.polygons[polygonId]
        val updatedState =
            if (polygon != null) {
                val updatedState = setSelected(polygon, state)
                updateParams(createPolygonParams(polygon.polygonData))
                updatedState
            } else {
                postMenuState(AreaMenuState.Invisible)
                state
            }

        updateInitState()
        return updatedState
    }

    /**
     * Each value is converted to the global measurement system. A null data gives "0" for all
     * three. The same Polygon object feeds both the perimeter and the surface calculation.
     */
    private fun createPolygonParams(data: PolygonData?): List<AreaMenuParam> {
        val polygon = data?.points?.map { it.asPoint() }?.let { Polygon(it, emptyList()) }
        val height =
            data?.let { MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(it.height, MeasurementSystemCategory.LENGTH, 1),
                GlobalSettings.measurementSystem
            ) }
                ?: "0"
        val perimeter =
            polygon?.let { MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(GeoUtils.calcGeoPolygonPerimeter(it), MeasurementSystemCategory.LENGTH, 1),
                GlobalSettings.measurementSystem
            ) }
                ?: "0"
        val area =
            polygon?.let { MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(GeoUtils.calcGeoPolygonSurfaceArea(it), MeasurementSystemCategory.AREA, 1),
                GlobalSettings.measurementSystem
            ) }
                ?: "0"

        return listOf(
            AreaMenuParam(stringProvider.getString(R.string.height), height),
            AreaMenuParam(stringProvider.getString(R.string.perimeter), perimeter),
            AreaMenuParam(stringProvider.getString(R.string.surface), area),
        )
    }

    /**
     * Used while the drawn points do not yet form a valid polygon. Height and surface show "0",
     * and perimeter is the length of the open line. Existing actions are kept when the menu is
     * already visible.
     */
    private fun postInvalidPolygonParams(perimeter: Double) {
        val newParams = listOf(
            AreaMenuParam(stringProvider.getString(R.string.height), "0"),
            AreaMenuParam(
                stringProvider.getString(R.string.perimeter),
                MeasurementSystemUtils.getConvertedValueAsString(
                    UnitData(perimeter, MeasurementSystemCategory.LENGTH, 1),
                    GlobalSettings.measurementSystem
                )
            ),
            AreaMenuParam(stringProvider.getString(R.string.surface), "0")
        )
        postMenuState(
            (getMenuState() as? AreaMenuState.Visible)?.copy(params = newParams)
                ?: AreaMenuState.Visible(params = newParams, actions = null)
        )
    }

    /**
     * Toggles vertex-deletion mode and redraws the markers. The menu is refreshed afterwards so
     * the button highlight follows the new mode.
     */
    private fun onRemoveVerticesClick() {
        changeDeleteVerticesMod()
        this@PolygonHandlerImpl.updateEditingMenu()
    }

    /**
     * Only plain polygons have a colour. The dialog opens pre-set to the polygon's standard colour
     * id.
     */
    private fun onSetColorClick() {
        val polygon = getSelectedPolygon(overlayState)
        if (polygon?.polygonData?.type is PolygonType.Area.Polygon) {
            colorDialogState.postValue(
                ColorDialogState.Visible(
                    (polygon.polygonData.type as PolygonType.Area.Polygon).standardColorId
                )
            )
        }
    }

    /**
     * Toggles moving. When leaving it, the regular selection markers and height marker come back.
     * When entering from vertex deletion, the markers are rebuilt first. movePolygon then clears
     * them and places the single drag marker, setting MOVING only if it found a place for that
     * marker.
     */
    private fun onMovePolygonClick() {
        val currentState = overlayState
        if (currentMode == Mode.MOVING) {
            currentMode = Mode.NONE
            val cleanState = turnOffMovePolygonMode(currentState)
            postOverlayState(cleanState)
        } else {
            val movingState =
                movePolygon(
                    if (currentMode == Mode.REMOVING_VERTICES) {
                        applyDeleteVerticesMod(currentMode, currentState)
                    } else {
                        currentState
                    }
                )
            postOverlayState(movingState)
        }
        this@PolygonHandlerImpl.updateEditingMenu()
    }

    private fun onSetHeightClick() {
        // The dialog opens with the overlay's height, which onHeightSelectionFinished also writes.
        val polygon = getSelectedPolygon(overlayState) ?: return
        heightDialogState.postValue(
            HeightDialogState.Visible(
                polygon.polygonData.height
            )
        )
    }

    private fun onCopyPolygonClick() {
        val polygon = getSelectedPolygon(overlayState)
        val type = polygon?.polygonData?.type
        if (polygon != null && type is PolygonType.Area) {
            // The copy differs from the source only in its new guid until its points are shifted
            // below.
            val copiedPolygon = polygon.copy(polygonData = polygon.polygonData.copy(id = generateGuid()))
            val areaState = stateManager.lastState.areaState
            // The source area is looked up in the store by kind, because the shift below is
            // computed from its stored geometry.
            val selectedArea: AbstractAreaWithPolygon? = when (type) {
                is PolygonType.Area.Polygon -> {
                    areaState.getAreaPolygonByGuid(polygon.guid)
                }
                is PolygonType.Area.NoFlyZone, is PolygonType.Area.GeoFence -> {
                    areaState.getAreaFenceByGuid(polygon.guid)
                }
            }
            // The copy is moved east by 1.05 times the source's east-west extent, so a 40 m wide
            // area is copied 42 m to the east and sits just past the original. The method stops
            // without adding anything when no bounds can be computed.
            val shift = GeoUtils.computeGeoBounds(
                listOf(selectedArea!!), null, null, null, null
            )?.eastWestMeters()?.times(COPY_POLYGON_HORIZONTAL_SHIFT_COEF) ?: return
            val correctedPoints = copiedPolygon.polygonData.points.map { p ->
                GeoUtils.movePointInGroundPlaneByMeters(
                    geoPoint = p.asPoint(),
                    yaw = Yaw.EAST,
                    meters = shift
                ).asPoint2d()
            }
            // The copy's guid is unknown to the store, so this creates a new area, carrying the
            // source's standard colour. The overlay is then updated, and editing switches to the
            // copy.
            addOrUpdatePolygonInState(
                id = copiedPolygon.guid,
                type = type,
                points = correctedPoints,
                standardColor = copiedPolygon.polygonData.type.standardColorId
            )
            postOverlayState(overlayState.updatePolygonInState(copiedPolygon.replacePoints(correctedPoints)))
            postPolygonEditingModeEvent(copiedPolygon.guid, type)
        }
    }

    /**
     * Works on the current overlayState. Facade markers stay on the map but lose their selected
     * flag. Every facade line is removed by its LineType, because facade line ids are random.
     */
    private fun clearSelectedFacades(): MapOverlayState {
        val updatedState = overlayState
        val currentMarkers = updatedState.markers
        val currentLines = updatedState.lines
        return updatedState.copy(
            markers = currentMarkers.mapValues { entry ->
                if (entry.value.markerData.type is MarkerType.Area.Facade) {
                    if ((entry.value.markerData.type as MarkerType.Area.Facade).isSelected) {
                        entry.value.copy(
                            markerData = entry.value.markerData.copy(
                                type = (entry.value.markerData.type as MarkerType.Area.Facade).copy(isSelected = false)
                            )
                        )
                    } else {
                        entry.value
                    }
                } else {
                    entry.value
                }
            },
            lines = currentLines.filter { it.value.lineData.type !is LineType.Area.Facade }
        )
    }

    /**
     * The fold threads each result into the next call, so every polygon's change builds on the
     * previous ones.
     */
    private fun setPolygonsSelected(guids: Set<String>, state: MapOverlayState): MapOverlayState {
        return state.polygons.entries.fold(state) { acc, (key, polygon) ->
            setPolygonSelected(polygon, key in guids, acc)
        }
    }

    /**
     * A null polygon or any type other than Polygon leaves the state unchanged. Selecting also
     * draws a SELECTED outline line. Deselecting deletes the line stored under the polygon's line
     * id.
     */
    private fun setPolygonSelected(polygon: MapPolygon?, isSelected: Boolean, state: MapOverlayState): MapOverlayState {
        val data = polygon?.polygonData
        val selectedType = data?.type

        if (polygon == null || selectedType !is PolygonType.Area.Polygon) {
            return state
        }

        val updatedState = state.updatePolygonInState(
            polygon.copy(
                polygonData = polygon.polygonData.copy(
                    type = selectedType.copy(
                        interactionState = if (isSelected) InteractionState.SELECTED else InteractionState.NOT_SELECTED
                    )
                )
            )
        )

        return if (isSelected) {
            updatedState.updateLineInState(polygon.createPolygonLine(InteractionState.SELECTED))
        } else {
            updatedState.deleteLineFromState(polygon.guid.createPolygonLineId())
        }
    }

    /**
     * Every vertex gets a fresh random key. The vertex marker ids built from this line therefore
     * change each time the line is recreated, while linkedMapOf keeps the points in the polygon's
     * order.
     */
    private fun MapPolygon.createPolygonLine(state: InteractionState): MapLine {
        val points = linkedMapOf<String, Point2d>()
        polygonData.points.forEach {
            points[generateGuid()] = it
        }
        return MapLine(
            lineData = LineData(
                id = guid.createPolygonLineId(),
                type = LineType.Area.Polygon(true, state, getTheme()),
                points = points,
            )
        )
    }

    /**
     * One id per polygon, for example "abc" becomes "abc_line". The selection outline and the
     * editing line share it, so writing one replaces the other.
     */
    private fun String.createPolygonLineId() = "${this}_line"

    /**
     * Null outside PolygonEditing, and callers then find no line under the id.
     */
    private fun getSelectedPolygonLineId(): String? {
        return getSelectedPolygonId()?.createPolygonLineId()
    }

    /**
     * Only Area types react. A mode that allows switching to editing puts this polygon into
     * PolygonEditing. AreaSelection toggles it. Any other case passes the click position on
     * through onClickSkipped.
     */
    private fun onPolygonClick(
        polygon: MapPolygon,
        position2d: Point2d,
    ) {
        if (polygon.polygonData.type !is PolygonType.Area) {
            return
        }
        val currentMapMode = mapMode.value
        if (currentMapMode?.switchingToEditingAllowed() == true) {
            postPolygonEditingModeEvent(polygon.guid, polygon.polygonData.type as PolygonType.Area)
        } else if (currentMapMode is MapMode.AreaSelection) {
            processAreaSelection(polygon, currentMapMode)
        }
        else onClickSkipped(position2d)
    }

    /**
     * Only plain polygons can be area-selected. The map mode is posted with the new selection
     * together with an overlay whose selected flags and outlines are rebuilt from the new key set.
     */
    private fun processAreaSelection(polygon: MapPolygon, mode: MapMode.AreaSelection) {
        val state = overlayState
        if (polygon.polygonData.type is PolygonType.Area.Polygon) {
            var selectedAreas = mode.selectedAreas.toMutableMap()
            val isPolygonSelected =
                (polygon.polygonData.type as PolygonType.Area.Polygon).interactionState.isSelected
            val polygonGuid = polygon.guid

            if (!isPolygonSelected) {
                // SINGLE mode drops any earlier choice and uses index 0. Otherwise the new area
                // goes to the end: with two already selected it gets index 2.
                val selectionIndex =
                    if (mode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                        selectedAreas.clear()
                        0
                    } else {
                        selectedAreas.size
                    }
                // The kind comes from the stored polygon's isBuilding flag. A polygon not found in
                // the store counts as FLAT_POLYGON.
                selectedAreas[polygonGuid] =
                    SelectedArea(
                        id = polygonGuid,
                        type =
                            stateManager.lastState.areaState.getAreaPolygonByGuid(polygonGuid)
                                ?.let {
                                    if (it.isBuilding) {
                                        AreaType.BUILDING
                                    } else {
                                        AreaType.FLAT_POLYGON
                                    }
                                }
                                ?: AreaType.FLAT_POLYGON,
                        selectionIndex = selectionIndex
                    )
            } else {
                // A removed entry's index is handed to adjustSelectionIndexes together with the
                // remaining map, and the map is replaced by the result.
                selectedAreas.remove(polygonGuid)?.selectionIndex?.let {
                    selectedAreas = adjustSelectionIndexes(it, selectedAreas).toMutableMap()
                }
            }
            val updatedState: MapOverlayState =
                setPolygonsSelected(selectedAreas.keys, state)
            mapMode.postValue(mode.copy(selectedAreas = selectedAreas))
            postOverlayState(updatedState)
        }
    }

    private fun setSelected(polygon: MapPolygon, state: MapOverlayState): MapOverlayState {
        // Line markers, other polygon markers and selected outlines are removed. Passing false
        // keeps every height marker, including this polygon's.
        var mapState = state.clearAllLineMarkers().clearAllPolygonMarkers(false).clearLineSelectionLines()
        val line = polygon.createPolygonLine(InteractionState.EDITING)
        mapState = mapState.updateLineInState(line)

        // Vertex-deletion mode gets only delete markers. Any other mode gets draggable vertices
        // with middle markers, if editing is allowed.
        if (currentMode == Mode.REMOVING_VERTICES) {
            mapState = setDeleteVertexMarkers(line, mapState)
        } else {
            mapState = setMarkersForSelectionOn(line, mapState)
        }

        return mapState
    }

    /**
     * Needs the stored area, because the drag marker is placed at its first label location.
     * Without an edited id, without a stored area, or with a type that cannot be moved, the state
     * is returned unchanged.
     */
    private fun movePolygon(state: MapOverlayState): MapOverlayState {
        val id = getSelectedPolygonId()
        return if (id != null) {
            val selectedPolygonType = getSelectedPolygonType(state)
            val polygon: AbstractAreaWithPolygon =
                if (selectedPolygonType is PolygonType.Area.Polygon) {
                    val areaState = stateManager.lastState.areaState
                    areaState.getAreaPolygonByGuid(id) ?: return state
                } else if (
                    selectedPolygonType is PolygonType.Area.NoFlyZone ||
                    selectedPolygonType is PolygonType.Area.GeoFence
                ) {
                    val areaState = stateManager.lastState.areaState
                    areaState.getAreaFenceByGuid(id) ?: return state
                } else {
                    return state
                }

            // The default true also drops the edited polygon's own height marker while it is being
            // moved.
            val removedOldPolygonMarkers =
                state.clearAllLineMarkers().clearAllPolygonMarkers().clearLineSelectionLines()

            // MOVING is set only when a label location exists. Otherwise the original state comes
            // back, with the editing markers still in place.
            val dragMarkers =
                polygon.getLocationOfLabels()?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.let { point ->
                    currentMode = Mode.MOVING
                    setDragPolygonMarker(point.asPoint2d(), removedOldPolygonMarkers)
                }
                    ?: state

            dragMarkers
        } else {
            state
        }
    }

    /**
     * The marker is keyed by a fresh guid that the drag listener captures, so onDragPolygon can
     * find and move this exact marker. The click listener does nothing.
     */
    private fun setDragPolygonMarker(point: Point2d, state: MapOverlayState): MapOverlayState {
        val markerId = generateGuid()
        val marker = MapMarker(
            markerData = MarkerData(
                id = markerId,
                position = point,
                type = MarkerType.Area.DragPolygon
            ),
            onClickListener = { _: MapMarker, _: Point2d -> },
            onDragListener = { start: Point2d,
                               endPoint: Point2d,
                               _: Boolean,
                               updatedState: MapOverlayState? ->
                onDragPolygon(updatedState, markerId, start, endPoint)
            },
            onDragEndListener = { onDragPolygonEnd() }
        )
        return state.updateMarkerInState(marker)
    }

    /**
     * The label is the vertical span: start 3 m and end 15 m show 12. A span of zero or less, or
     * no label location, adds nothing. The id is the guid plus the height postfix, so later calls
     * can find, relabel or remove the marker.
     */
    private fun addPolygonHeightMarker(state: MapOverlayState, areaPolygon: AreaPolygon): MapOverlayState {
        val height = areaPolygon.endHeightMeters - areaPolygon.startHeightMeters
        return areaPolygon.getLocationOfLabels()?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.let { point ->
            if (height > 0.0) {
                state.updateMarkerInState(
                    MapMarker(
                        markerData = MarkerData(
                            id = areaPolygon.guid.generatePolygonHeightMarkerGuid(),
                            position = point.asPoint2d(),
                            type = MarkerType.Area.PolygonHeight(height)
                        )
                    )
                )
            } else {
                state
            }
        } ?: state
    }

    /**
     * Redraws the selection markers for the current sub-mode and puts the height marker back. The
     * height marker can only come back for plain polygons, because only they are found in the
     * store here.
     */
    private fun turnOffMovePolygonMode(state: MapOverlayState) = getSelectedPolygon(state)?.let {
        setSelected(it, state).run {
            getSelectedPolygonInState()?.let { selectedPolygon -> addPolygonHeightMarker(this, selectedPolygon) } ?: this
        }
    } ?: state

    private fun onDragPolygon(
        overlayState: MapOverlayState?,
        dragMarkerId: String,
        dragStart: Point2d,
        dragEnd: Point2d
    ) {

        // The drag listener may pass null. The current overlayState is used in that case.
        val state = overlayState ?: this.overlayState
        getSelectedPolygon(state)?.let { polygon ->
            val movedMarkerState = state.markers[dragMarkerId]?.let { mapMarker ->
                state.updateMarkerInState(mapMarker.moveMarker(dragEnd))
            } ?: state

            // Every vertex is shifted by the same offset, from dragStart to dragEnd, through
            // AreaPolygon.moveGeoPolygon, so the shape keeps its form.
            val geoPolygon =
                    AreaPolygon.Builder()
                            .addLatLngPoints(polygon.polygonData.points)
                            .build()

            val movedPoints =
                AreaPolygon.moveGeoPolygon(geoPolygon, dragStart, dragEnd)
                        .latLngPoints!!

            val movedPolygonState = movedMarkerState.updatePolygonInState(
                polygon.replacePoints(movedPoints)
            )

            // The moved points are zipped onto the existing line keys in order, so vertex ids stay
            // the same while their positions change. This relies on the line having the same
            // points in the same order as the polygon.
            val movedPolygonLineState = getSelectedPolygonLineId()?.let { polygonLineId ->
                movedPolygonState.lines[polygonLineId]?.let { line ->
                    val newPoints = line.lineData.points.keys.zip(movedPoints)
                        .associate { it.first to it.second } as LinkedHashMap<String, Point2d>
                    movedPolygonState.updateLineInState(
                            line.replacePoints(newPoints)
                    )
                }
            } ?: movedPolygonState

            // A drag changes only the overlay. The store is written once, in onDragPolygonEnd.
            postOverlayState(movedPolygonLineState)

        }
    }

    /**
     * Persists whatever position the last drag step posted. addOrUpdatePolygonInState skips
     * geometry that is not a valid polygon.
     */
    private fun onDragPolygonEnd() {
        getSelectedPolygon(overlayState)?.let { polygon ->
            val polygonType = polygon.polygonData.type
            if (polygonType is PolygonType.Area) {
                addOrUpdatePolygonInState(
                    id = polygon.guid,
                    type = polygonType,
                    points = polygon.polygonData.points
                )
            }
        }
    }

    /**
     * The selection exists only through mapMode. In any other mode the lookup key is null and the
     * result is null.
     */
    private fun getSelectedPolygon(state: MapOverlayState): MapPolygon? {
        val id = getSelectedPolygonId()
        return state.polygons[id]
    }

    private fun getSelectedPolygonType(state: MapOverlayState) = getSelectedPolygon(state)?.polygonData?.type

    /**
     * The only source of the edited id. All the line and marker lookups in this class go through
     * it.
     */
    private fun getSelectedPolygonId(): String? {
        val value = mapMode.value
        val mode: MapMode.PolygonEditing? = if (value is MapMode.PolygonEditing){
            value
        } else {
            null
        }
        return mode?.id
    }

    /**
     * Anything other than LIGHT, including a null theme, gives the DARK overlay theme.
     */
    private fun getTheme(): OverlayTheme {
        return if (mapTheme.value == MapTheme.LIGHT) {
            OverlayTheme.LIGHT
        } else {
            OverlayTheme.DARK
        }
    }

    private fun MapOverlayState.clearAllLineMarkers() =
            copy(markers = markers.filterNot { it.value.markerData.type.isLineMarker })

    /**
     * Markers that are not polygon markers are always kept. With the default true, only the height
     * markers of other polygons survive. With false, every height marker survives and all other
     * polygon markers go.
     */
    private fun MapOverlayState.clearAllPolygonMarkers(
        deletePolygonHeight: Boolean = true
    ) : MapOverlayState {
        val polygonHeightMarkerId = getSelectedPolygonId()?.generatePolygonHeightMarkerGuid()

        val newMarkers = markers.filter {
            val markerType = it.value.markerData.type
            if (markerType.isPolygonMarker) {
                if (deletePolygonHeight) {
                    // only height markers of other polygons are kept
                    markerType is MarkerType.Area.PolygonHeight &&
                        it.value.markerData.id != polygonHeightMarkerId
                } else {
                    markerType is MarkerType.Area.PolygonHeight
                }
            } else {
                true
            }
        }
        return copy(markers = newMarkers)
    }

    /**
     * Removes Polygon-type lines whose interaction state counts as selected. The one whose key
     * equals dontDeleteId is kept, which lets single selection leave one outline in place.
     */
    private fun MapOverlayState.clearLineSelectionLines(dontDeleteId: String? = null): MapOverlayState {
        val newLines = lines.filter { line ->
            val lineType = line.value.lineData.type
            if (lineType is LineType.Area.Polygon &&
                lineType.interactionState.isSelected &&
                line.key != dontDeleteId) {
                false
            } else {
                true
            }
        }
        return copy(lines = newLines)
    }

    /**
     * Each line point gets a delete marker keyed by that point's line key, so a click can remove
     * the same key from the line.
     */
    private fun setDeleteVertexMarkers(line: MapLine, state: MapOverlayState): MapOverlayState {
        var updatedState = state
        line.lineData.points.forEach { (key, point) ->
            updatedState = addDeleteVertexMarker(point, key, updatedState)
        }
        return updatedState
    }

    /**
     * Adds nothing outside PolygonEditing. The polygon type is captured when the marker is built
     * and is later used to recreate the overlay polygon.
     */
    private fun addDeleteVertexMarker(
        vertex: Point2d,
        vertexId: String,
        state: MapOverlayState
    ): MapOverlayState {
        val updatedMarkers = state.markers.toMutableMap()
        val mapMode = mapMode.value
        return if (mapMode is MapMode.PolygonEditing) {
            val polygonType = mapMode.type
            val deleteMarker = MapMarker(
                markerData = MarkerData(
                    id = vertexId,
                    position = vertex,
                    type = MarkerType.Area.Vertex(
                        middleMarkerBefore = null,
                        middleMarkerAfter = null,
                        type = MarkerType.Area.Vertex.Type.DELETE
                    )
                ),
                onClickListener = { marker: MapMarker, _: Point2d ->
                    onDeleteVertexMarkerClick(marker.guid, polygonType)
                },
            )
            updatedMarkers[deleteMarker.guid] = deleteMarker

            state.copy(markers = updatedMarkers)
        } else {
            state
        }
    }

    /**
     * Runs only while editing and only when the line has more than three points. Removing the
     * clicked point can still make the shape invalid. In that case the overlay polygon is removed
     * until the geometry is valid again.
     */
    private fun onDeleteVertexMarkerClick(
        guid: String,
        polygonType: PolygonType.Area
    ) {
        val mapMode = mapMode.value
        if (mapMode is MapMode.PolygonEditing) {
            val state = overlayState
            state.lines[getSelectedPolygonLineId()]
                ?.takeIf { it.lineData.points.size > 3 }
                ?.let { selectedLine ->
                    val updatedMarkers = state.markers.toMutableMap()
                    updatedMarkers.remove(guid)

                    val deletedPointsLine = selectedLine.removePoint(guid)
                    val isPolygonOrLineValid = isPolygonValid(deletedPointsLine.lineData.points_2)
                    val clearedPointsLine =
                        deletedPointsLine.updateLineType(
                            (selectedLine.lineData.type as LineType.Area.Polygon).copy(
                                isPolygonOrLineValid
                            )
                        )
                    // If the overlay has lost the polygon, it is recreated from the line with the
                    // captured type.
                    val currentState =
                        state.updateLineInState(clearedPointsLine).let { s ->
                            if (isPolygonOrLineValid) {
                                s.updatePolygonInState(
                                    s.polygons[mapMode.id]?.replacePoints(
                                        points =
                                        clearedPointsLine.lineData.points.values.toList()
                                    )
                                        ?: createMapPolygon(
                                            polygonId = mapMode.id,
                                            type = polygonType,
                                            points = clearedPointsLine.lineData.points_2
                                        )
                                )
                            } else {
                                s.removePolygon(mapMode.id)
                            }
                        }

                    // The marker map is the one taken before the change, minus the clicked marker.
                    // The store update is then skipped by addOrUpdatePolygonInState if the shape
                    // is invalid.
                    postOverlayState(currentState.copy(markers = updatedMarkers))
                    addOrUpdatePolygonInState(mapMode.id, mapMode.type, clearedPointsLine.lineData.points_2)

                    // At three points no further deletion is possible, so the mode toggles back
                    // and regular markers return. From five points, one deletion leaves four and
                    // the mode stays. The next leaves three and the mode exits.
                    if (clearedPointsLine.lineData.points.size == 3) {
                        changeDeleteVerticesMod()
                        this.updateEditingMenu()
                    }
                }
        }
    }

    /**
     * Used when the overlay has no entry for the edited id, for example when a line first becomes
     * valid during creation. A long press on the result puts it into PolygonEditing.
     */
    private fun createMapPolygon(
        polygonId: String,
        type: PolygonType.Area,
        points: List<Point2d>
    ) = MapPolygon(
        polygonData =
        PolygonData(
            id = polygonId,
            type = type,
            points = points
        ),
        onClickListener = { mapPolygon: MapPolygon, position2d: Point2d ->
            onPolygonClick(mapPolygon, position2d)
        },
        onLongPressListener = { mapPolygon: MapPolygon ->
            val polygonType = mapPolygon.polygonData.type
            if (polygonType is PolygonType.Area) {
                postPolygonEditingModeEvent(
                    id = polygonId,
                    polygonType = polygonType
                )
            }
        }
    )

    /**
     * Every switch of the edited polygon goes through this post. The selection used by the other
     * methods follows as soon as mapMode's value changes.
     */
    private fun postPolygonEditingModeEvent(
        id: String,
        polygonType: PolygonType.Area
    ) {
        mapMode.postValue(
            MapMode.PolygonEditing(
                id = id,
                type = polygonType
            )
        )
    }

    /**
     * The neighbours are found through ids stored in the marker types: the vertex names its middle
     * markers, and each middle marker names the vertex on its far side. Each middle marker moves
     * to the geodesic midpoint between that far vertex and dragEnd.
     */
    private fun onDragVertex(dragMarkerGuid: String, dragEnd: Point2d, overlayState: MapOverlayState?) {
        var updatedState = overlayState ?: this.overlayState
        val updatedMarkers = updatedState.markers.toMutableMap()
        // move the dragged vertex together with its neighbouring middle markers
        (updatedMarkers[dragMarkerGuid])?.let { currentVertexMarker ->
            val currentVertexMarkerCurrentType = currentVertexMarker.markerData.type as MarkerType.Area.Vertex
            val middleMarkerBefore = (updatedMarkers[currentVertexMarkerCurrentType.middleMarkerBefore])
            val middleMarkerBeforeCurrentType = middleMarkerBefore?.markerData?.type as MarkerType.Area.Middle?
            val vertexMarkerBefore = updatedMarkers[middleMarkerBeforeCurrentType?.vertexBefore]
            val middleMarkerAfter = (updatedMarkers[currentVertexMarkerCurrentType.middleMarkerAfter])
            val middleMarkerAfterCurrentType = middleMarkerAfter?.markerData?.type as MarkerType.Area.Middle?
            val vertexMarkerAfter = updatedMarkers[middleMarkerAfterCurrentType?.vertexAfter]
            val currentVertexMarkerNewPosition = currentVertexMarker.moveMarker(dragEnd)
            if (middleMarkerBefore != null && vertexMarkerBefore != null) {
                val newMiddleMarkerPosition =
                    GeoUtils.getGeoMidPoint(vertexMarkerBefore.markerData.position.asPoint(), dragEnd.asPoint()).asPoint2d()
                updatedState = updatedState.updateMarkerInState(middleMarkerBefore.moveMarker(newMiddleMarkerPosition))
            }
            if (middleMarkerAfter != null && vertexMarkerAfter != null) {
                val newMiddleMarkerPosition =
                    GeoUtils.getGeoMidPoint(vertexMarkerAfter.markerData.position.asPoint(), dragEnd.asPoint()).asPoint2d()
                updatedState = updatedState.updateMarkerInState(middleMarkerAfter.moveMarker(newMiddleMarkerPosition))
            }

            // With no line the drag counts as valid. Otherwise the line point is moved and its
            // type records whether the shape is now valid.
            val isPolygonOrLineValid = updatedState.lines[getSelectedPolygonLineId()]?.let { selectedLine ->
                val clearedTypeLine = selectedLine.movePoint(dragMarkerGuid, dragEnd)
                val isLineValid = isPolygonValid(clearedTypeLine.lineData.points_2)

                updatedState = updatedState.updateLineInState(
                    clearedTypeLine.updateLineType(
                        (clearedTypeLine.lineData.type as LineType.Area.Polygon).copy(isLineValid)
                    )
                )
                isLineValid
            } ?: true

            // The dragged vertex shows DRAG or INVALID_POLYGON. Only the overlay changes. The
            // store and the polygon fill are updated when the drag ends.
            updatedState = updatedState.updateMarkerInState(
                currentVertexMarkerNewPosition.updateMarkerType(
                    currentVertexMarkerCurrentType.copy(
                        type =
                        if (isPolygonOrLineValid) {
                            MarkerType.Area.Vertex.Type.DRAG
                        } else {
                            MarkerType.Area.Vertex.Type.INVALID_POLYGON
                        }
                    )
                )
            )
        }

        postOverlayState(updatedState)
    }

    /**
     * Outside PolygonEditing only the menu is refreshed. The vertex type is chosen from the line's
     * validity. A missing line means a lone first vertex during creation, which stays FIRST.
     */
    private fun onDragEnd(guid: String) {
        val mapModeEdit = mapMode.value as? MapMode.PolygonEditing
        if (mapModeEdit != null) {
            var overlayState = overlayState
            val vertexMarker = overlayState.markers[guid]
            val updatedVertexType =
                overlayState.lines[getSelectedPolygonLineId()]?.let { line ->
                    val updatedLineData = line.lineData
                    val isPolygonValid = isPolygonValid(updatedLineData.points_2)
                    // A valid line updates or recreates the overlay polygon, recomputes the menu
                    // parameters and is persisted. An invalid one removes the overlay polygon and
                    // leaves the store as it was.
                    if (isPolygonValid) {
                        val polygon = overlayState.polygons[mapModeEdit.id]
                        val mapPolygon = polygon?.replacePoints(
                            points = updatedLineData.points.values.toList()
                        )
                            ?: createMapPolygon(
                                polygonId = mapModeEdit.id,
                                type = mapModeEdit.type,
                                points = updatedLineData.points_2
                            )

                        overlayState = overlayState.updatePolygonInState(mapPolygon)

                        // recalculate polygon params
                        updateParams(createPolygonParams(mapPolygon.polygonData))
                        addOrUpdatePolygonInState(
                            id = mapModeEdit.id,
                            type = mapModeEdit.type,
                            points = updatedLineData.points_2
                        )

                        // While the line is still being created, its first vertex keeps the FIRST
                        // type. Every other vertex goes back to SIMPLE.
                        when {
                            // vertex is the first one of creating polygon
                            (updatedLineData.type as LineType.Area.Polygon).interactionState ==
                                InteractionState.CREATING && updatedLineData.isPointFirst(guid) -> {
                                MarkerType.Area.Vertex.Type.FIRST
                            }

                            else -> {
                                MarkerType.Area.Vertex.Type.SIMPLE
                            }
                        }
                    } else {
                        overlayState = overlayState.removePolygon(mapModeEdit.id)
                        MarkerType.Area.Vertex.Type.INVALID_POLYGON
                    }
                }
                    ?: MarkerType.Area.Vertex.Type.FIRST

            vertexMarker?.let { mapMarker ->
                postOverlayState(
                    overlayState.updateMarkerInState(
                        mapMarker.updateMarkerType(
                            (mapMarker.markerData.type as MarkerType.Area.Vertex).copy(type = updatedVertexType)
                        )
                    )
                )
            }
        }

        this@PolygonHandlerImpl.updateEditingMenu()
    }

    /**
     * The click test uses the type given here, not the marker's current type. Only a vertex built
     * as FIRST switches the map back to MapViewing when clicked.
     */
    private fun addVertexMarker(
        state: MapOverlayState,
        vertexGuid: String,
        vertex: Point2d,
        middleMarkerBeforeId: String?,
        middleMarkerAfterId: String?,
        type: MarkerType.Area.Vertex.Type
    ): MapOverlayState {
        val updatedMarkers = state.markers.toMutableMap()
        val vertexMarker = MapMarker(
            markerData = MarkerData(
                id = vertexGuid,
                position = vertex,
                type = MarkerType.Area.Vertex(
                    middleMarkerBefore = middleMarkerBeforeId,
                    middleMarkerAfter = middleMarkerAfterId,
                    type = type
                )
            ),
            onClickListener = { _: MapMarker, _: Point2d ->
                if (type == MarkerType.Area.Vertex.Type.FIRST) {
                    mapMode.postValue(MapMode.MapViewing())
                }
            },
            onDragListener = { _, dragEnd, _, updatedState ->
                onDragVertex(vertexGuid, dragEnd, updatedState)
            },
            onDragEndListener = {
                onDragEnd(vertexGuid)
            }
        )
        updatedMarkers[vertexMarker.guid] = vertexMarker

        return state.copy(markers = updatedMarkers)
    }

    /**
     * The marker sits at the geodesic midpoint of its two vertices and keeps both vertex ids,
     * which onDragVertex and onDragMiddleMarker use to find its neighbours. It has no click
     * listener.
     */
    private fun addMiddleMarker(
        state: MapOverlayState,
        vertexBefore: Pair<String, Point2d>,
        vertexAfter: Pair<String, Point2d>,
        guid: String
    ): MapOverlayState {
        val middlePosition =
            GeoUtils.getGeoMidPoint(Point(vertexBefore.second), Point(vertexAfter.second))
                .asPoint2d()!!
        val middleMarker = MapMarker(
            markerData = MarkerData(
                id = guid,
                position = middlePosition,
                type = MarkerType.Area.Middle(
                    vertexBefore = vertexBefore.first,
                    vertexAfter = vertexAfter.first
                )
            ),
            onDragListener = { start, end, _, mapOverlayState ->
                onDragMiddleMarker(guid, start, end, mapOverlayState)
            }
        )
        val updatedMarkers = state.markers.toMutableMap()
        updatedMarkers[middleMarker.guid] = middleMarker

        return state.copy(markers = updatedMarkers)
    }

    // dragging a middle marker turns it into a new vertex between its neighbours
    private fun onDragMiddleMarker(
        guid: String,
        dragStart: Point2d,
        dragEnd: Point2d,
        overlayState: MapOverlayState?
    ) {
        // The middle marker's guid becomes the id of the new line point, inserted after
        // vertexBefore at dragEnd. The middle marker itself turns into the new vertex.
        val currentState = overlayState ?: this.overlayState
        currentState.lines[getSelectedPolygonLineId()]?.let { selectedLine ->
            (currentState.markers[guid]?.markerData?.type as? MarkerType.Area.Middle)?.let {
                var updatedState =
                    currentState.updateLineInState(
                        selectedLine.addPointAtPosition(guid, it.vertexBefore, dragEnd)
                    )
                val markerBefore = updatedState.markers[it.vertexBefore]

                // A new middle marker goes between the previous vertex and the new point, and that
                // vertex's after-link is pointed at it. The after side below mirrors this.
                val newMiddleMarkerBeforeId =
                    markerBefore?.let { marker ->
                        generateGuid().also { middleMarkerBeforeId ->
                            updatedState =
                                addMiddleMarker(
                                    state = updatedState,
                                    vertexBefore =
                                    Pair(
                                        marker.guid,
                                        marker.markerData.position
                                    ),
                                    vertexAfter = Pair(guid, dragEnd),
                                    guid = middleMarkerBeforeId
                                )
                            updatedState =
                                updatedState.updateMarkerInState(
                                    marker.updateMarkerType(
                                        (marker.markerData.type as MarkerType.Area.Vertex).copy(
                                            middleMarkerAfter = middleMarkerBeforeId
                                        )
                                    )
                                )
                        }
                    }

                val markerAfter = updatedState.markers[it.vertexAfter]

                val newMiddleMarkerAfterId =
                    markerAfter?.let { marker ->
                        generateGuid().also { middleMarkerAfterId ->
                            updatedState =
                                addMiddleMarker(
                                    state = updatedState,
                                    vertexBefore = Pair(guid, dragEnd),
                                    vertexAfter =
                                    Pair(
                                        marker.guid,
                                        marker.markerData.position
                                    ),
                                    guid = middleMarkerAfterId
                                )
                            updatedState =
                                updatedState.updateMarkerInState(
                                    marker.updateMarkerType(
                                        (marker.markerData.type as MarkerType.Area.Vertex).copy(
                                            middleMarkerBefore = middleMarkerAfterId
                                        )
                                    )
                                )
                        }
                    }

                // The vertex replaces the middle marker under the same guid, first placed at
                // dragStart. Its own drag listener is then called straight away to move it to
                // dragEnd and reposition its middle markers, so one gesture carries on as a vertex
                // drag.
                updatedState =
                    addVertexMarker(
                        updatedState,
                        guid,
                        dragStart,
                        newMiddleMarkerBeforeId,
                        newMiddleMarkerAfterId,
                        MarkerType.Area.Vertex.Type.DRAG
                    )

                updatedState.markers[guid]?.onDragListener?.invoke(
                    dragStart,
                    dragEnd,
                    false,
                    updatedState
                )
            }
        }
    }

    /**
     * Without write permission for the polygon's type, no markers are added at all. Existing
     * vertex markers are dropped before the new ones are built.
     */
    private fun setMarkersForSelectionOn(line: MapLine, state: MapOverlayState): MapOverlayState {
        if (!editAllowed(state)) {
            return state
        }

        var updatedState = state.copy(
            markers = state.markers.filter { it.value.markerData.type !is MarkerType.Area.Vertex }
        )

        // One middle id is made per section before any marker is built, so each vertex can link to
        // the middle ids on both of its sides.
        val builtInMiddleMarkers =
            MutableList(line.getSections().size) {
                generateGuid()
            }

        line.getSections().forEachIndexed { index: Int, vertexSection: MapLine.LineSection ->
            updatedState =
                addMiddleMarker(
                    state = addVertexMarker(
                        state = updatedState,
                        vertexGuid = vertexSection.startPointId,
                        vertex = vertexSection.startPointPosition,
                        middleMarkerBeforeId =
                        when (index) {
                            // Vertex i links middle i-1 before and middle i after. For a closed
                            // line, the first vertex's before link wraps to the last middle id. An
                            // open line's first vertex has none.
                            0 -> {
                                if (line.lineData.type.isClosed()) {
                                    builtInMiddleMarkers.last()
                                } else {
                                    null
                                }
                            }

                            else -> {
                                builtInMiddleMarkers[index - 1]
                            }
                        },
                        middleMarkerAfterId = builtInMiddleMarkers[index],
                        type = MarkerType.Area.Vertex.Type.SIMPLE,
                    ),
                    vertexBefore =
                    Pair(
                        vertexSection.startPointId,
                        vertexSection.startPointPosition
                    ),
                    vertexAfter =
                    Pair(
                        vertexSection.endPointId,
                        vertexSection.endPointPosition
                    ),
                    guid = builtInMiddleMarkers[index],
                )
        }

        // An open line's last point starts no section, so its vertex is added here, linked only to
        // the last middle marker.
        if (!line.lineData.type.isClosed()) {
            val pointId = line.lineData.points.keys.last()
            val point = line.lineData.points.values.last()
            updatedState =
                addVertexMarker(
                    updatedState,
                    pointId,
                    point,
                    builtInMiddleMarkers.last(),
                    null,
                    MarkerType.Area.Vertex.Type.SIMPLE,
                )
        }

        return updatedState
    }

    /**
     * Each Area type checks its own write permission. Any other type, or no selection, is not
     * editable.
     */
    private fun editAllowed(state: MapOverlayState)
        = when(getSelectedPolygonType(state)) {
            is PolygonType.Area.GeoFence -> {
                appSetupManager.isEnabled(AppFunctionality.WRITE_GEOFENCE)
            }
            is PolygonType.Area.NoFlyZone -> {
                appSetupManager.isEnabled(AppFunctionality.WRITE_NO_FLY_ZONE)
            }
            is PolygonType.Area.Polygon -> {
                appSetupManager.isEnabled(AppFunctionality.WRITE_POLYGON)
            }
            else -> false
        }

    /**
     * Does nothing without an edited line. Otherwise every vertex and middle marker is removed,
     * then rebuilt as delete markers or regular markers according to newRemovingState.
     */
    private fun applyDeleteVerticesMod(
        newRemovingState: Mode,
        state: MapOverlayState
    ): MapOverlayState {
        var updatedState = state

        val selectedLine = updatedState.lines[getSelectedPolygonLineId()]
        selectedLine ?: return state

        updatedState =
            updatedState.copy(
                markers =
                updatedState.markers.filter {
                    it.value.markerData.type !is MarkerType.Area.Vertex &&
                        it.value.markerData.type !is MarkerType.Area.Middle
                }
            )
        updatedState = if (newRemovingState == Mode.REMOVING_VERTICES) {
            setDeleteVertexMarkers(selectedLine, updatedState)
        } else {
            setMarkersForSelectionOn(selectedLine, updatedState)
        }

        return updatedState
    }

    /**
     * The mode is flipped before the redraw, so setSelected inside turnOffMovePolygonMode already
     * builds the markers for the new mode. Entering or leaving vertex deletion also ends any move.
     */
    private fun changeDeleteVerticesMod() {
        currentMode = if (currentMode != Mode.REMOVING_VERTICES) {
            Mode.REMOVING_VERTICES
        } else {
            Mode.NONE
        }
        val cleanState = turnOffMovePolygonMode(overlayState)
        postOverlayState(applyDeleteVerticesMod(currentMode, cleanState))
    }

    /**
     * Synchronized on this handler, so two clicks cannot both read the same vertex count and each
     * add a first vertex.
     */
    @Synchronized
    private fun handleMapClick(
        position2d: Point2d,
        state: MapOverlayState
    ) {
        if (currentMode == Mode.REMOVING_VERTICES) return
        val mapMode = mapMode.value
        if (mapMode !is MapMode.PolygonEditing ||
            currentMode == Mode.MOVING
        ) {
            return
        }

        // Drawing a new polygon goes through these steps. No line and no vertex places the FIRST
        // vertex. No line and one vertex builds the line. A line still CREATING gets a point
        // appended. An editing line ignores clicks.
        state.lines[getSelectedPolygonLineId()].let { selectedLine ->
            if (selectedLine == null) {
                // The search covers every Vertex marker in the overlay, not only ones belonging to
                // this polygon.
                val notCompletedVertices = state.markers.values.toList().find { mapMarker ->
                    mapMarker.markerData.type is MarkerType.Area.Vertex
                }
                if (notCompletedVertices == null) {
                    // no vertices -> first waypoint marker
                    createFirstWaypointMarker(state, position2d)
                } else {
                    // one vertex -> second vertex, line and middle markers
                    createSecondWaypointMarkerAndLine(
                        firstVertexMarker = notCompletedVertices,
                        secondWaypointPosition = position2d,
                        state = state,
                        polygonId = mapMode.id
                    )
                }
            } else if ((selectedLine.lineData.type as LineType.Area.Polygon).interactionState == InteractionState.CREATING
            ) {
                // user is creating polygon line
                addNewPointToLineAndPolygon(
                    selectedLine = selectedLine,
                    polygonType = mapMode.type,
                    position2d = position2d,
                    state = state
                )
            }
        }
    }

    /**
     * The first click has no line yet. The vertex is drawn alone and has no middle links.
     */
    private fun createFirstWaypointMarker(state: MapOverlayState, position2d: Point2d) {
        postOverlayState(
            addVertexMarker(
                state = state,
                vertexGuid = generateGuid(),
                vertex =  position2d,
                middleMarkerBeforeId = null,
                middleMarkerAfterId = null,
                type = MarkerType.Area.Vertex.Type.FIRST,
            )
        )
    }

    /**
     * Two points cannot form a polygon, so the menu shows the distance between them as the
     * perimeter. The first vertex's after-link is then pointed at the new middle marker.
     */
    private fun createSecondWaypointMarkerAndLine(
        firstVertexMarker: MapMarker,
        secondWaypointPosition: Point2d,
        state: MapOverlayState,
        polygonId: String
    ) {
        val secondWaypointGuid = generateGuid()
        val middleMarkerGuid = generateGuid()
        val points = linkedMapOf(
            firstVertexMarker.guid to firstVertexMarker.markerData.position,
            secondWaypointGuid to secondWaypointPosition
        )
        val polygonLine =
            MapLine(
                lineData =
                LineData(
                    id = polygonId.createPolygonLineId(),
                    type =
                    LineType.Area.Polygon(
                        isValid = true,
                        interactionState = InteractionState.CREATING,
                        theme = getTheme()
                    ),
                    points = points
                )
            )
        val updatedState =
            addVertexMarker(
                state =
                addMiddleMarker(
                    state.updateLineInState(polygonLine),
                    vertexBefore =
                    Pair(
                        firstVertexMarker.guid,
                        firstVertexMarker.markerData.position
                    ),
                    vertexAfter = Pair(secondWaypointGuid, secondWaypointPosition),
                    guid = middleMarkerGuid
                ),
                vertexGuid = secondWaypointGuid,
                vertex = secondWaypointPosition,
                middleMarkerBeforeId = middleMarkerGuid,
                middleMarkerAfterId = null,
                type = MarkerType.Area.Vertex.Type.SIMPLE
            ).let { state ->
                state.markers[firstVertexMarker.guid]?.let { firstVertexMarker ->
                    state.updateMarkerInState(
                        firstVertexMarker.updateMarkerType(
                            (firstVertexMarker.markerData.type as MarkerType.Area.Vertex).copy(
                                middleMarkerAfter = middleMarkerGuid
                            )
                        )
                    )
                }
                    ?: state
            }

        postInvalidPolygonParams(
            GeoUtils.geoPointsDistanceInMeters(
                firstVertexMarker.markerData.position,
                secondWaypointPosition
            )
        )
        postOverlayState(updatedState)
    }

    // user adds next waypoint into the polygon line
    private fun addNewPointToLineAndPolygon(
        selectedLine: MapLine,
        polygonType: PolygonType.Area,
        position2d: Point2d,
        state: MapOverlayState
    ) {
        // Aborts when not editing, because the new polygon needs the mode's id.
        val polygonId = getSelectedPolygonId() ?: return


        val nextVertexGuid = generateGuid()
        val nextVertexMiddleMarkerGuid = generateGuid()

        // The point is appended after the current last point. The new middle marker joins the
        // previous last vertex and the new one, and no middle marker is made for the closing
        // segment.
        val line = selectedLine.addPoint(nextVertexGuid, position2d)
        val isPolygonOrLineValid = isPolygonValid(line.lineData.points_2)
        val lineState =
            line.updateLineType(
                (line.lineData.type as LineType.Area.Polygon).copy(isPolygonOrLineValid)
            )

        // add new vertex marker
        val middleMarkersState =
            addVertexMarker(
                state =
                state.updateLineInState(lineState),
                vertexGuid = nextVertexGuid,
                vertex = position2d,
                middleMarkerBeforeId = nextVertexMiddleMarkerGuid,
                middleMarkerAfterId = null,
                type =
                if (isPolygonOrLineValid) {
                    MarkerType.Area.Vertex.Type.SIMPLE
                } else {
                    MarkerType.Area.Vertex.Type.INVALID_POLYGON
                }
            )
                // add the middle marker between the previous last vertex and the new one
                .let { currentState ->
                    val lastVertex = selectedLine.lineData.points.entries.last()
                    addMiddleMarker(
                        state = currentState,
                        vertexBefore = Pair(lastVertex.key, lastVertex.value),
                        vertexAfter =
                        Pair(
                            nextVertexGuid,
                            position2d
                        ),
                        guid = nextVertexMiddleMarkerGuid
                    ).let { updatedState ->
                        updatedState.markers[lastVertex.key]?.let { lastVertexMarker ->
                            updatedState.updateMarkerInState(
                                lastVertexMarker.updateMarkerType(
                                    (lastVertexMarker.markerData.type as MarkerType.Area.Vertex).copy(
                                        middleMarkerAfter = nextVertexMiddleMarkerGuid
                                    )
                                )
                            )
                        }
                            ?: updatedState
                    }
                }

        // A valid line updates or creates the overlay polygon and its parameters. An invalid one
        // shows the open-line length as the perimeter, or 0 for a single point, and removes any
        // overlay polygon.
        val polygonState: MapOverlayState =
            if (isPolygonOrLineValid) {
                val mapPolygon =
                    middleMarkersState.polygons[polygonId]?.replacePoints(lineState.lineData.points.values.toList())
                        ?: createMapPolygon(
                            polygonId = polygonId,
                            type = polygonType,
                            points = lineState.lineData.points_2
                        )
                updateParams(createPolygonParams(mapPolygon.polygonData))
                middleMarkersState.updatePolygonInState(mapPolygon)
            } else {
                postInvalidPolygonParams(
                    if (lineState.lineData.points.size > 1) {
                        calculateLength(lineState.lineData.points_2)
                    } else {
                        0.0
                    }
                )
                middleMarkersState.removePolygon(polygonId)
            }

        postOverlayState(polygonState)
        // Persisted on every added point. addOrUpdatePolygonInState skips the call while the line
        // is still invalid.
        addOrUpdatePolygonInState(polygonId, polygonType, lineState.lineData.points_2)

        this@PolygonHandlerImpl.updateInitState()
    }

    /**
     * Without an edited polygon the state is returned unchanged. Otherwise the editing line, its
     * markers, the polygon's markers including its height marker, and any selected outlines are
     * removed.
     */
    private fun deleteSelectedLine(state: MapOverlayState): MapOverlayState {
        val currentLines = state.lines.toMutableMap()
        val currentLineId = getSelectedPolygonId() ?: return state
        currentLines.remove(currentLineId.createPolygonLineId())
        return state.copy(lines = currentLines)
            .clearAllLineMarkers()
            .clearAllPolygonMarkers()
            .clearLineSelectionLines()
    }

    /**
     * Minimizing the map window leaves any editing or selection mode by posting MapViewing, and
     * closes an open colour dialog. The height dialog is not changed here.
     */
    private fun processNewMapWindowMode(mode: WindowMode?) {
        when (mode) {
            WindowMode.MINIMIZED -> {
                this.mapMode.postValue(MapMode.MapViewing())
                if (colorDialogState.requireValue() is ColorDialogState.Visible) {
                    colorDialogState.postValue(ColorDialogState.NotVisible)
                }
            }
            else -> {}
        }
    }

    @Suppress("LongParameterList")
    private fun addOrUpdatePolygonInState(
        id: String,
        type: PolygonType.Area,
        points: List<Point2d>,
        standardColor: Int = 0,
    ) {
        // Geometry that is not a valid polygon never reaches the store. Callers that post an
        // overlay during creation or dragging depend on this check.
        if (!isPolygonValid(points)) {
            return
        }

        // An existing polygon only has its points replaced. A new one is built as "Polygon" with
        // the given colour. When WRITE_ASL_SITE is enabled it also copies the z-normalization of
        // the nearest electric pole.
        if (type is PolygonType.Area.Polygon) {
            val newState = stateManager.lastState.areaState
            val foundedPolygon = newState.getAreaPolygonByGuid(id)
            if (foundedPolygon != null) {
                pushUpdatedPolygon(
                    state = newState,
                    finalPolygon = foundedPolygon.replacePoints(points.map { it.asPoint() }),
                    changeDescription = "Polygon points updated"
                )
            } else {
                pushUpdatedPolygon(
                    state = newState,
                    finalPolygon = AreaPolygon
                        .Builder()
                        .addGuid(id)
                        .addName("Polygon")
                        .addLatLngPoints(points)
                        .addColor(standardColor)
                        .build()
                        .let { areaPolygon ->
                            if (appSetupManager.isEnabled(AppFunctionality.WRITE_ASL_SITE)) {
                                tryToFillZNormalizationForPolygon(areaPolygon)
                            } else {
                                areaPolygon
                            }
                        },
                    changeDescription = "Polygon created"
                )
            }
        } else {
            val newState = stateManager.lastState.areaState
            val foundedFence = newState.getFenceById(id)
            if (foundedFence != null) {
                pushUpdatedFence(
                    state = newState,
                    finalFence = foundedFence.replacePoints(points.map { it.asPoint() }),
                    changeDescription = "Fence points updated"
                )
            } else {
                // A new fence gets the next AREA id from IdManager and is named by type. The
                // boolean passed is true only for a NoFlyZone.
                pushUpdatedFence(
                    state = newState,
                    finalFence =
                    AreaFence.buildLatLng(
                        IdManager.nextId(IdManager.Target.AREA),
                        id,
                        if (type is PolygonType.Area.NoFlyZone) "No Fly Zone" else "Geo Fence",
                        type is PolygonType.Area.NoFlyZone,
                        points
                    ),
                    changeDescription = "Fence created"
                )
            }
        }
    }

    /**
     * The pole closest to the polygon's centre of gravity supplies the value. With no poles, the
     * polygon is returned unchanged.
     */
    private fun tryToFillZNormalizationForPolygon(polygon: AreaPolygon): AreaPolygon {
        val state = stateManager.lastState.areaState
        val poles = state.getComposites().filterIsInstance<AreaElectricPole>()
        val newZNormalization = poles.minByOrNull { pole ->
            GeoUtils.geoPointsDistanceInMeters(polygon.polygon.centerOfGravity.asPoint2d(), pole.geoCenterTopInRelativeMeters.asPoint2d())
        }?.zNormalization
        return if (newZNormalization != null) {
            polygon.copyReplaceZNormalization(newZNormalization)
        } else {
            polygon
        }
    }

    /**
     * A null polygon, for example from a failed lookup, pushes nothing. Otherwise the update time
     * is stamped and the change is labelled as a displayed edit.
     */
    private fun pushUpdatedPolygon(
        state: AreaState,
        finalPolygon: AreaPolygon?,
        changeDescription: String
    ) {
        finalPolygon?.let {
            pushNewAreaState(
                areaState =
                state.updatePolygon(it.setUpdateTimeToCurrent()),
                stateChangeDescriptor =
                StateChangeDescriptor(
                    changeDescription = changeDescription,
                    changeOrigin = StateChangeOrigin.Edit.Displayed
                )
            )
        }
    }

    private fun pushUpdatedFence(
        state: AreaState,
        finalFence: AreaFence?,
        changeDescription: String
    ) {
        finalFence?.let {
            pushNewAreaState(
                areaState =
                state.updateFence(it.setUpdateTimeToCurrent()),
                stateChangeDescriptor =
                StateChangeDescriptor(
                    changeDescription = changeDescription,
                    changeOrigin = StateChangeOrigin.Edit.Displayed
                )
            )
        }
    }

    private fun updatePolygonColorInState(id: String, newColor: Int) {
        val newState = stateManager.lastState.areaState
        val foundedPolygon = newState.getAreaPolygonByGuid(id)

        pushUpdatedPolygon(
            state = newState,
            finalPolygon = foundedPolygon?.replaceAreaColor(newColor),
            changeDescription = "Polygon color updated"
        )
    }

    /**
     * Only plain polygons and no-fly zones are written. Any other type changes only in the
     * overlay.
     */
    private fun updatePolygonHeightInState(id: String, newHeight: Double) {
        val newState = stateManager.lastState.areaState
        val selectedPolygonType = getSelectedPolygonType(overlayState)
        selectedPolygonType ?: return
        if (selectedPolygonType is PolygonType.Area.Polygon) {
            val foundedPolygon = newState.getAreaPolygonByGuid(id)
            pushUpdatedPolygon(
                state = newState,
                finalPolygon = foundedPolygon?.replaceEndHeight(newHeight),
                changeDescription = "Polygon height updated"
            )
        } else if (selectedPolygonType is PolygonType.Area.NoFlyZone) {
            val foundFence = newState.getAreaFenceByGuid(id)
            pushUpdatedFence(
                state = newState,
                finalFence = foundFence?.replaceEndHeight(newHeight),
                changeDescription = "NoFlyZone height updated"
            )
        }
    }

    /**
     * The area kind comes from the current mode's type. Any non-Polygon type is deleted as a
     * fence.
     */
    private fun deletePolygonInState(id: String) {
        val currentMode = mapMode.value
        if (currentMode !is MapMode.PolygonEditing) return

        if (currentMode.type is PolygonType.Area.Polygon) {
            pushNewAreaState(
                areaState = stateManager.lastState.areaState.deletePolygon(id),
                stateChangeDescriptor =
                StateChangeDescriptor(
                    changeDescription = "Polygon deleted",
                    changeOrigin = StateChangeOrigin.Edit.Displayed
                )
            )
        } else {
            pushNewAreaState(
                areaState = stateManager.lastState.areaState.deleteFence(id),
                stateChangeDescriptor =
                StateChangeDescriptor(
                    changeDescription = "Fence deleted",
                    changeOrigin = StateChangeOrigin.Edit.Displayed
                )
            )
        }
    }

    /**
     * The new state is the last state with its area state replaced. If the push reports
     * SCENE_TOO_LARGE, the user is told and editing ends. The roof check below is then skipped.
     */
    private fun pushNewAreaState(
        areaState: AreaState,
        stateChangeDescriptor: StateChangeDescriptor
    ) {
        val stateBeforePush = stateManager.lastState
        val newState = stateBeforePush.replaceAreaState(
            areaState = areaState
        )

        if (stateManager.pushState(newState, stateChangeDescriptor) == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            processSceneTooLarge()
            return
        }

        // The roof check runs only while a plain polygon is being edited.
        val currentMapMode = mapMode.value
        if (currentMapMode !is MapMode.PolygonEditing ||
            currentMapMode.type !is PolygonType.Area.Polygon
        ) {
            return
        }
        val id = currentMapMode.id
        val lastState = stateBeforePush
        val lastStatePolygon = lastState.areaState.getAreaPolygonByGuid(id)
        // The roof alert is only considered when the edited polygon is a building in either the
        // pushed state or the state before the push.
        val isBuildingInLastState = lastStatePolygon?.isBuilding ?: false
        val currentPolygon = newState.areaState.getAreaPolygonByGuid(id)
        val isBuilding = currentPolygon?.isBuilding ?: false
        if (isBuildingInLastState || isBuilding) {
            postLocalAlertMissionOnRoofIfNeeded(
                eventBus = eventBus,
                newState = newState,
                oldState = lastState
            )
        }
    }

    private fun processSceneTooLarge() {
        sendMessageToShow(R.string.errSceneToolarge)
        mapMode.postValue(MapMode.MapViewing())
    }

    private fun startObservingWindowsStateChanges() {
        disposables.add(eventBus.getEvents(AfterWindowsStateChange::class).subscribe({
            it.newState[WindowType.MAP]?.let { mapWindowState: WindowState ->
                processNewMapWindowMode(mapWindowState.mode)
            }
        }, { it.printStackTrace() }))
    }

    /**
     * In SINGLE area selection, each selected area's outline is kept while the other selected
     * outlines are removed. With one selected area, only its outline stays.
     */
    private fun startObservingAreaSelectionMapModeToEnsureSinglePolygonSelection() {
        observeWhileNotCleared(mapMode.asLiveData()) {
            if (it !is MapMode.AreaSelection) {
                return@observeWhileNotCleared
            }
            if (it.mode != MapMode.AreaSelection.Mode.SINGLE) {
                return@observeWhileNotCleared
            }
            it.selectedAreas.forEach { area ->
                postOverlayState(
                    overlayState.clearLineSelectionLines(area.key.createPolygonLineId())
                )
            }
        }
    }

    /**
     * Both the line id and the point keys are random, so facade lines can only be found again by
     * their type.
     */
    private fun createLineFacade(
        firstCorner: Point2d,
        secondCorner: Point2d
    ) = MapLine(
        lineData = LineData(
            id = generateGuid(),
            type = LineType.Area.Facade,
            points = linkedMapOf(
                generateGuid() to firstCorner,
                generateGuid() to secondCorner,
            )
        )
    )

    private fun initColorDialogState() = VolatileMutableLiveData<ColorDialogState>(ColorDialogState.NotVisible)

    private fun initHeightDialogState() = VolatileMutableLiveData<HeightDialogState>(HeightDialogState.NotVisible)

    /**
     * Appends the postfix to a polygon guid, giving the id of that polygon's height marker.
     */
    private fun String.generatePolygonHeightMarkerGuid() = this + POLYGON_HEIGHT_MARKER_NAME_POSTFIX

    /**
     * Resolves the edited polygon in the store. Fences and any other mode return null.
     */
    private fun getSelectedPolygonInState(): AreaPolygon? {
        val mode = mapMode.value
        return if (mode is MapMode.PolygonEditing && mode.type is PolygonType.Area.Polygon) {
            stateManager.lastState.areaState.getAreaPolygonByGuid(mode.id)
        } else {
            null
        }
    }

    companion object {
        /**
         * Multiplies the source's east-west width to get the eastward offset of a copy. 1.05
         * leaves a gap of 5% of that width.
         */
        private const val COPY_POLYGON_HORIZONTAL_SHIFT_COEF = 1.05
        private const val POLYGON_HEIGHT_MARKER_NAME_POSTFIX = "-height-marker"
    }

    /**
     * NONE is the regular vertex and middle marker editing. REMOVING_VERTICES shows delete markers
     * only. MOVING shows the single drag marker.
     */
    enum class Mode {
        NONE,
        REMOVING_VERTICES,
        MOVING
    }
}
