/*
 * Drives editing of polyline areas on the map: drawing a new line click by click, selecting lines,
 * dragging vertices and midpoints, deleting vertices, recoloring, deleting, and toggling lines in
 * multi-area selection. The selected line is never stored here; it is always read from the id
 * carried by a MapMode.LineEditing value in mapMode, then looked up in the overlay's lines map.
 * Each edit builds a new immutable MapOverlayState through the private extension functions,
 * publishes it with postOverlayState, and mirrors the change into the StateManager area state
 * through pushUpdatedLine or pushNewAreaState. After that the menu params and editing menu are
 * refreshed. The isRemovingVerticesOn flag decides which marker set a selected line shows:
 * draggable vertex and middle markers, or one delete marker per point.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayTheme
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.calculateLength
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowMode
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
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.adjustSelectionIndexes
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea

/**
 * Line editing handler built on AreaEditingHandler; it is active only for the LineEditing and
 * AreaSelection map modes, and shows its menu params horizontally. The two callbacks let the owner
 * react to a line click that this handler ignores and to a request for a window, such as the map
 * window before vertex removal starts.
 */
class LineHandlerImpl(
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
    private val onLineClickSkipped: (Point2d) -> Unit,
    private val onWindowRequested: (WindowType) -> Unit,
) : AreaEditingHandler(
    eventBus = eventBus,
    coreApi = coreApi,
    stringProvider = stringProvider,
    appSetupManager = appSetupManager,
    navigationManager = navigationManager,
    droneStateObserver = droneStateObserver,
    globalSettingsRepository = globalSettingsRepository,
    mapMode = mapMode,
    menuState = menuState,
    mapOverlayState = mapOverlayState,
    savedMapOrientation = savedMapOrientation,
    showMenuParamsHorizontally = true,
    suitableMapModes = setOf(
        MapMode.LineEditing::class,
        MapMode.AreaSelection::class,
    ),
), LineHandler {

    /**
     * True while the selected line shows delete markers instead of vertex and middle markers.
     * changeDeleteVerticesMod is the only place that sets it to true; reset and exitEditingStates
     * set it back to false. While it is true, handleMapClick ignores clicks.
     */
    private var isRemovingVerticesOn = false

    /**
     * Visibility of the colour picker, with the currently selected colour id when it is shown; it
     * starts as NotVisible.
     */
    private val lineColorDialogVisible = initColorDialogState()

    init {
        // Runs during construction, so a minimized map window closes editing from the moment the
        // handler exists.
        startObservingWindowsStateChanges()
    }

    override fun reset() {
        // Clears the vertex removal mode without rebuilding markers. It only hides the menu and
        // the colour dialog, and it posts the dialog state only when that state differs from the
        // current one.
        isRemovingVerticesOn = false
        postMenuState(AreaMenuState.Invisible)
        lineColorDialogVisible.postIfHasChanged(ColorDialogState.NotVisible)
    }

    override fun updateParams() {
        // Params describe the selected line's length, so they only make sense while a line is
        // being edited and is already present in the overlay.
        if (mapMode.value !is MapMode.LineEditing) return
        getSelectedLine(overlayState)?.lineData?.let { lineData ->
            updateParams(createParams(lineData))
            updateEditingMenu()
        }
    }

    override fun lineColorDialogVisible(): LiveData<ColorDialogState> {
        return lineColorDialogVisible.asLiveData()
    }

    override fun addLineToState(line: AreaLine, state: MapOverlayState): MapOverlayState {
        // Each stored point gets a freshly generated guid as its overlay key. The LinkedHashMap
        // keeps the points in line order, and the middle markers and point insertion depend on
        // that order.
        val points = line.points.associateTo(LinkedHashMap()) {
            generateGuid() to it.asPoint2d()
        }

        val newLine = createLine(
            LineData(line.guid, LineType.Area.Line(line.colorId, InteractionState.NOT_SELECTED, OverlayTheme.LIGHT), points),
        )
        // A line added from the area state always starts as NOT_SELECTED with the light theme, and
        // it replaces any overlay line that has the same guid.
        var newState = state.updateLineInState(newLine)

        val selectedLine = getSelectedLine(newState)
        // If the incoming line is the one being edited, it is selected again so its markers are
        // rebuilt for the new points.
        if (selectedLine?.guid == newLine.guid) {
            newState = newState.setSelected(newLine)
        }
        return newState
    }

    override fun setLinesSelected(guids: Set<String>) {
        // A guid in the set that has no matching overlay line is ignored, and every other area
        // line is marked NOT_SELECTED.
        postOverlayState(overlayState.setLinesSelected(guids))
    }

    override fun onColorChosen(color: Int) {
        // The dialog is hidden first, so it closes even when no line is selected any more.
        lineColorDialogVisible.postValue(ColorDialogState.NotVisible)
        val overlay = overlayState
        val line = getSelectedLine(overlay) ?: return
        // The cast assumes the selected line is an area line, as every line made by createLine or
        // addLineToState is.
        val lineType = line.lineData.type as LineType.Area.Line
        val newLine = line.updateLineType(lineType.copy(standardColorId = color))
        // Reselecting the recoloured line rebuilds its markers, and updateLineColorInState then
        // persists the same colour id.
        postOverlayState(overlay.setSelected(newLine))
        updateLineColorInState(newLine.guid, color)
    }

    override fun handleMapClick(position2d: Point2d) {
        // The menu is refreshed after every click because a click can create a line or extend one,
        // and that changes the available actions.
        handleMapClick(position2d, overlayState)
        updateEditingMenu()
    }

    override fun createParams(): List<AreaMenuParam> {
        return createParams(getSelectedLine(overlayState)?.lineData)
    }

    override fun isEditAllowed(): Boolean {
        // Editing needs both the WRITE_LINE feature and a selected line that is already drawn on
        // the overlay.
        return appSetupManager.isEnabled(AppFunctionality.WRITE_LINE) &&
                getSelectedLine(overlayState) != null
    }

    override fun exitEditingStates() {
        // This only does work when vertex removal is on. It replaces the delete markers with the
        // regular vertex and middle markers of the selected line.
        if (isRemovingVerticesOn) {
            isRemovingVerticesOn = false
            val state = overlayState
            getSelectedLine(state)?.let {
                postOverlayState(state.setMarkersForSelectionOn(it))
            }
        }
    }

    override fun getAreaInEditing(): SelectedArea? {
        // Returns a LINE area only while the map mode is LineEditing, even if that line has not
        // been created on the overlay yet.
        getSelectedLineGuid()?.let {
            return SelectedArea(it, AreaType.LINE)
        }
        return null
    }

    override fun deleteSelectedArea() {
        val overlayState = overlayState
        val lineGuid = getSelectedLine(overlayState)?.guid
        // The overlay is updated first and the area state second. Nothing happens when no line is
        // selected.
        if (lineGuid != null) {
            val newState = overlayState.deleteSelectedLine()
            postOverlayState(newState)
            deleteLineInState(lineGuid)
        }
    }

    override fun getEditActions(): List<MenuActionItem> {
        val lineData = getSelectedLine(overlayState)
        // Vertex removal is offered only for lines with more than two points, matching
        // onDeleteVertexMarkerClick, so a line always keeps at least two points. The change colour
        // action is always present.
        return listOfNotNull(
            lineData?.takeIf { it.lineData.points.size > 2 }
                ?.let {
                    MenuActionItem.Action.TextButton(
                        text = stringProvider.getString(R.string.remove_verices),
                        onClick = {
                            onWindowRequested(WindowType.MAP)
                            onRemoveVerticesClick()
                        },
                        isSelected = isRemovingVerticesOn,
                    )
                },
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.change_color)) { onSetColorClick() },
        )
    }

    /**
     * Only the theme of each line's type changes; markers and selection states are kept. Any theme
     * other than LIGHT is mapped to the dark variant.
     */
    fun applyTheme(mapTheme: MapTheme, state: MapOverlayState): MapOverlayState {
        return state.copy(
            lines = state.lines.mapValues { (_, line) ->
                line.copy(
                    lineData = line.lineData.copy(
                        type = if (mapTheme == MapTheme.LIGHT) {
                            line.lineData.type.toLightTheme()
                        } else {
                            line.lineData.type.toDarkTheme()
                        },
                    ),
                )
            },
        )
    }

    fun switchLineSelectedMarkersVisibility(isVisible: Boolean) {
        val overlayState = overlayState
        getSelectedLine(overlayState)?.let { line ->
            val newState = if (isVisible) {
                if (isRemovingVerticesOn) {
                    overlayState.setDeleteVertexMarkers(line)
                } else {
                    overlayState.setMarkersForSelectionOn(line)
                }
            } else {
                overlayState.copy(
                    markers = overlayState.markers.filterValues { marker ->
                        marker.markerData.type !is MarkerType.Area.Vertex && marker.markerData.type !is MarkerType.Area.Middle
                    },
                )
            }

            postOverlayState(newState)
        }
    }

    /**
     * Selects the line with this id if the state contains it, and updates the length params.
     * updateInitState is called even when the id is not found.
     */
    fun setLineSelected(state: MapOverlayState, id: String): MapOverlayState {
        var newState = state
        state.lines[id]?.let { line ->
            newState = state.setSelected(line)
            updateParams(createParams(line.lineData))
        }
        updateInitState()
        return newState
    }

    private fun onSetColorClick() {
        // Only area lines have a standard colour id to preselect. For any other type the dialog
        // stays hidden.
        getSelectedLine(overlayState)?.run {
            lineData.type as? LineType.Area.Line
        }?.let {
            lineColorDialogVisible.postValue(ColorDialogState.Visible(it.standardColorId))
        }
    }

    private fun isLineInState(): Boolean {
        // True only while a line is being edited and the last pushed area state already contains a
        // line with that guid.
        return getSelectedLineGuid()
            ?.let { stateManager.lastState.areaState.getAreaLineByGuid(it) != null }
            ?: false
    }

    private fun getSelectedLine(newState: MapOverlayState): MapLine? {
        // With no LineEditing mode the key is null, and the lookup finds nothing.
        return newState.lines[getSelectedLineGuid()]
    }

    /**
     * The map mode is where the selected line is stored. Any other mode means no line is selected.
     */
    private fun getSelectedLineGuid() = (mapMode.value as? MapMode.LineEditing)?.id

    private fun onLineClick(line: MapLine, position2d: Point2d) {
        // requireValue expects mapMode to already hold a value when a line is clicked.
        val mode = mapMode.requireValue()
        // The checks run in order: switching to editing wins, then area selection toggles the
        // line, and otherwise the click position is passed on so another handler can use it.
        if (mode.switchingToEditingAllowed()) {
            mapMode.postValue(MapMode.LineEditing(line.guid))
        } else if (mode is MapMode.AreaSelection) {
            processAreaSelection(line, mode)
        } else {
            onLineClickSkipped(position2d)
        }
    }

    private fun processAreaSelection(line: MapLine, mode: MapMode.AreaSelection) {
        val overlayState = overlayState
        (line.lineData.type as? LineType.Area.Line)?.let { lineType ->
            val isSelected = lineType.interactionState.isSelected
            // selectedAreas maps an area id to its SelectedArea. A copy is edited, so the mode
            // value is replaced instead of mutated.
            var currentSelection = mode.selectedAreas.toMutableMap()
            val lineGuid = line.guid
            if (!isSelected) {
                // In SINGLE mode any earlier selection is dropped and the new line gets index 0.
                // Otherwise it is appended after the existing entries: with two areas already
                // selected at indexes 0 and 1, the new line gets index 2.
                val index = if (mode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                    currentSelection.clear()
                    0
                } else {
                    currentSelection.size
                }
                currentSelection[lineGuid] = SelectedArea(
                    id = lineGuid,
                    type = AreaType.LINE,
                    selectionIndex = index,
                )
            } else {
                // Deselecting removes the entry. The remaining entries are then passed with the
                // removed index to adjustSelectionIndexes, which builds the new map.
                currentSelection.remove(lineGuid)?.selectionIndex?.let { removedIndex ->
                    currentSelection = adjustSelectionIndexes(removedIndex, currentSelection).toMutableMap()
                }
            }

            // The overlay highlight follows the keys of the new selection, so every line in it
            // shows as SELECTED and every other line as NOT_SELECTED.
            val newState = overlayState.setLinesSelected(currentSelection.keys)
            // The mode and the overlay are posted together so that both show the same selection.
            mapMode.postValue(
                mode.copy(
                    selectedAreas = currentSelection,
                ),
            )
            postOverlayState(newState)
        }
    }

    private fun MapOverlayState.setSelected(line: MapLine): MapOverlayState {
        // The order matters: all line and polygon markers and every selected area line are cleared
        // first, and only then is this line put back as EDITING. Clearing afterwards would remove
        // the line being selected.
        val state = clearAllLineMarkers()
            .clearAllPolygonMarkers()
            .clearLineSelectionLines()
            .updateLineInState(line.setLineSelected())
        // The removal mode decides between delete markers and the regular vertex and middle
        // markers.
        if (isRemovingVerticesOn) {
            return state.setDeleteVertexMarkers(line)
        }
        return state.setMarkersForSelectionOn(line)
    }

    private fun MapLine.setLineSelected(): MapLine {
        return copy(
            lineData = lineData.copy(
                type = (lineData.type as LineType.Area.Line).copy(
                    theme = getTheme(),
                    interactionState = InteractionState.EDITING,
                ),
            ),
        )
    }

    private fun getTheme(): OverlayTheme{
        // A null theme value also gives DARK.
        return if (mapTheme.value == MapTheme.LIGHT) {
            OverlayTheme.LIGHT
        } else {
            OverlayTheme.DARK
        }
    }

    private fun MapOverlayState.clearAllLineMarkers(): MapOverlayState {
        return copy(
            markers = markers.filterValues { !it.markerData.type.isLineMarker }
        )
    }

    private fun MapOverlayState.clearAllPolygonMarkers(): MapOverlayState {
        return copy(
            markers = markers.filterValues { !it.markerData.type.isPolygonMarker }
        )
    }

    private fun MapOverlayState.clearLineSelectionLines(): MapOverlayState {
        return copy(
            lines = lines.filterValues { line ->
                val lineType = line.lineData.type
                // This removes whole lines from the map, not just their highlight. setSelected
                // puts the edited line back afterwards.
                !(lineType is LineType.Area.Line && lineType.interactionState.isSelected)
            },
        )
    }

    private fun MapOverlayState.setDeleteVertexMarkers(line: MapLine): MapOverlayState {
        var overlayState = this
        // One delete marker per point, keyed by the point guid. Delete markers have no
        // neighbouring middle markers, and clicking one removes its point.
        line.lineData.points.forEach { (guid, position) ->
            overlayState = overlayState.addDeleteVertexMarker(position, guid)
        }
        return overlayState
    }

    private fun MapOverlayState.setLinesSelected(guids: Set<String>): MapOverlayState {
        var overlayState = this
        // Iterates over the receiver's lines while threading the accumulated state through each
        // call, so every update builds on the previous one.
        lines.forEach { (id, line) ->
            overlayState = setLineSelected(
                line,
                isSelected = guids.contains(id),
                state = overlayState,
            )
        }
        return overlayState
    }

    private fun setLineSelected(line: MapLine?, isSelected: Boolean, state: MapOverlayState): MapOverlayState {
        val lineType = line?.lineData?.type
        // A null line or a line that is not an area line leaves the state as it is.
        return if (line != null && lineType is LineType.Area.Line) {
            state.updateLineInState(
                line.copy(
                    lineData = line.lineData.copy(
                        type = lineType.copy(
                            interactionState = if (isSelected) InteractionState.SELECTED else InteractionState.NOT_SELECTED,
                        ),
                    ),
                ),
            )
        } else {
            state
        }
    }

    private fun MapOverlayState.addDeleteVertexMarker(
        point: Point2d,
        vertexId: String,
    ): MapOverlayState {
        val markers = markers.toMutableMap()
        val newMarker = MapMarker(
            markerData = MarkerData(
                id = vertexId,
                position = point,
                type = MarkerType.Area.Vertex(
                    middleMarkerBefore = null,
                    middleMarkerAfter = null,
                    type = MarkerType.Area.Vertex.Type.DELETE,
                ),
            ),
            onClickListener = { marker, _ -> onDeleteVertexMarkerClick(marker) },
        )
        // The marker is stored under its guid. Later code looks markers up by the point guid, so
        // deleting a marker removes the point with the same key.
        markers[newMarker.guid] = newMarker
        return copy(markers = markers)
    }

    private fun onDeleteVertexMarkerClick(marker: MapMarker) {
        val overlayState = overlayState
        getSelectedLine(overlayState)?.let { line ->
            if (line.lineData.points.size > 2) {
                val markers = overlayState.markers.toMutableMap()
                // The clicked delete marker is removed along with its point, and the other delete
                // markers stay in place.
                markers.remove(marker.guid)
                val newLine = line.removePoint(marker.guid)
                val newState = overlayState.updateLineInState(newLine)
                    .copy(
                        markers = markers,
                    )
                // Persists the points remaining after the removal. Example: a 4-point line becomes
                // 3 points and stays in removal mode; a 3-point line becomes 2, and the mode is
                // switched off below.
                updateLinePointsInState(line.guid, newLine.lineData.points_2)
                postOverlayState(
                    // Leave the vertex removal mode once only two points remain.
                    if (line.lineData.points.size == 3) newState.changeDeleteVerticesMod() else newState,
                )
                updateParams(createParams(newLine.lineData))
                updateEditingMenu()
            }
        }
    }

    private fun MapOverlayState.addVertexMarker(
        vertexGuid: String,
        point: Point2d,
        middleMarkerBeforeId: String?,
        middleMarkerAfterId: String?,
        type: MarkerType.Area.Vertex.Type,
    ): MapOverlayState {
        // Each vertex marker records the ids of the middle markers on either side. The drag
        // listener uses them to move those midpoints as well.
        val markers = markers.toMutableMap()
        val newMarker = MapMarker(
            markerData = MarkerData(
                id = vertexGuid,
                position = point,
                type = MarkerType.Area.Vertex(
                    middleMarkerBefore = middleMarkerBeforeId,
                    middleMarkerAfter = middleMarkerAfterId,
                    type = type,
                ),
            ),
            onDragListener = { _, dragEnd, _, overlayState ->
                var newState = overlayState ?: this@LineHandlerImpl.overlayState
                val newMarkers = newState.markers.toMutableMap()
                newMarkers[vertexGuid]?.let { marker ->
                    val markerType = marker.markerData.type as MarkerType.Area.Vertex

                    // Walks from this vertex to the middle marker before it, and from there to the
                    // vertex before that middle marker. The midpoint is recomputed between that
                    // vertex and the drag end. The walk after this vertex works the same way.
                    val marker1 = newMarkers[markerType.middleMarkerBefore]
                    val type1 = marker1?.markerData?.type as MarkerType.Area.Middle?
                    val marker2 = newMarkers[type1?.vertexBefore]

                    val marker3 = newMarkers[markerType.middleMarkerAfter]
                    val type2 = marker3?.markerData?.type as MarkerType.Area.Middle?
                    val marker4 = newMarkers[type2?.vertexAfter]

                    // The marker is marked DRAG while it moves. The drag end listener sets its
                    // final type.
                    var state = newState.updateMarkerInState(
                        marker.moveMarker(dragEnd)
                            .updateMarkerType(
                                markerType.copy(type = MarkerType.Area.Vertex.Type.DRAG),
                            ),
                    )

                    // Keep the neighbouring middle markers halfway between their vertices.
                    if (marker1 != null && marker2 != null) {
                        val newMarker1 = marker1.moveMarker(GeoUtils.getGeoMidPoint(marker2.markerData.position.asPoint(), dragEnd.asPoint()).asPoint2d())
                        state = state.updateMarkerInState(newMarker1)
                    }

                    if (marker3 != null && marker4 != null) {
                        val newMarker3 = marker3.moveMarker(GeoUtils.getGeoMidPoint(marker4.markerData.position.asPoint(), dragEnd.asPoint()).asPoint2d())
                        state = state.updateMarkerInState(newMarker3)
                    }

                    // The line point with the vertex guid moves with the marker, but only when a
                    // line is selected. A lone first marker moves without a line.
                    newState = getSelectedLine(state)?.let {
                        state.updateLineInState(it.movePoint(vertexGuid, dragEnd))
                    } ?: state
                }
                postOverlayState(newState)
            },
            onDragEndListener = {
                val overlayState = overlayState
                val selectedLine = getSelectedLine(overlayState)
                val markers = overlayState.markers.toMutableMap()
                val pointType = if (selectedLine == null) {
                    // No line exists yet, so this is the single marker from the first click, and
                    // it keeps the FIRST look.
                    MarkerType.Area.Vertex.Type.FIRST
                } else {
                    val lineType = selectedLine.lineData.type as LineType.Area.Line
                    // While the line is still being created, its first point keeps the FIRST
                    // marker type; every other point becomes SIMPLE.
                    val newPointType = if (lineType.interactionState == InteractionState.CREATING && selectedLine.lineData.isPointFirst(vertexGuid)) {
                        MarkerType.Area.Vertex.Type.FIRST
                    } else {
                        MarkerType.Area.Vertex.Type.SIMPLE
                    }
                    // The dragged points are persisted only at drag end, not on every drag step,
                    // and the length params are refreshed at the same time.
                    updateLinePointsInState(selectedLine.guid, selectedLine.lineData.points_2)
                    updateParams(createParams(selectedLine.lineData))
                    newPointType
                }
                markers[vertexGuid]?.let { marker ->
                    val markerType = marker.markerData.type as MarkerType.Area.Vertex
                    val newMarker = marker.updateMarkerType(markerType.copy(type = pointType))

                    // Uses the overlay as it stands after the drag, so the moved position and the
                    // updated line are kept.
                    postOverlayState(overlayState.updateMarkerInState(newMarker))
                }
            },
        )
        markers[newMarker.guid] = newMarker
        return copy(markers = markers)
    }

    private fun MapOverlayState.addMiddleMarker(
        vertexBefore: Pair<String, Point2d>,
        vertexAfter: Pair<String, Point2d>,
        guid: String,
    ): MapOverlayState {
        val point1 = vertexBefore.second
        val point2 = vertexAfter.second
        // The middle marker sits at the geographic midpoint of its two vertices. It is keyed by
        // the given guid, so callers can link the vertices to it beforehand.
        val position = GeoUtils.getGeoMidPoint(Point(point1), Point(point2)).asPoint2d()
        val newMarker = MapMarker(
            markerData = MarkerData(
                id = guid,
                position = position,
                type = MarkerType.Area.Middle(
                    vertexBefore = vertexBefore.first,
                    vertexAfter = vertexAfter.first,
                ),
            ),
            onDragListener = { start, end, _, overlayState -> onDragMiddleMarker(guid, start, end, overlayState) },
        )
        val markers = markers.toMutableMap()
        markers[newMarker.guid] = newMarker
        return copy(markers = markers)
    }

    /**
     * Dragging a middle marker turns it into a new vertex. The middle marker's guid becomes the
     * new point's guid, and two new middle markers link it to its neighbours.
     */
    private fun onDragMiddleMarker(guid: String, start: Point2d, end: Point2d, overlayState: MapOverlayState?) {
        val currentState = overlayState ?: this.overlayState
        var newOverlayState = currentState
        val currentPolygon = getSelectedLine(currentState)

        if (currentPolygon != null) {
            val middleMarker = currentState.markers[guid]
            val middleMarkerType = middleMarker?.markerData?.type

            if (middleMarkerType is MarkerType.Area.Middle) {
                // Adds the point under the middle marker's guid, placed next to the vertex before
                // it, at the drag end position.
                val stateWithNewPoint = currentState.updateLineInState(
                    currentPolygon.addPointAtPosition(guid, middleMarkerType.vertexBefore, end),
                )
                newOverlayState = stateWithNewPoint

                val markerBefore = newOverlayState.markers[middleMarkerType.vertexBefore]
                var guidNewMiddleBeforeMarker: String? = null
                // A new middle marker is created between the previous vertex and the new point.
                // The previous vertex's middleMarkerAfter is pointed at it, so its own drags move
                // that midpoint.
                if (markerBefore != null) {
                    guidNewMiddleBeforeMarker = generateGuid()

                    val stateWithNewMiddleMarker = stateWithNewPoint.addMiddleMarker(
                        vertexBefore = Pair(markerBefore.guid, markerBefore.markerData.position),
                        vertexAfter = Pair(guid, end),
                        guid = guidNewMiddleBeforeMarker,
                    )
                    newOverlayState = stateWithNewMiddleMarker.updateMarkerInState(
                        markerBefore.updateMarkerType(
                            (markerBefore.markerData.type as MarkerType.Area.Vertex).copy(
                                middleMarkerAfter = guidNewMiddleBeforeMarker,
                            ),
                        ),
                    )
                }

                val markerAfter = newOverlayState.markers[middleMarkerType.vertexAfter]
                var guidNewMiddleAfterMarker: String? = null
                // The same is done on the far side: a new middle marker goes between the new point
                // and the next vertex, which then records it as middleMarkerBefore.
                if (markerAfter != null) {
                    guidNewMiddleAfterMarker = generateGuid()

                    val stateWithNewMiddleMarker = newOverlayState.addMiddleMarker(
                        vertexBefore = Pair(guid, end),
                        vertexAfter = Pair(markerAfter.guid, markerAfter.markerData.position),
                        guid = guidNewMiddleAfterMarker,
                    )
                    newOverlayState = stateWithNewMiddleMarker.updateMarkerInState(
                        markerAfter.updateMarkerType(
                            (markerAfter.markerData.type as MarkerType.Area.Vertex).copy(
                                middleMarkerBefore = guidNewMiddleAfterMarker,
                            ),
                        ),
                    )
                }

                // The vertex marker is stored under the middle marker's guid, so it takes over the
                // middle marker's entry. It starts at the drag start and is linked to both new
                // middle markers.
                val finalOverlayState = newOverlayState.addVertexMarker(
                    vertexGuid = guid,
                    point = start,
                    middleMarkerBeforeId = guidNewMiddleBeforeMarker,
                    middleMarkerAfterId = guidNewMiddleAfterMarker,
                    type = MarkerType.Area.Vertex.Type.DRAG,
                )

                // Run the new vertex's drag listener so it and its middle markers follow the drag.
                finalOverlayState.markers[guid]?.onDragListener?.invoke(start, end, false, finalOverlayState)
            }
        }
        // These also run when no line is selected or the marker is not a middle marker.
        updateInitState()
        updateEditingMenu()
    }

    private fun MapOverlayState.setMarkersForSelectionOn(line: MapLine): MapOverlayState {
        // Without the WRITE_LINE feature, no edit handles are shown and the state is returned
        // unchanged.
        if (!appSetupManager.isEnabled(AppFunctionality.WRITE_LINE)) return this

        // Every Vertex marker is removed, delete markers included, before the new set is built.
        // Markers of other types are kept.
        val nonVertexMarkers = markers.filterValues { marker ->
            marker.markerData.type !is MarkerType.Area.Vertex
        }
        var overlayState = copy(markers = nonVertexMarkers)
        val points = line.lineData.points.toList()
        val pointsCount = points.size

        // n points need n - 1 middle markers. All their guids are generated up front so each
        // vertex can refer to the middle markers on both sides before they exist.
        val middlePointsList = MutableList(
            size = pointsCount - 1,
            init = { generateGuid() },
        )

        // Each vertex except the last one gets a middle marker towards the next vertex.
        for (i in 0 until pointsCount - 1) {
            val point = points[i]
            val nextPoint = points[i + 1]
            // Example with points A, B and C and middle markers m0 and m1: A links null to m0, m0
            // sits between A and B, B links m0 to m1, and m1 sits between B and C.
            overlayState = overlayState.addVertexMarker(
                vertexGuid = point.first,
                point = point.second,
                middleMarkerBeforeId = if (i == 0) null else middlePointsList[i - 1],
                middleMarkerAfterId = middlePointsList[i],
                type = MarkerType.Area.Vertex.Type.SIMPLE,
            )

            overlayState = overlayState.addMiddleMarker(
                vertexBefore = point,
                vertexAfter = nextPoint,
                guid = middlePointsList[i],
            )
        }

        // The last vertex links only backwards. This relies on the line having at least two
        // points, because it takes middlePointsList.last().
        return overlayState.addVertexMarker(
            vertexGuid = points.last().first,
            point = points.last().second,
            middleMarkerBeforeId = middlePointsList.last(),
            middleMarkerAfterId = null,
            type = MarkerType.Area.Vertex.Type.SIMPLE,
        )
    }

    private fun MapOverlayState.changeDeleteVerticesMod(): MapOverlayState {
        // With no selected line, the flag is not toggled and the state is returned unchanged.
        val currentPolygon = getSelectedLine(this) ?: return this

        // Both marker kinds are removed, so the new mode starts from a clean set of handles.
        val nonVertexMarkers = markers.filterValues { marker ->
            marker.markerData.type !is MarkerType.Area.Vertex && marker.markerData.type !is MarkerType.Area.Middle
        }
        val overlayState = copy(markers = nonVertexMarkers)

        // The flag is toggled inside this state-building call, so every call site must post the
        // returned state to keep the markers and the flag in step.
        isRemovingVerticesOn = !isRemovingVerticesOn

        return if (isRemovingVerticesOn) {
            overlayState.setDeleteVertexMarkers(currentPolygon)
        } else {
            overlayState.setMarkersForSelectionOn(currentPolygon)
        }
    }

    /**
     * Synchronized so that two clicks cannot both decide from the same state whether to create the
     * first marker or the line.
     */
    @Synchronized
    private fun handleMapClick(position2d: Point2d, state: MapOverlayState) {
        if (isRemovingVerticesOn) return
        val mapMode = mapMode.requireValue()
        if (mapMode is MapMode.LineEditing) {
            val currentLine = getSelectedLine(state)
            if (currentLine == null) {
                // No overlay line exists yet for the edited id. If any vertex marker is present,
                // it is taken as the first click, and this click creates the line from it.
                val existingFirstPoint = state.markers.values.firstOrNull { marker ->
                    marker.markerData.type is MarkerType.Area.Vertex
                }
                if (existingFirstPoint == null) {
                    createFirstWaypointMarker(state, position2d)
                } else {
                    createSecondWaypointMarkerAndLine(existingFirstPoint, position2d, state)
                }
            } else if ((currentLine.lineData.type as LineType.Area.Line).interactionState == InteractionState.CREATING) {
                addNewPointToLine(currentLine, position2d, state)
            }
        }
    }

    private fun createFirstWaypointMarker(state: MapOverlayState, position2d: Point2d) {
        postOverlayState(
            state.addVertexMarker(
                vertexGuid = generateGuid(),
                point = position2d,
                middleMarkerBeforeId = null,
                middleMarkerAfterId = null,
                type = MarkerType.Area.Vertex.Type.FIRST,
            ),
        )
    }

    private fun createSecondWaypointMarkerAndLine(vertexMarker: MapMarker, position2d: Point2d, state: MapOverlayState) {
        val vertexId = generateGuid()
        val middleMarkerId = generateGuid()
        // The first marker's guid is reused as the first point's key, so the existing marker stays
        // linked to its point.
        val points = linkedMapOf(
            vertexMarker.guid to vertexMarker.markerData.position,
            vertexId to position2d,
        )

        // The new line takes the id from the LineEditing mode. Without that mode, nothing is
        // created.
        val lineGuid = getSelectedLineGuid() ?: return
        val state = state.updateLineInState(
            createLine(
                LineData(
                    id = lineGuid,
                    type = LineType.Area.Line(
                        standardColorId = 0,
                        interactionState = InteractionState.CREATING,
                        theme = getTheme(),
                    ),
                    points = points,
                ),
            ),
        )
        val newState = state
            .addMiddleMarker(
                vertexBefore = Pair(vertexMarker.guid, vertexMarker.markerData.position),
                vertexAfter = Pair(vertexId, position2d),
                guid = middleMarkerId,
            )
            .addVertexMarker(
                vertexGuid = vertexId,
                point = position2d,
                middleMarkerBeforeId = middleMarkerId,
                middleMarkerAfterId = null,
                type = MarkerType.Area.Vertex.Type.SIMPLE,
            )
            .let {
                // The first vertex marker is linked forward to the new middle marker, so dragging
                // it moves that midpoint too.
                val markerCopy = it.markers[vertexMarker.guid]
                if (markerCopy != null) {
                    it.updateMarkerInState(
                        markerCopy.updateMarkerType(
                            (markerCopy.markerData.type as MarkerType.Area.Vertex).copy(middleMarkerAfter = middleMarkerId),
                        ),
                    )
                } else {
                    it
                }
            }
        postOverlayState(newState)

        // The area state is written only after the overlay is posted. The second click is the
        // first time the line reaches the area state.
        addNewLineToState(lineGuid, points.values.toList(), 0)
        updateParams()

        updateInitState()
    }

    private fun addNewPointToLine(line: MapLine, position2d: Point2d, state: MapOverlayState) {
        val vertexId = generateGuid()
        val middleMarkerId = generateGuid()
        // The click point becomes the new last point. The middle marker below connects the old
        // last point to it.
        val newPolygonData = line.addPoint(vertexId, position2d)
        val newState = state.updateLineInState(newPolygonData)
            .addVertexMarker(
                vertexGuid = vertexId,
                point = position2d,
                middleMarkerBeforeId = middleMarkerId,
                middleMarkerAfterId = null,
                type = MarkerType.Area.Vertex.Type.SIMPLE,
            )
            .let { state ->
                val lastPoint = line.lineData.points.entries.last()
                state.addMiddleMarker(
                    vertexBefore = Pair(lastPoint.key, lastPoint.value),
                    vertexAfter = Pair(vertexId, position2d),
                    guid = middleMarkerId,
                )
            }
            .let { state ->
                val markerCopy = state.markers[line.lineData.points.entries.last().key]
                if (markerCopy != null) {
                    state.updateMarkerInState(
                        markerCopy.updateMarkerType(
                            (markerCopy.markerData.type as MarkerType.Area.Vertex).copy(middleMarkerAfter = middleMarkerId),
                        ),
                    )
                } else {
                    state
                }
            }
        postOverlayState(newState)

        // Persists the extended point list and refreshes the length shown in the menu.
        updateLinePointsInState(newPolygonData.guid, newPolygonData.lineData.points_2)
        updateParams(createParams(newPolygonData.lineData))
        updateInitState()
    }

    private fun createLine(lineData: LineData): MapLine {
        return MapLine(
            lineData = lineData,
            onClickListener = { line, latLng -> onLineClick(line, latLng) },
            onLongPressListener = { mapMode.postValue(MapMode.LineEditing(it.lineData.id)) },
        )
    }

    private fun MapOverlayState.deleteSelectedLine(): MapOverlayState {
        val lines = lines.toMutableMap()
        // The state is returned unchanged when no line is selected or when its guid is not in the
        // map. Otherwise all line and polygon markers and every selected area line are cleared
        // along with the line.
        getSelectedLine(this)?.let { it.guid?.let(lines::remove) }
            ?: return this
        return copy(lines = lines)
            .clearAllLineMarkers()
            .clearAllPolygonMarkers()
            .clearLineSelectionLines()
    }

    private fun processNewMapWindowMode(windowMode: WindowMode?) {
        // Only a minimized map window matters here. It leaves editing for map viewing and hides
        // the colour dialog.
        if (windowMode == WindowMode.MINIMIZED) {
            mapMode.postValue(MapMode.MapViewing())
            lineColorDialogVisible.postIfHasChanged(ColorDialogState.NotVisible)
        }
    }

    private fun updateLinePointsInState(id: String, newPoints: List<Point2d>) {
        val state = stateManager.lastState
        state.areaState.run {
            // Does nothing when the area state has no line with this id, for example before the
            // line has been created there.
            getAreaLineByGuid(id)?.let { line ->
                val newLine = line.replacePoints<AreaLine>(
                    newPoints.map(Point2d::asPoint),
                )
                pushUpdatedLine(this, newLine, "Line points updated")
            }
        }
    }

    private fun updateLineColorInState(id: String, newColor: Int) {
        val state = stateManager.lastState
        state.areaState.run {
            // As with the points, a line that is missing from the area state is skipped.
            getAreaLineByGuid(id)?.let { line ->
                val newPolygon = line.replaceAreaColor<AreaLine>(
                    standardColorId = newColor,
                )
                pushUpdatedLine(this, newPolygon, "Line color updated")
            }
        }
    }

    private fun deleteLineInState(id: String) {
        // Removes the line from the last pushed area state and records the change as a displayed
        // edit.
        pushNewAreaState(
            state = stateManager.lastState.areaState.deleteLine(id),
            descriptor = StateChangeDescriptor(
                changeDescription = "Line deleted",
                changeOrigin = StateChangeOrigin.Edit.Displayed,
            ),
        )
    }

    private fun addNewLineToState(
        id: String,
        points: List<Point2d>,
        color: Int,
    ) {
        pushUpdatedLine(
            state = stateManager.lastState.areaState,
            updatedLine = AreaLine.buildLatLng(
                guuid = id,
                name = "Line",
                colorId = color,
                latLngPoints = points,
            ),
            "New line created",
        )
    }

    private fun pushNewAreaState(
        state: AreaState,
        descriptor: StateChangeDescriptor,
    ) {
        // The new area state replaces the one inside the latest full state, so the other parts of
        // that state are kept.
        val newState = stateManager.lastState.replaceAreaState(state)
        // If the push is rejected because the scene is too large, the user sees an error and
        // editing ends.
        if (stateManager.pushState(newState, descriptor) == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            processSceneTooLarge()
        }
    }

    private fun processSceneTooLarge() {
        sendMessageToShow(R.string.errSceneToolarge)
        // Going back to map viewing also leaves line editing, so the edit that exceeded the limit
        // cannot continue.
        mapMode.postValue(MapMode.MapViewing())
    }

    private fun initColorDialogState() = VolatileMutableLiveData<ColorDialogState>(ColorDialogState.NotVisible)

    private fun startObservingWindowsStateChanges() {
        // The subscription is added to the inherited disposables. Errors from the event stream
        // reach the empty handler and are dropped.
        disposables.add(
            eventBus.getEvents(AfterWindowsStateChange::class)
                .subscribe(
                    { event ->
                        val mapState = event.newState[WindowType.MAP]?.mode
                        processNewMapWindowMode(mapState)
                    },
                    {
                    },
                ),
        )
    }

    private fun onRemoveVerticesClick() {
        // The toggled state must be posted here, because changeDeleteVerticesMod has already
        // flipped the flag.
        val newState = overlayState
            .changeDeleteVerticesMod()
        postOverlayState(newState)
        updateEditingMenu()
    }

    private fun createParams(data: LineData?): List<AreaMenuParam> {
        // The menu has a single param, the line length, computed from the overlay points.
        val distanceTitle = stringProvider.getString(R.string.length)
        val distanceLabel = data?.run {
            // The length from calculateLength is wrapped as a length value so it can be shown in
            // the user's chosen measurement system.
            val trajectoryDistance = UnitData(calculateLength(points_2), MeasurementSystemCategory.LENGTH, 1)
            MeasurementSystemUtils.getConvertedValueAsString(
                unitData = trajectoryDistance,
                measurementSystem = GlobalSettings.measurementSystem,
            )
        } ?: "0"
        return listOf(
            AreaMenuParam(
                title = distanceTitle,
                value = distanceLabel,
            ),
        )
    }

    private fun pushUpdatedLine(state: AreaState, updatedLine: AreaLine?, changeDescription: String) {
        // A null line pushes nothing. Otherwise its update time is set to now before it replaces
        // or adds the entry in the area state.
        updatedLine?.run {
            pushNewAreaState(
                state = state.updateLine(updatedLine.setUpdateTimeToCurrent()),
                descriptor = StateChangeDescriptor(
                    changeDescription = changeDescription,
                    changeOrigin = StateChangeOrigin.Edit.Displayed,
                ),
            )
        }
    }

    companion object {
        private const val EDITING_TAG = "line_handler.EDITING_TAG"
    }
}
