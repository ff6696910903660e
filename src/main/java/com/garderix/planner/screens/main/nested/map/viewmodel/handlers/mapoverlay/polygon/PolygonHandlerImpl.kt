/*
 * Lets the user draw and edit one selected map polygon at a time: an area polygon, a geofence or a
 * no-fly zone. Each editing step builds a new MapOverlayState copy and reports it through
 * onNewMapOverlayState. The selection lives in selectedPolygon, which pairs the polygon with its
 * outline line; drags move points on the line first and copy them into the polygon afterwards.
 * setDrawingOn starts or resumes a session, handleMapClick adds vertices, and marker click, drag
 * and tap callbacks change vertices or finish drawing. setEditingModOff ends the session, and
 * LiveData fields feed the menus, dialogs, minus button and area figures shown in the UI.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.LineData
import com.garderix.core.common.entities.area.LineType
import com.garderix.core.common.entities.area.MarkerData
import com.garderix.core.common.entities.area.MarkerType
import com.garderix.core.common.entities.area.PolygonData
import com.garderix.core.common.entities.area.PolygonType
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.GeoUtils.calcGeoPolygonPerimeter
import com.garderix.core.common.utils.GeoUtils.calcGeoPolygonSurfaceArea
import com.garderix.core.common.utils.GeoUtils.getGeoMidPoint
import com.garderix.core.common.utils.GeoUtils.getSections
import com.garderix.core.common.utils.IdManager.Target
import com.garderix.core.common.utils.IdManager.nextId
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapTheme
import com.garderix.maps.polygonValid
import com.garderix.planner.entities.PolygonParams
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus

/**
 * MapOverlayState values are never changed in place; every step returns a copy. Marker callbacks
 * call overlayStateProvider when they fire, so they work on the state current at event time rather
 * than the one captured when the marker was built.
 */
class PolygonHandlerImpl (
	private val eventBus: DhEventBus,
	private val onExitEditing: () -> Unit,
	private val onNewMapOverlayState: (MapOverlayState, message: String?) -> Unit,
	private val mapModeProvider: () -> MapMode,
	private val overlayStateProvider: () -> MapOverlayState,
	private val mapThemeProvider: () -> MapTheme,
	private val onPolygonClickSkipped: (Position2d) -> Unit,
	private val onDrawingFinished: () -> Unit,
) : RootHandler(eventBus), PolygonHandler {

	/**
	 * Toggled by onSettingsClick for area polygons, opened by a long click in
	 * areaPolygonToPolygonData, and closed by the menu actions.
	 */
	private val polygonMenuVisible = VolatileMutableLiveData<Boolean>()
	/**
	 * A no-fly zone uses VISIBLE_WITH_HEIGHT and a geofence uses VISIBLE_WITHOUT_HEIGHT; GONE
	 * hides the menu.
	 */
	private val geofenceMenuVisible = VolatileMutableLiveData(GeoFenceMenuDialogState.GONE)
	/**
	 * Null outside an editing session. It is never mutated; each change assigns a data-class copy,
	 * so any reference held earlier keeps its old points.
	 */
	private var selectedPolygon: SelectedPolygonStructure? = null
	private val minusButtonSelected = MutableLiveData<Boolean>()
	private val minusButtonVisible = MutableLiveData<Boolean>()
	/**
	 * Pair of (dialog visible, height to show in it).
	 */
	private val polygonHeightDialogVisible = MutableLiveData<Pair<Boolean, Double>>()
	/**
	 * Pair of (dialog visible, standard color id to preselect).
	 */
	private val polygonColorDialogVisible = MutableLiveData<Pair<Boolean, Int>>()
	/**
	 * True while vertex markers are shown as VERTEX_DELETE markers; only changeDeleteVerticesMod
	 * flips it on.
	 */
	private var isRemoveVerticesOn = false
	/**
	 * Holds the active flag, height, perimeter and surface area; updatePolygonInfo and the height
	 * handler copy from its current value.
	 */
	private val polygonParams = MutableLiveData<PolygonParams>()

	/**
	 * postValue delivers asynchronously on a MutableLiveData, so a read of value right after
	 * construction can still be null; later reads therefore use ?. on value.
	 */
	init {
		resetToolbarToDefault()
		polygonHeightDialogVisible.postValue(false to 0.0)
		polygonColorDialogVisible.postValue(false to 0)
		polygonParams.postValue(PolygonParams.default)

		// Only the MAP window's mode is forwarded. A missing MAP entry gives null, which
		// processNewMapWindowMode ignores.
		disposables.add(eventBus.getEvents(AfterWindowsStateChange::class).subscribe {
			val mapState = it.newState[WindowType.MAP]
			processNewMapWindowMode(mapState?.mode)
		})
	}

	/**
	 * Only MINIMIZED has an effect: it exits editing, hides both menus and both dialogs, and
	 * resets the area figures. The dialogs and menus are posted only when they are currently
	 * shown, which avoids redundant emissions.
	 */
	private fun processNewMapWindowMode(mode: WindowMode?) {
		when (mode) {
			WindowMode.MINIMIZED -> {
				onExitEditing()
				if (polygonMenuVisible.value == true) {
					polygonMenuVisible.postValue(false)
				}
				if (geofenceMenuVisible.value != GeoFenceMenuDialogState.GONE) {
					geofenceMenuVisible.postValue(GeoFenceMenuDialogState.GONE)
				}
				polygonParams.postValue(PolygonParams.default)
				if (polygonHeightDialogVisible.value?.first == true) {
					polygonHeightDialogVisible.postValue(false to 0.0)
				}
				if (polygonColorDialogVisible.value?.first == true) {
					polygonColorDialogVisible.postValue(false to 0)
				}
			}
			else -> {}
		}
	}

	/**
	 * Unselects the minus button and leaves delete mode. Visibility is recomputed from the
	 * selected polygon's vertex count, and nothing is posted when no polygon is selected.
	 */
	override fun resetToolbarToDefault() {
		minusButtonSelected.postValue(false)
		isRemoveVerticesOn = false
		updateMinusButtonVisibility()
	}

	// region init drawing
	fun setDrawingOn(
		state: MapOverlayState,
		id: Int,
		type: MapMode.PolygonEditing.Type,
	): MapOverlayState {
		// cleanUpState first strips every line marker, polygon marker and polygon line left over
		// from an earlier session. An existing polygon with this id is resumed as finished;
		// otherwise a new empty polygon is started.
		var newState = cleanUpState(state)
		// When several entries share the id, the last one in map order wins.
		val existingPolygon = getPolygonFromState(id, newState)
		val polygonParams = if (existingPolygon != null) {
			// With isFinished = true the first point is appended, so the outline is drawn as a
			// closed loop.
			val polygonLine = createPolygonLine(existingPolygon, isFinished = true)
			selectedPolygon =
				SelectedPolygonStructure(polygon = existingPolygon, line = polygonLine, isFinished = true)

			// Replaces the map entries that carry the same polygon and line ids, so the resumed
			// polygon is not duplicated.
			newState = updateSelectedInState(selectedPolygon!!, newState)

			newState = setVertexMarkers(selectedPolygon!!, newState)
			newState = setMiddleMarkers(selectedPolygon!!, newState)
			// Perimeter and area are computed at once, so a resumed polygon shows its figures
			// without waiting for an edit.
			val point2d = existingPolygon.polygonData.points
			val polygon = Polygon(point2d.map { Point(it) })
			updateMinusButtonVisibility()
			PolygonParams(
				isPolygonActive = true,
				height = existingPolygon.polygonData.height,
				perimeter = calcGeoPolygonPerimeter(polygon),
				surfaceArea = calcGeoPolygonSurfaceArea(polygon)
			)
		} else {
			// A new area polygon always starts with the AREA_POLYGON_COLOR_0 type; the color can
			// be changed later with onColorChosen.
			val polygonType = when (type) {
				MapMode.PolygonEditing.Type.POLYGON -> PolygonType.AREA_POLYGON_COLOR_0
				MapMode.PolygonEditing.Type.GEOFENCE -> PolygonType.AREA_GEO_FENCE
				MapMode.PolygonEditing.Type.NO_FLY_ZONE -> PolygonType.AREA_NO_FLY_ZONE
			}
			val polygonData = PolygonData(
				type = polygonType,
				points = listOf(),
				height = 0.0,
				id = id
			)
			// The empty polygon is not put into the state here. updateSelectedInState adds it only
			// once it has more than two valid points.
			val polygon = MapPolygon(
				polygonData = polygonData,
				action = { polygonInstance, position -> onPolygonClick(polygonInstance, position) }
			)
			val lineType =
				if (mapThemeProvider() == MapTheme.LIGHT) LineType.POLYGON_LINE_VALID_LIGHT_THEME else LineType.POLYGON_LINE_VALID_DARK_THEME
			val line = MapLine(
				lineData = LineData(
					lineType = lineType,
					points = listOf()
				)
			)
			selectedPolygon = SelectedPolygonStructure(polygon = polygon, line = line)

			PolygonParams(
				isPolygonActive = true,
				height = 0.0,
				perimeter = 0.0,
				surfaceArea = 0.0
			)
		}
		// this. is needed because the local val of the same name shadows the field.
		this.polygonParams.postValue(polygonParams)

		return newState
	}

	/**
	 * Handles a click on a drawn polygon. If the map mode forbids switching to editing, the
	 * position goes to onPolygonClickSkipped. A click on the polygon still being drawn is treated
	 * as a vertex click. Any other click posts MapMode.PolygonEditing for the clicked polygon; a
	 * WAYPOINT_POLYGON maps to null, so the ?: return exits without posting.
	 */
	private fun onPolygonClick(
		polygon: MapPolygon,
		position2d: Position2d
	) {
		// Check if editing of polygons is possible
		if (!mapModeProvider().switchingToEditingAllowed()) {
			onPolygonClickSkipped.invoke(position2d)
			return
		}

		// isSelectedPolygonFinished returns Boolean?, so it is compared with false; it is null
		// when nothing is selected.
		if (getSelectedPolygon() != null && polygon.id == getSelectedPolygon()?.id && isSelectedPolygonFinished() == false) {
			handleMapClick(position2d)
		} else {
			// Otherwise switch to editing mode for the clicked polygon
			eventBus.postEvent(
				MapMode::class, MapMode.PolygonEditing(
					polygon.polygonData.id,
					mapPolygonTypeToPolygonType(polygon.polygonData.type) ?: return
				)
			)
		}
	}

	/**
	 * Removes polygon markers and polygon lines but keeps the polygons themselves. Unlike
	 * cleanUpState it leaves line markers alone. It then clears the selection and resets the
	 * delete mode, the minus button and the figures.
	 */
	fun setEditingModOff(state: MapOverlayState): MapOverlayState {
		var newState = state
		newState = clearAllPolygonMarkers(newState)
		newState = clearPolygonLines(newState)
		polygonMenuVisible.postValue(false)
		geofenceMenuVisible.postValue(GeoFenceMenuDialogState.GONE)
		selectedPolygon = null
		isRemoveVerticesOn = false
		minusButtonSelected.postValue(false)
		polygonParams.postValue(PolygonParams.default)
		return newState
	}
	// endregion


	// region mark/drag/moving polygon
	private fun movePolygon(stateParam: MapOverlayState): MapOverlayState {
		// Switches to whole-polygon dragging. All editing markers are removed and a single
		// DRAG_POLYGON marker is placed at the first label location of the polygon, seen as an
		// AreaPolygon. If nothing is selected or there are no label points, the cleaned state is
		// returned without that marker.
		var state = cleanUpState(stateParam)
		val ourPolygon = selectedPolygon?.polygon ?: return state
		val polygon = getPolygonFromState(ourPolygon.id, state)
		val points = polygon?.polygonData?.let { polygonDataToAreaPolygon(it)._getLocationOfLabels() }
		if (points.isNullOrEmpty()) return state

		val markerPoint = points[0].asPosition2d()
		state = setDragPolygonMarker(markerPoint, state)
		return state
	}

	private fun getSelectedPolygon() = selectedPolygon?.polygon
	private fun isSelectedPolygonFinished() = selectedPolygon?.isFinished

	/**
	 * Duplicates the selected polygon, shifting each vertex by 0.0001 in both latitude and
	 * longitude; for example (10.0, 20.0) becomes (10.0001, 20.0001). createPolygon gives the copy
	 * a fresh AREA id and a default name. setDrawingOn then selects the copy, so editing continues
	 * on it. If the copy's type is WAYPOINT_POLYGON, the untouched input state is returned.
	 */
	private fun onCopySelectedPolygonClick(state: MapOverlayState): MapOverlayState {
		val ourPolygon = selectedPolygon?.polygon ?: return state
		val polygon = getPolygonFromState(ourPolygon.id, state)
		val polygonData = polygon?.polygonData?.copy() ?: return state
		val newPoints = mutableListOf<Position2d>()
		polygonData.points.forEach {
			newPoints.add(Position2d(it.latitude + 0.0001, it.longitude + 0.0001))
		}
		val polygonCopy = createPolygon(newPoints, polygonData.type, polygonData.height)

		val newState = cleanUpState(state)

		val newMap = newState.polygons.toMutableMap().apply {
			put(polygonCopy.posId, polygonCopy)
		}.toMap()
		val tmpState = newState.copy(polygons = newMap)
		return setDrawingOn(
			tmpState, polygonCopy.id, mapPolygonTypeToPolygonType(polygonCopy.polygonData.type)
				?: return state
		)
	}
	// endregion


	// region changing polygon data
	private fun changeDeleteVerticesMod(initialState: MapOverlayState): MapOverlayState {
		// Toggles delete mode. Turning it on adds a VERTEX_DELETE marker for every vertex marker
		// and drops the midpoint markers. Turning it off turns delete markers back into vertex
		// markers and rebuilds the midpoints.
		var state = initialState
		isRemoveVerticesOn = !isRemoveVerticesOn
		val deletableMarkers = mutableListOf<Position2d>()

		// The for loop takes its iterator from the markers map before state is reassigned, so it
		// walks the original markers while the state is rebuilt.
		for (entry in state.markers) {
			if (isRemoveVerticesOn) {
				if (entry.value.markerData.type.isVertex()) {
					state = addDeleteVertexMarker(
						point = entry.value.markerData.position,
						state = state
					)
				}
				if (entry.value.markerData.type == MarkerType.AREA_MIDDLE_MARKER) {
					// Midpoints are only collected here and removed after the loop, so the pass
					// over the markers is not disturbed.
					deletableMarkers.add(entry.key)
				}
			} else {
				if (entry.value.markerData.type == MarkerType.VERTEX_DELETE) {
					// Only an unfinished polygon can have a VERTEX_FIRST marker, and only at its
					// first point. It is the marker that finishes drawing when clicked.
					val isFirst = if (selectedPolygon?.isFinished == true || selectedPolygon == null) {
						false
					} else {
						selectedPolygon!!.polygon.polygonData.points.takeIf { it.isNotEmpty() }?.run {
							first() == entry.value.markerData.position
						} ?: false
					}
					state = addVertexMarker(entry.value.markerData.position, isFirst, state)
				}
			}
		}

		val newMap = mutableMapOf<Position2d, MapMarker>().apply {
			putAll(state.markers)
			deletableMarkers.forEach {
				remove(it)
			}
		}

		state = state.copy(markers = newMap)

		// The midpoints are rebuilt from the polygon's points, including the closing edge from the
		// last point to the first.
		if (!isRemoveVerticesOn) {
			selectedPolygon?.polygon?.let {
				getPolygonSections(it.polygonData.points).forEach {
					state = addMiddleMarker(it.first, it.second, state)
				}
			}
		}

		return state
	}

	private fun updateSelectedPolygonInState(
		polygon: MapPolygon,
		state: MapOverlayState
	): MapOverlayState {
		// Does nothing when nothing is selected. Otherwise it swaps in the polygon and keeps the
		// line and the finished flag.
		val selectedPolygonStruct = selectedPolygon ?: return state

		this.selectedPolygon = selectedPolygonStruct.copy(polygon = polygon)
		return updateSelectedInState(this.selectedPolygon!!, state)
	}
	// endregion

	// region polygon creation process
	/** Returns updated [MapOverlayState] and message to display */
	private fun handleMapClick(
		position2d: Position2d,
		state: MapOverlayState
	): Pair<MapOverlayState, String?> {
		// Vertices are added only while a drawing is selected and not finished.
		if (selectedPolygon == null) return state to null

		if (selectedPolygon!!.isFinished) return state to null

		var newState = state
		// The id is taken before branching, so setSelectionInvalid can find the newest vertex by
		// it.
		val newId = nextId(Target.MARKER)

		val isFirstVertex = selectedPolygon!!.polygon.polygonData.points.isEmpty()

		// The first vertex gets a VERTEX_FIRST marker, whose click finishes the polygon. No
		// polygon or line is written yet, because updateSelectedInState needs at least two line
		// points.
		if (isFirstVertex) {
			selectedPolygon = copySelectedStructure(listOf(position2d))
			newState = addVertexMarker(
				point = position2d, isFirst = true,
				state = state, id = newId
			)
		} else {
			selectedPolygon =
				copySelectedStructure(selectedPolygon!!.polygon.polygonData.points.toMutableList().apply {
					add(position2d)
				})

			// Polygon and line both get the new point through copySelectedStructure. Example:
			// after clicks A and B, the points are [A, B] and a midpoint marker for AB is added.
			// After C, a midpoint for BC is added and the validity check runs. No CA midpoint is
			// added while drawing.
			newState = addVertexMarker(position2d, false, newState, newId)

			var path = selectedPolygon!!.polygon.polygonData.points.toMutableList()

			if (path.size > 1) {
				newState =
					addMiddleMarker(path[path.lastIndex - 1], path.last(), newState)
			}

			var message: String? = null
			if (path.size > 2) {
				// A valid shape restores marker styles and the valid line type, and refreshes the
				// figures. An invalid one marks the new vertex INVALID_VERTEX and the others
				// VERTEX_INVALID_POLYGON, and removes the polygon from the state.
				if (path.polygonValid()) {
					newState = setSelectionValid(newState)
					updatePolygonInfo()
					message = "Polygon vertex added"
				} else {
					newState = setSelectionInvalid(lastPoint = newId, state = newState)
				}
			}
			newState = updateSelectedInState(selectedPolygon!!, newState)
			return newState to message
		}

		return newState to null
	}

	/**
	 * Perimeter and area are zero for two points or fewer. The result is posted only when
	 * polygonParams already holds a value; the copy keeps its active flag and height.
	 */
	private fun updatePolygonInfo() {
		val area: Double
		val perimeter: Double

		if (selectedPolygon == null || selectedPolygon!!.polygon.polygonData.points.size <= 2) {
			area = 0.0
			perimeter = 0.0
		} else {
			val point2d = selectedPolygon!!.polygon.polygonData.points
			val polygon = Polygon(point2d.map { Point(it) })
			perimeter = calcGeoPolygonPerimeter(polygon)
			area = calcGeoPolygonSurfaceArea(polygon)
		}

		val params = polygonParams.value?.copy(
			perimeter = perimeter,
			surfaceArea = area
		)
		params?.run { polygonParams.postValue(this) }
	}

	/**
	 * Removes the polygon entry whose id matches the selection, clears the selection, and strips
	 * line markers, polygon markers and polygon lines.
	 */
	private fun deleteSelectedPolygon(initialState: MapOverlayState): MapOverlayState {
		var state = initialState

		val selectedPolygonParam = selectedPolygon ?: return state

		val newMap = state.polygons.toMutableMap().apply {
			toList().find {
				it.second.polygonData.id == selectedPolygonParam.polygon.id
			}?.run { remove(first) }
		}
		selectedPolygon = null

		state = state.copy(polygons = newMap)
		state = clearAllLineMarkers(state)
		state = clearAllPolygonMarkers(state)
		state = clearPolygonLines(state)
		polygonParams.postValue(PolygonParams.default)
		return state
	}

	private fun updateSelectedInState(
		selectedPolygonStructure: SelectedPolygonStructure,
		state: MapOverlayState
	): MapOverlayState {
		// The line is written only with at least two points. The old entry with the same id is
		// removed first, because the map key (posId) can change when the points change.
		val newLines = state.lines.toMutableMap().apply {
			if (selectedPolygonStructure.line.lineData.points.size > 1) {
				entries.find { selectedPolygonStructure.line.lineData.id == it.value.id }
					?.run { remove(key) }

				put(selectedPolygonStructure.line.posId, selectedPolygonStructure.line)
			}
		}

		// The polygons map is keyed by point list (see setSelectionInvalid), so a moved polygon
		// gets a new key. The old entry is found by id and removed before the put to avoid two
		// copies. Fewer than three points, or a shape failing validatePolygon, leaves the polygons
		// unchanged.
		val newPolygons = state.polygons.toMutableMap().apply {
			if (selectedPolygonStructure.polygon.polygonData.points.size > 2 &&
				Polygon(selectedPolygonStructure.polygon.polygonData.points.map { it.asPoint() })
					.validatePolygon()
			) {
				entries.find { selectedPolygonStructure.polygon.polygonData.id == it.value.id }
					?.run { remove(key) }

				put(selectedPolygonStructure.polygon.posId, selectedPolygonStructure.polygon)
			}
		}
		return state.copy(
			polygons = newPolygons,
			lines = newLines
		)
	}
	// endregion

	// region MapOverlayState for polygons creation
	private fun addDeleteVertexMarker(point: Position2d, state: MapOverlayState): MapOverlayState {
		// The click removes the vertex captured in point. It works only while more than three
		// points exist, so a deletion never leaves fewer than three, and only when the type is
		// editable. If the remaining points fail validatePolygon, nothing changes.
		val newMap = state.markers.toMutableMap().apply {
			val action = action@{ _: MapMarker, _: Position2d ->

				val polygon = overlayStateProvider()
				if (selectedPolygon == null) return@action
				val type = mapPolygonTypeToPolygonType(selectedPolygon!!.polygon.polygonData.type)
				if (selectedPolygon!!.polygon.polygonData.points.size > 3 && type != null) {
					val pointsToDelete = selectedPolygon!!.polygon.polygonData.points.toMutableList()

					pointsToDelete.indexOf(point).run {
						if (this == -1) return@action
						pointsToDelete.removeAt(index = this)
						if (!Polygon(pointsToDelete.map { it.asPoint() }).validatePolygon()) return@action
						val newPolygon = selectedPolygon!!.polygon.copy(
							selectedPolygon!!.polygon.polygonData.copy(
								points = pointsToDelete
							)
						)

						// The new polygon is put under its new key. toMutableMap keeps insertion
						// order, so getPolygonFromState, which takes the last match, finds this
						// entry in setDrawingOn.
						val polygons = polygon.polygons.toMutableMap().apply {
							put(newPolygon.posId, newPolygon)
						}
						// setEditingModOff resets isRemoveVerticesOn to false, so the
						// changeDeleteVerticesMod call below turns delete mode back on.
						val statePolygon = setEditingModOff(polygon).copy(
							polygons = polygons
						)
						var newState = setDrawingOn(statePolygon, newPolygon.id, type)

						// Example: deleting from five vertices leaves four, so delete mode stays
						// on. Deleting from four leaves three, which cannot be reduced further, so
						// normal editing markers are shown instead.
						if (pointsToDelete.size > 3) {
							newState = changeDeleteVerticesMod(newState)
							minusButtonVisible.postValue(true)
							minusButtonSelected.postValue(true)
						}
						onNewMapOverlayState.invoke(newState, "Vertex removed")
					}
				}
			}

			val marker = MapMarker(
				MarkerData(
					position = point,
					type = MarkerType.VERTEX_DELETE
				),
				onClickListener = action
			)
			put(marker.posId, marker)
		}
		return state.copy(markers = newMap)
	}

	/**
	 * Sets new points on both the polygon and the line. Callers must have a non-null
	 * selectedPolygon.
	 */
	private fun copySelectedStructure(newPoints: List<Position2d>) =
		selectedPolygon!!.copy(
			polygon = selectedPolygon!!.polygon.copy(
				selectedPolygon!!.polygon.polygonData.copy(points = newPoints)
			),
			line = selectedPolygon!!.line.copy(
				selectedPolygon!!.line.lineData.copy(points = newPoints)
			),
		)

	/**
	 * Updates only the polygon. It is used on tap to copy the line's vertices, which drags have
	 * already changed, into the polygon.
	 */
	private fun copySelectedPolygon(newPoints: List<Position2d>) =
		selectedPolygon!!.copy(
			polygon = selectedPolygon!!.polygon.copy(
				selectedPolygon!!.polygon.polygonData.copy(points = newPoints)
			),
		)

	/**
	 * Updates only the line. Drags and midpoint inserts change the line first.
	 */
	private fun copySelectedLine(newPoints: List<Position2d>) =
		selectedPolygon!!.copy(
			line = selectedPolygon!!.line.copy(
				selectedPolygon!!.line.lineData.copy(points = newPoints)
			),
		)

	/**
	 * Builds a vertex marker with three callbacks. A click on the VERTEX_FIRST marker finishes
	 * drawing, a drag moves the vertex and its adjacent midpoints, and a tap copies the line's
	 * vertices into the polygon and checks validity. A given id is reused; otherwise a new MARKER
	 * id is drawn.
	 */
	private fun addVertexMarker(
		point: Position2d,
		isFirst: Boolean,
		state: MapOverlayState,
		id: Int? = null
	): MapOverlayState {
		val newMap: MutableMap<Position2d, MapMarker> = state.markers.toMutableMap().also {

			val type = if (isFirst) MarkerType.VERTEX_FIRST else MarkerType.VERTEX
			val newId = id ?: nextId(Target.MARKER)

			val onClickAction = { thisMarker: MapMarker,
								  _: Position2d ->

				if (selectedPolygon != null && thisMarker.markerData.type == MarkerType.VERTEX_FIRST) {
					val state = overlayStateProvider()

					// Every VERTEX_FIRST marker is demoted to VERTEX under the same key, so the
					// finished polygon has no finishing marker left.
					val newDirections = state.markers.toMutableMap().apply {
						for (entry in state.markers.entries) {
							if (entry.value.markerData.type == MarkerType.VERTEX_FIRST) {
								val tmpMarker = entry.value.copy(
									markerData = entry.value.markerData.copy(
										type = MarkerType.VERTEX
									)
								)
								val newId = entry.key
								put(newId, tmpMarker)
							}
						}
					}.toMap()

					var tmpState = state.copy(markers = newDirections)
					// The structure is marked finished before it is written. setEditingModOff then
					// clears selectedPolygon and the editing markers before the state is reported
					// and onDrawingFinished runs.
					selectedPolygon = selectedPolygon!!.setFinished()
					tmpState = updateSelectedInState(selectedPolygon!!, tmpState)
					tmpState = setEditingModOff(tmpState)
					this.onNewMapOverlayState(tmpState, null)
					onDrawingFinished.invoke()
				}
			}

			// overState is passed in by a midpoint drag that has just built its own state;
			// otherwise the current overlay state is read. The vertex is found in the line's
			// points by equality, and if no match is found only the marker is moved.
			val onDragAction =
				{ startPoint: Position2d, endPoint: Position2d, finished: Boolean, overState: MapOverlayState? ->
					var tmpState = overState ?: overlayStateProvider()

					var tmpNewMap = tmpState.markers.toMutableMap()

					val linePoints = selectedPolygon!!.line.lineData.points.toMutableList()
					val markerIndex: Int = linePoints.indexOf(startPoint)

					if (markerIndex != -1) {
						// In a finished line the first point is repeated at the end, so moving
						// index 0 also moves the last entry. Example: A,B,C,A with A dragged to A'
						// becomes A',B,C,A'.
						linePoints[markerIndex] = endPoint
						if (selectedPolygon!!.isFinished && markerIndex == 0) {
							linePoints[linePoints.lastIndex] = endPoint
						}
						selectedPolygon = copySelectedLine(linePoints)
						val vertexes = selectedPolygon!!.vertices

						// There is an incoming edge unless this is the first vertex of an
						// unfinished polygon. For index 0 of a finished polygon, the previous
						// vertex wraps to the last one.
						if (markerIndex > 0 || selectedPolygon!!.isFinished) {
							val startGeoPoint =
								when (markerIndex) {
									0 -> if (selectedPolygon!!.isFinished) vertexes.last() else vertexes[markerIndex - 1]
									else -> vertexes[markerIndex - 1]
								}

							// The old midpoint is recomputed from the neighbor and startPoint and
							// looked up by that position, then replaced by one between the
							// neighbor and endPoint that keeps the old id. Example: dragging B to
							// B' in A,B,C swaps the AB midpoint for AB'.
							val oldMarkerPoint =
								getGeoMidPoint(Point(startGeoPoint), Point(startPoint)).asPosition2d()
							val oldMarker = tmpNewMap[oldMarkerPoint]
							val oldMarkerId = oldMarker?.id
							tmpNewMap.remove(oldMarkerPoint)

							tmpState = tmpState.copy(markers = tmpNewMap)

							tmpState = addMiddleMarker(startGeoPoint, endPoint, tmpState, oldMarkerId)
							tmpNewMap = tmpState.markers.toMutableMap()
						}
						// There is an outgoing edge unless this is the last vertex of an
						// unfinished polygon. For the last vertex of a finished polygon, the next
						// vertex wraps to the first one.
						if (markerIndex < vertexes.size - 1 || selectedPolygon!!.isFinished) {
							val endGeoPoint = when (markerIndex) {
								vertexes.lastIndex -> if (selectedPolygon!!.isFinished) vertexes.first() else vertexes[markerIndex + 1]
								else -> vertexes[markerIndex + 1]
							}

							val oldMarkerPoint =
								getGeoMidPoint(Point(startPoint), Point(endGeoPoint)).asPosition2d()

							val oldMarker = tmpNewMap[oldMarkerPoint]
							val oldMarkerId = oldMarker?.id
							tmpNewMap.remove(oldMarkerPoint)

							tmpState = tmpState.copy(markers = tmpNewMap) // for updating state's markers

							tmpState = addMiddleMarker(endPoint, endGeoPoint, tmpState, oldMarkerId)
							tmpNewMap = tmpState.markers.toMutableMap()
						}
					}

					val oldDraggedMarker = tmpNewMap[startPoint]
					if (oldDraggedMarker != null) {
						// The dragged marker moves to endPoint as VERTEX_DRAG and keeps its id. It
						// is stored under its new posId after the old position key is removed.
						val oldDraggedMarkerId = oldDraggedMarker.id
						val oldDraggedMarkerData = oldDraggedMarker.markerData
						val newMarker = oldDraggedMarker.copy(
							markerData = oldDraggedMarkerData.copy(
								type = MarkerType.VERTEX_DRAG,
								position = endPoint,
								id = oldDraggedMarkerId
							)
						)
						tmpNewMap.remove(startPoint)
						tmpNewMap[newMarker.posId] = newMarker
					}
					tmpState = updateSelectedInState(selectedPolygon!!, tmpState).copy(
						markers = tmpNewMap
					)
					this.onNewMapOverlayState(tmpState, null)
				}

			// Copies the line's vertices into the polygon and refreshes the minus button. Markers
			// are restyled only when a marker still sits at startPoint; either way the state is
			// reported and the figures are recomputed.
			val onTap =
				fun(startPoint: Position2d) {
					val polygon = overlayStateProvider()

					var newState = polygon
					var message: String? = null

					// if marker dragged then update selected polygon
					if (selectedPolygon != null) {
						val vertexes =
							selectedPolygon!!.vertices // retrieve the correct vertexes for drawing a polygon
						selectedPolygon = copySelectedPolygon(vertexes)

						updateMinusButtonVisibility()
						val polygonValid =
							vertexes.polygonValid()

						val lastPoint = newState.markers[startPoint]
						if (lastPoint != null) {
							if (polygonValid) {
								newState = setSelectionValid(newState)
								message = "Marker dragged"
							} else {
								newState =
									setSelectionInvalid(
										lastPoint = lastPoint.id,
										state = newState
									)
							}
						}
					}
					onNewMapOverlayState(newState, message)
					updatePolygonInfo()
				}

			// The marker carries all three callbacks and is stored under its posId.
			val marker = MapMarker(
				markerData = MarkerData(point, type, id = newId),
				onClickListener = onClickAction,
				onDragListener = onDragAction,
				onTap = onTap
			)
			it[marker.posId] = marker
		}

		return state.copy(markers = newMap)
	}

	/**
	 * Removes every vertex-type marker and adds a plain VERTEX marker for each vertex. A position
	 * still held by a marker of another type is skipped. No vertex is marked first, so a resumed
	 * polygon has no finishing marker.
	 */
	private fun setVertexMarkers(
		struct: SelectedPolygonStructure,
		state: MapOverlayState,
	): MapOverlayState {
		val newVertexes = mutableMapOf<Position2d, MapMarker>().also {
			it.putAll(state.markers)
			it.entries.filter { entry ->
				val type = entry.value.markerData.type
				type.isVertex()
			}.map { entry -> entry.key }
				.forEach { key ->
					it.remove(key)
				}
		}

		var newState = state.copy(markers = newVertexes)
		for (vertex in struct.vertices) {
			if (!newVertexes.containsKey(vertex)) {
				newState = addVertexMarker(vertex, isFirst = false, state = newState)
			}
		}
		return newState
	}

	/**
	 * Removes every midpoint marker and adds one per edge, including the closing edge from the
	 * last vertex to the first.
	 */
	private fun setMiddleMarkers(
		struct: SelectedPolygonStructure,
		state: MapOverlayState,
	): MapOverlayState {
		val newMiddles = mutableMapOf<Position2d, MapMarker>().also {
			it.putAll(state.markers)
			it.entries.filter { entry -> entry.value.markerData.type == MarkerType.AREA_MIDDLE_MARKER }
				.map { entry -> entry.key }
				.forEach { key ->
					it.remove(key)
				}
		}

		var newState = state.copy(markers = newMiddles)
		for (vertex in getPolygonSections(struct.vertices)) {
			newState = addMiddleMarker(vertex.first, vertex.second, newState)
		}
		return newState
	}

	/**
	 * Places a midpoint marker at getGeoMidPoint of the two points. A given id is reused so drags
	 * keep marker ids stable. Dragging the midpoint inserts endPoint into the line just before
	 * second; if second is not in the line, nothing is inserted. A vertex marker is then added at
	 * startPoint, and the drag is forwarded to it with the built state, which moves that marker to
	 * endPoint.
	 */
	private fun addMiddleMarker(
		first: Position2d,
		second: Position2d,
		state: MapOverlayState,
		id: Int? = null
	): MapOverlayState {
		val newMiddlePoint = getGeoMidPoint(Point(first), Point(second)).asPosition2d()
		val newId = id ?: nextId(Target.MARKER)
		val marker = MapMarker(
			markerData = MarkerData(newMiddlePoint, MarkerType.AREA_MIDDLE_MARKER, id = newId),
			onDragListener = { startPoint, endPoint, _, _ ->
				val previousState: MapOverlayState = overlayStateProvider()
				val polygonPoints = selectedPolygon?.line?.lineData?.points
				var index = polygonPoints?.indexOf(second) ?: -1
				if (index != -1) {
					polygonPoints!!.toMutableList().apply {
						add(index, endPoint)
					}.run {
						selectedPolygon = copySelectedLine(this)
					}
				}

				val finalState: MapOverlayState =
					addVertexMarker(point = startPoint, isFirst = false, state = previousState)
				finalState.markers[startPoint]?.onDragListener?.invoke(
					startPoint, endPoint, false, finalState
				)
			}
		)

		val newMiddles = state.markers.toMutableMap().also {
			it[marker.posId] = marker
		}

		return state.copy(markers = newMiddles)
	}

	// endregion

	// region map drawing elements creation
	private fun createPolygonLine(polygon: MapPolygon, isFinished: Boolean): MapLine {
		// Uses the polygon's own points.
		return createPolygonLine(polygon.polygonData.points, isFinished)
	}

	/**
	 * With isFinished set, points must not be empty, since first() throws on an empty list.
	 */
	private fun createPolygonLine(points: List<Position2d>, isFinished: Boolean) =
		points.toMutableList().apply {
			if (isFinished) {
				// Close the loop
				add(first())
			}
		}.let {
			val lineType = if (mapThemeProvider() == MapTheme.LIGHT) LineType.POLYGON_LINE_VALID_LIGHT_THEME else LineType.POLYGON_LINE_VALID_DARK_THEME
			MapLine(
				lineData = LineData(
					lineType = lineType,
					points = it
				)
			)
		}

	/**
	 * Area polygons are named "Polygon" and other types "Geofence". The id is fresh unless one is
	 * given, and clicks route to onPolygonClick.
	 */
	private fun createPolygon(
		points: List<Position2d>,
		type: PolygonType,
		height: Double = 0.0,
		polygonId: Int? = null
	): MapPolygon {
		val newPolygonName = if (type.isAreaPolygon()) "Polygon" else "Geofence"
		val newId = polygonId ?: nextId(Target.AREA)
		val polygonData = PolygonData(
			type = type,
			points = points,
			height = height,
			name = newPolygonName,
			id = newId
		)
		return MapPolygon(
			polygonData = polygonData,
			action = { polygon, position2d -> onPolygonClick(polygon, position2d) }
		)
	}

	/**
	 * Keeps only the lines whose type is not a polygon line.
	 */
	private fun clearPolygonLines(initialState: MapOverlayState): MapOverlayState {
		var state = initialState

		val cleanMap = state.lines
			.filter { !it.value.lineData.lineType.isPolygonLine() }

		state = state.copy(
			lines = cleanMap
		)
		return state
	}

	/**
	 * Removes every marker whose type counts as a polygon marker.
	 */
	private fun clearAllPolygonMarkers(initialState: MapOverlayState): MapOverlayState {
		val lStateMarkers = initialState.markers.toMutableMap()
		val markersToDelete = lStateMarkers.filter {
			val type = it.value.markerData.type
			type.isPolygonMarker()
		}.map { it.key }

		markersToDelete.forEach {
			lStateMarkers.remove(it)
		}

		val newState = initialState.copy(
			markers = lStateMarkers
		)
		return newState
	}

	/**
	 * Removes every marker whose type counts as a line marker.
	 */
	private fun clearAllLineMarkers(initialState: MapOverlayState): MapOverlayState {
		val lStateMarkers = initialState.markers.toMutableMap()
		val markersToDelete = lStateMarkers.filter {
			val type = it.value.markerData.type
			type.isLineMarker()
		}.map { it.key }

		markersToDelete.forEach {
			lStateMarkers.remove(it)
		}

		val newState = initialState.copy(
			markers = lStateMarkers
		)
		return newState
	}

	/**
	 * Takes the last match because a moved or edited polygon is put under a new key, and insertion
	 * order puts the newest entry last.
	 */
	private fun getPolygonFromState(id: Int, state: MapOverlayState): MapPolygon? =
		state.polygons.values.lastOrNull { it.polygonData.id == id }

	// endregion

	// region polygon marking
	private fun cleanUpState(state: MapOverlayState): MapOverlayState {
		// Line markers are cleared first, then polygon markers, then polygon lines; each step
		// works on the result of the previous one.
		var cleanState = clearAllLineMarkers(state)
		cleanState = clearAllPolygonMarkers(cleanState)
		cleanState = clearPolygonLines(cleanState)
		return cleanState
	}

	/**
	 * Resets every marker in the state, not only polygon markers, to its initialType. It switches
	 * the line to the valid type for the current theme and writes the selection back, then uses
	 * the restyled markers.
	 */
	private fun setSelectionValid(
		state: MapOverlayState
	): MapOverlayState {
		var newState = state
		val newMap = mutableMapOf<Position2d, MapMarker>().apply {
			for (entry in state.markers) {
				this[entry.key] = entry.value.copy(
					markerData = entry.value.markerData.copy(
						type = entry.value.initialType
					)
				)
			}
		}
		val tmpSelectedPolygon = selectedPolygon
		if (tmpSelectedPolygon != null) {
			selectedPolygon = tmpSelectedPolygon.copy(
				line = tmpSelectedPolygon.line.copy(
					lineData = tmpSelectedPolygon.line.lineData.copy(
						lineType = if (mapThemeProvider() == MapTheme.LIGHT) LineType.POLYGON_LINE_VALID_LIGHT_THEME else LineType.POLYGON_LINE_VALID_DARK_THEME
					)
				)
			)

			newState = updateSelectedInState(selectedPolygonStructure = selectedPolygon!!, state = state)
		}
		return newState.copy(markers = newMap)
	}

	/**
	 * Vertex markers get invalid styles, with the one whose id equals lastPoint picked out as
	 * INVALID_VERTEX. The line gets the invalid type.
	 */
	private fun setSelectionInvalid(
		lastPoint: Int,
		state: MapOverlayState
	): MapOverlayState {
		var newState = state
		val newMap = state.markers.toMutableMap().also {
			for (entry in state.markers.entries) {
				if (entry.value.markerData.type.isVertex()) {
					it[entry.key] = entry.value.copy(
						markerData = entry.value.markerData.copy(
							type = if (entry.value.markerData.id == lastPoint) {
								MarkerType.INVALID_VERTEX
							} else {
								MarkerType.VERTEX_INVALID_POLYGON
							}
						)
					)
				}
			}
		}

		val tmpSelectedPolygon = selectedPolygon
		if (tmpSelectedPolygon != null) {
			selectedPolygon = tmpSelectedPolygon.copy(
				line = tmpSelectedPolygon.line.copy(
					lineData = tmpSelectedPolygon.line.lineData.copy(
						lineType = LineType.POLYGON_LINE_INVALID
					)
				)
			)

			newState = updateSelectedInState(selectedPolygonStructure = selectedPolygon!!, state = state)

			// The polygon is dropped from the polygons map while invalid, so only its outline and
			// markers stay visible.
			val newPolygons: MutableMap<List<Position2d>, MapPolygon> =
				newState.polygons.entries
					.filter { poly -> poly.value.polygonData.id != selectedPolygon!!.polygon.id }
					.map { poly -> poly.key to poly.value }
					.toMap()
					.toMutableMap()

			return newState.copy(markers = newMap, polygons = newPolygons)
		}
		return newState.copy(markers = newMap)
	}
	// endregion

	// region moving polygon process
	private fun getPolygonSections(points: List<Position2d>): Set<Pair<Position2d, Position2d>> {
		// An empty list gives no edges. Otherwise the closing pair (last, first) is added to the
		// sections from getSections. Being a Set, duplicate pairs collapse.
		if (points.isEmpty()) {
			return setOf()
		}

		// Close polygon loop
		return getSections(points).toMutableSet().apply {
			add(points.last() to points.first())
		}
	}

	private fun setDragPolygonMarker(
		point: Position2d,
		state: MapOverlayState,
	): MapOverlayState {
		// The DRAG_POLYGON marker ignores clicks. A drag moves the whole polygon, and a tap
		// resumes normal editing on it.
		val newMap = mutableMapOf<Position2d, MapMarker>().apply {
			putAll(state.markers)
			val marker = MapMarker(
				markerData = MarkerData(point, MarkerType.DRAG_POLYGON),
				onClickListener = { _, _ -> },
				onDragListener = drag@{ startPoint, endPoint, finished, overState ->
					var polygonState = overState ?: overlayStateProvider()
					if (selectedPolygon == null) return@drag
					val thisMap = polygonState.markers.toMutableMap()
					val otherMap = polygonState.polygons.toMutableMap()

					// The marker follows the drag to endPoint and keeps its id and type.
					val oldDraggedMarker = thisMap[startPoint]
					if (oldDraggedMarker != null) {
						val oldDraggedMarkerId = oldDraggedMarker.id
						val oldDraggedMarkerData = oldDraggedMarker.markerData
						val newMarker = oldDraggedMarker.copy(
							markerData = oldDraggedMarkerData.copy(
								type = MarkerType.DRAG_POLYGON,
								position = endPoint,
								id = oldDraggedMarkerId
							)
						)
						thisMap.remove(startPoint)
						thisMap[newMarker.posId] = newMarker
					}

					// The polygon is moved by the startPoint-to-endPoint offset through
					// AreaPolygon.moveGeoPolygon. The round trip through color ids could change
					// the type, so the original type is copied back.
					val polygon =
						getPolygonFromState(selectedPolygon!!.polygon.id, polygonState)
					val newPolygon = polygon?.let {
						val oldPolygon = polygonDataToAreaPolygon(it.polygonData)
						val newPolygon = AreaPolygon.moveGeoPolygon(oldPolygon, startPoint, endPoint)
						it.copy(
							polygonData = newPolygon.run {
								areaPolygonToPolygonData(this)
							}.polygonData.copy(type = polygon.polygonData.type)
						)
					}

					if (newPolygon != null) {
						polygonState = updateSelectedPolygonInState(
							copySelectedStructure(newPolygon.polygonData.points).polygon,
							polygonState
						)
						// The old entry is found by id, because the moved polygon has a new key.
						otherMap.entries.lastOrNull { it.value.polygonData.id == selectedPolygon!!.polygon.id }
							?.run { otherMap.remove(this.key) }

						otherMap[newPolygon.posId] = newPolygon

						// Every line is dropped here, not only polygon lines.
						polygonState = polygonState.copy(
							polygons = otherMap,
							lines = mapOf()
						)
					}

					polygonState = polygonState.copy(
						polygons = otherMap,
						markers = thisMap,
					)
					polygonState = clearAllLineMarkers(polygonState)
					onNewMapOverlayState(polygonState, null)
				},
				onTap = tap@{
					// Re-enters drawing mode on the moved polygon, which rebuilds its vertex and
					// midpoint markers.
					val polygon = overlayStateProvider()

					val newPolygon =
						getPolygonFromState(selectedPolygon!!.polygon.id, polygon) ?: return@tap
					val polygonType = mapPolygonTypeToPolygonType(newPolygon.polygonData.type)
					if (polygonType != null) {
						val newState = setDrawingOn(polygon, newPolygon.id, polygonType)
						onNewMapOverlayState(newState, "Polygon dragged")
					}
				},
			)
			this[marker.posId] = marker
		}
		return state.copy(markers = newMap)
	}

	// endregion

	private fun polygonDataToAreaPolygon(polygon: PolygonData) =
		AreaPolygon.Builder()
			.addId(polygon.id)
			.addColor(polygon.type.toStandardColorId())
			.addLatLngPoints(polygon.points)
			.build()
			.replaceEndHeight(polygon.height)


	// region map callbacks
	override fun onSettingsClick() {
		// The three checks are independent. Area polygons toggle the polygon menu, geofences
		// toggle the menu without height, and no-fly zones toggle the menu with height.
		if (selectedPolygon?.polygon?.polygonData?.type?.isAreaPolygon() == true) {
			val last = this.polygonMenuVisible.value == true
			polygonMenuVisible.postValue(!last)
		}

		if (selectedPolygon?.polygon?.polygonData?.type == PolygonType.AREA_GEO_FENCE) {
			if (geofenceMenuVisible.value == GeoFenceMenuDialogState.VISIBLE_WITHOUT_HEIGHT) {
				geofenceMenuVisible.postValue(GeoFenceMenuDialogState.GONE)
			} else {
				geofenceMenuVisible.postValue(GeoFenceMenuDialogState.VISIBLE_WITHOUT_HEIGHT)
			}
		}

		if (selectedPolygon?.polygon?.polygonData?.type == PolygonType.AREA_NO_FLY_ZONE) {
			if (geofenceMenuVisible.value == GeoFenceMenuDialogState.VISIBLE_WITH_HEIGHT) {
				geofenceMenuVisible.postValue(GeoFenceMenuDialogState.GONE)
			} else {
				geofenceMenuVisible.postValue(GeoFenceMenuDialogState.VISIBLE_WITH_HEIGHT)
			}
		}
	}

	override fun onMinusClick() {
		// A null value counts as unselected, so the first press selects the button. The toggle is
		// applied to the current overlay state.
		minusButtonSelected.postValue(minusButtonSelected.value?.not() ?: true)
		this.onNewMapOverlayState.invoke(
			changeDeleteVerticesMod(overlayStateProvider()),
			null
		)
	}

	/**
	 * The menu closes before the deletion, which also clears the selection and resets the figures.
	 */
	override fun onDeletePolygonClick() {
		polygonMenuVisible.postValue(false)
		this.onNewMapOverlayState.invoke(
			deleteSelectedPolygon(overlayStateProvider()),
			"Polygon deleted"
		)
		polygonParams.postValue(PolygonParams.default)
		onDrawingFinished.invoke()
	}

	override fun onExitEditingClick() {
		onExitEditing.invoke()
	}

	override fun isMinusButtonSelected(): MutableLiveData<Boolean> {
		return minusButtonSelected
	}

	override fun isMinusButtonVisible(): MutableLiveData<Boolean> {
		return minusButtonVisible
	}

	override fun getPolygonInfoState() = polygonParams

	override fun polygonHeightDialogVisible(): MutableLiveData<Pair<Boolean, Double>> {
		return polygonHeightDialogVisible
	}

	/**
	 * The dialog is hidden even when nothing is selected. The new height reaches the map only if
	 * updateSelectedInState accepts the polygon, meaning more than two points and a valid shape.
	 * The figures are updated only when they already hold a value.
	 */
	override fun onHeightSelectionFinished(height: Double) {
		polygonHeightDialogVisible.postValue(false to 0.0)
		val tmpSelectedPolygon = selectedPolygon ?: return
		var newPolygon = tmpSelectedPolygon.polygon
		newPolygon = newPolygon.copy(
			polygonData = newPolygon.polygonData.copy(
				height = height
			)
		)
		selectedPolygon = tmpSelectedPolygon.copy(
			polygon = newPolygon
		)
		this.onNewMapOverlayState.invoke(
			updateSelectedPolygonInState(
				polygon = newPolygon,
				state = overlayStateProvider()
			), "Polygon height changed"
		)
		polygonParams.value?.run {
			polygonParams.postValue(copy(height = height))
		}
	}

	override fun polygonColorDialogVisible(): MutableLiveData<Pair<Boolean, Int>> {
		return polygonColorDialogVisible
	}

	/**
	 * The color is stored as a polygon type through PolygonType.fromAreaColor.
	 */
	override fun onColorChosen(color: Int) {
		polygonColorDialogVisible.postValue(false to 0)
		val tmpSelectedPolygon = selectedPolygon ?: return
		var newPolygon = tmpSelectedPolygon.polygon
		newPolygon = newPolygon.copy(
			polygonData = newPolygon.polygonData.copy(
				type = PolygonType.fromAreaColor(color)
			)
		)
		selectedPolygon = tmpSelectedPolygon.copy(
			polygon = newPolygon
		)
		this.onNewMapOverlayState.invoke(
			updateSelectedPolygonInState(
				polygon = newPolygon,
				state = overlayStateProvider()
			), "Polygon color changed"
		)
	}

	override fun onSetColorClick() {
		// The dialog opens with the current type's standard color id preselected.
		val selectedPolygon = getSelectedPolygon() ?: return
		polygonColorDialogVisible.postValue(true to selectedPolygon.polygonData.type.toStandardColorId())
		polygonMenuVisible.postValue(false)
	}

	override fun onSetHeightClick() {
		polygonMenuVisible.postValue(false)
		val selectedPolygon = getSelectedPolygon()
		// Without a selection the height dialog starts at 0.0.
		val height = selectedPolygon?.polygonData?.height ?: 0.0
		polygonHeightDialogVisible.postValue(true to height)
	}

	override fun onCloseMenuClick() {
		polygonMenuVisible.postValue(false)
		geofenceMenuVisible.postValue(GeoFenceMenuDialogState.GONE)
	}

	override fun onMovePolygonClick() {
		// The menu is hidden and a single drag marker replaces the editing markers.
		polygonMenuVisible.postValue(false)
		onNewMapOverlayState.invoke(movePolygon(overlayStateProvider()), null)
	}

	override fun onCopyPolygonClick() {
		// The menu is hidden and the copy becomes the new selection.
		polygonMenuVisible.postValue(false)
		onCopySelectedPolygonClick(overlayStateProvider())
			.let { this.onNewMapOverlayState.invoke(it, "Polygon copied") }
	}

	override fun handleMapClick(position2d: Position2d) {
		// Reads the current overlay state, reports the result with its message, then refreshes the
		// minus button.
		val pair = handleMapClick(position2d, overlayStateProvider())
		onNewMapOverlayState.invoke(pair.first, pair.second)
		updateMinusButtonVisibility()
	}

	override fun isPolygonMenuVisible(): LiveData<Boolean> {
		// Exposed read-only.
		return polygonMenuVisible.asLiveData()
	}

	/**
	 * The minus button shows only with more than three points, the same limit that vertex deletion
	 * uses. Example: four points gives true and three gives false. Nothing is posted without a
	 * selection.
	 */
	private fun updateMinusButtonVisibility() {
		getSelectedPolygon()?.polygonData?.points?.size?.let {
			minusButtonVisible.postValue(it > 3)
		}
	}

	/**
	 * Converts a stored AreaPolygon into a MapPolygon, with the type taken from its color id. A
	 * long click asks to edit the polygon only when nothing is selected and the type is editable.
	 * It opens the polygon menu whenever the menu is not already shown.
	 */
	override fun areaPolygonToPolygonData(areaPolygon: AreaPolygon) = areaPolygon.run {
		val type = PolygonType.fromAreaColor(colorId)
		val polygonData = PolygonData(
			type = type,
			points = latLngPoints,
			height = endHeightMeters,
			name = name,
			id = id,
			guid = guid
		)
		MapPolygon(
			polygonData,
			action = { polygon, position2d -> onPolygonClick(polygon, position2d) },
			onLongClickListener = {
				val overlayType = mapPolygonTypeToPolygonType(it.polygonData.type)
				if (getSelectedPolygon() == null && overlayType != null) {
					this@PolygonHandlerImpl.eventBus.postEvent(
						MapMode::class, MapMode.PolygonEditing(
							it.polygonData.id,
							overlayType
						)
					)
				}
				if (this@PolygonHandlerImpl.polygonMenuVisible.value != true) {
					this@PolygonHandlerImpl.polygonMenuVisible.postValue(true)
				}
			}
		)
	}

	/**
	 * WAYPOINT_POLYGON is not editable here and maps to null. Every type other than the two fence
	 * types maps to POLYGON.
	 */
	private fun mapPolygonTypeToPolygonType(type: PolygonType): MapMode.PolygonEditing.Type? {
		return when (type) {
			PolygonType.AREA_NO_FLY_ZONE -> MapMode.PolygonEditing.Type.NO_FLY_ZONE
			PolygonType.AREA_GEO_FENCE -> MapMode.PolygonEditing.Type.GEOFENCE
			PolygonType.WAYPOINT_POLYGON -> return null
			else -> MapMode.PolygonEditing.Type.POLYGON
		}
	}

	/**
	 * An exclusive fence becomes a no-fly zone and any other fence becomes a geofence.
	 */
	override fun areaFenceToPolygonData(areaFence: AreaFence): MapPolygon {
		val type = if (areaFence.isExclusive) PolygonType.AREA_NO_FLY_ZONE else PolygonType.AREA_GEO_FENCE
		val polygonData = PolygonData(
			type = type,
			points = areaFence.latLngPoints,
			height = areaFence.endHeightMeters,
			name = areaFence.name,
			id = areaFence.id,
			guid = areaFence.guid
		)
		return MapPolygon(
			polygonData,
			action = { polygon, position2d -> onPolygonClick(polygon, position2d) }
		)
	}

	/**
	 * Exposed read-only.
	 */
	override fun getGeoFenceMenuState() = geofenceMenuVisible.asLiveData()
	// endregion

	private data class SelectedPolygonStructure(
		val polygon: MapPolygon,
		val line: MapLine,
		val isFinished: Boolean = false
	) {

		// Marks the structure finished, with the line's points copied into a new list.
		fun setFinished(): SelectedPolygonStructure {
			val newLine = line.copy(
				lineData = line.lineData.copy(
					points = line.lineData.points.toMutableList()
				)
			)

			return copy(
				line = newLine,
				isFinished = true
			)
		}

		// When finished, the last line point is taken as the closing copy of the first and is left
		// out; for example, line A,B,C,A gives A,B,C. While drawing, all line points are vertices.
		val vertices: List<Position2d> get() = if (isFinished) {
			line.lineData.points.subList(0, line.lineData.points.lastIndex)
		} else {
			line.lineData.points
		}
	}
}
