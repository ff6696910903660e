/*
 * Manages circle-shaped areas on the planner map: it creates a circle where the user clicks in
 * circle-editing mode, shows drag, resize and height markers while the circle is edited, and
 * toggles circles in area-selection mode. Each change goes both to the map overlay and to the area
 * state held by StateManager. An editing step reads the current overlay, builds a new immutable
 * MapOverlayState through chained copy-returning helpers, and posts it once. The map mode is the
 * shared switch: the circle being edited is the id carried by MapMode.CircleEditing, so many
 * helpers return early outside that mode. During a drag or resize only the selection line moves,
 * and onDragCircleEnd then copies the line's points into the map polygon and the stored
 * AreaPolygon.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.GeoBounds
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
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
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
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.geoPointsDistanceInMeters

/**
 * Handles circles for the map screen. It is registered for the CircleEditing and AreaSelection map
 * modes, and its menu parameters are laid out horizontally. Clicks it does not consume are passed
 * back through onClickSkipped.
 */
class CircleHandlerImpl(
    coreApi: CoreApi,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    droneStateObserver: DroneStateObserver,
    globalSettingsRepository: GlobalSettingsRepository,
    menuState: VolatileMutableLiveData<AreaMenuState>,
    mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val mapTheme: LiveData<MapTheme?>,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val onClickSkipped: (Point2d) -> Unit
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
    suitableMapModes = setOf(MapMode.CircleEditing::class, MapMode.AreaSelection::class)
), CircleHandler {

    /**
     * Dialog states start as NotVisible. They are declared above the init block, so they already
     * exist when the mode observer starts.
     */
    private val heightDialogState = initHeightDialogState()
    private val colorDialogState = initColorDialogState()

    /**
     * Applies the height picked in the dialog to the circle in editing. It updates the map
     * polygon, adds, updates or removes the height marker, refreshes the menu and then writes the
     * new end height to the area state.
     */
    override fun onHeightSelectionFinished(height: Double) {
        heightDialogState.postValue(HeightDialogState.NotVisible)

        val mapOverlayState = overlayState
        // Without a selected circle nothing changes, but the dialog has already been hidden.
        val selectedMapCircle = mapOverlayState.getSelectedCircle() ?: return
        // The stored AreaPolygon is only needed when a height marker has to be created from
        // scratch, so a null here is tolerated.
        val selectedAreaCircle = getAreaCircleById(selectedMapCircle.guid)

        val newMapCircle = selectedMapCircle.copy(polygonData = selectedMapCircle.polygonData.copy(height = height))
        val overlayStateWithUpdatedCircle = mapOverlayState.updatePolygonInState(newMapCircle)
        val markers = overlayStateWithUpdatedCircle.markers
        // The marker id is derived from the circle id, for example "c1" gives "c1-height-marker",
        // so the existing marker can be found without storing it.
        val heightMarkerId = generateCircleHeightMarkerGuid(selectedMapCircle.guid)
        // A positive height keeps or creates the marker. Zero or a negative height removes it, so
        // a flat circle shows no height label.
        val overlayStateWithUpdatedHeight = if (height > 0) {
            // If a marker already exists, only its type changes, which carries the new height.
            // Otherwise a marker is built from the stored circle with the new end height, placed
            // off-centre as in editing. If the circle is not in the area state, the overlay keeps
            // no marker.
            markers[heightMarkerId]?.let { selectedHeightMarker ->
                overlayStateWithUpdatedCircle.updateMarkerInState(
                    selectedHeightMarker.updateMarkerType(MarkerType.Area.CircleHeight(height))
                )
            } ?: selectedAreaCircle?.let { sa ->
                addCircleHeightMarker(overlayStateWithUpdatedCircle, false, sa.replaceEndHeight(height))
            } ?: overlayStateWithUpdatedCircle
        } else {
            overlayStateWithUpdatedCircle.removeMarker(heightMarkerId)
        }

        // The overlay is posted before the area state is pushed, so the map reflects the new
        // height even if the push is rejected as too large.
        postOverlayState(overlayStateWithUpdatedHeight)

        updatePolygonParams(newMapCircle.polygonData)
            .also { updateCircleHeightInState(newMapCircle.guid, height) }
    }

    /**
     * Recolors the circle named by the CircleEditing mode. Outside that mode, or when the overlay
     * has no polygon with that id, the dialog is only hidden.
     */
    override fun onColorChosen(color: Int) {
        colorDialogState.postValue(ColorDialogState.NotVisible)
        (mapMode.requireValue() as? MapMode.CircleEditing)?.let {
            val mapOverlayState = overlayState
            mapOverlayState.polygons[it.id]?.replaceColor(color)?.let { newMapCircle ->
                val newOverlayState = mapOverlayState.updatePolygonInState(newMapCircle)
                postOverlayState(newOverlayState)
                // The area state is updated only after the overlay has the new color, and uses the
                // polygon's guid rather than the mode id.
                updateCircleColorInState(newMapCircle.guid, color)
            }
        }
    }

    override fun circleHeightDialogVisible(): LiveData<HeightDialogState> = heightDialogState.asLiveData()

    override fun circleColorDialogVisible(): LiveData<ColorDialogState> = colorDialogState.asLiveData()

    /**
     * Marks exactly the given guids as selected for area selection and every other circle as not
     * selected, then posts the result.
     */
    override fun setCirclesSelected(guids: Set<String>) {
        val newState = setCirclesSelectedForAreaSelection(guids, overlayState)
        postOverlayState(newState)
    }

    /**
     * Turns a stored AreaPolygon into a map circle. The circle starts as NOT_SELECTED with its
     * height marker centred. The result is returned, not posted, so the caller can add many
     * circles before one post.
     */
    override fun addCircleToState(areaCircle: AreaPolygon, state: MapOverlayState): MapOverlayState {
        val mapCircle = MapPolygon(
            PolygonData(
                id = areaCircle.guid,
                type = PolygonType.Circle(areaCircle.colorId, InteractionState.NOT_SELECTED),
                points = areaCircle.points.map { it.asPoint2d() },
                height = areaCircle.endHeightMeters
            ),
            ::onCircleClick
        )
        // The height marker is placed in the centre here, unlike in editing, where it sits
        // off-centre.
        val overlayStateWithAddedCircle = addCircleHeightMarker(
            state = state.updatePolygonInState(mapCircle),
            isInCenter = true,
            areaCircle = areaCircle
        )
        // When the circle being added is the one the mode says is in editing, it is switched at
        // once into editing with its line and markers.
        return if (selectedCircleId == mapCircle.guid) {
            setCircleSelectedForEditing(mapCircle, overlayStateWithAddedCircle)
        } else {
            overlayStateWithAddedCircle
        }
    }

    override fun handleMapClick(position2d: Point2d) {
        handleMapClick(position2d, overlayState)
    }

    /**
     * Hides the height dialog and the area menu. The overlay is left untouched.
     */
    override fun reset() {
        heightDialogState.postIfHasChanged(HeightDialogState.NotVisible)
        postMenuState(AreaMenuState.Invisible)
    }

    override fun exitEditingStates() {
        // do nothing
    }

    /**
     * Selects a circle for editing by id. When the id is not in the overlay the state comes back
     * unchanged, but the init state is still refreshed.
     */
    fun setCircleSelected(circleId: String, state: MapOverlayState): MapOverlayState {
        val circle = state.polygons[circleId]
        return (circle?.let { setCircleSelectedForEditing(it, state) } ?: state).also {
            updateInitState()
        }
    }

    /**
     * The body runs under this instance's lock, so two clicks cannot both pass the "not yet
     * editing" check and create two circles at once.
     */
    @Synchronized
    private fun handleMapClick(position2d: Point2d, state: MapOverlayState) {
        // New circles are only placed in circle-editing mode.
        if (mapMode.requireValue() !is MapMode.CircleEditing) return
        // A circle already selected for editing blocks a new one, so a second click does not
        // replace it.
        if (alreadyEditingCircle(state)) return
        addCircleAndMarkers(position2d, state)
    }

    init {
        startObservingAreaSelectionMapMode()
    }

    /**
     * Reacts to map mode changes for as long as the handler is not cleared.
     */
    private fun startObservingAreaSelectionMapMode() {
        observeWhileNotCleared(mapMode.asLiveData()) { mode ->
            when {
                // On entering single area selection, each selected area keeps its own circle
                // selection line ("<id>_line") while all other selected circle lines are removed.
                mode is MapMode.AreaSelection && mode.mode == MapMode.AreaSelection.Mode.SINGLE -> {
                    mode.selectedAreas.forEach { (areaId, _) ->
                        postOverlayState(overlayState.clearCircleSelectionLines(areaId.createCircleLineId()))
                    }
                }
                // Entering circle editing refreshes the initial menu state.
                mode is MapMode.CircleEditing -> updateInitState()
            }
        }
    }

    /**
     * Creates a new circle of the default 20 m radius centred on the click, using the id that the
     * CircleEditing mode already carries; without that id nothing is created.
     */
    private fun addCircleAndMarkers(position2d: Point2d, state: MapOverlayState) {
        val id = selectedCircleId ?: return
        val radius = DEFAULT_CIRCLE_RADIUS_METERS
        val points = getCirclePoints(position2d, radius)
        // The circle is pushed to the area state before the overlay is built, because
        // setCircleSelectedForEditing reads its markers' geometry back from that state.
        val areaCircle = addCircleInState(id, points.map { it.asPoint() })
        val state = addSelectedCircle(id, points, state)
        // The height marker is placed off-centre as in editing, and only appears if the new
        // polygon's end height exceeds its start height.
        postOverlayState(addCircleHeightMarker(state, isInCenter = false, areaCircle))
        // the menu's edit and delete need the circle selected in the posted overlay
        updateInitState()
    }

    /**
     * Writes a new color id into the stored circle. If the circle is not found, pushUpdatedPolygon
     * receives null and does nothing.
     */
    private fun updateCircleColorInState(id: String, newColor: Int) {
        val areaState = stateManager.lastState.areaState
        val areaCircle = areaState.getAreaPolygonByGuid(id)?.replaceAreaColor(newColor) as AreaPolygon?
        pushUpdatedPolygon(areaState, areaCircle, StateChangeDescriptor(
            changeDescription = "Circle color updated",
            changeOrigin = StateChangeOrigin.Edit.Displayed
        ))
    }

    /**
     * Writes the new end height into the stored circle, but only while the selected overlay
     * polygon is a circle. Otherwise, or when the id is not stored, no state is pushed.
     */
    private fun updateCircleHeightInState(id: String, newHeight: Double) {
        val areaState = stateManager.lastState.areaState
        val mapOverlayState = overlayState

        val areaCircle = when (mapOverlayState.getSelectedCircleType()) {
            is PolygonType.Circle -> areaState.getAreaPolygonByGuid(id)?.replaceEndHeight(newHeight)
            else -> null
        } ?: return
        pushUpdatedPolygon(
            areaState = areaState,
            newPolygon = areaCircle,
            changeDescriptor = StateChangeDescriptor(
                changeDescription = "Circle height updated",
                changeOrigin = StateChangeOrigin.Edit.Displayed
            )
        )
    }

    /**
     * Removes the circle from the area state. Outside circle-editing mode the call is ignored.
     */
    private fun deleteCircleInState(id: String) {
        if (mapMode.requireValue() !is MapMode.CircleEditing) return
        val currentAreaState = stateManager.lastState.areaState
        val newAreaState = currentAreaState.deletePolygon(id)
        pushNewAreaState(newAreaState, StateChangeDescriptor(
            changeDescription = "Circle deleted",
            changeOrigin = StateChangeOrigin.Edit.Displayed
        ))
    }

    /**
     * Called for each drag event of the centre marker. The marker's own state is used when given,
     * falling back to the current overlay. Only the marker and the selection line move here, and
     * the polygon itself is committed in onDragCircleEnd.
     */
    private fun onDragCircle(
        overlayState: MapOverlayState?,
        dragMarkerId: String,
        dragStart: Point2d,
        dragEnd: Point2d
    ) {
        val oldState = overlayState ?: this.overlayState
        val markers = oldState.markers
        val selectedCircle = oldState.getSelectedCircle() ?: return
        val selectedCircleLine = oldState.getSelectedCircleLine() ?: return
        val selectedMarker = markers[dragMarkerId] ?: return
        // Only the dragged marker stays visible during the drag. The other drag and resize markers
        // are dropped and rebuilt when the drag ends.
        val stateWithMarkerExceptDragging = oldState.updateMarkerInState(selectedMarker.moveMarker(dragEnd))
            .let { removeCircleMarkersExcept(selectedMarker.guid, it) }
        val circleData = selectedCircle.polygonData
        // The geometry is taken from the selection line, not the polygon, because the line holds
        // the circle's on-screen position during the drag.
        val selectedCircleAreaPolygon = getAreaPolygon(circleData, selectedCircleLine.lineData.points.values.toList())
        // The whole ring is shifted by the offset from dragStart to dragEnd, keeping its shape and
        // radius.
        val updatedPoints = AreaPolygon.moveGeoPolygon(selectedCircleAreaPolygon, dragStart, dragEnd).latLngPoints
        // updateSelectedLine keeps the line's existing point keys and swaps only their positions.
        postOverlayState(stateWithMarkerExceptDragging.updateSelectedLine(updatedPoints))
    }

    /**
     * A vertical resize marker follows the drag on x only and keeps its old y. See
     * getNewVerticalMarkerPosition.
     */
    private fun onCircleResizeVertically(dragMarkerId: String, dragEnd: Point2d, state: MapOverlayState?) {
        val oldState = state ?: overlayState
        val selectedMarker = oldState.markers[dragMarkerId] ?: return
        val oldMarkerPosition = selectedMarker.markerData.position
        val movedMarker = selectedMarker.moveMarker(getNewVerticalMarkerPosition(oldMarkerPosition, dragEnd))
        onResizeCircle(movedMarker, oldState)
    }

    /**
     * A horizontal resize marker keeps its old x and follows the drag on y only.
     */
    private fun onCircleResizeHorizontally(dragMarkerId: String, dragEnd: Point2d, state: MapOverlayState?) {
        val oldState = state ?: overlayState
        val selectedMarker = oldState.markers[dragMarkerId] ?: return
        val oldMarkerPosition = selectedMarker.markerData.position
        val movedMarker = selectedMarker.moveMarker(getNewHorizontalMarkerPosition(oldMarkerPosition, dragEnd))
        onResizeCircle(movedMarker, oldState)
    }

    /**
     * Redraws the selection line as a ring around the circle's committed centre, with the radius
     * taken from the moved marker. For example, with the marker dragged to 35 m from the centre, a
     * 35 m ring replaces the line.
     */
    private fun onResizeCircle(movedMarker: MapMarker, state: MapOverlayState) {
        val stateWithoutOtherMarkers = state.updateMarkerInState(movedMarker).let {
            removeCircleMarkersExcept(movedMarker.guid, it)
        }
        val selectedCircle = stateWithoutOtherMarkers.getSelectedCircle() ?: return
        // The centre comes from the polygon's stored points, not from the line, so repeated resize
        // events all measure from the same centre.
        val areaPolygon = getAreaPolygon(selectedCircle.polygonData)
        val circleCenter = areaPolygon.polygon.centerOfGravity.asPoint2d()
        val newCircleRadius = geoPointsDistanceInMeters(movedMarker.markerData.position, circleCenter)
        // The range is inclusive, 1 m to 500 m. A drag outside it posts nothing, so the overlay
        // keeps the last ring that was in range, and the moved marker is not shown there either.
        if (newCircleRadius in MIN_CIRCLE_RADIUS_METERS..MAX_CIRCLE_RADIUS_METERS) {
            val circleGeoPoints = getCirclePoints(circleCenter, newCircleRadius)
            val stateWithUpdatedLine = stateWithoutOtherMarkers.updateSelectedLine(circleGeoPoints)
            postOverlayState(stateWithUpdatedLine)
        }
    }

    /**
     * Commits a drag or resize. It copies the selection line's points into the map polygon and the
     * stored circle, rebuilds the markers around the new centre, moves the height marker and
     * refreshes the menu.
     */
    private fun onDragCircleEnd() {
        val oldState = overlayState
        val selectedMapCircle = oldState.getSelectedCircle() ?: return
        // The circle must also exist in the area state, since its stored copy is what gets the new
        // points.
        val selectedAreaCircle = getAreaCircleById(selectedMapCircle.guid) ?: return
        if (selectedMapCircle.polygonData.type !is PolygonType.Circle) return
        val selectedCircleGeometry = oldState.getSelectedCircleLine()?.lineData?.points?.values?.toList() ?: return
        val selectedCircleAreaPolygon = getAreaPolygon(selectedMapCircle.polygonData, selectedCircleGeometry)
        val selectedCircleCenter = selectedCircleAreaPolygon.polygon.centerOfGravity.asPoint2d()
        val selectedCircleGeoPoints = selectedCircleAreaPolygon.points.map { it.asPoint2d() }

        // The map polygon takes the line's points directly, so overlay and line agree after the
        // commit.
        val newMapCircle = selectedMapCircle.replacePoints(points = selectedCircleGeometry)

        val newOverlayState = oldState.updatePolygonInState(newMapCircle).let {
            addCircleMarkers(selectedCircleCenter, selectedCircleGeoPoints, it)
        }

        // The push comes before the height marker update, because
        // updateCircleHeightMarkerPositionForEditing reads the circle's points from
        // stateManager.lastState.
        updateCircleInState(selectedAreaCircle.replacePoints(selectedCircleAreaPolygon.points) as AreaPolygon)
        val finalOverlayState = updateCircleHeightMarkerPositionForEditing(selectedMapCircle.guid, newOverlayState)
        postOverlayState(finalOverlayState)

        updatePolygonParams(newMapCircle.polygonData)
    }

    private fun updateCircleInState(circle: AreaPolygon) {
        pushUpdatedPolygon(
            areaState = stateManager.lastState.areaState,
            newPolygon = circle,
            changeDescriptor = StateChangeDescriptor(
                changeDescription = "Circle points updated",
                changeOrigin = StateChangeOrigin.Edit.Displayed
            )
        )
    }

    /**
     * Builds a new circle AreaPolygon with the given guid, the name "Circle" and the default color
     * id, pushes it to the area state and returns it to the caller. The caller uses it to place
     * the height marker.
     */
    private fun addCircleInState(id: String, points: List<Point>): AreaPolygon {
        val areaState = stateManager.lastState.areaState
        val name = "Circle"

        val polygon = AreaPolygon.Builder()
            .addGuid(id)
            .addName(name)
            .addPoints(points)
            .addColor(DEFAULT_STANDARD_COLOR_ID)
            .markAsCircle()
            .build()
        pushUpdatedPolygon(
            areaState = areaState,
            newPolygon = polygon,
            changeDescriptor = StateChangeDescriptor(
                changeDescription = "Circle created",
                changeOrigin = StateChangeOrigin.Edit.Displayed
            )
        )
        return polygon
    }

    /**
     * Stamps the polygon with the current update time and replaces it in the given area state. A
     * null polygon pushes nothing.
     */
    private fun pushUpdatedPolygon(
        areaState: AreaState,
        newPolygon: AreaPolygon?,
        changeDescriptor: StateChangeDescriptor
    ) {
        newPolygon?.let {
            val newAreaState = areaState.updatePolygon(it.setUpdateTimeToCurrent() as AreaPolygon)
            pushNewAreaState(newAreaState, changeDescriptor)
        }
    }

    /**
     * Swaps the area state into the last full state and pushes it. Only SCENE_TOO_LARGE is acted
     * on, and every other result is ignored.
     */
    private fun pushNewAreaState(areaState: AreaState, changeDescriptor: StateChangeDescriptor) {
        val newState = stateManager.lastState.replaceAreaState(areaState)
        when (stateManager.pushState(newState, changeDescriptor)) {
            StateManager.PushStateResult.SCENE_TOO_LARGE -> processSceneTooLarge()
            else -> { }
        }
    }

    /**
     * Shows the scene-too-large message and leaves editing by switching to plain map viewing.
     */
    private fun processSceneTooLarge() {
        sendMessageToShow(stringProvider.getString(R.string.errSceneToolarge))
        mapMode.postValue(MapMode.MapViewing())
    }

    /**
     * Click handler attached to every map circle this class creates. Clicks on non-circle polygons
     * are ignored.
     */
    private fun onCircleClick(circle: MapPolygon, position2d: Point2d) {
        val circleType = circle.polygonData.type as? PolygonType.Circle ?: return
        val mapMode = mapMode.requireValue()
        // When the current mode permits switching, the click opens editing for this circle,
        // keeping its color and setting it to EDITING. No selection or skip handling follows.
        if (mapMode.switchingToEditingAllowed()) {
            val circleEditingMode = MapMode.CircleEditing(
                id = circle.guid,
                type = PolygonType.Circle(
                    standardColorId = circleType.standardColorId,
                    interactionState = InteractionState.EDITING
                )
            )
            this.mapMode.postValue(circleEditingMode)
            return
        }
        // In area selection the click toggles the circle. In any other mode the position is
        // forwarded to onClickSkipped.
        when (mapMode) {
            is MapMode.AreaSelection -> processAreaSelection(circle, mapMode)
            else -> onClickSkipped(position2d)
        }
    }

    /**
     * Toggles one circle in the area selection and posts both the new mode and the new overlay.
     */
    private fun processAreaSelection(circle: MapPolygon, mode: MapMode.AreaSelection) {
        val mapOverlayState = overlayState

        val circleType = circle.polygonData.type as? PolygonType.Circle ?: return
        val isSelected = circleType.interactionState.isSelected
        var currentSelection = mode.selectedAreas.toMutableMap()
        val id = circle.guid
        if (!isSelected) {
            // Single mode replaces the selection with this circle at index 0. Multi mode appends
            // it at the next index: with {a:0, b:1} selected, clicking c adds c at index 2.
            val selectionIndex = if (mode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                currentSelection.clear()
                0
            } else currentSelection.size
            // Circles join the selection as FLAT_POLYGON areas here, whatever their height.
            currentSelection[id] = SelectedArea(
                id = id,
                type = AreaType.FLAT_POLYGON,
                selectionIndex = selectionIndex
            )
        } else {
            // Deselecting removes the entry and lets adjustSelectionIndexes renumber the rest from
            // the removed index. If the id was not in the map, nothing is renumbered.
            val deselectedSelectionIndex = currentSelection.remove(id)?.selectionIndex
            deselectedSelectionIndex?.let {
                currentSelection = adjustSelectionIndexes(it, currentSelection).toMutableMap()
            }
        }
        val overlayStateWithSelection = setCirclesSelectedForAreaSelection(currentSelection.keys, mapOverlayState)
        mapMode.postValue(mode.copy(selectedAreas = currentSelection))
        postOverlayState(overlayStateWithSelection)
    }

    private fun initHeightDialogState(): VolatileMutableLiveData<HeightDialogState> {
        return VolatileMutableLiveData(HeightDialogState.NotVisible)
    }

    private fun initColorDialogState(): VolatileMutableLiveData<ColorDialogState> {
        return VolatileMutableLiveData(ColorDialogState.NotVisible)
    }

    /**
     * Menu parameters describe the circle in editing. With none selected, every value shows "0".
     */
    override fun createParams(): List<AreaMenuParam> {
        val selectedCircle = overlayState.getSelectedCircle()
        return createCircleParams(selectedCircle?.polygonData)
    }

    /**
     * Editing needs both the WRITE_CIRCLE functionality enabled and a circle selected in the
     * overlay.
     */
    override fun isEditAllowed(): Boolean {
        return appSetupManager.isEnabled(AppFunctionality.WRITE_CIRCLE) && overlayState.getSelectedCircle() != null
    }

    /**
     * Reports the edited circle as FLAT_POLYGON only when its height is exactly 0.0. Any other
     * height, for example 12.5, makes it BUILDING.
     */
    override fun getAreaInEditing(): SelectedArea? {
        val circle = overlayState.getSelectedCircle() ?: return null
        return circle.polygonData?.let {
            SelectedArea(
                id = it.id,
                type = if (it.height == 0.0) AreaType.FLAT_POLYGON else AreaType.BUILDING
            )
        }
    }

    /**
     * Removes the circle in editing from the overlay together with all editing markers and
     * selection lines, posts that, and then deletes it from the area state.
     */
    override fun deleteSelectedArea() {
        val mapOverlayState = overlayState

        val selectedPolygonId = selectedCircleId ?: return

        val overlayStateWithoutSelectedPolygon = mapOverlayState.cleanStateFromMarkersAndLines().run {
            copy(polygons = polygons.toMutableMap().apply { this.remove(selectedPolygonId) })
        }

        postOverlayState(overlayStateWithoutSelectedPolygon)

        deleteCircleInState(selectedPolygonId)
    }

    /**
     * The edit menu offers two actions, set height and change color, each opening its dialog for
     * the selected circle.
     */
    override fun getEditActions(): List<MenuActionItem> {
        return listOf(
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_height)) { onSetHeightClick() },
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.change_color)) { onSetColorClick() }
        )
    }

    /**
     * Opens the height dialog pre-filled with the circle's current height. Without a selected
     * circle the dialog stays closed.
     */
    private fun onSetHeightClick() {
        val selectedCircle = overlayState.getSelectedCircle() ?: return
        heightDialogState.postValue(HeightDialogState.Visible(selectedCircle.polygonData.height))
    }

    /**
     * Opens the color dialog pre-filled with the circle's standard color id.
     */
    private fun onSetColorClick() {
        val circleType = overlayState.getSelectedCircleType() ?: return
        (circleType as? PolygonType.Circle)?.run {
            colorDialogState.postValue(ColorDialogState.Visible(standardColorId))
        }
    }

    /**
     * Strips line markers, circle markers and selected circle lines from the state. includeHeight
     * decides whether the selected circle's own height marker goes too.
     */
    private fun MapOverlayState.cleanStateFromMarkersAndLines(
        includeHeight: Boolean = true,
    ) = clearAllLineMarkers().clearAllCircleMarkers(includeHeight)
        .clearCircleSelectionLines()

    /**
     * Puts a circle into editing. The selected circle's height marker survives the cleanup, an
     * EDITING line and a SELECTED polygon are added, and drag and resize markers are built from
     * the stored geometry. The height marker is then moved off-centre, and the menu and init state
     * are refreshed.
     */
    private fun setCircleSelectedForEditing(circle: MapPolygon, state: MapOverlayState): MapOverlayState {
        val overlayStateWithSelectedPolygon = state.cleanStateFromMarkersAndLines(includeHeight = false).run {
            val newPolygon = circle.setCircleSelected()
            updateLineInState(circle.createCircleLine(InteractionState.EDITING))
                .updatePolygonInState(newPolygon)
        }
        // Menu parameters are posted here as a side effect, even though the overlay is only
        // returned.
        updatePolygonParams(circle.polygonData)
        // If the circle is not in the area state yet, no drag or resize markers are added.
        val overlayStateWithSelectedMarkers = overlayStateWithSelectedPolygon.addMarkersForSelectedState(circle)
        val overlayStateWithUpdateCircleHeightMarker = updateCircleHeightMarkerPositionForEditing(
            circleId = circle.guid,
            state = overlayStateWithSelectedMarkers
        )

        updateInitState()
        return overlayStateWithUpdateCircleHeightMarker
    }

    /**
     * Visits every polygon in the state, folding each update into the running result. Non-circle
     * polygons pass through unchanged.
     */
    private fun setCirclesSelectedForAreaSelection(ids: Set<String>, state: MapOverlayState): MapOverlayState {
        var overlayStateWithSelectedPolygons = state

        state.polygons.forEach { (id, polygon) ->
            val isSelected = ids.contains(id)
            overlayStateWithSelectedPolygons = setCircleSelectedForAreaSelection(polygon, isSelected, overlayStateWithSelectedPolygons)
        }

        return overlayStateWithSelectedPolygons
    }

    /**
     * A selected circle gets a SELECTED line with id "<guid>_line". An unselected one has that
     * line deleted.
     */
    private fun setCircleSelectedForAreaSelection(circle: MapPolygon, isSelected: Boolean, state: MapOverlayState): MapOverlayState {
        val type = circle.polygonData.type as? PolygonType.Circle ?: return state
        val interactionState = if (isSelected) InteractionState.SELECTED else InteractionState.NOT_SELECTED
        val newType = type.copy(interactionState = interactionState)
        val newPolygon = circle.copy(polygonData = circle.polygonData.copy(type = newType))
        val newState = state.updatePolygonInState(newPolygon)

        return if (isSelected) {
            newState.updateLineInState(newPolygon.createCircleLine(InteractionState.SELECTED))
        } else {
            newState.deleteLineFromState(circle.guid.createCircleLineId())
        }
    }

    /**
     * The polygon must already be a circle. For any other type the cast throws.
     */
    private fun MapPolygon.setCircleSelected(): MapPolygon {
        val newData = polygonData.copy(type = (polygonData.type as PolygonType.Circle).setSelected())
        return copy(polygonData = newData)
    }

    /**
     * Builds the editing markers from the circle as stored in the area state, not from the overlay
     * polygon. Without a stored copy the state is returned as is.
     */
    private fun MapOverlayState.addMarkersForSelectedState(circle: MapPolygon): MapOverlayState {
        val areaCircle = getAreaCircleById(circle.guid) ?: return this
        val circleCenter = areaCircle.polygon.centerOfGravity.asPoint2d()
        val circlePoints = areaCircle.points.map { it.asPoint2d() }
        return addCircleMarkers(circleCenter, circlePoints, this)
    }

    /**
     * Clears existing editing markers but keeps the selected circle's height marker, then adds
     * four resize markers on the ring and a drag marker at the centre.
     */
    private fun addCircleMarkers(
        center: Point2d,
        points: List<Point2d>,
        state: MapOverlayState
    ) = state.cleanStateFromMarkersAndLines(false).addResizeMarkers(points).addDragMarker(center)

    /**
     * Moves the selection line to new positions while keeping its point keys. zip pairs keys and
     * points in order, so with 72 keys and 72 points every key gets its new position. With a
     * shorter list the surplus entries are dropped.
     */
    private fun MapOverlayState.updateSelectedLine(newPoints: List<Point2d>): MapOverlayState {
        val selectedCircleLineId = selectedCircleLineId ?: return this
        val oldLine = lines[selectedCircleLineId] ?: return this
        val oldPoints = oldLine.lineData.points.keys
        val newLine = oldLine.replacePoints(oldPoints.zip(newPoints).associate { it } as LinkedHashMap<String, Point2d>)
        return this.updateLineInState(newLine)
    }

    /**
     * Drops every DragCircle and ResizeCircle marker except the one whose id matches, so only the
     * marker under the finger stays. Other marker types are kept.
     */
    private fun removeCircleMarkersExcept(id: String, state: MapOverlayState): MapOverlayState {
        var newState = state
        state.markers.values.filter {
            it.markerData.type is MarkerType.Area.DragCircle || it.markerData.type is MarkerType.Area.ResizeCircle
        }.forEach {
            if (it.markerData.id != id) {
                newState = newState.removeMarker(it.guid)
            }
        }
        return newState
    }

    /**
     * Removes every marker whose type is a line marker.
     */
    private fun MapOverlayState.clearAllLineMarkers(): MapOverlayState {
        return copy(
            markers = markers.filter { !it.value.markerData.type.isLineMarker }
        )
    }

    /**
     * Circle markers other than height markers are always removed. Height markers of other circles
     * are never removed here.
     */
    private fun MapOverlayState.clearAllCircleMarkers(includeHeightMarkerOfSelectedCircle: Boolean = true) : MapOverlayState {
        val selectedCircleGuid = selectedCircleId?.let { generateCircleHeightMarkerGuid(it) }

        // Example: with "c1" in editing and the flag set, "c1-height-marker" is dropped, while
        // "c2-height-marker" and the non-circle markers stay.
        return copy(
            markers = markers.filter { (_, mapMarker) ->
                val markerData = mapMarker.markerData
                val type = markerData.type
                // Height markers are only removed for the selected circle, and only when asked to
                val shouldRemove = type.isCircleMarker && when (type) {
                    is MarkerType.Area.CircleHeight -> if (includeHeightMarkerOfSelectedCircle) {
                        markerData.id == selectedCircleGuid
                    } else {
                        false
                    }
                    else -> true
                }
                !shouldRemove
            }
        )
    }

    /**
     * Removes circle lines whose interaction state counts as selected, except the line with
     * keepLineWithId. When that is null, all such lines go.
     */
    private fun MapOverlayState.clearCircleSelectionLines(keepLineWithId: String? = null): MapOverlayState {
        return copy(
            lines = lines.filter {
                val type = it.value.lineData.type
                !(type is LineType.Area.Circle && type.interactionState.isSelected &&
                        it.key != keepLineWithId)
            }
        )
    }

    /**
     * Builds a SELECTED map circle from the ring points and enters editing for it. The polygon is
     * written again afterwards, so the overlay ends with this newly built polygon.
     */
    private fun addSelectedCircle(id: String, points: List<Point2d>, state: MapOverlayState): MapOverlayState {
        val selectedMapCircle = createCircle(id, points)
        return setCircleSelectedForEditing(selectedMapCircle, state).updatePolygonInState(selectedMapCircle)
    }

    private fun MapOverlayState.addDragMarker(position: Point2d): MapOverlayState {
        return updateMarkerInState(createDragCircleMarker(position))
    }

    /**
     * Resize markers go on four ring points. An empty ring gets none.
     */
    private fun MapOverlayState.addResizeMarkers(points: List<Point2d>): MapOverlayState {
        val stateWithVerticalMarkers = getCircleTopAndBottomPoints(points)?.let {
            addVerticalResizeMarkers(it, this)
        } ?: this
        return getCircleLeftAndRightPoints(points)?.let {
            addHorizontalResizeMarkers(it, stateWithVerticalMarkers)
        } ?: stateWithVerticalMarkers
    }

    private fun addVerticalResizeMarkers(
        points: Pair<Point2d, Point2d>,
        state: MapOverlayState
    ): MapOverlayState {
        val topPoint = points.first
        val bottomPoint = points.second
        val topMarker = createVerticalResizeMarker(topPoint)
        val bottomMarker = createVerticalResizeMarker(bottomPoint)
        return state.updateMarkerInState(topMarker).updateMarkerInState(bottomMarker)
    }

    private fun addHorizontalResizeMarkers(
        points: Pair<Point2d, Point2d>,
        state: MapOverlayState
    ): MapOverlayState {
        val leftPoint = points.first
        val rightPoint = points.second
        val leftMarker = createHorizontalResizeMarker(leftPoint)
        val rightMarker = createHorizontalResizeMarker(rightPoint)
        return state.updateMarkerInState(leftMarker).updateMarkerInState(rightMarker)
    }

    /**
     * Looks up the stored area polygon by guid in the last pushed state. The result may be null,
     * and it may not be a circle.
     */
    private fun getAreaCircleById(id: String): AreaPolygon? {
        val areaState = stateManager.lastState.areaState
        return areaState.getAreaPolygonByGuid(id)
    }

    private fun PolygonType.Circle.setSelected() = copy(interactionState = InteractionState.SELECTED)

    /**
     * New map circles start SELECTED and are wired to onCircleClick.
     */
    private fun createCircle(id: String, points: List<Point2d>, standardColorId: Int = DEFAULT_STANDARD_COLOR_ID) =
        MapPolygon(
            PolygonData(
                id = id,
                type = PolygonType.Circle(standardColorId, InteractionState.SELECTED),
                points = points
            ),
            ::onCircleClick
        )

    /**
     * Builds the circle's outline as a line with id "<guid>_line", themed for the current map.
     * Each ring point gets a fresh guid key, in the polygon's point order.
     */
    private fun MapPolygon.createCircleLine(state: InteractionState) = MapLine(
        LineData(
            guid.createCircleLineId(),
            LineType.Area.Circle(state, getTheme()),
            LinkedHashMap<String, Point2d>().apply {
                polygonData.points.forEach { put(generateGuid(), it) }
            }
        )
    )

    /**
     * The listeners capture markerId, so each drag event looks up this same marker in whichever
     * overlay state it receives. Every drag ends in the shared commit, onDragCircleEnd.
     */
    private fun createDragCircleMarker(point: Point2d): MapMarker {
        val markerId = generateGuid()
        return MapMarker(
            MarkerData(markerId, point, MarkerType.Area.DragCircle),
            onDragListener = { start, end, _, state ->
                return@MapMarker onDragCircle(state, markerId, start, end)
            },
            onDragEndListener = { onDragCircleEnd() }
        )
    }

    /**
     * Vertical resize marker: drag events feed onCircleResizeVertically, and releasing commits
     * through onDragCircleEnd.
     */
    private fun createVerticalResizeMarker(position: Point2d): MapMarker {
        val markerId = generateGuid()
        return MapMarker(
            MarkerData(markerId, position, MarkerType.Area.ResizeCircle.Vertical),
            onDragListener = { _, end, _, state, ->
                return@MapMarker onCircleResizeVertically(markerId, end, state)
            },
            onDragEndListener = { onDragCircleEnd() },
        )
    }

    /**
     * Horizontal resize marker, wired the same way as the vertical one.
     */
    private fun createHorizontalResizeMarker(position: Point2d): MapMarker {
        val markerId = generateGuid()
        return MapMarker(
            MarkerData(markerId, position, MarkerType.Area.ResizeCircle.Horizontal),
            onDragListener = { _, end, _, state -> onCircleResizeHorizontally(markerId, end, state) },
            onDragEndListener = { onDragCircleEnd() },
        )
    }

    /**
     * Example: old (10, 20) dragged to (13, 25) gives (13, 20).
     */
    private fun getNewVerticalMarkerPosition(oldPosition: Point2d, dragEnd: Point2d) = Point2d(dragEnd.x, oldPosition.y)

    /**
     * Example: old (10, 20) dragged to (13, 25) gives (10, 25).
     */
    private fun getNewHorizontalMarkerPosition(oldPosition: Point2d, dragEnd: Point2d) = Point2d(oldPosition.x, dragEnd.y)

    /**
     * Builds an AreaPolygon with no guid, only for geometry such as the centre of gravity. It uses
     * differentPoints when given, otherwise the polygon's own points.
     */
    private fun getAreaPolygon(
        circleData: PolygonData,
        differentPoints: List<Point2d>? = null,
    ) = AreaPolygon.Builder()
        .addPoints((differentPoints ?: circleData.points).map { it.asPoint() })
        .addColor(circleData.type.standardColorId)
        .markAsCircle()
        .build()


    /**
     * Samples a geodesic ring around the centre with an angleDelta of 5.0, defaulting to a 20 m
     * radius.
     */
    private fun getCirclePoints(center: Point2d, radius: Double = DEFAULT_CIRCLE_RADIUS_METERS): List<Point2d> =
        GeoUtils.createGeoCircle(
            center = center,
            angleDelta = 5.0,
            radiusMeters = radius
        ).map { it.asPoint2d() }

    /**
     * Measures the radius as the distance from the first ring point to the centre of gravity. An
     * empty ring gives 0.0.
     */
    private fun getCircleRadius(circleData: PolygonData): Double {
        val points = circleData.points
        if (points.isEmpty()) return 0.0
        val areaPolygon = getAreaPolygon(circleData)
        val circleCenter = areaPolygon.polygon.centerOfGravity.asPoint2d()
        return geoPointsDistanceInMeters(points.first(), circleCenter)
    }

    /**
     * Picks the ring's first point and the point about halfway round. For 72 points, lastIndex 71
     * gives 71 / 2 + 1 = 36, so it returns points 36 and 0.
     */
    private fun getCircleTopAndBottomPoints(points: List<Point2d>): Pair<Point2d, Point2d>? {
        if (points.isEmpty()) return null
        val topPointIndex = points.lastIndex / 2 + 1
        val bottomPointIndex = 0
        val topPoint = points[topPointIndex]
        val bottomPoint = points[bottomPointIndex]
        return Pair(topPoint, bottomPoint)
    }

    /**
     * Picks points a quarter and three quarters round. For 72 points, (71 / 2 + 1) / 2 = 18 and 18
     * * 3 = 54.
     */
    private fun getCircleLeftAndRightPoints(points: List<Point2d>): Pair<Point2d, Point2d>? {
        if (points.isEmpty()) return null
        val leftPointIndex = (points.lastIndex / 2 + 1) / 2
        val rightPointIndex = leftPointIndex * 3
        val leftPoint = points[leftPointIndex]
        val rightPoint = points[rightPointIndex]
        return Pair(leftPoint, rightPoint)
    }

    private fun MapOverlayState.getSelectedCircleType() = getSelectedCircle()?.polygonData?.type

    /**
     * Any circle selected in the overlay counts as being edited.
     */
    private fun alreadyEditingCircle(state: MapOverlayState) = state.getSelectedCircle() != null

    /**
     * Returns the polygon named by the CircleEditing mode, and only if it is a circle. In any
     * other mode this is null.
     */
    private fun MapOverlayState.getSelectedCircle(): MapPolygon? {
        return selectedCircleId?.let { polygons[it] }?.takeIf { it.polygonData.type is PolygonType.Circle }
    }

    /**
     * Returns the outline line of the circle in editing, and only if it is a circle line.
     */
    private fun MapOverlayState.getSelectedCircleLine(): MapLine? {
        return selectedCircleLineId?.let { lines[it] }?.takeIf { it.lineData.type is LineType.Area.Circle }
    }

    /**
     * Read from the live mode on every access, never cached, so it follows mode changes at once.
     */
    private val selectedCircleId get() = (mapMode.requireValue() as? MapMode.CircleEditing)?.id

    /**
     * Only an explicit LIGHT map theme gives light overlays. A null theme or any other theme falls
     * back to DARK.
     */
    private fun getTheme(): OverlayTheme {
        return if (mapTheme.value == MapTheme.LIGHT) {
            OverlayTheme.LIGHT
        } else {
            OverlayTheme.DARK
        }
    }

    private val selectedCircleLineId get() = selectedCircleId?.createCircleLineId()

    /**
     * Example: "c1" gives "c1_line".
     */
    private fun String.createCircleLineId() = "${this}_line"

    /**
     * If the menu is already visible, its actions are kept and only the parameters are replaced.
     * Otherwise a new visible menu gets the initial actions.
     */
    private fun getMenuState(polygonData: PolygonData): AreaMenuState {
        val params = createCircleParams(polygonData)
        val currentMenuState = getMenuState()
        val previouslyVisible = currentMenuState as? AreaMenuState.Visible
        return previouslyVisible?.copy(params = params) ?: AreaMenuState.Visible(
            params = params,
            actions = getInitActionsState()
        )
    }

    private fun updatePolygonParams(polygonData: PolygonData) {
        postMenuState(getMenuState(polygonData))
    }

    /**
     * Adds a height marker only when the circle's end height exceeds its start height, using the
     * difference as the label. Example: start 0, end 15 gives a marker showing 15. If the position
     * cannot be computed, the state is returned unchanged.
     */
    private fun addCircleHeightMarker(state: MapOverlayState, isInCenter: Boolean, areaCircle: AreaPolygon): MapOverlayState {
        var newState = state
        val polygonHeight = areaCircle.endHeightMeters - areaCircle.startHeightMeters
        if (polygonHeight > 0) {
            getCircleHeightMarkerPosition(areaCircle, isInCenter)?.let { markerPosition ->
                val markerId = generateCircleHeightMarkerGuid(areaCircle.guid)
                val markerType = MarkerType.Area.CircleHeight(polygonHeight)
                val newMarker = MapMarker(MarkerData(markerId, markerPosition, markerType))
                newState = state.updateMarkerInState(newMarker)
            }
        }
        return newState
    }

    /**
     * Moves an existing height marker to its editing position, half the radius north of the
     * centre. It never creates one, and it returns the state unchanged if the stored circle or the
     * marker is missing.
     */
    private fun updateCircleHeightMarkerPositionForEditing(circleId: String, state: MapOverlayState): MapOverlayState {
        val areaCircle = stateManager.lastState.areaState.getAreaPolygonByGuid(circleId)
            ?.takeIf { it.isCircle } ?: return state
        val heightMarker = state.markers.get(generateCircleHeightMarkerGuid(circleId)) ?: return state
        val newMarkerPosition = getCircleHeightMarkerPosition(areaCircle, isInCenter = false) ?: return state
        return state.updateMarkerInState(
            heightMarker.copy(
                markerData = heightMarker.markerData.copy(position = newMarkerPosition)
            )
        )
    }

    /**
     * Uses the centre of the circle's bounding box. In editing the marker is shifted north by half
     * the radius, for example 10 m for a 20 m circle, so it does not sit on the centre drag
     * marker. If no bounds can be formed, null is returned.
     */
    private fun getCircleHeightMarkerPosition(circle: AreaPolygon, isInCenter: Boolean): Point2d? {
        return GeoBounds.fromPoints(circle.points)?.let { bounds ->
            if (isInCenter) {
                bounds.centerPoint()
            } else {
                GeoUtils.movePointInGroundPlaneByMeters(
                    geoPoint = bounds.centerPoint().asPoint(),
                    yaw = Yaw.NORTH,
                    meters = circle.circleRadiusMeters.div(2),
                ).asPoint2d()
            }
        }
    }

    private fun generateCircleHeightMarkerGuid(circleId: String) = "$circleId$CIRCLE_HEIGHT_MARKER_NAME_POSTFIX"

    /**
     * Formats height, perimeter and surface area in the global measurement system. Perimeter and
     * area are computed from the points as a polygon with no holes. With no polygon data all three
     * show "0".
     */
    private fun createCircleParams(data: PolygonData?): List<AreaMenuParam> {
        val geoPoints = data?.points?.map { it.asPoint() }
        val geoPolygon = geoPoints?.let { Polygon(it, emptyList()) }

        val height = data?.run {
            MeasurementSystemUtils.getConvertedValueAsString(
                unitData = UnitData(
                    height,
                    MeasurementSystemCategory.LENGTH,
                    1
                ),
                measurementSystem = GlobalSettings.measurementSystem
            )
        } ?: "0"
        val perimeter = geoPolygon?.let {
            MeasurementSystemUtils.getConvertedValueAsString(
                unitData = UnitData(
                    GeoUtils.calcGeoPolygonPerimeter(it),
                    MeasurementSystemCategory.LENGTH,
                    1
                ),
                measurementSystem = GlobalSettings.measurementSystem
            )
        } ?: "0"
        val area = geoPolygon?.let {
            MeasurementSystemUtils.getConvertedValueAsString(
                unitData = UnitData(
                    GeoUtils.calcGeoPolygonSurfaceArea(it),
                    MeasurementSystemCategory.AREA,
                    1
                ),
                measurementSystem = GlobalSettings.measurementSystem
            )
        } ?: "0"
        return listOf(
            AreaMenuParam(stringProvider.getString(R.string.height), height),
            AreaMenuParam(stringProvider.getString(R.string.perimeter), perimeter),
            AreaMenuParam(stringProvider.getString(R.string.surface), area)
        )
    }

    /**
     * MIN_CIRCLE_RADIUS_METERS and MAX_CIRCLE_RADIUS_METERS bound resizing.
     * DEFAULT_CIRCLE_RADIUS_METERS sizes new circles, and the postfix builds height marker ids.
     */
    companion object {
        private const val DEFAULT_STANDARD_COLOR_ID = 0
        private const val MIN_CIRCLE_RADIUS_METERS = 1.0
        private const val MAX_CIRCLE_RADIUS_METERS = 500.0
        private const val DEFAULT_CIRCLE_RADIUS_METERS = 20.0
        private const val CIRCLE_HEIGHT_MARKER_NAME_POSTFIX = "-height-marker"
    }
}
