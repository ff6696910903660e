/*
 * Runs the editing of one map line: selecting it, drawing it point by point from map clicks,
 * dragging and inserting vertices, deleting vertices, recoloring and deleting the whole line. Each
 * action reads the current MapOverlayState from overlayStateProvider, builds a changed copy and
 * hands it out through onNewMapOverlayState, so the handler never keeps the overlay itself. Its
 * shared state is selectedLine, which holds the line being edited with its latest points, plus the
 * isRemoveVerticesOn flag; the marker callbacks read these fields when they fire, not when the
 * markers are built. A line must be selected through setDrawingOn before map clicks or marker
 * drags can change it, and setEditingModOff ends the editing. Toolbar, menu, color dialog and
 * length info reach the UI as LiveData.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.LineData
import com.garderix.core.common.entities.area.LineType
import com.garderix.core.common.entities.area.MarkerData
import com.garderix.core.common.entities.area.MarkerType
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.calculateLength
import com.garderix.planner.entities.LineParams
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus

/**
 * The constructor callbacks are the handler's only link to the map. The providers are queried on
 * every action, so the handler always works on the map mode, theme and overlay that are current at
 * that moment.
 */
class LineHandlerImpl(
    private val eventBus: DhEventBus,
    private val onExitEditing: () -> Unit,
    private val onNewMapOverlayState: (MapOverlayState, mapOverlayMessage: String?) -> Unit,
    private val mapModeProvider: () -> MapMode,
    private val mapThemeProvider: () -> MapTheme,
    private val overlayStateProvider: () -> MapOverlayState,
    private val onLineClickSkipped: (Position2d) -> Unit,
    private val onDrawingFinished: () -> Unit,
)  : RootHandler(eventBus), LineHandler{

    /**
     * Flipped only by changeDeleteVerticesMod and reset to false by resetToolbarToDefault and
     * setEditingModOff; while it is true, vertex markers are shown as delete markers and middle
     * markers are hidden.
     */
    private var isRemoveVerticesOn = false
    /**
     * This is null when no line is being edited. isFinished is false only for a new line that is
     * being drawn, and handleMapClick ignores clicks once it is true. The line's lineType here is
     * the selection highlight, and initialType keeps the real color.
     */
    private var selectedLine: SelectedLineStructure? = null

    private val minusButtonSelected = MutableLiveData<Boolean>()
    private val minusButtonVisible = MutableLiveData<Boolean>()

    private val lineMenuVisible = VolatileMutableLiveData<Boolean>()
    /**
     * The Boolean is the dialog's visibility and the Int is the color id to preselect; (false, 0)
     * means the dialog is hidden.
     */
    private val lineColorDialogVisible = MutableLiveData<Pair<Boolean, Int>>()
    private val lineParams = MutableLiveData<LineParams>()

    /**
     * The event subscription is kept in the disposables collection inherited from RootHandler.
     */
    init {
        lineColorDialogVisible.postValue( false to 0)

        lineParams.postValue(LineParams.default)

        disposables.add(eventBus.getEvents(AfterWindowsStateChange::class)
            .subscribe {
                processNewMapWindowMode(it.newState[WindowType.MAP]?.mode)
            })
    }


    /**
     * Only a minimized map window ends editing. A null mode, which means the map window is missing
     * from the new state, is ignored.
     */
    private fun processNewMapWindowMode(newMode: WindowMode?){
        if(newMode == WindowMode.MINIMIZED){
            onExitEditing.invoke()
            if(lineMenuVisible.value == true){
                lineMenuVisible.postValue(false)
            }
            lineParams.postValue(LineParams.default)
            if(lineColorDialogVisible.value?.first == true){
                lineColorDialogVisible.postValue( false to 0)
            }
        }
    }

    /**
     * Visibility is recomputed from the selected line before the delete mode is switched off.
     */
    override fun resetToolbarToDefault() {
        updateMinusButtonVisibility()
        isRemoveVerticesOn = false
        minusButtonSelected.postValue(false)
    }

    override fun isMinusButtonSelected(): MutableLiveData<Boolean> {
        return minusButtonSelected
    }

    override fun isMinusButtonVisible(): MutableLiveData<Boolean> {
        return minusButtonVisible
    }

    override fun getLineInfoState(): MutableLiveData<LineParams> = lineParams

    override fun lineColorDialogVisible(): MutableLiveData<Pair<Boolean, Int>> = lineColorDialogVisible

    override fun isLineMenuVisible(): LiveData<Boolean> = lineMenuVisible.asLiveData()

    /**
     * A null value counts as hidden, so the first click opens the menu. postValue delivers later
     * on the main thread, so value shows the last delivered state.
     */
    override fun onSettingsClick() {
        lineMenuVisible.postValue(lineMenuVisible.value != true)
    }

    /**
     * The button state and the delete mode are both toggled, so two clicks return the markers to
     * normal vertex and middle markers.
     */
    override fun onMinusClick() {
        minusButtonSelected.postValue(!(minusButtonSelected.value ?: false))
        val newMapOverlayState = changeDeleteVerticesMod(overlayStateProvider.invoke())
        onNewMapOverlayState.invoke(newMapOverlayState,null)
    }

    /**
     * The line is removed from the overlay and its markers are cleared before onDrawingFinished is
     * told.
     */
    override fun onDeleteLineClick() {
        lineMenuVisible.postValue(false)
        lineParams.postValue(LineParams.default)
        val newMapOverlayState = deleteSelectedLine(overlayStateProvider.invoke())
        onNewMapOverlayState.invoke(newMapOverlayState,"Line deleted")
        onDrawingFinished.invoke()
    }

    /**
     * A tap goes through onLineClick. A long press asks for LineEditing of that line only while
     * nothing is selected, but it opens the line menu in either case.
     */
    override fun areaLineToLineData(l: AreaLine): MapLine {
        val cl = { line: MapLine, position: Position2d ->
            onLineClick(line,position)
        }
        return MapLine(
            LineData(
            LineType.fromAreaColor(l.colorId),
            l.getLatLngPoints(),
            l.id),
            onLineClickListener = cl,
            onLongClickListener = {
                if(selectedLine == null) eventBus.postEvent(MapMode::class, MapMode.LineEditing(id = it.lineData.id))
                if(lineMenuVisible.value != true) lineMenuVisible.postValue(true)
            }
        )
    }

    /**
     * initialType is used instead of lineData.lineType, so the selection highlight is never stored
     * as the line's color.
     */
    override fun lineToAreaLine(line: MapLine): AreaLine = AreaLine.buildLatLng(
        line.lineData.id,
        null,
        null,
        line.initialType.toStandardColorId(),
        line.lineData.points
    )

    override fun onExitEditingClick() {
        onExitEditing.invoke()
    }

    /**
     * When no line is selected, the method returns with the menu closed and the dialog not shown.
     */
    override fun onSetColorClick(){
        lineMenuVisible.postValue(false)
        val selectedLine = getSelectedLine() ?: return
        lineColorDialogVisible.postValue(Pair(true, selectedLine.initialType.toStandardColorId()))
        lineMenuVisible.postValue(false)
    }

    /**
     * Both lineType and initialType get the new color, and then setSelected puts the selection
     * highlight back on the displayed line. The new color therefore becomes visible only when
     * setEditingModOff restores lineType from initialType.
     */
    override fun onColorChosen(color: Int){
        lineColorDialogVisible.postValue(Pair(false, 0))
        val currentSelectedLine = selectedLine?.line ?: return
        val newType = LineType.fromAreaColor(color)
        val newEditingLine = currentSelectedLine.copy(
            lineData = currentSelectedLine.lineData.copy(
                lineType = newType
            ),
            initialType = newType
        )
        selectedLine = selectedLine?.copy(newEditingLine)
        val newState = setSelected(newEditingLine, overlayStateProvider())
        onNewMapOverlayState.invoke(newState, "Line color changed")
    }

    override fun onCloseMenuClick() = lineMenuVisible.postValue(false)

    /**
     * The minus button is refreshed after the click, because a new vertex may take the line above
     * two points.
     */
    override fun handleMapClick(position2d: Position2d) {
        val (newState, msg) = handleMapClick(position2d, overlayStateProvider.invoke())
        onNewMapOverlayState.invoke(newState, msg)
        updateMinusButtonVisibility()
    }

        /**
         * Each line keeps its key and gets the light or dark variant of its type; markers and
         * other state are left as they are.
         */
        fun applyTheme(mapTheme: MapTheme, state: MapOverlayState): MapOverlayState{
        val newLines = mutableMapOf<List<Position2d>,MapLine>()
        state.lines.forEach {
            newLines[it.key] = it.value.copy(
                lineData = it.value.lineData.copy(
                    lineType = if(mapTheme == MapTheme.LIGHT){
                        it.value.lineData.lineType.toLightTheme()
                    }else{
                        it.value.lineData.lineType.toDarkTheme()
                    }
                )
            )
        }
        return state.copy(lines = newLines)
    }

        /**
         * The selected line is written back with its initialType color only if a line with its id
         * is still in the state. Without that check, updateLineInState would add a line that had
         * already been deleted back into the overlay. After this, the selection, the delete mode,
         * the menu and all line and polygon markers are cleared.
         */
        fun setEditingModOff(state: MapOverlayState): MapOverlayState {
        var newState = state
        newState = newState.clearAllPolygonMarkers()
        selectedLine?.let { selectedLine ->
            if(newState.lines.any { it.value.id == selectedLine.line.id }) {
                val line = selectedLine.line
                this.selectedLine = selectedLine.copy(
                    line = line.copy(
                        lineData = line.lineData.copy(
                            lineType = selectedLine.line.initialType
                        )
                    )
                )
                newState = updateLineInState(this.selectedLine!!.line, newState)
            }
        }

        lineMenuVisible.postValue(false)
        selectedLine = null
        minusButtonSelected.postValue(false)
        lineParams.postValue(LineParams.default)
        isRemoveVerticesOn = false
        newState = newState.clearAllLineMarkers().clearAllPolygonMarkers()
        return newState
    }


    /**
     * For an id that is already in the state, the existing line is selected and highlighted and
     * gets its markers. For an unknown id, a new unfinished empty line with the default color is
     * created and highlighted, but it is not put into the state yet. handleMapClick adds it on the
     * second click.
     */
    fun setDrawingOn(
        state: MapOverlayState,
        id: Int
    ): MapOverlayState {
        var newState = state
        getLineFromState(id, newState)?.let { finishedLine ->
            selectedLine = SelectedLineStructure(
                finishedLine,
                true
            )
            newState = setSelected(
                line = selectedLine!!.line,
                state = newState
            )
            onLineLengthUpdated(GeoUtils.getLineDistanceInMeters(selectedLine!!.line.lineData.points))

        } ?: run {
            selectedLine = SelectedLineStructure(
                line = MapLine(
                    LineData(
                        lineType = LineType.AREA_LINE_COLOR_0,
                        emptyList(),
                        id),
                    onLineClickListener = { l: MapLine, clickLoc: Position2d ->
                        onLineClick(l,clickLoc)
                    }
                ),
                isFinished = false
            )
            selectedLine = selectedLine!!.copy(
                line = setLineSelected(selectedLine!!.line)
            )
        }

        // The length is posted again here from calculateLength, which follows the
        // onLineLengthUpdated call made for an existing line.
        updateLineParams()

        updateMinusButtonVisibility()
        return newState
    }

    /**
     * A line with fewer than two points reports a length of 0.0, and with no selection the method
     * posts LineParams(true, 0.0). For example, a new line with one point gives isEditing true and
     * length 0.0.
     */
    private fun updateLineParams() = lineParams.postValue(selectedLine?.let { LineParams(
        isEditing = true,
        length = if (it.line.lineData.points.size > 1) { it.line.lineData.points.calculateLength() } else 0.0
    ) } ?: LineParams(true, 0.0))

    private fun getSelectedLine() = selectedLine?.line

    /**
     * Selection is not done here. The posted LineEditing event lets the receiver select the line,
     * and when the map mode forbids switching, the screen location goes to onLineClickSkipped
     * instead.
     */
    private fun onLineClick(line: MapLine, screenLoc: Position2d){
        if(mapModeProvider.invoke().switchingToEditingAllowed()) {
            eventBus.postEvent(MapMode::class, MapMode.LineEditing(id = line.id))
        }else{
            onLineClickSkipped.invoke(screenLoc)
        }
    }

        /**
         * Any line drawn with a selection type is removed from the state before this line is
         * inserted highlighted, so at most the given line shows the highlight. Vertex and middle
         * markers are then rebuilt from the points of the line that was passed in.
         */
        private fun setSelected(
        line: MapLine,
        state: MapOverlayState
    ): MapOverlayState {
        var newState = state.clearAllLineMarkers()
        newState = newState.clearAllPolygonMarkers()
        newState = newState.clearLineSelectionLines()

        selectedLine = SelectedLineStructure(
            line = setLineSelected(line),
            isFinished = true
        )
        newState =  updateLineInState(selectedLine!!.line, newState)
        newState = newState.copy(lines = newState.lines.toMutableMap())

        newState = setVertexMarkers(line, newState)
        newState = setMiddleMarkers(line, newState)
        return newState
    }


    /**
     * isEditing is taken from the last delivered lineParams. If lineParams has no value yet,
     * nothing is posted.
     */
    private fun onLineLengthUpdated(length: Double) = lineParams.value?.let {
        lineParams.postValue(LineParams(length = length, isEditing = it.isEditing))
    }

    /**
     * A changed copy is returned and selectedLine is not assigned; the callers store the result
     * themselves.
     */
    private fun copySelectedLinePoints(points: List<Position2d>): SelectedLineStructure? {
        val selectedLine = selectedLine ?: return null
        return selectedLine.copy(
            line = selectedLine.line.copy(
                lineData = selectedLine.line.lineData.copy(
                    points = points
                ),
            )
        )
    }

    /**
     * Only the displayed lineType changes. initialType keeps the real color, which is what
     * lineToAreaLine and setEditingModOff read.
     */
    private fun setLineSelected(mapLine: MapLine): MapLine{
        return mapLine.copy(
            lineData = mapLine.lineData.copy(
                lineType =
                if(mapThemeProvider.invoke() == MapTheme.LIGHT)
                    LineType.AREA_LINE_SELECTED_LIGHT_THEME
                else
                    LineType.AREA_LINE_SELECTED_DARK_THEME
            )
        )
    }


    /**
     * filter builds a separate map first, so removing keys from markers during forEach does not
     * change the map being iterated.
     */
    private fun MapOverlayState.clearAllLineMarkers(): MapOverlayState{
        val markers = markers.toMutableMap()
        markers.filter { it.value.markerData.type.isLineMarker }
            .forEach { markers.remove(it.key) }
        return copy(markers = markers)
    }

    private fun MapOverlayState.clearAllPolygonMarkers(): MapOverlayState{
        val markers = markers.toMutableMap()
        markers.filter { it.value.markerData.type.isPolygonMarker }
            .forEach { markers.remove(it.key) }
        return copy(markers = markers)
    }

    private fun MapOverlayState.clearLineSelectionLines(): MapOverlayState{
        val lines = lines.toMutableMap()
        lines.filter {
            it.value.lineData.lineType == LineType.AREA_LINE_SELECTED_LIGHT_THEME ||
                    it.value.lineData.lineType == LineType.AREA_LINE_SELECTED_DARK_THEME }
            .forEach { lines.remove(it.key) }
        return copy(lines = lines)
    }

    /**
     * Old middle markers are dropped and one is added for each pair of consecutive points. For
     * example, a line with 4 points has 3 sections and so 3 middle markers.
     */
    private fun setMiddleMarkers(
        selectedLine: MapLine,
        state: MapOverlayState
    ): MapOverlayState{

        val markers = state.markers.toMutableMap()
        markers.filter { it.value.markerData.type == MarkerType.AREA_MIDDLE_MARKER }
            .forEach { markers.remove(it.key) }
        var newState = state.copy(markers = markers)

        selectedLine.sections.forEach { (a, b) ->
            newState = addMiddleMarker(a,b, newState)
        }
        return newState
    }

    /**
     * A long press deletes the vertex only while the line has more than 2 points, so this path
     * never leaves a line with fewer than two. The adjacent middle markers are found with the same
     * midpoint formula that addMiddleMarker uses as their key. After deleting C from A,B,C,D, the
     * markers mid(B,C) and mid(C,D) are removed and mid(B,D) is added.
     */
    private fun addDeleteVertexMarker(point: Position2d, state: MapOverlayState): MapOverlayState{
        val markers = state.markers.toMutableMap()
        val marker = MapMarker(
            markerData = MarkerData(
                position = point,
                type = MarkerType.VERTEX_DELETE,
            ),
            onLongClickListener = { _: MapMarker, _: Position2d ->
                var newState = overlayStateProvider.invoke()
                selectedLine?.let { selectedLine ->
                    if(selectedLine.line.lineData.points.size > 2){

                        val markers = newState.markers.toMutableMap()
                        markers.remove(point)

                        val points = selectedLine.line.lineData.points.toMutableList()
                        val index = points.indexOf(point)

                        if (index != -1) {
                            val prev = if(index == 0) null else points[index - 1]
                            val next = if(index == points.lastIndex) null else points[index + 1]

                            prev?.let { markers.remove(GeoUtils.getGeoMidPoint(Point(it), Point(point)).asPosition2d()) }
                            next?.let { markers.remove(GeoUtils.getGeoMidPoint(Point(point), Point(it)).asPosition2d()) }
                            points.removeAt(index)
                            this.selectedLine = copySelectedLinePoints(points)
                            newState = updateLineInState(this.selectedLine!!.line, newState).copy(markers = markers)
                            updateLineParams()
                            updateMinusButtonVisibility()
                            if(prev != null && next != null) {
                                newState = addMiddleMarker(prev, next, newState)
                            }
                        }
                        onNewMapOverlayState.invoke(newState, "Line vertex deleted")
                    }
                }
            },
        )
        // Markers are keyed by posId, so a later marker at the same position replaces an earlier
        // one.
        markers[marker.posId] = marker
        return state.copy(markers = markers)
    }

    /**
     * The optional markerId lets a rebuilt marker keep its id. The drag listener needs a non-null
     * selectedLine. It uses the state st passed by a middle-marker drag when there is one,
     * otherwise the current overlay. The dragged vertex's marker is moved under the new position
     * and typed VERTEX_DRAG until the drag ends.
     */
    private fun addVertexMarker(point: Position2d, state: MapOverlayState, markerId: Int? = null): MapOverlayState{
        val markers = state.markers.toMutableMap()
        val marker = MapMarker(
            markerData = MarkerData(
                point,
                MarkerType.VERTEX,
                0.0,
                markerId ?: IdManager.nextId(IdManager.Target.MARKER)
            ),
            onLongClickListener = { _: MapMarker, _: Position2d -> },
            onDragListener = { start: Position2d, end: Position2d, _: Boolean, st ->
                var newState = st ?: overlayStateProvider.invoke()
                val mutableMarkers = newState.markers.toMutableMap()
                val points = selectedLine!!.line.lineData.points.toMutableList()
                val index = points.indexOf(start)
                if (index != -1) {
                    // indexOf finds the first matching point, so with duplicate positions only the
                    // first one moves.
                    points[index] = end
                    selectedLine = selectedLine!!.copy(line= selectedLine!!.line.updatePoints(points))
                    if (index > 0) {
                        val prev = points[index - 1]
                        val midPoint = GeoUtils.getGeoMidPoint(Point(prev), Point(start)).asPosition2d()
                        val markerId = mutableMarkers[midPoint]?.id
                        mutableMarkers.remove(midPoint)
                        newState = newState.copy(markers = mutableMarkers)
                        newState = addMiddleMarker(prev, end, newState, markerId)
                        // mutableMarkers is synced with the copy returned by addMiddleMarker;
                        // otherwise the final state built from mutableMarkers would lose the new
                        // middle marker.
                        mutableMarkers.clear()
                        mutableMarkers.putAll(newState.markers)
                    }
                    if (index < points.lastIndex) {
                        val next = points[index + 1]
                        val midPoint = GeoUtils.getGeoMidPoint(Point(start), Point(next)).asPosition2d()
                        val markerId = mutableMarkers[midPoint]?.id
                        mutableMarkers.remove(midPoint)
                        newState = newState.copy(markers = mutableMarkers)
                        newState = addMiddleMarker(end, next, newState, markerId)
                        mutableMarkers.clear()
                        mutableMarkers.putAll(newState.markers)
                    }
                }
                mutableMarkers[start]?.let {
                    val newMarker = it.copy(
                        markerData = it.markerData.copy(
                            position = end,
                            type = MarkerType.VERTEX_DRAG,
                            id = it.id
                        )
                    )
                    mutableMarkers.remove(start)
                    mutableMarkers[newMarker.posId] = newMarker
                }
                onNewMapOverlayState.invoke(updateLineInState(selectedLine!!.line, newState).copy(markers = mutableMarkers), null)
            },
            onDragEndListener = {
                var newState = overlayStateProvider.invoke()
                if(selectedLine != null) newState = setSelectionValid(newState)
                onNewMapOverlayState.invoke(newState, "Line vertex dragged")
                updateLineParams()
            }
        )

        markers[marker.posId] = marker
        return state.copy(markers = markers)
    }

    /**
     * The marker sits at the geographic midpoint of start and end, and its id is kept when
     * markerId is given. That position is also its key, which is why other methods find it by
     * recomputing the same midpoint.
     */
    private fun addMiddleMarker(
        start: Position2d,
        end: Position2d,
        state: MapOverlayState,
        markerId: Int? = null
    ): MapOverlayState{
        val markerData = MarkerData(
            GeoUtils.getGeoMidPoint(Point(start), Point(end)).asPosition2d(),
            MarkerType.AREA_MIDDLE_MARKER,
            0.0,
            markerId ?: IdManager.nextId(IdManager.Target.MARKER),
        )
        // Dragging a middle marker inserts dragStart as a vertex, adds a vertex marker there and
        // calls that marker's drag listener with the new state. The vertex logic then moves the
        // point to dragEnd and rebuilds the neighbouring middle markers.
        val marker = MapMarker(
            markerData = markerData,
            onDragListener = {  dragStart: Position2d, dragEnd: Position2d, _: Boolean, state ->
                val selectedLineState = state ?: overlayStateProvider.invoke()
                // the new vertex goes in front of the section's end point
                val index = selectedLine?.line?.lineData?.points?.indexOf(end) ?: -1
                if (index != -1) {
                    val selectedLine = selectedLine!!.line.lineData.points.toMutableList()
                    selectedLine.add(index, dragStart)
                    this.selectedLine = this.selectedLine!!.copy(line = this.selectedLine!!.line.copy(lineData = this.selectedLine!!.line.lineData.copy(points = selectedLine)))
                }
                val stateWithVertex = addVertexMarker(dragStart, selectedLineState)
                stateWithVertex.markers[dragStart]?.onDragListener?.invoke(dragStart, dragEnd, false, stateWithVertex)
            }
        )
        val map = state.markers.toMutableMap()
        map[marker.posId] = marker
        return state.copy(markers = map)
    }

    /**
     * Without a selection the state is returned as it is. Otherwise every marker type is reset to
     * initialType, and the lines stay as they were.
     */
    private fun setSelectionValid(state: MapOverlayState): MapOverlayState{
        val selectedLine = selectedLine ?: return state
        val newMarkers = state.markers.toMutableMap()
        val newLines = state.lines.toMutableMap()
        state.markers.forEach { (l, marker) ->
            newMarkers[l] = marker.copy(
                markerData = marker.markerData.copy(
                    type = marker.initialType
                )
            )
        }
        this.selectedLine = selectedLine.copy()
        return state.copy(lines = newLines, markers = newMarkers)
    }



    /**
     * Lines are keyed by posId, not by id, so a changed line can land under a new key. Its old
     * entry is found by id and removed first so that no stale copy is left behind.
     */
    private fun updateLineInState(mapLine: MapLine, state: MapOverlayState): MapOverlayState {
        val newListLines = state.lines.toMutableMap()
        newListLines.entries.find { it.value.id == mapLine.lineData.id }?.let {
            newListLines.remove(it.key)
        }
        newListLines[mapLine.posId] = mapLine
        return state.copy(lines = newListLines)
    }



    /**
     * containsKey checks the map after the vertex markers were removed, so it skips only points
     * already taken by a marker of another type. Duplicate points end up with a single marker
     * because markers are keyed by position.
     */
    private fun setVertexMarkers(
        selectedLine: MapLine,
        state: MapOverlayState
    ): MapOverlayState{
        val markers = state.markers.toMutableMap()
        markers.filter { it.value.markerData.type.isVertex }
            .forEach { markers.remove(it.key) }

        var newState = state.copy(markers = markers)
        selectedLine.lineData.points.forEach {
            if(!markers.containsKey(it)) newState = addVertexMarker(it, newState)

        }
        return newState
    }

    /**
     * The button is visible only above 2 points, which matches the limit in addDeleteVertexMarker.
     * With no selected line the method returns without posting, so the last value stays.
     */
    private fun updateMinusButtonVisibility() {
        minusButtonVisible.postValue(getSelectedLine()?.lineData?.points?.size?.let { it > 2 }
            ?: return)
    }

    /**
     * The flag is flipped first, and the loop runs over the original state.markers while building
     * newState. Switching on adds a delete marker for each vertex-type marker and removes the
     * middle markers afterwards. Switching off turns delete markers back into vertex markers with
     * new ids and rebuilds the middle markers from the selected line's sections.
     */
    private fun changeDeleteVerticesMod(state: MapOverlayState): MapOverlayState {
        isRemoveVerticesOn = !isRemoveVerticesOn
        var newState = state
        val toRemove = mutableListOf<Position2d>()
        state.markers.forEach {
            if (isRemoveVerticesOn) {
                if(it.value.markerData.type.isVertex) newState = addDeleteVertexMarker(it.value.markerData.position, newState)
                if (it.value.markerData.type == MarkerType.AREA_MIDDLE_MARKER) toRemove.add(it.key)
            } else {
                if (it.value.markerData.type == MarkerType.VERTEX_DELETE) newState =
                    addVertexMarker(it.value.markerData.position, newState)
            }
        }

        newState = newState.copy(markers = newState.markers.toMutableMap().apply {
            toRemove.forEach { this.remove(it) }
        })

        val selectedLine = selectedLine
        if(!isRemoveVerticesOn && selectedLine != null){
            GeoUtils.getSections(selectedLine.line.lineData.points).forEach { (a, b) ->
                newState = addMiddleMarker(a,b, newState)
            }
        }

        return newState
    }

    /**
     * Clicks do nothing without a selection or for a finished line. The first click only stores
     * the point and its vertex marker, and the line enters the state on the second click. For
     * example, with points [A], a click at B gives [A,B], adds mid(A,B), updates the length and
     * returns "Line vertex added".
     */
    private fun handleMapClick(loc: Position2d, mapOverlayState: MapOverlayState): Pair<MapOverlayState, String?> {
        val selectedLine = selectedLine ?: return Pair(mapOverlayState, null)
        if (selectedLine.isFinished) return Pair(mapOverlayState, null)

        var newState = mapOverlayState
        val id = IdManager.nextId(IdManager.Target.MARKER)
        if (selectedLine.line.lineData.points.isEmpty()) {
            newState = addVertexMarker(loc, newState, id)
            this.selectedLine = copySelectedLinePoints(listOf(loc))
        } else {
            val lines = selectedLine.line.lineData.points.toMutableList()
            lines.add(loc)
            val newEditingLine = copySelectedLinePoints(lines)!!
            this.selectedLine = newEditingLine
            newState = updateLineInState(newEditingLine.line, newState)

            newState = addVertexMarker(loc, newState, id)
            this.selectedLine?.let {
                if (it.line.lineData.points.size > 1) {
                    val startPoint = it.line.lineData.points[it.line.lineData.points.lastIndex - 1]
                    val endPoint = it.line.lineData.points.last()
                    this.onLineLengthUpdated(GeoUtils.getLineDistanceInMeters(this.selectedLine!!.line.lineData.points))
                    newState = addMiddleMarker(startPoint, endPoint, newState)
                    return Pair(newState, "Line vertex added")
                }
            }
        }

        return Pair(newState, null)
    }

    /**
     * Immutable; changes are made by copying and reassigning the selectedLine field.
     */
    private data class SelectedLineStructure(
        val line: MapLine,
        val isFinished: Boolean
    )

    /**
     * Returns the first line whose id matches, or null.
     */
    private fun getLineFromState(id: Int, state: MapOverlayState): MapLine? {
        return state.lines.entries.find { it.value.id == id }?.value
    }

    /**
     * With no selection the state is returned unchanged, and no markers are cleared either.
     */
    private fun deleteSelectedLine(state: MapOverlayState): MapOverlayState {
        val selectedLine = selectedLine ?: return state
        val mutableLines = state.lines.toMutableMap()
        val entryToRemove = mutableLines.toList().find { it.second.id == selectedLine.line.id }
        if (entryToRemove != null) {
            mutableLines.remove(entryToRemove.first)
        }
        this.selectedLine = null
        return state.copy(lines = mutableLines).clearAllLineMarkers().clearAllPolygonMarkers().clearLineSelectionLines()
    }

}
